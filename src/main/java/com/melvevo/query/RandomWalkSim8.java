/*
 * Builds a weighted transition map over the part of an RDF graph reachable from an anchor vertex,
 * then finds a stationary visit distribution and ranks entities by it. CalTransitionMatrix walks
 * outward from the anchor layer by layer and fills the inherited TransitionMatrix. Each row comes
 * from getP_uvValue, which weights a neighbour by its best predicate similarity, adds a small
 * self-loop and normalises. Each RandomWalkHomeostasis* method must run after that, because it
 * reads TransitionMatrix, and it writes one value per vertex back through setValue. The
 * getAllTypePi, Order* and print helpers then read those values for vertices whose type equals the
 * inherited type field.
 */
package com.melvevo.query;

import com.melvevo.util.Util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ejml.data.DMatrixRMaj;
import org.ejml.data.DMatrixSparseCSC;
import org.ejml.data.DMatrixSparseTriplet;
import org.ejml.ops.ConvertDMatrixStruct;
import org.ejml.sparse.csc.CommonOps_DSCC;
import org.ojalgo.matrix.store.MatrixStore;
import org.ojalgo.matrix.store.SparseStore;

/**
 * 包含邻居相似度的计算
 */
public class RandomWalkSim8 extends RandomWalk2 {
    /**
     * Resolved through graph.getVex to the vertex where the layered traversal starts and where
     * each matrix solver puts its initial probability mass of 1.
     */
    String AnchorNodeID;
    /**
     * Maps each predicate string found on an edge to a similarity weight. Every predicate on a
     * reachable edge needs an entry here, or unboxing the null from get throws a
     * NullPointerException in getP_uvValue.
     */
    Map<String, Double> predicateMap;

    Map<Integer, Double> qSumCache = new HashMap<>();

    /**
     * The list must hold at least one element. Only the similarity map of its first element is
     * used.
     */
    public RandomWalkSim8(RDFGraph graph, List<QueryThreadInfo> queryThreadInfos, String type, String AnchorNodeID) {
        super(graph, type);
        this.predicateMap = queryThreadInfos.get(0).getSimilarMap();
        this.AnchorNodeID = AnchorNodeID;
    }

    /**
     * 将TransMatrix写入到文件中便于人工分析
     */
    public void TransitionMatrixWriteToFile() {
        // Writes one tab-separated line per transition, holding the start index, the end index and
        // the probability, in the map's iteration order.
        List<String> result = new LinkedList<>();
        for (Map.Entry<DirectPij, Double> each : this.TransitionMatrix.entrySet())
            result.add(each.getKey().getStart() + "\t" + each.getKey().getEnd() + "\t" + each.getValue());
        Util.writeCollectionAbsolute("D:\\dbpedia_all_graph\\randomWalkTest\\trans.txt", result);
    }


    /**
     * 计算CNARW概率转移矩阵
     */
    public void CalTransitionMatrixCNARW() {
        // Uses the superclass's way of building the matrix and skips the layered override below.
        super.CalTransitionMatrix();
    }

    /**
     * 从锚点出发按层遍历，计算各节点到邻居的转移概率
     */
    @Override
    public void CalTransitionMatrix() {
        // Breadth-first traversal from the anchor. visitNodes holds every vertex already queued,
        // and currentNodes holds the layer being processed.
        Set<Integer> visitNodes = new HashSet<>();
        Set<Integer> currentNodes = new HashSet<>();
        // Layers start at 1, so the anchor is layer 1. getP_uvValue treats a layer of 0 as a
        // vertex not yet labelled.
        int layer = 1;
        double sum = 0;
        int vex = this.graph.getVex(this.AnchorNodeID);
        // The anchor is marked visited before the loop, so no neighbour can queue it again.
        visitNodes.add(vex);
        currentNodes.add(vex);
        while (!currentNodes.isEmpty()) {
            Set<Integer> nextNodes = new HashSet<>();
            // The whole layer is labelled before any of its nodes runs getP_uvValue, so that call
            // sees the node's own layer and never takes a same-layer neighbour for an unlabelled
            // one. Neighbours queued for the next layer are not labelled yet.
            for (Integer integer : currentNodes)
                graph.getNodeData(integer).setLayer(layer);
            for (Integer integer : currentNodes) {
                int currentIndex = integer;
                // Each vertex of the layer gets its full outgoing row. Vertices the traversal
                // never reaches get no row in TransitionMatrix.
                Map<Integer, Double> p_uvValueMap = getP_uvValue(currentIndex);
                for (Map.Entry<Integer, Double> each : p_uvValueMap.entrySet()) {
                    this.TransitionMatrix.put(new DirectPij(currentIndex, each.getKey()), each.getValue());
                }
                Iterator<Graph.ArcNode> iterator = graph.iterator(currentIndex);
                while (iterator.hasNext()) {
                    Graph.ArcNode next = iterator.next();
                    // A vertex is marked visited when it is queued, not when it is processed. A
                    // vertex reached from several parents therefore enters nextNodes once and gets
                    // exactly one layer.
                    if (!visitNodes.contains(next.adjvex)) {
                        nextNodes.add(next.adjvex);
                        visitNodes.add(next.adjvex);
                    }
                }
            }
            // The loop ends when a layer queues no new vertex. For example, the anchor gets layer
            // 1, its neighbours get layer 2, and vertices first seen from those get layer 3.
            currentNodes = nextNodes;
            layer++;
        }
    }

    /**
     * 获取p_uv值
     */
    public Map<Integer, Double> getP_uvValue(int start) {
        // The row is built in three steps. Each neighbour gets the largest similarity among its
        // edge's predicates, the vertex itself gets 0.0001, and then all weights are divided by
        // their sum. Example: neighbour a with predicates 0.2 and 0.6 gets 0.6, neighbour b gets
        // 0.4, and the self-loop gets 0.0001. The sum is 1.0001, so p(a) ≈ 0.59994 and p(b) ≈
        // 0.39996.
        Iterator<Graph.ArcNode> iterator = this.graph.iterator(start);
        Map<Integer, Double> neborMap = new HashMap<>();
        while (iterator.hasNext()) {
            Graph.ArcNode next = iterator.next();
            // The edge info must be a non-empty list of predicate strings, because element 0 is
            // read before the loop.
            ArrayList<String> listTmp = (ArrayList<String>) next.getEdgeInfo();
            //取谓词相似度最大的
            double maxPredicate = this.predicateMap.get(listTmp.get(0));
            for (int i = 1; i < listTmp.size(); i++) {
                if (this.predicateMap.get(listTmp.get(i)) > maxPredicate) {
                    maxPredicate = this.predicateMap.get(listTmp.get(i));
                }
            }

            // Because this is a HashMap put, several arcs to the same vertex keep only the last
            // arc's weight. The self-loop put that follows also replaces any weight a real edge
            // back to start had.
            neborMap.put(next.adjvex, maxPredicate);
        }
        //自环
        neborMap.put(start, 0.0001);

        //层数不小于3的节点，尚未分层的邻居降低转移概率
        if (this.graph.getNodeData(start).getLayer() >= 3) {
            for (Map.Entry<Integer, Double> each : neborMap.entrySet()) {
                if (this.graph.getNodeData(each.getKey()).getLayer() == 0) {
                    neborMap.put(each.getKey(), 1 * each.getValue() / 4);
                }
            }
        }

        Map<Integer, Double> neberPValue = new HashMap<>();

        // The 0.0001 self-loop keeps the sum positive even when every neighbour weight is 0, as
        // long as no weight is negative, so each row sums to 1.
        double sum = 0.0;
        for (Map.Entry<Integer, Double> each : neborMap.entrySet())
            sum += each.getValue();
        for (Map.Entry<Integer, Double> each : neborMap.entrySet())
            neberPValue.put(each.getKey(), (1 * each.getValue() / sum));


        return neberPValue;
    }




    /**
     * 随机游走,type是获取类的类型
     */
    public void RandomWalkHomeostasis(int start, int k, String type,BufferedWriter writer) throws IOException {
        // Moves one walker from start through nextNode and recomputes every vertex value on each
        // step, until IsBanance reports that the value vector stopped changing. isBanance stays
        // false inside the loop, so the update runs on every step. The elapsed milliseconds and a
        // tab are written to the caller's writer, which is left open.
        boolean isBanance = false;
        int currentNodeIndex = start;
        Entity currentNode, nextNode;

        int i = 0;
        long  starttime = System.currentTimeMillis();

        List<Double> vectorBefore;
        List<Double> vectorAfter;
        do {
            vectorBefore = getVector();
            //当前向量各分量之和
            double sum = 0.0;
            for (Double aDouble : vectorBefore) {
                sum += aDouble;
            }
            int nextNodeIndex = nextNode(currentNodeIndex);

            currentNode = this.graph.getNodeData(currentNodeIndex);
            nextNode = this.graph.getNodeData(nextNodeIndex);

            if (!isBanance) {
                //流入下一节点的pi
                double nextNodeValue = getSumToNode(nextNodeIndex);
                //其余各节点新的pi
                double[] tempNodeValue = new double[this.nodeNum];
                for (int w = 0; w < this.nodeNum; w++)
                    if (w != nextNodeIndex)
                        tempNodeValue[w] = getSumToNode(w);
                for (int w = 0; w < this.nodeNum; w++)
                    this.graph.getNodeData(w).setValue(tempNodeValue[w]);
                // The next vertex's value is set last, over the 0 left at its index in
                // tempNodeValue.
                nextNode.setValue(nextNodeValue);
            }
            vectorAfter = getVector();
            currentNodeIndex = nextNodeIndex;
            i++;
        } while (!IsBanance(vectorBefore, vectorAfter));
        isBanance = true;

        long time = System.currentTimeMillis() - starttime;
        writer.write(time + "\t");
    }

    /**
     * 随机游走求解稳态分布pi的EJML方法
     */
    public void RandomWalkHomeostasisEjml2() {

        // Power iteration in row-vector form. entity starts as the unit vector at the anchor, and
        // each round replaces it with entity × work until no entry moves by more than 0.0001.
        long startTimeInit = System.currentTimeMillis();
        // 存储概率向量的矩阵
        DMatrixSparseCSC entity = new DMatrixSparseCSC(1, this.nodeNum, this.nodeNum);
        //转移概率矩阵
        DMatrixSparseCSC work = new DMatrixSparseCSC(this.nodeNum, this.nodeNum, this.TransitionMatrix.size());

        //存储entity前一轮状态
        DMatrixSparseCSC tmp = new DMatrixSparseCSC(1, this.nodeNum, this.nodeNum);

        entity.set(0, this.graph.getVex(this.AnchorNodeID), 1);

        // Row = start, column = end, so entry (i, j) is the probability of stepping from i to j.
        for (Map.Entry<DirectPij, Double> each : this.TransitionMatrix.entrySet())
            work.set(each.getKey().getStart(), each.getKey().getEnd(), each.getValue());

        //从锚点的第一条出边分出0.0001作为锚点自环
        for (int i = 0; i < this.nodeNum; i++) {
            // Columns are scanned in ascending order. The first anchor-row entry above 0.0001
            // gives 0.0001 to the anchor's diagonal, so the row sum stays the same. Example:
            // column 3 holding 0.0001 is skipped, and column 5 holding 0.3 becomes 0.2999 while
            // the diagonal gains 0.0001.
            double getMinus = work.get(this.graph.getVex(this.AnchorNodeID), i);
            if (getMinus > 0.0001) {
                work.set(this.graph.getVex(this.AnchorNodeID), i, getMinus - 0.0001);
                work.set(this.graph.getVex(this.AnchorNodeID), this.graph.getVex(this.AnchorNodeID), work.get(this.graph.getVex(this.AnchorNodeID), this.graph.getVex(this.AnchorNodeID)) + 0.0001);
                break;
            }
        }
        long startTime = System.currentTimeMillis();

        int i = 0;
        while (true) {
            // tmp[j] = Σ_i entity[i]·P(i, j), one step of the distribution.
            CommonOps_DSCC.mult(entity, work, tmp);
            // The loop has no iteration limit and ends only when this tolerance test passes.
            if (isEqual(entity, tmp))
                break;
            // entity is copied from tmp, because the next mult writes into tmp again.
            entity.set(tmp);
            i++;
        }
        // Column j belongs to vertex index j, so each vertex gets its own probability.
        for (int j = 0; j < entity.getNumCols(); j++) {
            this.graph.getNodeData(j).setValue(entity.get(0, j));
        }

    }

    /**
     * EJML方法存储读操作稀疏矩阵.可快速进行读操作
     */
    public void RandomWalkHomeostasisEjml() throws IOException {
        // Same iteration in column-vector form. The matrix is built transposed, so work × entity
        // gives the same propagation as entity × P does in the row form.
        long startTimeInit = System.currentTimeMillis();
        // 存储概率向量的矩阵
        DMatrixRMaj entity = new DMatrixRMaj(this.nodeNum, 1);
        //转移概率矩阵
        DMatrixSparseCSC work = new DMatrixSparseCSC(this.nodeNum, this.nodeNum, this.TransitionMatrix.size());
        //存储读操作稀疏矩阵
        DMatrixSparseTriplet work_read = new DMatrixSparseTriplet(this.nodeNum, this.nodeNum, this.TransitionMatrix.size());
        //存储entity前一轮状态
        DMatrixRMaj tmp = new DMatrixRMaj(this.nodeNum, 1);

        entity.set(this.graph.getVex(this.AnchorNodeID), 0, 1);

        for (Map.Entry<DirectPij, Double> each : this.TransitionMatrix.entrySet())
            work_read.addItem(each.getKey().getEnd(), each.getKey().getStart(), each.getValue());

        // The triplet list is turned into compressed-column form, which the multiplication below
        // needs.
        ConvertDMatrixStruct.convert(work_read, work);

        //矩阵已转置，锚点的出边在锚点所在列：从第一个大于0.0001的项分出0.0001加到锚点自环上
        for (int i = 0; i < this.nodeNum; i++) {
            double getMinus = work.get(i, this.graph.getVex(this.AnchorNodeID));
            if (getMinus > 0.0001) {
                work.set(i, this.graph.getVex(this.AnchorNodeID), getMinus - 0.0001);
                work.set(this.graph.getVex(this.AnchorNodeID), this.graph.getVex(this.AnchorNodeID), work.get(this.graph.getVex(this.AnchorNodeID), this.graph.getVex(this.AnchorNodeID)) + 0.0001);
                break;
            }
        }
        long startTime = System.currentTimeMillis();

        int i = 0;
        while (true) {
            // tmp[j] = Σ_i P(i, j)·entity[i], read from row j of the transposed matrix.
            CommonOps_DSCC.mult(work, entity, tmp);
            if (isEqual(entity, tmp))
                break;
            entity.set(tmp);
            i++;
        }

        // Row j of the column vector belongs to vertex index j.
        for (int j = 0; j < entity.getNumRows(); j++) {
            this.graph.getNodeData(j).setValue(entity.get(j, 0));
        }
    }

    /**
     * 判断矩阵相等，误差为0.0001
     */
    public static boolean isEqual(DMatrixRMaj entity, DMatrixRMaj tmp) {
        // Compares the first column entry by entry with an absolute tolerance. For example, 0.25
        // and 0.25008 count as equal, while 0.25 and 0.2502 do not. tmp needs at least as many
        // rows as entity.
        for (int i = 0; i < entity.getNumRows(); i++) {
            if (Math.abs(entity.get(i, 0) - tmp.get(i, 0)) > 0.0001) {
                return false;
            }
        }
        return true;
    }

    /**
     * 使用OjAlgo库实现稀疏矩阵乘法求解稳态向量
     */
    public void RandomWalkHomeostasisOjAlgo() {
        // Same row-vector iteration as RandomWalkHomeostasisEjml2, but the anchor's row is used
        // unchanged. It prints the round number each pass, and the multiplication time and round
        // count at the end.
        long startTimeInit = System.currentTimeMillis();

        // 存储概率向量的矩阵
        SparseStore<Double> entity = SparseStore.PRIMITIVE.make(1, this.nodeNum);
        //转移概率矩阵
        SparseStore<Double> work = SparseStore.PRIMITIVE.make(this.nodeNum, this.nodeNum);

        SparseStore<Double> tmp = SparseStore.PRIMITIVE.make(1, this.nodeNum);

        entity.set(0, this.graph.getVex(this.AnchorNodeID), 1.0);

        for (Map.Entry<DirectPij, Double> each : this.TransitionMatrix.entrySet())
            work.set(each.getKey().getStart(), each.getKey().getEnd(), each.getValue());

        long startTime = System.currentTimeMillis();

        int i = 0;
        while (true) {
            // The product entity × work is written into tmp. supplyTo then copies tmp back into
            // entity for the next round.
            entity.multiply(work, tmp);
            if (isEqual2(entity, tmp))
                break;

            tmp.supplyTo(entity);
            i++;
            System.out.println(i);
        }

        // Column j belongs to vertex index j, as in the EJML row form.
        for (int j = 0; j < entity.countColumns(); j++) {
            this.graph.getNodeData(j).setValue(entity.get(0, j));
        }
        System.out.println("OjAlgo乘法消耗时间为：" + (System.currentTimeMillis() - startTime) + "ms");
        System.out.println("走了" + i + "轮");
    }

    /**
     * 判断矩阵相等，误差为0.0001
     */
    public static boolean isEqual(DMatrixSparseCSC entity, DMatrixSparseCSC tmp) {
        // Reading every column through get also covers entries the sparse structure does not
        // store, which read as 0.
        for (int i = 0; i < entity.getNumCols(); i++) {
            if (Math.abs(entity.get(0, i) - tmp.get(0, i)) > 0.0001) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断矩阵相等，误差为0.0001
     */
    public static boolean isEqual2(MatrixStore<Double> entity, MatrixStore<Double> tmp) {
        // Row 0 is compared column by column with the same 0.0001 tolerance as the EJML checks.
        for (int i = 0; i < entity.countColumns(); i++) {
            if (Math.abs(entity.get(0, i) - tmp.get(0, i)) > 0.0001) {
                return false;
            }
        }
        return true;
    }


    public void test(String entityNodeId) {
        // Prints the vertex's data, then the number of outgoing arcs, found by running the
        // iterator to its end.
        Iterator<Graph.ArcNode> iterator = this.graph.iterator(this.graph.getVex(entityNodeId));
        System.out.println(this.graph.getNodeData(this.graph.getVex(entityNodeId)).toString());
        int count = 0;
        while (iterator.hasNext()) {
            count++;
            iterator.next();
        }
        System.out.println(count);
    }

    /**
     * 获取type类型所有实体的pi值之和
     */
    public double getAllTypePi() {
        // Sums the stored values over vertices whose type equals this.type. Every vertex must have
        // a non-null type, because equals is called on it.
        double sum = 0.0;
        for (int i = 0; i < this.nodeNum; i++) {
            if (this.graph.getNodeData(i).getType().equals(this.type)) {
                sum += this.graph.getNodeData(i).getValue();
            }
        }
        return sum;
    }


    public void test2() {
        //type的所有实体的pi之和
        double sum = 0.0;
        // Same type filter and sum as getAllTypePi.
        for (int i = 0; i < this.nodeNum; i++) {
            if (this.graph.getNodeData(i).getType().equals(this.type))
                sum += this.graph.getNodeData(i).getValue();
        }
        System.out.println("sum " + sum);
        double times = (1 / sum);

        //获取实体采样
        List<String> list = Util.readFileAbsolute("E:\\rdf_conputer\\result\\RandomGraph\\test\\test.txt");
        List<Double> list1 = new ArrayList<>();
        for (String each : list) {
            String[] split = each.split(":");
            list1.add(Double.parseDouble(split[1]));
        }

        //采样结果也进行一个求和算一下
        double sum2 = 0.0;
        for (int i = 0; i < list1.size(); i++) {
            // Adds the reciprocal of each sampled value. A value of 0 makes the sum infinite.
            sum2 += 1 / (list1.get(i));
        }
        System.out.println("sum2" + sum2);
        System.out.println(sum2 / 2000);
    }

    public void ToEnd(String endNodeId) {
        //打印所有指向终点的转移
        int endNode = this.graph.getVex(endNodeId);
        for (int i = 0; i < this.nodeNum; i++) {
            if (this.TransitionMatrix.containsKey(new DirectPij(i, endNode)))
                System.out.println(this.graph.getNodeData(i) + "->" + this.graph.getNodeData(endNode) + " " + this.graph.getNodeData(i).getValue()
                        + " " + this.TransitionMatrix.get(new DirectPij(i, endNode)));
        }
        System.out.println("达到稳态的访问概率为：" + this.graph.getNodeData(this.graph.getVex(endNodeId)) + " " + this.graph.getNodeData(this.graph.getVex(endNodeId)).getValue());
    }

    public void FromStart(String startNodeId) {
        //打印起点出发的所有转移
        int startNode = this.graph.getVex(startNodeId);
        for (int i = 0; i < this.nodeNum; i++) {
            if (this.TransitionMatrix.containsKey(new DirectPij(startNode, i)))
                System.out.println(this.graph.getNodeData(startNode) + "->" + this.graph.getNodeData(i) + " "
                        + this.TransitionMatrix.get(new DirectPij(startNode, i)));
        }

    }

    /**
     * 获取所有实体按照pi值排名
     */
    public void OrderAllEntity(String entity_id) {
        // Ranks vertices of this.type by value, largest first, and prints the 1-based rank of
        // entity_id. Ties keep the HashMap's order. Nothing is printed if entity_id is not of this
        // type.
        Map<Integer, Double> map = new HashMap<>();
        //获取所有实体pi
        for (int i = 0; i < this.nodeNum; i++) {
            if (this.graph.getNodeData(i).getType().equals(this.type)) {
                map.put(i, this.graph.getNodeData(i).getValue());
            }
        }

        Map<Integer, Double> mapResult = new LinkedHashMap<>();
        //降序，大到小
        map.entrySet().stream()
                .sorted(Map.Entry.<Integer, Double>comparingByValue().reversed())
                .forEachOrdered(x -> {
                    mapResult.put(x.getKey(), x.getValue());
                });

        int count = 0;
        for (Map.Entry<Integer, Double> entity : mapResult.entrySet()) {
            count++;
            // The Integer key is unboxed against the int index, so this compares values, not
            // references.
            if (entity.getKey() == this.graph.getVex(entity_id)) {
                System.out.println(entity_id + " 排在" + count);
                break;
            }
        }
    }

    /**
     * 获取所有实体按照pi值排名
     */
    public void OrderValid(List<String> valid) {
        // Ranks the typed vertices as OrderAllEntity does, prints the whole ranking, then counts
        // how the ranks of the valid ids fall into buckets of 500.
        Map<Integer, Double> map = new HashMap<>();
        //获取所有实体pi
        for (int i = 0; i < this.nodeNum; i++) {
            if (this.graph.getNodeData(i).getType().equals(this.type)) {
                map.put(i, this.graph.getNodeData(i).getValue());
            }
        }

        Map<Integer, Double> mapResult = new LinkedHashMap<>();
        map.entrySet().stream()
                .sorted(Map.Entry.<Integer, Double>comparingByValue().reversed())
                .forEachOrdered(x -> {
                    mapResult.put(x.getKey(), x.getValue());
                });
        List<String> automobile = new ArrayList<>();

        int count1 = 0;
        // Prints each ranked vertex with its value and 1-based rank. The final count equals the
        // number of vertices of this type.
        for (Map.Entry<Integer, Double> each : mapResult.entrySet()) {
            count1++;
            System.out.println(each.getKey() + " " + each.getValue() + " " + count1);
        }
        System.out.println(count1 + "个automobile");
        Map<String, Integer> map1 = new HashMap<>();
        Map<String, Integer> result = new LinkedHashMap<>();
        List<Integer> order = new ArrayList<>();
        // An id whose vertex is not in the ranking adds nothing to order and is left out of the
        // buckets.
        for (String each : valid) {
            int count = 0;
            for (Map.Entry<Integer, Double> entity : mapResult.entrySet()) {
                count++;
                if (entity.getKey() == this.graph.getVex(each)) {
                    order.add(count);
                    map1.put(each, count);
                    break;
                }
            }
        }
        List<Integer> orderCount = new ArrayList<>();
        // There are 17 buckets. Bucket 0 takes ranks 1 to 499, bucket k from 1 to 15 takes 500k to
        // 500k+499, and bucket 16 takes every rank from 8000 up. Rank 0 never occurs, because
        // counting starts at 1. Example: rank 1234 goes to bucket 2, and rank 500 goes to bucket
        // 1.
        for (int i = 0; i < 17; i++) {
            orderCount.add(0);
        }
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i) > 0 && order.get(i) < 500) {
                orderCount.set(0, orderCount.get(0) + 1);
            } else if (order.get(i) >= 500 && order.get(i) < 1000) {
                orderCount.set(1, orderCount.get(1) + 1);
            } else if (order.get(i) >= 1000 && order.get(i) < 1500) {
                orderCount.set(2, orderCount.get(2) + 1);
            } else if (order.get(i) >= 1500 && order.get(i) < 2000) {
                orderCount.set(3, orderCount.get(3) + 1);
            } else if (order.get(i) >= 2000 && order.get(i) < 2500) {
                orderCount.set(4, orderCount.get(4) + 1);
            } else if (order.get(i) >= 2500 && order.get(i) < 3000) {
                orderCount.set(5, orderCount.get(5) + 1);
            } else if (order.get(i) >= 3000 && order.get(i) < 3500) {
                orderCount.set(6, orderCount.get(6) + 1);
            } else if (order.get(i) >= 3500 && order.get(i) < 4000) {
                orderCount.set(7, orderCount.get(7) + 1);
            } else if (order.get(i) >= 4000 && order.get(i) < 4500) {
                orderCount.set(8, orderCount.get(8) + 1);
            } else if (order.get(i) >= 4500 && order.get(i) < 5000) {
                orderCount.set(9, orderCount.get(9) + 1);
            } else if (order.get(i) >= 5000 && order.get(i) < 5500) {
                orderCount.set(10, orderCount.get(10) + 1);
            } else if (order.get(i) >= 5500 && order.get(i) < 6000) {
                orderCount.set(11, orderCount.get(11) + 1);
            } else if (order.get(i) >= 6000 && order.get(i) < 6500) {
                orderCount.set(12, orderCount.get(12) + 1);
            } else if (order.get(i) >= 6500 && order.get(i) < 7000) {
                orderCount.set(13, orderCount.get(13) + 1);
            } else if (order.get(i) >= 7000 && order.get(i) < 7500) {
                orderCount.set(14, orderCount.get(14) + 1);
            } else if (order.get(i) >= 7500 && order.get(i) < 8000) {
                orderCount.set(15, orderCount.get(15) + 1);
            } else if (order.get(i) >= 8000) {
                orderCount.set(16, orderCount.get(16) + 1);
            }
        }
        int j = 0;
        for (int i = 0; i < orderCount.size(); i++) {
            // Bucket i is printed with the label 500i+1 to 500i+500, for example "1001位-1500位" for
            // bucket 2.
            System.out.println((j + 1) + "位-" + (j + 500) + "位:" + orderCount.get(i));
            j += 500;
        }
    }
}
