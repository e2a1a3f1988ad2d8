/*
 * Finds every entity typed as 'Company' in the edge_no_string_complete_source table and keeps
 * those with more than five distinct non-type predicates. It groups the kept entities by the
 * sorted set of all their type names. It then prints each group's entity ids in sorted order and
 * finally the total count. One connection is shared throughout. The statement and result set are
 * replaced for each query, and resultSize and sortType each read their result set to the end.
 */
package com.melvevo.read;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

//统计不同路径下相应类型的相应实例，如公司、电影、人等实例
public class CountCarType {
    final static String typeStr = "Company";
    public static void main(String[] args) {
        // Each matching row is a 'type' edge whose object name is 'Company'; its entity_id1 is the
        // subject entity gathered into entityList.
        String sql = "select * from edge_no_string_complete_source where entity_name2 = 'Company' and predicate_name = 'type'";
        Connection conn = SqlUtil.getConn();
        List<String> entityList = new ArrayList<String>();
        try {
            PreparedStatement prep = conn.prepareStatement(sql);
            ResultSet result = prep.executeQuery();
            //entity_id1 typeString(类型)
            while (result.next()) {
                entityList.add(result.getString("entity_id1"));
            }
            //不同predicate
            String prediceteSql = "select DISTINCT predicate_name from edge_no_string_complete_source where entity_id1 = (?) and predicate_name != 'type'";
            //type
            sql = "select * from edge_no_string_complete_source where entity_id1 = (?) and predicate_name = 'type'";

            //存储对应于相同类型的实体集合
            TreeMap<String,List<String>> treeMap = new TreeMap<String,List<String>>();

            // Each entity goes through two queries: first its distinct predicates are counted,
            // then, only if it passes, its type edges are read.
            for (String entity : entityList) {
                // A new statement is prepared for each entity; the previous statement and result
                // set are closed first.
                result.close();
                prep.close();
                prep = conn.prepareStatement(prediceteSql);
                prep.setString(1, entity);
                result = prep.executeQuery();
                // The cursor is left exhausted after resultSize, so the type query below must open
                // a fresh result set. The test needs at least six distinct predicates other than
                // 'type'.
                if(resultSize(result) > 5){
                    result.close();
                    prep.close();
                    // sql now holds the per-entity type query assigned above, not the initial
                    // 'Company' query.
                    prep = conn.prepareStatement(sql);
                    prep.setString(1, entity);
                    result = prep.executeQuery();
                    String types = sortType(result);
                    // The key is the space-joined type list, so entities with identical type sets
                    // share one list.
                    if(treeMap.containsKey(types)){
                        treeMap.get(types).add(entity);
                    }else{
                        List<String> tmp = new ArrayList<String>();
                        tmp.add(entity);
                        treeMap.put(types, tmp);
                    }
                }
            }

            int num = 0;
            // TreeMap iterates groups in ascending key order, and each group's ids are sorted
            // lexicographically before printing.
            for(Map.Entry<String,List<String>> entry: treeMap.entrySet()){
                Collections.sort(entry.getValue());
                for (String value : entry.getValue()) {
                    System.out.println(value);
                }
                // num sums the group sizes, so it equals the number of entities that passed the
                // predicate threshold.
                num += entry.getValue().size();
            }
            System.out.println("total num:" + num);
            result.close();
            prep.close();
            conn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows by advancing the cursor to the end, so the result set cannot be read again
     * afterwards. An empty result returns 0.
     */
    public static int resultSize(ResultSet result) throws SQLException {
        int n= 0;
        while(result.next()){
            n++;
        }
        return n;
    }

    /**
     * The TreeSet removes duplicate type names and orders them. Rows "Person", "Company", "Person"
     * give "Company Person " with a trailing space, and an empty result gives "".
     */
    public static String sortType(ResultSet result) throws SQLException {
        Set<String> set = new TreeSet<String>();
        String s = "";
        while(result.next()){
            set.add(result.getString("entity_name2"));
        }
        for(String type: set){
            s += type + " ";
        }
        return s;
    }
}
