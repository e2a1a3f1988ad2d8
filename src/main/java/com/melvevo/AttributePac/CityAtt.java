/*
 * Turns each tab-separated row into a City keyed by column 0, with columns 1, 2 and 3 parsed as
 * area, people and money after blanks are set to "0".
 */
package com.melvevo.AttributePac;

import com.melvevo.DbpediaFormat.City;
import com.melvevo.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 读取每个城市的属性
 */
public class CityAtt {
    public static Map<String, City> getAllCity(String url){
        Map<String, City> resMap = new HashMap<>();
        List<String> readAttr = Util. readFileAbsolute(url);
        for(String s : readAttr){
            String[] split = s.split("\t", -1);
            if(split[0].equals("")){split[0] = "0";}
            if(split[1].equals("")){split[1] = "0";}
            if(split[2].equals("")){split[2] = "0";}
            if(split[3].equals("")){split[3] = "0";}
            City city = new City(split[0], Double.valueOf(split[1]), Double.valueOf(split[2]), Double.valueOf(split[3]));
            // An id seen twice keeps only its last row, and a blank id is stored under the key
            // "0".
            resMap.put(city.getEntity_id1(), city);
        }

        return resMap;
    }
}
