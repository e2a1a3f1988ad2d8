/*
 * Immutable carrier for one edge row, filled by GraphTableOperate from the columns of the same
 * names; loadGraph reads the two ids and the predicate, and the tests fill entity_name2 with the
 * object id.
 */
package com.melvevo.read;

/**
 * 表 edge_no_string_complete_source 的一行：entity_id1 --predicate_name--> entity_id2
 */
public class EdgeSource {
    private String entity_id1;
    private String predicate_name;
    private String entity_id2;
    private String entity_name2;

    public EdgeSource(String entity_id1, String predicate_name, String entity_id2, String entity_name2) {
        this.entity_id1 = entity_id1;
        this.predicate_name = predicate_name;
        this.entity_id2 = entity_id2;
        this.entity_name2 = entity_name2;
    }

    public String getEntity_id1() {
        return entity_id1;
    }

    public String getPredicate_name() {
        return predicate_name;
    }

    public String getEntity_id2() {
        return entity_id2;
    }

    public String getEntity_name2() {
        return entity_name2;
    }
}
