/*
 * Counts how many lines of a tab-separated path file share each first-column value. It sorts those
 * values by count, highest first, breaking ties by ascending key. Each "key<TAB>count" line is
 * printed and also written to a second file.
 */
package com.melvevo.read;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//将查询到的关系路径按次数降序输出
public class SortEdgeCount {
    public static void main(String[] args) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File("E:\\JavaProjects\\rdf_conputer\\result\\Astronaut\\four_all_path.txt")));
        String tmp = null;
        Map<String,Integer> edgeCount = new HashMap<String, Integer>();
        while((tmp = reader.readLine())!=null){
            // Only the first field is used as the key. A line without a tab counts as a whole, and
            // an empty line counts under the key "".
            String[] infos = tmp.split("\t");
            if(edgeCount.containsKey(infos[0])){
                edgeCount.put(infos[0], edgeCount.get(infos[0])+1);
            }else{
                edgeCount.put(infos[0], 1);
            }
        }
        reader.close();
        List<Map.Entry<String,Integer>> sortList = new ArrayList<Map.Entry<String,Integer>>(edgeCount.entrySet());
        Collections.sort(sortList, new Comparator<Map.Entry<String, Integer>>() {

            @Override
            public int compare(Map.Entry<String, Integer> o1,
                    Map.Entry<String, Integer> o2) {
                if(o1.getValue().equals(o2.getValue())){
                    return o1.getKey().compareTo(o2.getKey());
                }else{
                    // Negating the difference puts larger counts first. For ("a",3) against
                    // ("b",5) it returns -(3-5)=2, so "b" sorts before "a".
                    return -(o1.getValue() - o2.getValue());
                }
            }
        });
        BufferedWriter writer = new BufferedWriter(new FileWriter(new File("E:\\JavaProjects\\rdf_conputer\\result\\Astronaut\\four_all_path_sort.txt")));
        for(Map.Entry<String,Integer> each : sortList){
            // The newline is appended as a char, so each record ends in '\n' regardless of
            // platform.
            String out = each.getKey()+"\t"+each.getValue()+'\n';
            System.out.print(out);
            writer.write(out);
        }
        writer.close();
    }
}
