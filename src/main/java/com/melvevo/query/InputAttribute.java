/*
 * Builds a map from graph vertex index to one numeric attribute of the entities in one domain. The
 * domain string in na picks which loader and fixed data file to read. The attribute name in type
 * picks which getter supplies each value. Each loaded record's key is turned into a vertex index
 * through the shared RDFGraph, so the result is keyed the same way as the graph's vertices. The
 * domain's loader is called again on every call to getinputAttribute. A domain or attribute name
 * that matches no branch gives an empty map.
 */
package com.melvevo.query;

import com.melvevo.AttributePac.AutomobileAtt;
import com.melvevo.AttributePac.BasketballPlayerAtt;
import com.melvevo.AttributePac.CityAtt;
import com.melvevo.AttributePac.FilmAtt;
import com.melvevo.AttributePac.RiverAtt;
import com.melvevo.AttributePac.SoccerPlayerAtt;
import com.melvevo.DbpediaFormat.Automobile;
import com.melvevo.DbpediaFormat.BasketballPlayer;
import com.melvevo.DbpediaFormat.City;
import com.melvevo.DbpediaFormat.Film;
import com.melvevo.DbpediaFormat.River;
import com.melvevo.DbpediaFormat.SoccerPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * graph turns entity keys into vertex indices. na and type are set once at construction, so one
 * instance always asks for the same attribute of the same domain.
 */
public class InputAttribute {
    RDFGraph graph;
    String na;
    String type;

    public InputAttribute(RDFGraph graph, String na,String type) {
        this.graph = graph;
        this.na = na;
        this.type=type;
    }

    /**
     * Names are matched with equals, so they are case-sensitive: the city branch wants "GDP" while
     * every other name is lower case. A null na throws NullPointerException at the first test. A
     * null type throws as soon as a loaded map has an entry.
     */
    public Map<Integer,Double> getinputAttribute(){
        Map<Integer,Double> inputAttribute=new HashMap<>();
        if(na.equals("car")) {
            // The type test runs once per record inside the loop, so an attribute name this domain
            // does not handle still loads the whole file and then stores nothing.
            Map<String, Automobile> allAutomobileAttr = AutomobileAtt.getAllAutomobileAttr("D:\\test_data\\dbpedia_all_graph\\automobile_NA.txt");
            for (Map.Entry<String, Automobile> each : allAutomobileAttr.entrySet()) {
                // If two records' keys resolve to the same vertex index, only the value of the one
                // iterated later is kept.
                int vexInt = graph.getVex(each.getKey());
                if (type.equals("price")) {
                    inputAttribute.put(vexInt, each.getValue().getPrice());
                }
                else if(type.equals("horsepower")){
                    inputAttribute.put(vexInt,each.getValue().getMaximum_horsepower());
                }
                else if(type.equals("outgas")){
                    inputAttribute.put(vexInt,each.getValue().getOutgas());
                }
                else if(type.equals("speed")){
                    inputAttribute.put(vexInt,each.getValue().getMaximum_speed());
                }
                else if(type.equals("0_100")){
                    inputAttribute.put(vexInt,each.getValue().getAcceleration_0_100());
                }
                else if(type.equals("oil")){
                    inputAttribute.put(vexInt,each.getValue().getOil_consumption());
                }
                else if(type.equals("wheelbase")){
                    inputAttribute.put(vexInt,each.getValue().getWheelbase());
                }

            }
        }
        else if(na.equals("basketball")){
            Map<String, BasketballPlayer> allbasketball = BasketballPlayerAtt.getAllBasketballPlayerAtt("D:\\test_data\\dbpedia_all_graph\\basketball.txt");
            for (Map.Entry<String, BasketballPlayer> each : allbasketball.entrySet()) {
                int vexInt = graph.getVex(each.getKey());
                if (type.equals("height")) {
                    inputAttribute.put(vexInt, each.getValue().getHeight());
                }
                else if(type.equals("weight")){
                    inputAttribute.put(vexInt,each.getValue().getWeight());
                }
            }
        }
        else if(na.equals("soccer")){
            Map<String, SoccerPlayer> allSoccerPlayer = SoccerPlayerAtt.getAllSoccerPlayerAttr("D:\\test_data\\dbpedia_all_graph\\entity_soccer.txt");
            for (Map.Entry<String, SoccerPlayer> each : allSoccerPlayer.entrySet()) {
                int vexInt = graph.getVex(each.getKey());
                if (type.equals("age")) {
                    inputAttribute.put(vexInt, each.getValue().getAge());
                }
                else if(type.equals("height")){
                    inputAttribute.put(vexInt,each.getValue().getHeight());
                }
                else if(type.equals("weight")){
                    inputAttribute.put(vexInt,each.getValue().getWeight());
                }
                else if(type.equals("value")){
                    inputAttribute.put(vexInt,each.getValue().getValue());
                }
                else if(type.equals("salary")){
                    // The attribute name salary is served by the record's wage getter, just as
                    // box_office below is served by the film's total getter.
                    inputAttribute.put(vexInt,each.getValue().getWage());
                }
            }
        }
        else if(na.equals("film")){
            // Each domain reads its own absolute file location, so the data file must exist where
            // its branch looks before that domain can be queried.
            Map<String, Film> filmMap = FilmAtt.getAllFilm("/home/user/data/NA/film.txt");
            for (Map.Entry<String, Film> each : filmMap.entrySet()) {
                int vexInt = graph.getVex(each.getKey());
                if(type.equals("box_office")){
                    inputAttribute.put(vexInt,each.getValue().getTotal());
                }
                else if(type.equals("votes")){
                    inputAttribute.put(vexInt,each.getValue().getNumVotes());
                }
                else if(type.equals("rating")){
                    inputAttribute.put(vexInt,each.getValue().getAverageRating());
                }
            }
        }
        else if(na.equals("river")){
            Map<String, River> riverMap = RiverAtt.getAllRiver("/home/user/data/NA/river.txt");
            for(Map.Entry<String,River> each:riverMap.entrySet()){
                int vexInt = graph.getVex(each.getKey());
                if(type.equals("length")){
                    inputAttribute.put(vexInt,each.getValue().getLength());
                }
                else if(type.equals("area")){
                    inputAttribute.put(vexInt,each.getValue().getArea());
                }
            }
        }
        else if(na.equals("city")){
            Map<String, City> cityMap = CityAtt.getAllCity("/home/user/data/NA/resultCity.txt");
            for (Map.Entry<String,City> each:cityMap.entrySet()){
                int vexInt = graph.getVex(each.getKey());
                if (type.equals("population")){
                    inputAttribute.put(vexInt,each.getValue().getPeople());
                }
                else if(type.equals("GDP")){
                    inputAttribute.put(vexInt,each.getValue().getMoney());
                }
                else if(type.equals("area")){
                    inputAttribute.put(vexInt,each.getValue().getArea());
                }
            }
        }
        // An empty map here means one of three things: no branch matched, the loader returned no
        // records, or the attribute name is not handled for that domain.
        return inputAttribute;
    }


}
