/*
 * Generic directed graph: vertex data sits in a list whose positions are the vertex indices, and a
 * hash map from data back to its index provides lookup, so T needs consistent equals and hashCode.
 * Arcs are kept per source vertex, and several arcs may share one payload.
 */
package com.melvevo.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 邻接表存储的有向图，顶点下标按加入顺序为 0..n-1
 */
public class Graph<T, E> {
    List<VexNode<T>> vexNodes = new ArrayList<>();
    Map<T, Integer> vexIndex = new HashMap<>();

    // 顶点表结点
    public class VexNode<D> {
        D data;
        List<ArcNode> arcs = new ArrayList<>();

        VexNode(D data) {
            this.data = data;
        }
    }

    // 边表结点
    public class ArcNode {
        int adjvex;
        E edgeInfo;

        ArcNode(int adjvex, E edgeInfo) {
            this.adjvex = adjvex;
            this.edgeInfo = edgeInfo;
        }

        public E getEdgeInfo() {
            return edgeInfo;
        }
    }

    // 加入顶点，返回其下标
    public int insertVex(T data) {
        // There is no duplicate check: inserting equal data again adds a second vertex and the map
        // then points to the newer index, so callers look up with getVex first.
        vexIndex.put(data, vexNodes.size());
        vexNodes.add(new VexNode<>(data));
        return vexNodes.size() - 1;
    }

    // 加入一条 from -> to 的弧
    public void insertArc(int from, int to, E edgeInfo) {
        vexNodes.get(from).arcs.add(new ArcNode(to, edgeInfo));
    }

    public T getNodeData(int vex) {
        return vexNodes.get(vex).data;
    }

    // 顶点下标，不存在时为-1
    public int getVex(T data) {
        Integer vex = vexIndex.get(data);
        return vex == null ? -1 : vex;
    }

    // 遍历顶点vex的所有出弧
    public Iterator iterator(int vex) {
        return vexNodes.get(vex).arcs.iterator();
    }
}
