/*
 * Builds a transition matrix over an RDF graph by walking outward from an anchor node layer by
 * layer, then looks for a steady visiting probability for each node. CalTransitionMatrix fills the
 * inherited TransitionMatrix row by row through getP_uvValue, where each edge is weighted by the
 * highest similarity among its predicates. The matrix-based RandomWalkHomeostasis variants read
 * that matrix, so it must be filled before they run. They store their results through setValue on
 * node data, and getAllTypePi, ToEnd, OrderAllEntity and OrderValid then read those values to sum,
 * print or rank nodes of the configured type.
 */
package com.melvevo.query;

import com.melvevo.util.Util;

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
 * 相似度计算只利用了谓词之间的相似性，取多谓词中的最大相似度作为两结点间的相似度，
 * 再按层（从锚点开始的跳数）计算转移矩阵
 */
public class RandomWalkSim1 extends RandomWalk {

	/**
	 * 实体的结点ID
	 */
	String AnchorNodeID;
	/**
	 * 保存每一个谓词对应的相似度
	 */
	Map<String, Double> predicateMap;

	/**
	 * 保存每次和Q相关的邻结点的P_uv之和
	 */
	Map<Integer, Double> qSumCache = new HashMap<>();

	/**
	 * Only the first QueryThreadInfo supplies the predicate similarity map; the rest of the list
	 * is not read here.
	 */
	public RandomWalkSim1(RDFGraph graph, List<QueryThreadInfo> queryThreadInfos, String type, String AnchorNodeID ) {
		super(graph,type);
		predicateMap=queryThreadInfos.get(0).getSimilarMap();
		this.AnchorNodeID = AnchorNodeID;
	}

	/**
	 * Each matrix entry becomes one tab-separated line holding the start index, the end index and
	 * the probability, written to a fixed absolute file path.
	 */
	public void TransitionMatrixWriteToFile(){
		List<String> result = new LinkedList<>();
		for(Map.Entry<DirectPij,Double> each: TransitionMatrix.entrySet()){
			result.add(each.getKey().getStart()+"\t"+each.getKey().getEnd()+"\t"+each.getValue());
		}
		Util.writeCollectionAbsolute("D:\\dbpedia_all_graph\\randomWalkTest\\trans.txt",result);
	}
	/**
	 * Runs the superclass transition computation and bypasses the layered override below.
	 */
	public void CalTransitionMatrixCNARW(){
		super.CalTransitionMatrix();
	}
	/**
	 * Breadth-first pass from the anchor, where the anchor is layer 1 and its neighbours are layer
	 * 2. Each reached node gets its outgoing row from getP_uvValue once, when its layer is
	 * processed. The loop ends when a layer adds no unvisited neighbour, and nodes unreachable
	 * from the anchor get no rows.
	 */
	@Override
	public void CalTransitionMatrix(){

		Set<Integer> visitNodes = new HashSet<>();
		Set<Integer> currentNodes = new HashSet<>();
		int layer = 1;
		double sum = 0;
		int vex = graph.getVex(AnchorNodeID);
		visitNodes.add(vex);
		currentNodes.add(vex);

		while(!currentNodes.isEmpty()){
			Set<Integer> nextNodes = new HashSet<>();
			//设置本层所有结点的层数，同层的邻居不会被当作尚未分层的结点
			for(int currentIndex:currentNodes) graph.getNodeData(currentIndex).setLayer(layer);
			for(int currentIndex:currentNodes) {
				Map<Integer, Double> p_uvValueMap = getP_uvValue(currentIndex);
				for(Map.Entry<Integer, Double> each:p_uvValueMap.entrySet()){
					TransitionMatrix.put(new DirectPij(currentIndex,each.getKey()),each.getValue());
				}
				Iterator<Graph.ArcNode> iterator = graph.iterator(currentIndex);
				while (iterator.hasNext()) {
					Graph.ArcNode next = iterator.next();
					// Marking a node visited as soon as it is queued stops two nodes of the same
					// layer from adding it twice, and it keeps the node from being queued again in
					// a later layer.
					if(!visitNodes.contains(next.adjvex)){
						nextNodes.add(next.adjvex);
						visitNodes.add(next.adjvex);
					}
				}
			}
			currentNodes = nextNodes;
			layer++;
		}
	}
	/**
	 * 计算所有邻居结点的相似度值，包括自身,并计算p_uv
	 */
	public Map<Integer, Double> getP_uvValue(int start) {
		// Builds one weight per neighbour. If two arcs reach the same neighbour, the later arc
		// overwrites the earlier weight.
		Iterator<Graph.ArcNode> iterator = graph.iterator(start);
		Map<Integer, Double> neborMap = new HashMap<>();


		while (iterator.hasNext()) {
			Graph.ArcNode next = iterator.next();

			// The edge info is read as the list of predicate names on the arc, and its first entry
			// must exist. A predicate absent from predicateMap makes the unboxing throw a
			// NullPointerException. Example: predicates with similarities 0.3 and 0.7 give the arc
			// a weight of 0.7.
			ArrayList<String> listTmp = (ArrayList<String>) next.getEdgeInfo();
			/**
			 * 该相似度计算过程中取多谓词的最大值作为两结点间的相似度
			 */
			double maxPredicate = predicateMap.get(listTmp.get(0));

			for (int i = 1; i < listTmp.size(); i++) {
				if (predicateMap.get(listTmp.get(i)) > maxPredicate) {
					maxPredicate = predicateMap.get(listTmp.get(i));
				}
			}
			//得到了结点之间的相似度
			neborMap.put(next.adjvex, maxPredicate);
		}

		// The node's own weight of 0.0001 keeps the row total above zero even with no arcs, so the
		// division below is defined and the walk may stay in place.
		neborMap.put(start,0.0001);

		//第三层及以后的结点，指向尚未分层结点的相似度缩小为四分之一
		if (graph.getNodeData(start).getLayer() >=3) {
			// The start node was tagged with its layer before this call, so its self-weight is
			// never quartered. Example: at a layer-3 node, a neighbour still at layer 0 with
			// weight 0.8 drops to 0.2.
			for (Map.Entry<Integer, Double> each : neborMap.entrySet()) {
				if (graph.getNodeData(each.getKey()).getLayer() == 0) {
					neborMap.put(each.getKey(), 1 * each.getValue() / 4);
				}
			}
		}

		Map<Integer, Double> neberPValue = new HashMap<>();//里面存放的邻结点和自身的转移概率（利用最大相似度归一化之后的结果）
		//开始计算邻结点和自身的转移概率（归一化）
		double sum = 0;
		// Each weight is divided by the row total so the row sums to 1. Example: weights 0.8, 0.2
		// and a self-weight of 0.0001 sum to 1.0001, which gives probabilities of about 0.79992,
		// 0.19998 and 0.0001.
		for (Map.Entry<Integer, Double> each : neborMap.entrySet()) {
			sum += each.getValue();
		}
		for (Map.Entry<Integer, Double> each : neborMap.entrySet()) {

			neberPValue.put(each.getKey(), 1 * each.getValue() / sum);
		}
		return neberPValue;
	}

	/**
	 * Simulated walk in which each step picks a next node with nextNode and recomputes every
	 * node's value with getSumToNode. The loop repeats until IsBanance accepts the vectors taken
	 * before and after the step.
	 */
	public void RandomWalkHomeostasis(int start, int k, String type) {
		boolean isBanance = false;        //判断是否平衡
		int currentNodeIndex = start;    //当前结点的index
		int nextNodeIndex;            //选到的下一个结点的index
		int i = 0;                //计数，暂定为所走路径的总条数
		Entity currentNode;            //当前结点
		Entity nextNode;            //选到的下一个结点

		long starttime = System.currentTimeMillis();

		List<Double> vectorBefore;                  //当前的矩阵
		List<Double> vectorAfter;                    //选择后的矩阵

		do {
			// Captured before the update so it can be compared with the vector after it; its total
			// is printed as a running check.
			vectorBefore = getVector();
			double sum = 0;
			for (Double aDouble : vectorBefore) {
				sum +=aDouble;
			}
			System.out.println(sum);
			System.out.println("走了" + (i + 1) + "条路");
			nextNodeIndex = nextNode(currentNodeIndex);
			currentNode = graph.getNodeData(currentNodeIndex);    //设置当前结点
			nextNode = graph.getNodeData(nextNodeIndex);        //设置下一个结点
			//如果没平衡则将结点值进行变化
			if (!isBanance) {
				//Q扩散到下一个结点的值
				double nextNodeValue = getSumToNode(nextNodeIndex);

				// Every new value is computed into tempNodeValue before any is written, so all
				// values in one step derive from the previous step. The next node's slot stays 0
				// here and is then replaced by nextNodeValue, which was also computed from the old
				// values.
				double[] tempNodeValue = new double[nodeNum];
				//Q从结点流到除nextNodeIndex其他结点的值
				for (int w = 0; w < nodeNum; w++) {
					if (w == nextNodeIndex) continue;
					tempNodeValue[w] = getSumToNode(w);
				}
				//更新结点值
				for (int w = 0; w < nodeNum; w++) {
					graph.getNodeData(w).setValue(tempNodeValue[w]);
				}
				nextNode.setValue(nextNodeValue);

			}
			vectorAfter = getVector();
			currentNodeIndex = nextNodeIndex;                    //将当前结点设置为选择的下一个结点
			i++;
		} while (!IsBanance(vectorBefore, vectorAfter));        //如果没有平衡则再迭代，结点值不再变化了就停
		System.out.println("达到平衡");
		isBanance = true;
		System.out.println("走了" + i + "条路");
		System.out.println("消耗时间：" + (System.currentTimeMillis() - starttime) + "ms");


	}
	/**
	 * Power iteration on a 1×nodeNum row vector that starts as 1 at the anchor and is multiplied
	 * by the row-normalised matrix each round. When no entry moves more than 1e-4, column j's
	 * value is stored on node j.
	 */
	public void RandomWalkHomeostasisEjml2(){
		long starttime = System.currentTimeMillis();

		DMatrixSparseCSC entity = new DMatrixSparseCSC(1,nodeNum,nodeNum);
		DMatrixSparseCSC work = new DMatrixSparseCSC(nodeNum,nodeNum,TransitionMatrix.size());
		DMatrixSparseCSC tmp = new DMatrixSparseCSC(1,nodeNum,nodeNum);

		entity.set(0,graph.getVex(AnchorNodeID),1);
		for(Map.Entry<DirectPij,Double> each:TransitionMatrix.entrySet()){
			work.set(each.getKey().getStart(),each.getKey().getEnd(),each.getValue());
		}

		double getMinus;
		// Moves 1e-4 from the first anchor-row entry above 0.0001 onto the anchor's diagonal and
		// stops after that one entry, leaving the row total unchanged.
		for(int i=0;i<nodeNum;i++){
			getMinus = work.get(graph.getVex(AnchorNodeID),i);
			if(getMinus>0.0001){
				work.set(graph.getVex(AnchorNodeID),i,getMinus-1e-4);
				work.set(graph.getVex(AnchorNodeID),graph.getVex(AnchorNodeID),work.get(graph.getVex(AnchorNodeID),graph.getVex(AnchorNodeID))+1e-4);
				break;
			}
		}


		// There is no iteration cap; the loop ends only when successive vectors agree within 1e-4.
		for(int i=0;;i++){
			CommonOps_DSCC.mult(entity,work,tmp);
			if(!isEqual(entity,tmp)) {
				entity.set(tmp);

			}
			else {
				for(int j = 0;j<entity.getNumCols();j++){
					graph.getNodeData(j).setValue(entity.get(0,j));
				}
				break;

			}
		}
	}
	/**
	 * Same power iteration as RandomWalkHomeostasisEjml2 but on a dense column vector. Transitions
	 * are entered transposed as (end, start), so work times entity equals the row vector times the
	 * untransposed matrix.
	 */
	public void RandomWalkHomeostasisEjml() throws IOException {
		long starttime = System.currentTimeMillis();

		DMatrixRMaj entity = new DMatrixRMaj(nodeNum,1);
		DMatrixSparseCSC work = new DMatrixSparseCSC(nodeNum,nodeNum,TransitionMatrix.size());
		// The triplet form takes entries one by one and is then converted to compressed columns
		// for the multiplication.
		DMatrixSparseTriplet work_read = new DMatrixSparseTriplet(nodeNum,nodeNum,TransitionMatrix.size());
		DMatrixRMaj tmp = new DMatrixRMaj(nodeNum,1);

		entity.set(graph.getVex(AnchorNodeID),0,1);
		for(Map.Entry<DirectPij,Double> each:TransitionMatrix.entrySet()){
			work_read.addItem(each.getKey().getEnd(),each.getKey().getStart(),each.getValue());
		}
		ConvertDMatrixStruct.convert(work_read,work);
		double getMinus;
		// The matrix is transposed, so the anchor's out-transitions are its column. Scans that
		// column and moves 1e-4 from the first entry above 1e-4 onto the anchor's own diagonal,
		// then stops. Example: 0.3 becomes 0.2999 and the diagonal gains 1e-4, keeping the
		// column's total unchanged.
		for(int i=0;i<nodeNum;i++){
			getMinus = work.get(i,graph.getVex(AnchorNodeID));
			if(getMinus>1e-4){
				work.set(i,graph.getVex(AnchorNodeID),getMinus-1e-4);
				work.set(graph.getVex(AnchorNodeID),graph.getVex(AnchorNodeID),work.get(graph.getVex(AnchorNodeID),graph.getVex(AnchorNodeID))+1e-4);
				break;
			}
		}

		for(int i=0;;i++){
			CommonOps_DSCC.mult(work,entity,tmp);
			if(!isEqual(entity,tmp)) entity.set(tmp);
			else {
				for(int j = 0;j<entity.getNumRows();j++){
					graph.getNodeData(j).setValue(entity.get(j,0));
				}
				break;

			}
		}
	}
	/**
	 * Returns true only when every row of column 0 differs by at most 1e-4. Example: 0.30000
	 * against 0.30008 passes, while 0.3 against 0.3002 fails.
	 */
	public static boolean isEqual(DMatrixRMaj entity, DMatrixRMaj tmp) {
		for(int i =0;i<entity.getNumRows();i++){
			if(Math.abs(entity.get(i,0)-tmp.get(i,0))>1e-4){
				return false;
			}
		}
		return true;
	}

	/**
	 * Same row-vector iteration as RandomWalkHomeostasisEjml2 but without the diagonal shift at
	 * the anchor. It prints each round number while values still change.
	 */
	public void RandomWalkHomeostasisOjAlgo(){
		long starttime = System.currentTimeMillis();

		SparseStore<Double> entity = SparseStore.PRIMITIVE.make(1,nodeNum);
		SparseStore<Double> work = SparseStore.PRIMITIVE.make(nodeNum,nodeNum);
		SparseStore<Double> tmp = SparseStore.PRIMITIVE.make(1,nodeNum);

		entity.set(0,graph.getVex(AnchorNodeID),1.0);
		for(Map.Entry<DirectPij,Double> each:TransitionMatrix.entrySet()){
			work.set(each.getKey().getStart(),each.getKey().getEnd(),each.getValue());
		}

		long startTime = System.currentTimeMillis();
		int i;
		for(i = 0; ;i++){
			entity.multiply(work,tmp);

			if(!isEqual2(entity,tmp)) {
				// Copies the product into entity so that tmp can take the next product.
				tmp.supplyTo(entity);
				System.out.println(i + 1);
			}
			else {

				for(int j = 0;j<entity.countColumns();j++){
					graph.getNodeData(j).setValue(entity.get(0,j));
				}
				System.out.println("OjAlgo乘法消耗时间为："+(System.currentTimeMillis()-startTime)+"ms");
				System.out.println("走了"+i+"轮");
				break;

			}
		}

	}
	/**
	 * Row-vector form of the convergence check, comparing row 0 column by column within 1e-4.
	 */
	public static boolean isEqual(DMatrixSparseCSC entity, DMatrixSparseCSC tmp) {
		for(int i =0;i<entity.getNumCols();i++){
			if(Math.abs(entity.get(0,i)-tmp.get(0,i))>1e-4){
				return false;
			}
		}
		return true;
	}


	/**
	 * Same 1e-4 check over row 0 of two ojAlgo stores.
	 */
	public static boolean isEqual2(MatrixStore<Double> entity, MatrixStore<Double> tmp) {
		for(int i =0;i<entity.countColumns();i++){
			if(Math.abs(entity.get(0,i)-tmp.get(0,i))>1e-4){
				return false;
			}
		}
		return true;
	}


	/**
	 * Prints the entity node's data and the number of arcs iterated from it.
	 */
	public void test(String entityNodeId){
		Iterator<Graph.ArcNode> iterator = graph.iterator(graph.getVex(entityNodeId));
		System.out.println(graph.getNodeData(graph.getVex(entityNodeId)).toString());
		int count = 0;
		while(iterator.hasNext()){
			count++;
			iterator.next();
		}
		System.out.println(count);
	}
	/**
	 * 取得所有与type同类型结点的值之和
	 */
	public double getAllTypePi() {
		// Sums the stored value of every node whose type equals this walk's type, which after a
		// homeostasis run is the visiting mass on that type.
		double sum = 0;
		for (int i = 0; i < nodeNum; i++) {
			if (graph.getNodeData(i).getType().equals(type)) {
				sum += graph.getNodeData(i).getValue();
			}
		}
		return sum;
	}

	/**
	 * Prints the type's total value, then reads a file whose lines hold a number after a colon. It
	 * sums the reciprocals of those numbers and prints that sum divided by 2000. A line without a
	 * colon throws ArrayIndexOutOfBoundsException at split[1].
	 */
	public void test2() {
		double sum = 0;
		for (int i = 0; i < nodeNum; i++) {
			if (graph.getNodeData(i).getType().equals(type)) {
				sum += graph.getNodeData(i).getValue();
			}
		}
		System.out.println("sum " + sum);
		double times = 1/sum;
		List<String> list = Util.readFileAbsolute("E:\\rdf_conputer\\result\\RandomGraph\\test\\test.txt");
		List<Double> list1 = new ArrayList<>();
		for (String each: list) {
			String[] split = each.split(":");
			list1.add(Double.parseDouble(split[1]));
		}
		double sum2 = 0;
		for (int i = 0; i < list1.size(); i++) {
			sum2 += (1/list1.get(i));
		}
		System.out.println("sum2" + sum2);
		System.out.println(sum2/2000);
	}

	public void ToEnd(String endNodeId){
		// Prints each recorded transition into the end node with the source's value and the
		// probability, then the end node's own value.
		int endNode = graph.getVex(endNodeId);
		for(int i=0;i<nodeNum;i++){
			if(TransitionMatrix.containsKey(new DirectPij(i,endNode))){
				System.out.println(graph.getNodeData(i)+"->"+graph.getNodeData(endNode)+" "+graph.getNodeData(i).getValue()+" "+TransitionMatrix.get(new DirectPij(i,endNode)));

			}
		}
		System.out.println("达到稳态的访问概率为：" + graph.getNodeData(graph.getVex(endNodeId)) + " " + graph.getNodeData(graph.getVex(endNodeId)).getValue());

	}
	public void FromStart(String startNodeId){
		// Prints each recorded transition out of the start node with its probability.
		int startNode = graph.getVex(startNodeId);
		for(int i=0;i<nodeNum;i++){
			if(TransitionMatrix.containsKey(new DirectPij(startNode,i))){
				System.out.println(graph.getNodeData(startNode)+"->"+graph.getNodeData(i)+" "+TransitionMatrix.get(new DirectPij(startNode, i)));
			}
		}
	}
	public void OrderAllEntity(String entity_id) {
		// Ranks nodes of the configured type by value, highest first, and prints the 1-based rank
		// of the given entity. Nothing is printed if the entity is not among those nodes. The sort
		// is stable, so tied values keep the HashMap's iteration order.
		Map<Integer, Double> map = new HashMap<>();
		for (int i = 0; i < nodeNum; i++) {
			if (graph.getNodeData(i).getType().equals(type)) {
				map.put(i,graph.getNodeData(i).getValue());
			}
		}
		Map<Integer, Double> mapResult = new LinkedHashMap<>();
		map.entrySet().stream()
				.sorted(Map.Entry.<Integer,Double>comparingByValue().reversed())
				.forEachOrdered(x -> mapResult.put(x.getKey(), x.getValue()));
		int count = 0;
		for (Map.Entry<Integer, Double> entity: mapResult.entrySet()) {
			count++;
			// The Integer key is unboxed here, so the comparison with the int index is numeric.
			if (entity.getKey() == graph.getVex(entity_id)) {
				System.out.println(entity_id + " 排在" + count);
				break;
			}
		}

	}

	public void OrderValid(List<String> valid) {
		// Prints the full descending ranking of nodes of the configured type, then tallies where
		// each id in valid ranks.
		Map<Integer, Double> map = new HashMap<>();
		for (int i = 0; i < nodeNum; i++) {
			if (graph.getNodeData(i).getType().equals(type)) {
				map.put(i,graph.getNodeData(i).getValue());
			}
		}
		Map<Integer, Double> mapResult = new LinkedHashMap<>();
		map.entrySet().stream()
				.sorted(Map.Entry.<Integer,Double>comparingByValue().reversed())
				.forEachOrdered(x -> mapResult.put(x.getKey(), x.getValue()));
		List<Integer> order1 = new ArrayList<>();
		int count1 = 0;

		for (Map.Entry<Integer, Double> each: mapResult.entrySet()) {

			count1++;

			System.out.println(each.getKey() + " " + each.getValue() + " " + count1);
		}
		System.out.println(count1 + "个automobile");

		Map<String, Integer> map1 = new HashMap<>();
		Map<String, Double> map2 = new LinkedHashMap<>();
		List<Integer> order = new ArrayList<>();
		// Each id in valid that is not among the ranked nodes adds nothing; each found id adds its
		// 1-based rank to order.
		for (String each : valid) {
			int count = 0;
			for (Map.Entry<Integer, Double> entity: mapResult.entrySet()) {
				count++;
				if (entity.getKey() == graph.getVex(each)) {
					order.add(count);
					map1.put(each, count);
					break;
				}
			}
		}
		List<Integer> orderCount = new ArrayList<>();
		// Seventeen buckets of 500 ranks each. Example: rank 1234 lands in bucket 2 and is printed
		// under "1001位-1500位". Bucket 16 collects every rank from 8000 up.
		for (int i = 0; i < 17; i++) orderCount.add(0);
		for (int i = 0; i < order.size(); i++) {
			if (order.get(i) > 0 && order.get(i) < 500) orderCount.set(0, orderCount.get(0) + 1);
			else if (order.get(i) >= 500 && order.get(i) < 1000) orderCount.set(1, orderCount.get(1) + 1);
			else if (order.get(i) >= 1000 && order.get(i) < 1500)orderCount.set(2, orderCount.get(2) + 1);
			else if (order.get(i) >= 1500 && order.get(i) < 2000)orderCount.set(3, orderCount.get(3) + 1);
			else if (order.get(i) >= 2000 && order.get(i) < 2500)orderCount.set(4, orderCount.get(4) + 1);
			else if (order.get(i) >= 2500 && order.get(i) < 3000)orderCount.set(5, orderCount.get(5) + 1);
			else if (order.get(i) >= 3000 && order.get(i) < 3500)orderCount.set(6, orderCount.get(6) + 1);
			else if (order.get(i) >= 3500 && order.get(i) < 4000)orderCount.set(7, orderCount.get(7) + 1);
			else if (order.get(i) >= 4000 && order.get(i) < 4500)orderCount.set(8, orderCount.get(8) + 1);
			else if (order.get(i) >= 4500 && order.get(i) < 5000)orderCount.set(9, orderCount.get(9) + 1);
			else if (order.get(i) >= 5000 && order.get(i) < 5500)orderCount.set(10, orderCount.get(10) + 1);
			else if (order.get(i) >= 5500 && order.get(i) < 6000)orderCount.set(11, orderCount.get(11) + 1);
			else if (order.get(i) >= 6000 && order.get(i) < 6500)orderCount.set(12, orderCount.get(12) + 1);
			else if (order.get(i) >= 6500 && order.get(i) < 7000)orderCount.set(13, orderCount.get(13) + 1);
			else if (order.get(i) >= 7000 && order.get(i) < 7500)orderCount.set(14, orderCount.get(14) + 1);
			else if (order.get(i) >= 7500 && order.get(i) < 8000)orderCount.set(15, orderCount.get(15) + 1);
			else if (order.get(i) >= 8000) orderCount.set(16, orderCount.get(16) + 1);
		}
		for (int i = 0, j = 0; i < orderCount.size(); j += 500, i++) {
			System.out.println((j + 1) + "位-" + (j + 500) + "位:" + orderCount.get(i));
		}
	}



}
