/*
 * Builds a probability for each directed neighbour pair of the graph from shared-neighbour counts,
 * runs a random walk that redistributes node values until they settle, and then draws nodes of a
 * requested type. CalTransitionMatrix must run before RandomWalk, nextNode or getSumToNode,
 * because those read only TransitionMatrix and treat a missing pair as probability 0. The settled
 * values are written onto the graph's Entity objects through setValue, and every sampling method
 * reads them back from there. qSumCache and TransitionMatrix belong to the instance and are filled
 * once, and nothing here clears them.
 */
package com.melvevo.query;

import com.melvevo.util.HeapSort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public class RandomWalk2 {
    RDFGraph graph;
    //需要统计的类型
    String type = null;
    /**
     * Set from vexIndex at construction and again in CalTransitionMatrix; every per-node loop runs
     * over indices 0 to nodeNum-1.
     */
    int nodeNum = 0;
    /**
     * Holds only non-zero probabilities keyed by (start, end), so an absent key reads as 0.
     */
    Map<DirectPij, Double> TransitionMatrix = new HashMap<DirectPij, Double>();
    /**
     * Per start node, the sum of q over each of its arcs, stored on first use and never removed,
     * so later graph changes do not reach it.
     */
    Map<Integer, Double> qSumCache = new HashMap<>();

    public RandomWalk2(RDFGraph graph, String type){
        this.graph = graph;
        this.type = type;
        nodeNum = graph.vexIndex.size();
    }


    //获取p_uv值
    public double getP_uvValue(int start, int end){
        // The whole arc list of start is read, parallel arcs included, so startDegree is the arc
        // count rather than the count of distinct neighbours.
        Iterator<Graph.ArcNode> iterator = graph.iterator(start);
        List<Integer> nextAdjvex = new ArrayList<>();
        int startDegree = 0;

        while(iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            int adjvex = arcNode.adjvex;
            nextAdjvex.add(adjvex);
            startDegree ++;
        }

        if(!nextAdjvex.contains(end)){
            return 0;
        }

        // q_sum adds one term per arc, so a neighbour reached by two arcs adds its q twice.
        double q_sum =0;
        if(qSumCache.get(start)!=null) {
            //查看节点有没有已经计算好
            q_sum = qSumCache.get(start);
        }else{
            for (Integer each : nextAdjvex){
                int[] result = getPublicNodeNumAndDeg(start,each);
                int minDeg = result[1];
                int C = result[0];
                q_sum += 1 - (1.0*C/minDeg);
            }
            qSumCache.put(start, q_sum);
        }

        int[] result = getPublicNodeNumAndDeg(start,end);
        int C = result[0];
        int minDeg = result[1];
        double q_uv = 1 - ( 1.0*C / minDeg);
        double p_uv_ba = 1.0*q_uv / startDegree;
        double p_uu_ba = 1 - ((1.0/startDegree) * q_sum );
        // The steps reduce to q_uv / q_sum, since p_uv_ba / (1 - p_uu_ba) = (q_uv/deg) /
        // (q_sum/deg).
        double P_uv = p_uv_ba / (1 - p_uu_ba);

        int mulite=0;
        for(int i=0; i< nextAdjvex.size(); i++)
        {
            if (nextAdjvex.get(i) == end)
            {
                mulite++;
            }
        }
        // Example: arcs to [1,2,2] with q1=0.5 and q2=1 give q_sum=2.5, so end 2 gets 1/2.5*2=0.8
        // and end 1 gets 0.2; over distinct ends the values add to 1 when q_sum is not 0.
        return P_uv*(mulite);
    }


    /**
     * Reads only the precomputed table, so it returns 0 for every pair until CalTransitionMatrix
     * has run.
     */
    public double getP_uvValueByMatrix(int start, int end){

        if(TransitionMatrix.containsKey(new DirectPij(start, end))){
            return TransitionMatrix.get(new DirectPij(start, end));
        }else {
            return 0;
        }
    }

    //前期准备，计算所有节点的转移矩阵
    public void CalTransitionMatrix(){
        nodeNum = graph.vexIndex.size();
        int count=0;
        // Tries all nodeNum*nodeNum ordered pairs, each of which rereads arc lists, so the cost
        // grows with the square of the node count times the degree.
        for(int i = 0; i<nodeNum; i++){
            for (int j =0; j<nodeNum; j++){
                double p_uvValue = getP_uvValue(i,j);
                // Zero entries are left out, which keeps the map to actual arcs.
                if(p_uvValue!=0){
                    TransitionMatrix.put(new DirectPij(i,j), p_uvValue);
                }
            }
        }
    }

    //获得两个节点的邻居公共邻居数目，最小出度值
    private int[] getPublicNodeNumAndDeg(int cur, int adjvex){
        // C counts every entry of cur's list that occurs in adjvex's list, so a repeated neighbour
        // counts each time; minDeg is the shorter list length with parallel arcs included,
        // but at least 1.
        // Example: [1,2,3] and [2,3] give C=2 and minDeg=2, so q_uv=0.
        Iterator<Graph.ArcNode> iterator = graph.iterator(cur);
        Iterator<Graph.ArcNode> iterator_adjvex = graph.iterator(adjvex);
        List<Integer> curList = new ArrayList<>();
        List<Integer> adjvexList = new ArrayList<>();
        while(iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            int adjvex1 = arcNode.adjvex;
            curList.add(adjvex1);
        }
        while(iterator_adjvex.hasNext()){
            Graph.ArcNode arcNode = iterator_adjvex.next();
            int adjvex1 = arcNode.adjvex;
            adjvexList.add(adjvex1);
        }

        int count = 0;
        if(!Collections.disjoint(curList, adjvexList)){
            for(Integer each : curList){
                if(adjvexList.contains(each)){
                    count++;
                }
            }
        }else{
            count = 0;
        }
        int minDeg;
        if(curList.size()> adjvexList.size()){
            minDeg = adjvexList.size();
        }else {
            minDeg = curList.size();
        }
        // 邻居没有出边时公共邻居数为0，较小的度按1计，q = 1 - C/minDeg 取1而不是0/0
        if (minDeg == 0) {
            minDeg = 1;
        }
        return new int[]{count,minDeg};
    }

    /**
     * Key for TransitionMatrix; equality and hash use both start and end, so (1,2) and (2,1) are
     * different keys.
     */
    class DirectPij{
        int start = 0;
        int end = 0;
        public DirectPij(int start, int end){
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        /**
         * Changing start or end of a key already stored in a map changes its hash and makes that
         * entry unreachable by lookup.
         */
        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DirectPij directPij = (DirectPij) o;
            return start == directPij.start &&
                    end == directPij.end;
        }

        @Override
        public int hashCode() {
            return Objects.hash(start, end);
        }
    }

    /**
     * Phase one updates every node value from its neighbours while stepping a walker, until no
     * value moves more than 0.0001 in one step; phase two keeps walking from where phase one
     * stopped and collects each visited node whose type equals the type parameter, which hides the
     * field of the same name. A node visited twice is added twice, and the method returns only
     * after k such visits.
     */
    public List<Entity> RandomWalk(int start,int k,String type){
        boolean isBanance = false;
        int currentNodeIndex = start;
        List<Entity> NodeCollect = new LinkedList<Entity>();
        Set<Integer> visistiedSet = new HashSet<Integer>();
        Set<Integer> visitiedLenetSet = new HashSet<Integer>();
        List<Double> T = new ArrayList<>();
        List<Integer> L = new ArrayList<>();
        Map<Integer, Double> tempNodeValueMap = new HashMap<>();
        int i = 0;
        long starttime = System.currentTimeMillis();
        List<Double> vectorBefore,vectorAfter;
        do {

            // Snapshot taken before the update so IsBanance compares this step's values with the
            // previous ones.
            vectorBefore = getVector();   //第一次求出来的是迭代前的状态向量
            int nextNodeIndex = nextNode(currentNodeIndex);
            Entity currentNode = graph.getNodeData(currentNodeIndex);
            Entity nextNode = graph.getNodeData(nextNodeIndex);
            if(!isBanance) {
                double nextNodeValue = getSumToNode(nextNodeIndex);
                // New values are computed into a separate array first, so every getSumToNode call
                // reads the old values and the update is simultaneous for all nodes.
                double[] tempNodeValue = new double[nodeNum];
                for (int w = 0; w < nodeNum; w++) {
                    if (w != nextNodeIndex) {
                        tempNodeValue[w] = getSumToNode(w);
                    }
                }
                for (int w = 0; w < nodeNum; w++) {
                    graph.getNodeData(w).setValue(tempNodeValue[w]);    //所有节点同时进行状态转移
                }
                // nextNodeValue was also computed from the old values, so this write gives the
                // same result the array would have held.
                nextNode.setValue(nextNodeValue); //下一个跳转节点的状态更新
            }
            vectorAfter = getVector();
            currentNodeIndex = nextNodeIndex;
            i++;
        }while (IsBanance(vectorBefore, vectorAfter) == false);
        System.out.println("达到平衡");
        isBanance = true;

        System.out.println("走了"+i+"条路");
        System.out.println("消耗时间："+ String.valueOf(System.currentTimeMillis() - starttime)+"ms");
        starttime = System.currentTimeMillis();

        while( NodeCollect.size()<k){
            i++;
            int nextNodeIndex = nextNode(currentNodeIndex);
            Entity currentNode = graph.getNodeData(currentNodeIndex);
            // The node counted is the one being left, so the node reached at the end of phase one
            // is checked first.
            if(currentNode.getType().equals(type)){
                NodeCollect.add(currentNode);
                System.out.println(NodeCollect.size()+"个");
            }
            currentNodeIndex = nextNodeIndex;
        }
        System.out.println("采样消耗："+ String.valueOf(System.currentTimeMillis() - starttime)+"ms");

        return NodeCollect;
    }

    //获取状态向量
    public List<Double> getVector(){
        List<Double> vectorList = new ArrayList<>();
        // Values are listed in graph.vexNodes order, which is the index order IsBanance relies on
        // when it compares two vectors.
        for (Graph<Entity, List<String>>.VexNode<Entity> vexNode : graph.vexNodes) {
            vectorList.add(vexNode.data.getValue());
        }
        return vectorList;
    }

    //求出下一个节点,根据概率值求出下一个
    public  int nextNode(int currentNode){
        int index;
        // Rejection sampling: a uniformly drawn out-neighbour is accepted with its transition
        // probability, so neighbour v is returned with probability proportional to P(current, v);
        // the loop returns only once a draw is accepted.
        do {
            index = graph.outNearNodesRandom(currentNode);
            double p_uvValue = getP_uvValueByMatrix(currentNode, index);
            double random = Math.random();
            if(random <= p_uvValue){
                break;
            }
        } while (true);
        return index;
    }


    //按转移概率汇总各个邻居流向该节点的值，重复的邻居只计一次
    public  double getSumToNode(int nodeIndex){
        // Treats the arcs listed for nodeIndex as the nodes that flow into it, and weights each by
        // its probability of moving back to nodeIndex times its current value.
        Iterator<Graph.ArcNode> iterator = graph.iterator(nodeIndex);
        double sum = 0;
        List<Integer> listArcNode = new ArrayList<>();
        while(iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            // P already includes the parallel-arc multiplicity, so a repeated neighbour is counted
            // once here to avoid counting it twice.
            if(!listArcNode.contains(arcNode.adjvex)){
                double p_uvValue = getP_uvValueByMatrix(arcNode.adjvex,nodeIndex);
                Entity currentNode = graph.getNodeData(arcNode.adjvex);
                sum += p_uvValue*currentNode.getValue();
                listArcNode.add(arcNode.adjvex);
            }
        }
        return sum;
    }


    public boolean IsBanance(List<Double> vectorBefore, List<Double> vectorAfter){
        // Length comes from vectorBefore; both vectors come from getVector, so they have the same
        // size.
        for(int i = 0; i< vectorBefore.size();i++){
            if( Math.abs(vectorAfter.get(i) - vectorBefore.get(i) )> 0.0001){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first string of edge info for each arc from e1 to e2, so parallel arcs give one
     * entry each and no arc gives an empty list.
     */
    public List<String> getEngesInfo(  Entity e1,  Entity e2){
        List<String> edgesInfo = new ArrayList<>();
        int indexE1 = graph.getVex(e1);
        int indexE2 = graph.getVex(e2);
        Iterator<Graph.ArcNode> iterator = graph.iterator(indexE1);

        while(iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            if(arcNode.adjvex ==indexE2){
                List<String> edgeInfo = (List<String>)arcNode.getEdgeInfo();
                edgesInfo.add(edgeInfo.get(0));
            }
        }
        return edgesInfo;
    }


    //获取节点的权重值
    public double getWeight( int start){
        Iterator<Graph.ArcNode> iterator = graph.iterator(start);
        List<Integer> nextAdjvex = new ArrayList<>();

        while(iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            int adjvex = arcNode.adjvex;
            nextAdjvex.add(adjvex);
        }

        double q_sum =0;
        for (Integer each : nextAdjvex){
            int[] result = getPublicNodeNumAndDeg(start,each);
            int C = result[0];
            int minDeg = result[1];
            q_sum += 1 - (1.0*C/minDeg);
        }
        // For a non-zero degree d, (1/(1/d)) * q_sum / d reduces to q_sum; example: degree 2 and
        // q_sum 1.5 give r_u=3 and w_u=1.5.
        double r_u = ( 1.0/(1.0/ getDegree(start)) ) * q_sum;
        double w_u = r_u / getDegree(start);
        return w_u;
    }

    //获取节点的度
    public int getDegree(int adjvex){
        // Counts every arc, parallel ones included, matching startDegree in getP_uvValue.
        int count = 0;
        Iterator<Graph.ArcNode> iterator = graph.iterator(adjvex);
        while(iterator.hasNext()){
            iterator.next();
            count++;
        }
        return count;
    }


    //随机采样
    public List<Entity> getSampleUniform(int topK, String type ){
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet = new LinkedList<Entity>();

        Random random=new Random();
        System.out.println(graph.getNodeData(0).getValue());
        // Each pass gives every matching node a chance of min(1, value*100) to be added; a value
        // of 0.004 gives 0.4. The list keeps repeats, and the method returns only after topK
        // additions.
        while(resultSet.size() < topK){

            // Relies on nodeNum as set in the constructor or in CalTransitionMatrix.
            for(int i = 0; i<nodeNum; i++){
                if(random.nextDouble() <= graph.getNodeData(i).getValue()*100
                        && graph.getNodeData(i).getType().equals(type)){
                        if(resultSet.size() >= topK){
                        break;
                    }
                        resultSet.add(graph.getNodeData(i));
                }
            }

            if(resultSet.size() >= topK){
                break;
            }
        }
        System.out.println("随机采样耗时："+ String.valueOf(System.currentTimeMillis() - startTime)+"ms");

        return resultSet;
    }

    /**
     * Set version of getSampleUniform: it keeps distinct entities and stops once a pass finds no
     * matching node with value above 0 that is still outside the set, so it can return fewer than
     * topK.
     */
    public Set<Entity> getSampleUniformBLBFirst(int topK, String type ){
        long startTime = System.currentTimeMillis();
        // The set drops repeats, so this loops until topK distinct nodes are found, or until no
        // matching node with a value above 0 is left out of the set.
        Set<Entity> resultSet = new HashSet<Entity>();

        Random random=new Random();

        while(resultSet.size() < topK){
            boolean hasNewNode = false;
            for(int i = 0; i<nodeNum; i++){
                if(graph.getNodeData(i).getValue() > 0 && graph.getNodeData(i).getType().equals(type)
                        && !resultSet.contains(graph.getNodeData(i))){
                    // Checked before the draw below, so the pass that adds the last new node still
                    // reports one, and one more pass is needed to stop.
                    hasNewNode = true;
                }
                if(random.nextDouble() <= graph.getNodeData(i).getValue()*100
                        && graph.getNodeData(i).getType().equals(type)){
                    if(resultSet.size() >= topK){
                        break;
                    }
                    resultSet.add(graph.getNodeData(i));
                }
            }

            if(resultSet.size() >= topK || !hasNewNode){
                break;
            }
        }
        System.out.println("随机采样耗时："+ String.valueOf(System.currentTimeMillis() - startTime)+"ms");

        return resultSet;
    }


    /**
     * Like getSampleUniformBLBFirst, but a node whose index is in SampleIDset is neither drawn nor
     * counted as new, so earlier samples are not picked again.
     */
    public Set<Entity> getSampleUniformBLBNext(int topK, String type,Set<Integer> SampleIDset ){
        long startTime = System.currentTimeMillis();
        Set<Entity> resultSet = new HashSet<Entity>();

        Random random=new Random();

        // Stops early once no matching node with a value above 0 is left out of the set.
        while(resultSet.size() < topK){
            boolean hasNewNode = false;
            for(int i = 0; i<nodeNum; i++){
                if(graph.getNodeData(i).getValue() > 0 && graph.getNodeData(i).getType().equals(type)
                        && !SampleIDset.contains(graph.getVex(graph.getNodeData(i)))
                        && !resultSet.contains(graph.getNodeData(i))){
                    hasNewNode = true;
                }
                if(random.nextDouble() <= graph.getNodeData(i).getValue()*100
                        && graph.getNodeData(i).getType().equals(type)
                        && !SampleIDset.contains(graph.getVex(graph.getNodeData(i)))){
                    if(resultSet.size() >= topK){
                        break;
                    }
                    resultSet.add(graph.getNodeData(i));
                }
            }

            if(resultSet.size() >= topK || !hasNewNode){
                break;
            }
        }
        System.out.println("随机采样耗时："+ String.valueOf(System.currentTimeMillis() - startTime)+"ms");

        return resultSet;
    }



    /**
     * Same draw as getSampleUniform, with repeats kept, but it prints nothing.
     */
    public List<Entity> getSampleUniformBLBFirstList(int topK, String type ) throws IOException {
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet = new LinkedList<Entity>();

        Random random=new Random();

        while(resultSet.size() < topK){

            for(int i = 0; i<nodeNum; i++){
                if(random.nextDouble() <= graph.getNodeData(i).getValue()*100
                        && graph.getNodeData(i).getType().equals(type)){
                    if(resultSet.size() >= topK){
                        break;
                    }
                    resultSet.add(graph.getNodeData(i));
                }
            }

            if(resultSet.size() >= topK){
                break;
            }
        }

        return resultSet;
    }


    /**
     * List version of getSampleUniformBLBNext that keeps repeats and has no early stop, so it
     * returns only once topK nodes from outside SampleIDset have been drawn.
     */
    public List<Entity> getSampleUniformBLBNextList(int topK, String type,Set<Integer> SampleIDset ){
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet = new LinkedList<Entity>();

        Random random=new Random();

        while(resultSet.size() < topK){

            for(int i = 0; i<nodeNum; i++){
                if(random.nextDouble() <= graph.getNodeData(i).getValue()*100
                        && graph.getNodeData(i).getType().equals(type)
                        && !SampleIDset.contains(graph.getVex(graph.getNodeData(i)))){
                    if(resultSet.size() >= topK){
                        break;
                    }
                    resultSet.add(graph.getNodeData(i));
                }
            }

            if(resultSet.size() >= topK){
                break;
            }
        }

        return resultSet;
    }

    //按节点值取前topK个指定类型的节点
    public List<Entity> getSampleTopK(int topK, String type ){
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet = new ArrayList<>();
        // Keyed by Entity, so any two entities that compare equal keep only the value written
        // last.
        Map<Entity, Double> map = new HashMap<Entity,Double>();

        for(int i = 0; i<nodeNum; i++){
            if(graph.getNodeData(i).getType().equals(type)){
                map.put(graph.getNodeData(i),graph.getNodeData(i).getValue());
            }
        }

        // The comparator orders entries by ascending value, and HeapSort.MapTopK uses it to pick
        // the topK entries.
        Map.Entry<Entity,Double> [] result = HeapSort.MapTopK(map, topK, new Comparator<Map.Entry<Entity,Double>>() {
            @Override
            public int compare(Map.Entry< Entity,Double> o1, Map.Entry<Entity,Double> o2) {
                if (o1.getValue() > o2.getValue()) {
                    return 1;
                } else if (o1.getValue().equals(o2.getValue())) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });


        for(Map.Entry<Entity,Double> each : result){
            resultSet.add(each.getKey());
        }

        System.out.println("随机采样耗时："+ String.valueOf(System.currentTimeMillis() - startTime)+"ms");

        return resultSet;
    }


    /**
     * Prints each node of the given type whose value is exactly 0; for the draws that check value
     * > 0, these nodes do not count as new.
     */
    public void getAllPossibleZero(String type ){
        for(int i = 0; i<nodeNum; i++){
            if(graph.getNodeData(i).getValue() == 0 && graph.getNodeData(i).getType().equals(type)){
                System.out.println(graph.getNodeData(i).toString());
            }
        }
    }





}
