/*
 * Reads tab-separated rows into a map from entity id to SoccerPlayer, converting columns 1 through
 * 5 to doubles after empty ones are replaced by "0".
 */
package com.melvevo.AttributePac;

import com.melvevo.DbpediaFormat.SoccerPlayer;
import com.melvevo.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 读取每个足球运动员的属性
 */
public class SoccerPlayerAtt {
    public static Map<String, SoccerPlayer> getAllSoccerPlayerAttr(String url){
        Map<String, SoccerPlayer> resMap = new HashMap<>();
        List<String> readAttr = Util. readFileAbsolute(url);
        for(String s : readAttr){
            // Keeping trailing empty strings with limit -1 means a row "p1\t180\t\t\t\t" still has
            // six fields and loads as 180.0 followed by four zeros.
            String[] split = s.split("\t", -1);
            if(split[0].equals("")){split[0] = "0";}
            if(split[1].equals("")){split[1] = "0";}
            if(split[2].equals("")){split[2] = "0";}
            if(split[3].equals("")){split[3] = "0";}
            if(split[4].equals("")){split[4] = "0";}
            if(split[5].equals("")){split[5] = "0";}
            SoccerPlayer OnePlayer = new SoccerPlayer(split[0], Double.valueOf(split[1]), Double.valueOf(split[2]), Double.valueOf(split[3]),Double.valueOf(split[4]),Double.valueOf(split[5]));
            // A later row with the same id overwrites the earlier one.
            resMap.put(OnePlayer.getEntity_id1(), OnePlayer);
        }

        return resMap;
    }
}
