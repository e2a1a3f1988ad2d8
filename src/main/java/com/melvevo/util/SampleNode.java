/*
 * Mutable pair of per-entity values read during resampling: pss is tested against a threshold, and
 * visitProbability weights selection and divides the estimate.
 */
package com.melvevo.util;

public class SampleNode {
    double  pss;
    double  visitProbability;

    public SampleNode(double pss , double  visitProbability) {
        this.pss = pss;
        this.visitProbability = visitProbability;
    }

    public double getPss() {
        return pss;
    }

    public void setPss(double pss) {
        this.pss = pss;
    }

    public double getVisitProbability() {
        return visitProbability;
    }

    public void setVisitProbability(double visitProbability) {
        this.visitProbability = visitProbability;
    }
}
