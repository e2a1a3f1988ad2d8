/*
 * Graph of Entity vertices whose arcs carry predicate lists, with lookup by id and a uniform
 * random step.
 */
package com.melvevo.query;

import java.util.List;
import java.util.Random;

/**
 * 知识图谱：顶点为实体，弧上存放两实体之间的谓词列表
 */
public class RDFGraph extends Graph<Entity, List<String>> {
    Random random = new Random();

    // 按实体id取顶点下标，不存在时为-1（实体按id判等）
    public int getVex(String entityId) {
        return getVex(new Entity(entityId, null));
    }

    // 等概率随机选一条出弧，返回其终点
    public int outNearNodesRandom(int vex) {
        List<ArcNode> arcs = vexNodes.get(vex).arcs;
        // nextInt(0) throws IllegalArgumentException, so this fails on a vertex with no out arcs.
        return arcs.get(random.nextInt(arcs.size())).adjvex;
    }
}
