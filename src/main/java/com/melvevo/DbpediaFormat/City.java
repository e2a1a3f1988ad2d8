/*
 * Holds a city's id with area, people and money as doubles; CityAtt creates one per input row and
 * keys it by getEntity_id1, and toString prints the fields in declaration order.
 */
package com.melvevo.DbpediaFormat;

/**
 * @description: city的实体
 */
public class City {
    private String entity_id1;
    private double area;
    /**
     * Stored as a double like the other values, so a count read from text such as "1200000"
     * becomes 1200000.0.
     */
    private double people;
    private double money;

    /**
     * Values are 0.0 wherever CityAtt found a blank column.
     */
    public City(String entity_id1, double area, double people, double money) {
        this.entity_id1 = entity_id1;
        this.area = area;
        this.people = people;
        this.money = money;
    }

    public String getEntity_id1() {
        return entity_id1;
    }

    public void setEntity_id1(String entity_id1) {
        this.entity_id1 = entity_id1;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public double getPeople() {
        return people;
    }

    public void setPeople(double people) {
        this.people = people;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "City{" +
                "entity_id1=" + entity_id1 +
                ", area=" + area +
                ", people=" + people +
                ", money=" + money +
                '}';
    }
}
