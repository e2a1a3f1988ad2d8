/*
 * Builds a map from entity id to Automobile by splitting each string from
 * Util.readFileAbsolute(url) on tabs, replacing empty columns with "0" and parsing columns 1 to 7
 * as doubles.
 */
package com.melvevo.AttributePac;

import com.melvevo.DbpediaFormat.Automobile;
import com.melvevo.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 读取每个汽车的属性
 */
public class AutomobileAtt {
    public static Map<String, Automobile> getAllAutomobileAttr(String url){
        Map<String, Automobile> resMap = new HashMap<>();
        List<String> readAttr = Util. readFileAbsolute(url);
        for(String s : readAttr){
            // The limit of -1 keeps trailing empty fields, so a line ending in tabs still fills
            // all eight slots; a line with fewer than eight fields throws
            // ArrayIndexOutOfBoundsException below.
            String[] split = s.split("\t", -1);
            if(split[0].equals("")){split[0] = "0";}
            if(split[1].equals("")){split[1] = "0";}
            if(split[2].equals("")){split[2] = "0";}
            if(split[3].equals("")){split[3] = "0";}
            if(split[4].equals("")){split[4] = "0";}
            if(split[5].equals("")){split[5] = "0";}
            if(split[6].equals("")){split[6] = "0";}
            if(split[7].equals("")){split[7] = "0";}
            Automobile OneCar = new Automobile(split[0], Double.valueOf(split[1]), Double.valueOf(split[2]), Double.valueOf(split[3]),Double.valueOf(split[4]),Double.valueOf(split[5]),Double.valueOf(split[6]),Double.valueOf(split[7]) );
            // Keyed by column 0, so a repeated id replaces the earlier car and the last row wins.
            resMap.put(OneCar.getEntity_id1(), OneCar);
        }

        return resMap;
    }
}
