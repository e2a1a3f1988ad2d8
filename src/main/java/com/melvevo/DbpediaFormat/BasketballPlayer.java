/*
 * Stores a basketball player's id with height and weight as doubles; BasketballPlayerAtt builds
 * one per row and indexes it by getEntity_id1, and toString prints all three fields.
 */
package com.melvevo.DbpediaFormat;

/**
 * @description: dbpedia中的basketball player的实体
 */
public class BasketballPlayer {
    private String entity_id1;
    private double height;
    private double weight;

    /**
     * Height and weight arrive as columns 1 and 2 of a row and are 0.0 when those columns were
     * blank.
     */
    public BasketballPlayer(String entity_id1, double height, double weight) {
        this.entity_id1 = entity_id1;
        this.height = height;
        this.weight = weight;
    }

    public String getEntity_id1() {
        return entity_id1;
    }

    public void setEntity_id1(String entity_id1) {
        this.entity_id1 = entity_id1;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double price) {
        this.height = price;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }



    @Override
    public String toString() {
        return "BasketballPlayer{" +
                "entity_id1=" + entity_id1 +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }
}
