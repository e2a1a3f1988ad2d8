-- 知识图谱边表：entity_id1 --predicate_name--> entity_id2；类型行的 predicate_name 为 'type'，entity_name2 为类名
CREATE TABLE IF NOT EXISTS edge_no_string_complete_source (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    entity_id1 VARCHAR(255) NOT NULL,
    entity_name1 VARCHAR(255),
    predicate_name VARCHAR(255) NOT NULL,
    entity_id2 VARCHAR(255),
    entity_name2 VARCHAR(255),
    KEY idx_entity_id1 (entity_id1)
) DEFAULT CHARSET = utf8mb4;
