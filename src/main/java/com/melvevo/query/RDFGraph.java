package com.melvevo.query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 知识图谱：顶点为实体，弧上存放两实体之间的谓词列表
 */
public class RDFGraph extends Graph<Entity, List<String>> {
    Map<String, Integer> vexIndex = new HashMap<>();
    Random random = new Random();

    @Override
    public int insertVex(Entity entity) {
        int vex = super.insertVex(entity);
        vexIndex.put(entity.getId(), vex);
        return vex;
    }

    // 按实体id取顶点下标，不存在时为-1
    public int getVex(String entityId) {
        Integer vex = vexIndex.get(entityId);
        return vex == null ? -1 : vex;
    }

    // 等概率随机选一条出弧，返回其终点
    public int outNearNodesRandom(int vex) {
        List<ArcNode> arcs = vexNodes.get(vex).arcs;
        return arcs.get(random.nextInt(arcs.size())).adjvex;
    }
}
