/*
 * Immutable holder of one soccer player's numeric attributes, keyed by entity id; every field is
 * set only by the constructor and read through getters. AttributeReadersTest shows SoccerPlayerAtt
 * reading a blank trailing wage column as 0, so a zero here can also mean the value was absent.
 */
package com.melvevo.DbpediaFormat;

/**
 * @description: 足球运动员的实体
 */
public class SoccerPlayer {
    private String entity_id1;
    private double age;
    private double height;
    private double weight;
    private double value;
    private double wage;

    /**
     * Parameter order matches file columns 0 to 5 read by SoccerPlayerAtt.
     */
    public SoccerPlayer(String entity_id1, double age, double height, double weight, double value, double wage) {
        this.entity_id1 = entity_id1;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.value = value;
        this.wage = wage;
    }

    public String getEntity_id1() {
        return entity_id1;
    }

    public double getAge() {
        return age;
    }

    public double getHeight() {
        return height;
    }

    public double getWeight() {
        return weight;
    }

    public double getValue() {
        return value;
    }

    public double getWage() {
        return wage;
    }
}
