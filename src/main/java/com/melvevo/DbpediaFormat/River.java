package com.melvevo.DbpediaFormat;

/**
 * @description: 河流的实体
 */
public class River {
    private String entity_id1;
    /**
     * Column 2 of the RiverAtt file; column 1 may hold text, so "r\tname\t300" gives 300.
     */
    private double length;
    private double area;

    /**
     * Parameter order matches the columns RiverAtt parses: id, then columns 2 and 3.
     */
    public River(String entity_id1, double length, double area) {
        this.entity_id1 = entity_id1;
        this.length = length;
        this.area = area;
    }

    public String getEntity_id1() {
        return entity_id1;
    }

    public double getLength() {
        return length;
    }

    public double getArea() {
        return area;
    }
}
