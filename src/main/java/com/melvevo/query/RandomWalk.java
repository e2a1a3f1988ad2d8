/*
 * Computes a transition matrix over an RDFGraph weighted by neighbour overlap, runs a
 * value-propagating random walk on it, and samples entities of a given type using the resulting
 * node scores. CalTransitionMatrix must run first: it fills TransitionMatrix through getP_uvValue
 * and getPublicNodeNumAndDeg. nextNode and getSumToNode read only that map and treat absent pairs
 * as probability 0. RandomWalk rewrites every node's value from its neighbours' values until no
 * value moves by more than 0.0001, then keeps walking to collect nodes. The getSampleUniform
 * methods accept node i with chance value*100, while getSampleTopK ranks nodes by value. Scores
 * live on the graph's Entity objects, so every method shares and mutates that state.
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

public class RandomWalk {

    /**
     * nodeNum is read from vexIndex at construction and refreshed by CalTransitionMatrix, and
     * loops use it as the vertex index range 0..nodeNum-1. TransitionMatrix is sparse: only
     * nonzero probabilities are stored, keyed by DirectPij.
     */
    RDFGraph graph;
    String type;
    int nodeNum;
    // 直接从存入的矩阵中取值
    Map<DirectPij,Double> TransitionMatrix=new HashMap<>();


    public RandomWalk(RDFGraph graph,String type) {
        this.graph=graph;
        this.type=type;
        this.nodeNum=graph.vexIndex.size();
    }


    // 计算从start到end的转移概率
    public double getP_uvValue(int start, int end) {
        // Builds the start->end step probability from overlap scores q = 1 - C/minDeg between
        // start and each out-neighbour. Algebraically P_uv = (q_uv/deg)/(q_sum/deg) = q_uv/q_sum,
        // which is then scaled by the number of parallel arcs to end, so the values over start's
        // distinct neighbours sum to 1. Example: neighbours [a,b] with q_a = 1 and q_b = 0.5 give
        // q_sum = 1.5, so P(a) = 0.667 and P(b) = 0.333. If q_sum is 0, the double division gives
        // NaN instead of throwing.
        Iterator<Graph.ArcNode> iterator = graph.iterator(start);
        List<Integer> nextAdjvex = new ArrayList<>();
        int startDegree = 0;

        while (iterator.hasNext()) {
            Graph.ArcNode arcNode = iterator.next();
            int adjvex = arcNode.adjvex;
            nextAdjvex.add(adjvex);
            startDegree++;
        }

        // Non-neighbours return 0 before any overlap work, which is why CalTransitionMatrix never
        // stores them.
        if (!nextAdjvex.contains(end)) {
            return 0;
        }
        double q_sum = 0;
        // Each repeat of a neighbour in nextAdjvex adds its q again, which matches the
        // multiplicity factor applied at the end.
        for (Integer each : nextAdjvex) {
            //u --> n_u
            int[] result = getPublicNodeNumAndDeg(start, each);
            int minDeg = result[1];
            int C = result[0];
            q_sum += (1 - 1.0 * C / minDeg);
        }
        int[] result = getPublicNodeNumAndDeg(start, end);
        int C = result[0];
        int minDeg = result[1];
        double q_uv = 1 - 1.0 * C / minDeg;
        double p_uv_ba = 1.0 * q_uv / startDegree;
        // p_uu_ba is the leftover chance of staying at start; dividing by 1 - p_uu_ba renormalises
        // over actual moves only.
        double p_uu_ba = 1 - 1.0 / startDegree * q_sum;
        double P_uv = p_uv_ba / (1 - p_uu_ba);

        int mulite = 0;
        for (int i = 0; i < nextAdjvex.size(); i++) {
            if (nextAdjvex.get(i) == end) {
                mulite++;
            }
        }
        return P_uv * mulite;
    }

    public double getP_uvValue1(int start,int end){
        return 0.0;
    }
    /*
    * 从存储的矩阵当中返回转移概率
    * start 起点
    * end 终点
    * */
    public double getP_uvValueByMatrix(int start,int end){
        // DirectPij's value-based equals and hashCode let a freshly built key find the stored
        // entry.
        if(TransitionMatrix.containsKey(new DirectPij(start,end))){
            return this.TransitionMatrix.get(new DirectPij(start,end));
        }else{
            return 0.0;
        }
    }

    public void CalTransitionMatrix(){
        // Evaluates all nodeNum^2 ordered pairs, each of which walks adjacency lists. It only adds
        // or overwrites entries and never clears ones left by an earlier run. It must run before
        // nextNode, getSumToNode or RandomWalk, which otherwise see every probability as 0.
        nodeNum=graph.vexIndex.size();
        int count=0;
        for(int i=0;i<nodeNum;i++){
            for(int j=0;j<nodeNum;j++){
                double p_uvValue = getP_uvValue(i, j);
                if(p_uvValue!=0){
                    TransitionMatrix.put(new DirectPij(i,j),p_uvValue);
                }
            }
        }
    }

    public void CalTransitionMatrix1(){
        nodeNum=graph.vexIndex.size();
        int count=0;
        for(int i=0;i<nodeNum;i++){
            for(int j=0;j<nodeNum;j++){
                double p_uvValue = getP_uvValue1(i, j);
                if(p_uvValue!=0){
                    TransitionMatrix.put(new DirectPij(i,j),p_uvValue);
                }
            }
        }

    }

    // 返回{公共邻居数, 两结点中较小的度}
    int[] getPublicNodeNumAndDeg(int cur, int adjvex) {
        // Returns {common neighbour count, smaller degree but at least 1}. Degrees count parallel
        // arcs, and a neighbour repeated in cur's list is counted once per repeat.
        Iterator<Graph.ArcNode> iterator = graph.iterator(cur);
        Iterator<Graph.ArcNode> iterator_adjvex = graph.iterator(adjvex);
        List<Integer> curList = new ArrayList<>();
        List<Integer> adjvexList = new ArrayList<>();
        while (iterator.hasNext()) {
            Graph.ArcNode arcNode = iterator.next();
            int adjvex1 = arcNode.adjvex;
            curList.add(adjvex1);
        }
        while (iterator_adjvex.hasNext()) {
            Graph.ArcNode arcNode = iterator_adjvex.next();
            int adjvex1 = arcNode.adjvex;
            adjvexList.add(adjvex1);
        }
        // Example: cur's neighbours [1,2,3] and adjvex's [2,3] give C = 2 and minDeg = 2, so the
        // caller's q is 0. Disjoint lists skip the counting loop and keep C = 0, so q = 1.
        int count = 0;
        if (!Collections.disjoint(curList, adjvexList)){
            for(Integer each:curList){
                if(adjvexList.contains(each)){
                    count++;
                }
            }
        }
        else  count=0;

        int minDeg;
        if (curList.size() > adjvexList.size()) {
            minDeg = adjvexList.size();
        } else {
            minDeg = curList.size();
        }
        // 邻居没有出边时公共邻居数为0，较小的度按1计，q = 1 - C/minDeg 取1而不是0/0
        if (minDeg == 0) {
            minDeg = 1;
        }
        return new int[]{count,minDeg};

    }


    //根据转移矩阵，实现随机游走
    public List<Entity> RandomWalk(int start,int k,String type){
        // Both phases share one walk position. The first phase steps until the value vector
        // settles within IsBanance's tolerance. The second keeps stepping from where the first
        // stopped, recording each visited node of the given type until k are held. isBanance stays
        // false through the whole first loop, so every step updates the values. The returned list
        // may hold the same node several times, and k <= 0 returns it empty right after the first
        // phase.
        boolean isBanance=false;
        int currentNodeIndex=start;
        List<Entity> NodeCollect = new LinkedList<>();

        Set<Entity> NodeSetOptimization=new HashSet<>();

        Set<Entity> UnionOfNodeSet=new HashSet<>();
        List<Entity> UnionOfNode=new ArrayList<>();
        List<Double> SumOfA_kpi=new ArrayList<>();
        List<Double> SumOfBanance=new ArrayList<>();
        Map<Integer,Double> NodeValue=new HashMap<>();
        int i=0;

        long starttime = System.currentTimeMillis();
        List<Double> vectorBefore;
        List<Double> vectorAfter;
        // vectorBefore is taken before this step's update and vectorAfter after it, so the loop
        // ends on the first step that moves no value by more than the tolerance.
        do {
            vectorBefore=getVector();
            int nextNodeIndex = nextNode(currentNodeIndex);
            Entity currentNode=graph.getNodeData(currentNodeIndex);
            Entity nextNode=graph.getNodeData(nextNodeIndex);
            if(!isBanance){
                // All new values are computed from the old ones before any is written, so each
                // step uses only the previous step's values. The write-back loop below stores 0
                // for the next node, because tempNodeValue skips its slot. The setValue after that
                // loop must therefore stay last, to restore the value computed here.
                double nextNodeValue = getSumToNode(nextNodeIndex);
                double[] tempNodeValue=new double[nodeNum];
                for(int w=0;w<nodeNum;w++){
                    if(w!=nextNodeIndex){
                        tempNodeValue[w] = getSumToNode(w);
                    }
                }
                //再更新所有结点的值
                for(int w=0;w<nodeNum;w++){
                    graph.getNodeData(w).setValue(tempNodeValue[w]);
                }
                nextNode.setValue(nextNodeValue);
            }
            vectorAfter=getVector();
            currentNodeIndex=nextNodeIndex;
            i++;

        }while(!IsBanance(vectorBefore,vectorAfter));
        System.out.println("达到平衡");
        isBanance=true;
        System.out.println("走了"+i+"条路");
        System.out.println("消耗时间："+String.valueOf(System.currentTimeMillis()-starttime)+"ms");
        starttime=System.currentTimeMillis();

        // Collection starts at the node where the first phase ended and checks the current node
        // before moving. Matching uses the type argument, not the field.
        while (NodeCollect.size()<k){
            i++;
            int nextNodeIndex = nextNode(currentNodeIndex);
            Entity currentNode=graph.getNodeData(currentNodeIndex);
            if(currentNode.getType().equals(type)){
                NodeCollect.add(currentNode);
                System.out.println(NodeCollect.size()+"个");
            }
            currentNodeIndex=nextNodeIndex;
        }
        System.out.println("采样消耗："+String.valueOf(System.currentTimeMillis()-starttime)+"ms");


        return NodeCollect;

    }

    /**
     * Values follow the order of graph.vexNodes. IsBanance compares two such vectors position by
     * position, so both must come from the same vertex order.
     */
    public List<Double> getVector(){
        List<Double> vectorList=new ArrayList<>();
        for(Graph<Entity,List<String>>.VexNode<Entity> vexNode:graph.vexNodes){
            vectorList.add(vexNode.data.getValue());
        }
        return vectorList;
    }

    //取得下一个结点
    public int nextNode(int currentNode){
        // Rejection sampling: draw a candidate from graph.outNearNodesRandom and accept it when
        // Math.random() <= P(current->candidate); otherwise draw again. Example: a candidate with
        // P = 0.25 passes about one try in four. The loop only ends once some candidate passes, so
        // it relies on the stored matrix holding nonzero entries for the current node's
        // out-neighbours.
        int nodeIndex;
        double p_uvValue;
        double random;
        while(true){
            nodeIndex=graph.outNearNodesRandom(currentNode);
            p_uvValue=getP_uvValueByMatrix(currentNode,nodeIndex);
            random=Math.random();
            if(random<=p_uvValue){
                break;
            }
        }
        return nodeIndex;
    }

    //考虑到由于矩阵不对称，当i->j时，所求的value 与j->i 所求的value是不同的，
    // 先基于原有值求i所有邻居结点的value
    // 当i的value已知，则可以通过游走矩阵，把i原有的value和改变后i的value与游走矩阵相乘，求j-value
    public double getSumToNode(int nodeIndex){
        // The new value is the sum of P(neighbour->nodeIndex) * neighbour value over the distinct
        // out-neighbours of nodeIndex. Parallel arcs are skipped because their multiplicity is
        // already inside P. Example: a with value 0.2 and P 0.5, plus b with value 0.4 and P 1.0,
        // give 0.1 + 0.4 = 0.5.
        Iterator<Graph.ArcNode> iterator = graph.iterator(nodeIndex);
        // 先获取邻居
        double sum=0;
        List<Integer> listArcNode=new ArrayList<>();
        while (iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            if(!listArcNode.contains(arcNode.adjvex)){
                double p_uvValue = getP_uvValueByMatrix(arcNode.adjvex, nodeIndex);
                //得到当前的值
                Entity currentNode = graph.getNodeData(arcNode.adjvex);
                sum+=p_uvValue*currentNode.getValue();
                listArcNode.add(arcNode.adjvex);
            }
        }
        return sum;
    }

    // 判断转移概率矩阵是否达到平衡
    public boolean IsBanance(List<Double> vectorBefore,List<Double> vectorAfter){
        // Iterates over vectorBefore's length. Any single entry moving by more than 0.0001 means
        // not balanced, and two empty vectors count as balanced.
        for(int i=0;i<vectorBefore.size();i++){
            if(Math.abs(vectorAfter.get(i)-vectorBefore.get(i))>0.0001){
                return false;
            }
        }
        return true;
    }


    /**
     * Collects the first string of the edge info on every arc from e1 to e2, so parallel arcs give
     * one entry each and no arc gives an empty list. The edge info is cast to List<String> without
     * a check, and an empty one throws on get(0).
     */
    public List<String> getEngesInfo(Entity e1,Entity e2){
        List<String> edgesInfo=new ArrayList<>();
        int indexE1 = graph.getVex(e1);
        int indexE2 = graph.getVex(e2);
        Iterator<Graph.ArcNode> iterator = graph.iterator(indexE1);
        while (iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            if(arcNode.adjvex==indexE2){
                List<String> edgeInfo = (List<String>)arcNode.getEdgeInfo();
                edgesInfo.add(edgeInfo.get(0));
            }
        }
        return edgesInfo;
    }


    // 求权重
    public double getWeight(int start){
        // Uses the same q_sum as getP_uvValue. Since r_u = deg * q_sum and w_u = r_u / deg, the
        // result equals q_sum for any degree above 0. Example: degree 2 and q_sum 1.5 give r_u = 3
        // and w_u = 1.5. With degree 0, 1.0/0 is infinity, r_u becomes 0, and w_u is 0/0, which is
        // NaN.
        Iterator<Graph.ArcNode> iterator = graph.iterator(start);
        List<Integer> nextAdjvex=new ArrayList<>();
        while (iterator.hasNext()){
            Graph.ArcNode arcNode = iterator.next();
            int adjvex = arcNode.adjvex;
            nextAdjvex.add(adjvex);
        }
        double q_sum=0;
        for(Integer each:nextAdjvex){
            //u->n_u
            int[] result = getPublicNodeNumAndDeg(start, each);
            int C=result[0];
            int minDeg=result[1];
            q_sum+=(1-1.0*C/minDeg);
        }
        double r_u=1.0/(1.0/getDegree(start))*q_sum;
        double w_u=r_u/getDegree(start);
        return w_u;
    }

    /**
     * Counts out-arcs, parallel arcs included, as the walk's degree.
     */
    public int getDegree(int adjvex){
        int count=0;
        Iterator<Graph.ArcNode> iterator = graph.iterator(adjvex);
        while (iterator.hasNext()){
            iterator.next();
            count++;
        }
        return count;
    }

    /**
     * Makes repeated passes over all nodes, accepting node i when nextDouble() <= value*100.
     * Values of 0.01 or more therefore always pass, and a value of 0.002 passes one time in five.
     * Only nodes of the given type are kept, and a node may be added again in a later pass. Once
     * 1200 ms have passed since the start, the partial list is returned. The break ends only the
     * current pass; the while test then stops the loop.
     */
    public List<Entity> getSampleUniform(int topK,String type){
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet=new LinkedList<>();
        Random random=new Random();
        System.out.println(graph.getNodeData(0).getValue());
        while (resultSet.size()<topK){
            for(int i=0;i<nodeNum;i++){
                if(System.currentTimeMillis() - startTime<=1200){
                    if(random.nextDouble()<=graph.getNodeData(i).getValue()*100){
                        // 根据得分来进行采样
                        if(graph.getNodeData(i).getType().equals(type)){
                            if(resultSet.size()>=topK) break;
                            resultSet.add(graph.getNodeData(i));
                        }
                    }
                }else{
                    System.out.println("随机采样耗时："+String.valueOf(System.currentTimeMillis()-startTime)+"ms");
                    return resultSet;
                }
            }
        }
        System.out.println("随机采样耗时："+String.valueOf(System.currentTimeMillis()-startTime)+"ms");

        return resultSet;
    }

    public Set<Entity> getSampleUniformBLBFirst(int topK,String type){
        long startTime = System.currentTimeMillis();
        Set<Entity> resultSet=new HashSet<>();
        Random random=new Random();
        // Because this is a set, topK distinct matching nodes are needed, and passes repeat with
        // no time limit until then, or until no matching node with a value above 0 is left out.
        // The break leaves only the current pass; the while test then ends the loop.
        while (resultSet.size()<topK){
            // hasNewNode is set from the state before this node's own draw. So a pass that adds
            // the last unsampled candidate still counts as having one, and one more pass runs
            // before the loop stops.
            boolean hasNewNode=false;
            for(int i=0;i<nodeNum;i++){
                if(graph.getNodeData(i).getValue()>0 && graph.getNodeData(i).getType().equals(type)
                        && !resultSet.contains(graph.getNodeData(i))) hasNewNode=true;
                if(random.nextDouble()<=graph.getNodeData(i).getValue()*100){
                    // 根据得分来进行采样
                    if(graph.getNodeData(i).getType().equals(type)){
                        if(resultSet.size()>=topK) break;
                        resultSet.add(graph.getNodeData(i));
                    }
                }
            }
            if(!hasNewNode) break;
        }
        System.out.println("随机采样耗时："+String.valueOf(System.currentTimeMillis()-startTime)+"ms");

        return resultSet;
    }

    /**
     * SampleIDset holds vertex indices as returned by graph.getVex. Nodes whose index is in it are
     * neither sampled nor counted as still available, so the result never overlaps that set.
     */
    public Set<Entity> getSampleUniformBLBNext(int topK,String type,Set<Integer> SampleIDset){
        long startTime = System.currentTimeMillis();
        Set<Entity> resultSet=new HashSet<>();
        Random random=new Random();
        // Stops early once no matching node with a value above 0 is left out of the set.
        while (resultSet.size()<topK){
            boolean hasNewNode=false;
            for(int i=0;i<nodeNum;i++){
                if(graph.getNodeData(i).getValue()>0 && graph.getNodeData(i).getType().equals(type)
                        && !SampleIDset.contains(graph.getVex(graph.getNodeData(i)))
                        && !resultSet.contains(graph.getNodeData(i))) hasNewNode=true;
                if(random.nextDouble()<=graph.getNodeData(i).getValue()*100){
                    // 根据得分来进行采样
                    if(graph.getNodeData(i).getType().equals(type) && !SampleIDset.contains(graph.getVex(graph.getNodeData(i)))){

                        if(resultSet.size()>=topK) break;
                        resultSet.add(graph.getNodeData(i));
                    }
                }
            }
            if(!hasNewNode) break;
        }
        System.out.println("随机采样耗时："+String.valueOf(System.currentTimeMillis()-startTime)+"ms");

        return resultSet;
    }

    /**
     * Passes repeat with no time limit and no early stop until topK entries are held, and
     * duplicates are allowed. A topK of 0 or less returns the empty list at once.
     */
    public List<Entity> getSampleUniformBLBFirstList(int topK,String type) throws IOException {
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet=new LinkedList<>();
        Random random=new Random();
        while (resultSet.size()<topK){
            for(int i=0;i<nodeNum;i++){
                if(random.nextDouble()<=graph.getNodeData(i).getValue()*100){
                    // 根据得分来进行采样
                    if(graph.getNodeData(i).getType().equals(type)){
                        if(resultSet.size()>=topK) return resultSet;
                        resultSet.add(graph.getNodeData(i));
                    }
                }
            }


        }
        return resultSet;
    }

    /**
     * Same as the list variant above, but skips nodes whose vertex index is in SampleIDset. The
     * break ends the pass, and the while test then returns the list.
     */
    public List<Entity> getSampleUniformBLBNextList(int topK,String type,Set<Integer> SampleIDset){
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet=new LinkedList<>();
        Random random=new Random();
        while (resultSet.size()<topK){
            for(int i=0;i<nodeNum;i++){
                if(random.nextDouble()<=graph.getNodeData(i).getValue()*100){
                    // 根据得分来进行采样
                    if(graph.getNodeData(i).getType().equals(type) && !SampleIDset.contains(graph.getVex(graph.getNodeData(i)))){

                        if(resultSet.size()>=topK) break;
                        resultSet.add(graph.getNodeData(i));
                    }
                }
            }
        }
        System.out.println("随机采样耗时："+String.valueOf(System.currentTimeMillis()-startTime)+"ms");

        return resultSet;
    }

    // 直接按照得分取得topK
    public List<Entity> getSampleTopK(int topK,String type){
        // Puts the scores of all nodes of the given type into a map keyed by Entity.
        // HeapSort.MapTopK picks topK entries from it using the comparator below, and the returned
        // array's order is kept in the result.
        long startTime = System.currentTimeMillis();
        List<Entity> resultSet=new ArrayList<>();
        Map<Entity,Double> map=new HashMap<>();
        for(int i=0;i<nodeNum;i++){
            if(graph.getNodeData(i).getType().equals(type))
                map.put(graph.getNodeData(i),graph.getNodeData(i).getValue());
        }
        Map.Entry<Entity, Double>[] result=HeapSort.MapTopK(map, topK, new Comparator<Map.Entry<Entity, Double>>() {
            // Orders entries by score: a greater value compares as greater, and equal boxed values
            // compare as 0.
            @Override
            public int compare(Map.Entry<Entity, Double> o1, Map.Entry<Entity, Double> o2) {
                if(o1.getValue()>o2.getValue()){
                    return 1;
                }
                else if(o1.getValue().equals(o2.getValue())){
                    return 0;
                }
                else {
                    return -1;
                }
            }
        });
        for(Map.Entry<Entity,Double> each:result) {
            resultSet.add(each.getKey());
        }
        System.out.println("随机采样耗时："+String.valueOf(System.currentTimeMillis()-startTime)+"ms");
        return resultSet;
    }

    /**
     * Prints every node of the given type whose value is exactly 0.0.
     */
    public void getAllPossibleZero(String type){
        for(int i=0;i<nodeNum;i++){
            if(graph.getNodeData(i).getValue()==0){
                if(graph.getNodeData(i).getType().equals(type)){
                    System.out.println(graph.getNodeData(i).toString());
                }
            }
        }
    }

    /**
     * Key for the ordered pair (start, end) in TransitionMatrix, so (1,2) and (2,1) are different
     * keys.
     */
    static class DirectPij{
        int start;
        int end;

        public DirectPij(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        /**
         * Changing start or end of a key already stored in a HashMap changes its hash and makes
         * the entry unreachable by lookup.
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

        /**
         * Value equality on both fields; hashCode uses the same two fields, so equal keys hash
         * alike, as HashMap requires.
         */
        @Override
        public boolean equals(Object obj) {
            if(this==obj){
                return true;
            }
            if(obj==null || this.getClass() != obj.getClass()){
                return false;
            }
            DirectPij directPij = (DirectPij)obj;
            return this.start==directPij.start && this.end==directPij.end;
        }

        @Override
        public int hashCode() {
            return Objects.hash(start,end);
        }
    }



}
