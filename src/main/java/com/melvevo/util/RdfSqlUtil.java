/*
 * Resolves an entity's type by querying its 'type' edges in the edge table through
 * GraphTableOperate. A static block loads a tab-separated file of count and class name into
 * typesMap, keyed by lowercased name, and getEntityType uses it to rank candidate types. Entity
 * ids are quote-escaped before being placed into the WHERE text.
 */
package com.melvevo.util;

import com.melvevo.read.EdgeSource;
import com.melvevo.read.GraphTableOperate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RdfSqlUtil {

    final static String ONTOLOGY_CLASS_COUNT_SORT_PATH = "/ontology_classes_count_sort.txt";
    final static String TABLE_NAME = "edge_no_string_complete_source";

    static GraphTableOperate graph = new GraphTableOperate(TABLE_NAME);
    static Map<String,Integer> typesMap = new HashMap<>();
    static {
        // Each line must be count, tab, name. The limit of 2 keeps any later tabs inside the name,
        // and a line with no tab throws during class loading.
        List<String> list = Util.readFileRelate(ONTOLOGY_CLASS_COUNT_SORT_PATH);
        for(int i=0;i<list.size();i++){
            String[] infos = list.get(i).split("\t", 2);
            typesMap.put(infos[1].toLowerCase(),Integer.parseInt(infos[0]));
        }
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns "film" or "person" as soon as either appears. Otherwise it returns the listed type
     * with the largest count, with the first one seen winning ties, or null if none is listed.
     */
    public static String getEntityType(String entityId) {
        String limit = String.format("where entity_id1 = '%s' and predicate_name = 'type'", escapeSql(entityId));
        List<EdgeSource> list = graph.selectLimit(limit);
        int mi = -1;
        String type = null;
        for(EdgeSource edgeSource: list){
            String predicate = edgeSource.getEntity_name2().toLowerCase();
            if(predicate.equals("film") || predicate.equals("person")){
                return predicate;
            }else{
                Integer degree = typesMap.get(predicate);
                if(degree != null && degree > mi){
                    mi = degree;
                    type = predicate;
                }
            }
        }
        return type;
    }

    public static String getEntityType_freebase(String entityId) {
        String limit = String.format("where entity_id1 = '%s' and predicate_name = 'type'", escapeSql(entityId));
        List<EdgeSource> list = graph.selectLimit(limit);
        String type = null;
        // Of the two accepted names, the one met last in query order wins. Other types are
        // ignored, and null means neither appeared.
        for(EdgeSource edgeSource: list){
            if(edgeSource.getEntity_name2().toLowerCase().equals("wordnet_person_100007846")){
                type = edgeSource.getEntity_name2().toLowerCase();
            }else if(edgeSource.getEntity_name2().toLowerCase().equals("wordnet_award_106696483")){
                type = edgeSource.getEntity_name2().toLowerCase();
            }
        }
        return type;
    }

    public static void main(String[] args) {
    }
}
