/*
 * Reads tab-separated rows into a map from entity id to BasketballPlayer, with column 1 as height
 * and column 2 as weight, each defaulting to 0 when blank.
 */
package com.melvevo.AttributePac;

import com.melvevo.DbpediaFormat.BasketballPlayer;
import com.melvevo.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 读取每个篮球运动员的属性
 */
public class BasketballPlayerAtt {
    public static Map<String, BasketballPlayer> getAllBasketballPlayerAtt(String url){
        Map<String, BasketballPlayer> resMap = new HashMap<>();
        List<String> readAttr = Util. readFileAbsolute(url);
        for(String s : readAttr){
            String[] split = s.split("\t", -1);
            if(split[0].equals("")){split[0] = "0";}
            if(split[1].equals("")){split[1] = "0";}
            if(split[2].equals("")){split[2] = "0";}

            // Double.valueOf throws NumberFormatException on any non-empty, non-numeric column,
            // which aborts the whole load.
            BasketballPlayer OnePlay = new BasketballPlayer(split[0], Double.valueOf(split[1]), Double.valueOf(split[2]));
            resMap.put(OnePlay.getEntity_id1(), OnePlay);
        }

        return resMap;
    }
}
