/*
 * Holds one film's id and six numeric attributes, all as doubles, filled positionally by the
 * constructor. FilmAtt builds one per row and indexes it by getEntity_id1. The three box-office
 * accessors use shorter names (getDomestic, getInternational, getTotal) than the fields they read
 * and write. toString lists every field under its field name.
 */
package com.melvevo.DbpediaFormat;

/**
 * @description: 电影的实体
 */
public class Film {


    private String entity_id1;
    private double domestic_box_office;
    private double international_box_office;
    /**
     * Stored on its own; nothing here computes it from, or checks it against, domestic plus
     * international.
     */
    private double total_box_office;
    private double averageRating;
    private double numVotes;
    /**
     * Kept as a double, so a year read as "1999" prints as 1999.0 in toString and a blank column
     * yields 0.0.
     */
    private double startYear;

    /**
     * FilmAtt passes columns 1 to 6 in this exact order; two adjacent doubles swapped would
     * compile without error.
     */
    public Film(String entity_id1, double domestic_box_office, double international_box_office, double total_box_office, double averageRating, double numVotes, double startYear) {
        this.entity_id1 = entity_id1;
        this.domestic_box_office = domestic_box_office;
        this.international_box_office = international_box_office;
        this.total_box_office = total_box_office;
        this.averageRating = averageRating;
        this.numVotes = numVotes;
        this.startYear = startYear;
    }

    public String getEntity_id1() {
        return entity_id1;
    }

    public void setEntity_id1(String entity_id1) {
        this.entity_id1 = entity_id1;
    }

    public double getDomestic() {
        return domestic_box_office;
    }

    public void setDomestic(double domestic_box_office) {
        this.domestic_box_office = domestic_box_office;
    }

    public double getInternational() {
        return international_box_office;
    }

    public void setInternational(double international_box_office) {
        this.international_box_office = international_box_office;
    }

    public double getTotal() {
        return total_box_office;
    }

    public void setTotal(double total_box_office) {
        this.total_box_office = total_box_office;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public double getNumVotes() {
        return numVotes;
    }

    public void setNumVotes(double numVotes) {
        this.numVotes = numVotes;
    }

    public double getStartYear() {
        return startYear;
    }

    public void setStartYear(double startYear) {
        this.startYear = startYear;
    }

    @Override
    public String toString() {
        return "Film{" +
                "entity_id1=" + entity_id1 +
                ", domestic_box_office=" + domestic_box_office +
                ", international_box_office=" + international_box_office +
                ", total_box_office=" + total_box_office +
                ", averageRating=" + averageRating +
                ", numVotes=" + numVotes +
                ", startYear=" + startYear +
                '}';
    }
}
