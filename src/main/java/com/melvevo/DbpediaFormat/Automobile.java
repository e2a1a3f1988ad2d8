/*
 * Holds one car's attributes as a mutable record: a string id plus seven doubles, filled
 * positionally by the constructor and exposed through plain getters and setters. AutomobileAtt
 * creates one per input row and keys it by getEntity_id1, so changing the id after insertion
 * leaves the map key as it was. toString prints every field in declaration order, which makes it
 * the quickest way to check how a row was parsed.
 */
package com.melvevo.DbpediaFormat;

/**
 * @description: 汽车的实体
 */
public class Automobile {
    /**
     * Used as the map key by AutomobileAtt; it is "0" when the source row's first column was
     * empty.
     */
    private String entity_id1;
    /**
     * Every numeric field is 0.0 when its source column was blank, so a real zero cannot be told
     * apart from a missing value.
     */
    private double price;
    private double maximum_horsepower;
    private double outgas;
    private double maximum_speed;
    private double acceleration_0_100;
    private double oil_consumption;
    private double wheelbase;




    /**
     * All arguments after the id are doubles, so swapping two of them still compiles;
     * AutomobileAtt passes columns 1 to 7 in exactly this order.
     */
    public Automobile(String entity_id1, double price, double maximum_horsepower, double outgas, double maximum_speed, double acceleration_0_100, double oil_consumption, double wheelbase) {
        this.entity_id1 = entity_id1;
        this.price = price;
        this.maximum_horsepower = maximum_horsepower;
        this.outgas = outgas;
        this.maximum_speed = maximum_speed;
        this.acceleration_0_100 = acceleration_0_100;
        this.oil_consumption = oil_consumption;
        this.wheelbase = wheelbase;
    }

    public String getEntity_id1() {
        return entity_id1;
    }

    public void setEntity_id1(String entity_id1) {
        this.entity_id1 = entity_id1;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMaximum_horsepower() {
        return maximum_horsepower;
    }

    public void setMaximum_horsepower(double maximum_horsepower) {
        this.maximum_horsepower = maximum_horsepower;
    }

    public double getOutgas() {
        return outgas;
    }

    public void setOutgas(double outgas) {
        this.outgas = outgas;
    }

    public double getMaximum_speed() {
        return maximum_speed;
    }

    public void setMaximum_speed(double maximum_speed) {
        this.maximum_speed = maximum_speed;
    }

    public double getAcceleration_0_100() {
        return acceleration_0_100;
    }

    public void setAcceleration_0_100(double acceleration_0_100) {
        this.acceleration_0_100 = acceleration_0_100;
    }

    public double getOil_consumption() {
        return oil_consumption;
    }

    public void setOil_consumption(double oil_consumption) {
        this.oil_consumption = oil_consumption;
    }

    public double getWheelbase() {
        return wheelbase;
    }

    public void setWheelbase(double wheelbase) {
        this.wheelbase = wheelbase;
    }

    @Override
    public String toString() {
        return "Automobile{" +
                "entity_id1=" + entity_id1 +
                ", price=" + price +
                ", maximum_horsepower=" + maximum_horsepower +
                ", outgas=" + outgas +
                ", maximum_speed=" + maximum_speed +
                ", acceleration_0_100=" + acceleration_0_100 +
                ", oil_consumption=" + oil_consumption +
                ", wheelbase=" + wheelbase +
                '}';
    }
}
