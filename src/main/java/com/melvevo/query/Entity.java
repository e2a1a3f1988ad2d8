/*
 * Vertex data for RDFGraph: the random walks store visit probabilities through setValue, and
 * AggregateQuery reads that value as the entity's sampling weight.
 */
package com.melvevo.query;

/**
 * 图中的实体：id、类型、访问概率value、从锚点起的层数layer（0为尚未分层）
 */
public class Entity {
    String id;
    String type;
    double value;
    int layer;

    public Entity(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the id, so a probe built with any type finds the stored
        // vertex, as RDFGraph.getVex relies on.
        return o instanceof Entity && id.equals(((Entity) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
