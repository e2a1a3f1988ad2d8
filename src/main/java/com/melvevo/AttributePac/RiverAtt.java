/*
 * Builds a map from entity id to River from tab-separated rows, passing columns 2 and 3 as its two
 * numeric values.
 */
package com.melvevo.AttributePac;

import com.melvevo.DbpediaFormat.River;
import com.melvevo.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 读取每条河流的属性
 */
public class RiverAtt {
    public static Map<String, River> getAllRiver(String url){
        Map<String, River> resMap = new HashMap<>();
        List<String> readAttr = Util. readFileAbsolute(url);
        for(String s : readAttr){
            String[] split = s.split("\t", -1);
            if(split[0].equals("")){split[0] = "0";}
            // Column 1 is neither defaulted nor parsed, so any text there is ignored, but each row
            // still needs at least four fields.
            if(split[2].equals("")){split[2] = "0";}
            if(split[3].equals("")){split[3] = "0";}
            River river = new River(split[0], Double.valueOf(split[2]), Double.valueOf(split[3]));
            resMap.put(river.getEntity_id1(), river);
        }

        return resMap;
    }
}
