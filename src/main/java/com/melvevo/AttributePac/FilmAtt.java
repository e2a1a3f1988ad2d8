/*
 * Parses tab-separated rows into Film objects keyed by column 0; columns 1 to 6 map in order to
 * domestic, international and total box office, average rating, vote count and start year.
 */
package com.melvevo.AttributePac;

import com.melvevo.DbpediaFormat.Film;
import com.melvevo.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 读取每个电影的属性
 */
public class FilmAtt {
    public static Map<String, Film> getAllFilm(String url){
        Map<String, Film> resMap = new HashMap<>();
        List<String> readAttr = Util. readFileAbsolute(url);
        for(String s : readAttr){
            // With limit -1 a row like "tt1\t\t5" splits into three fields with an empty middle
            // one, which becomes "0" and parses to 0.0; each row still needs at least seven
            // fields.
            String[] split = s.split("\t", -1);
            // Empty columns become "0".
            if(split[0].equals("")){split[0] = "0";}
            if(split[1].equals("")){split[1] = "0";}
            if(split[2].equals("")){split[2] = "0";}
            if(split[3].equals("")){split[3] = "0";}
            if(split[4].equals("")){split[4] = "0";}
            if(split[5].equals("")){split[5] = "0";}
            if(split[6].equals("")){split[6] = "0";}
            Film film = new Film(split[0], Double.valueOf(split[1]), Double.valueOf(split[2]), Double.valueOf(split[3]), Double.valueOf(split[4]), Double.valueOf(split[5]), Double.valueOf(split[6]));
            resMap.put(film.getEntity_id1(), film);
        }

        return resMap;
    }
}
