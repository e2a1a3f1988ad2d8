/*
 * Command-line estimator of COUNT, SUM or AVG over entities of one type near an anchor entity. It
 * loads the whole edge table into an RDFGraph, reads predicate similarities from a file, and runs
 * RandomWalkSim8 so that each Entity holds a visit probability. It then draws three subsamples
 * weighted by those probabilities and records each drawn vertex's anchor similarity and
 * probability. BLB, BLBSUM or BLBAVG turns the subsamples into the printed estimate and error.
 */
package com.melvevo.query;

import com.melvevo.read.EdgeSource;
import com.melvevo.read.GraphTableOperate;
import com.melvevo.statistical.BLB;
import com.melvevo.statistical.BLBAVG;
import com.melvevo.statistical.BLBSUM;
import com.melvevo.util.Information;
import com.melvevo.util.RdfSqlUtil;
import com.melvevo.util.SampleNode;
import com.melvevo.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 近似聚合查询的入口：从锚点出发语义随机游走求访问概率，按概率采样目标类型的实体，再用BLB估计COUNT/SUM/AVG
 */
public class AggregateQuery {
    final static int SUB_SAMPLE_NUM = 3;// 子样本个数
    final static int B = 100;// 子样本数据量
    /**
     * All three estimators receive this value together with R, RE_SAMPLE_STRATEGY and ZP, so
     * changing any of them changes COUNT, SUM and AVG alike.
     */
    final static double PSS_THRESHOLD = 0.5;
    final static int RE_SAMPLE_STRATEGY = 2;
    final static int R = 100;
    final static double ZP = 1.96;

    public static void main(String[] args) throws IOException {
        // COUNT needs four arguments and SUM or AVG need six; for example "count" with four
        // arguments runs, while "sum" with five prints the usage and exits.
        if (args.length < 4 || (!args[3].equals("count") && args.length < 6)) {
            System.out.println("用法：AggregateQuery <anchorId> <type> <similarityFile> <count|sum|avg> [<na> <attribute>]");
            return;
        }
        String anchorId = args[0];
        String type = args[1];
        RDFGraph graph = new RDFGraph();
        // An empty string leaves nothing after the table name, so every edge row is loaded.
        loadGraph(graph, new GraphTableOperate(Information.TABLE_NAME).selectLimit(""));

        // 相似度文件：每行 谓词<TAB>相似度
        Map<String, Double> similarMap = new HashMap<>();
        // Each line must be predicate, tab, number: a line without a tab throws
        // ArrayIndexOutOfBoundsException, and a repeated predicate keeps its last value.
        for (String line : Util.readFileAbsolute(args[2])) {
            String[] split = line.split("\t");
            similarMap.put(split[0], Double.valueOf(split[1]));
        }
        RandomWalkSim8 randomWalk = new RandomWalkSim8(graph,
                Collections.singletonList(new QueryThreadInfo(similarMap)), type, anchorId);
        // The transition matrix must exist before the steady state is solved; solving writes each
        // entity's visit probability into its value, which the sampling below reads.
        randomWalk.CalTransitionMatrix();
        randomWalk.RandomWalkHomeostasisEjml();
        double allTypePi = randomWalk.getAllTypePi();
        if (allTypePi == 0) {
            System.out.println("从锚点出发到达不了类型为" + type + "的实体");
            return;
        }

        // 按访问概率抽取子样本
        int anchorVex = graph.getVex(anchorId);
        // If the anchor id is not in the graph, anchorVex is -1 and getPss returns 0 for every
        // entity.
        List<List<Integer>> subSamples = new ArrayList<>();
        Map<Integer, SampleNode> subSampleInfo = new HashMap<>();
        int n = 0;
        for (int i = 0; i < SUB_SAMPLE_NUM; i++) {
            List<Integer> subSample = new ArrayList<>();
            // No set of earlier picks is passed in, so the rounds do not exclude each other's
            // entities.
            for (Entity entity : randomWalk.getSampleUniformBLBFirstList(B, type)) {
                int vex = graph.getVex(entity);
                subSample.add(vex);
                // Keyed by vertex, so an entity drawn in several rounds keeps a single entry; its
                // pss and probability are the same each time, so the overwrite changes nothing.
                subSampleInfo.put(vex, new SampleNode(getPss(graph, similarMap, vex, anchorVex), entity.getValue()));
            }
            // n counts draws over all rounds, repeats included; three full rounds of B = 100 give
            // 300.
            n += subSample.size();
            subSamples.add(subSample);
        }

        double evaluate;
        double err;
        if (args[3].equals("count")) {
            BLB blb = new BLB(1.0, n, PSS_THRESHOLD, n, allTypePi, R, subSampleInfo, RE_SAMPLE_STRATEGY, B, ZP);
            blb.CalcuCountBLB(subSamples);
            evaluate = blb.getCurrentEvaluate();
            err = blb.getCurrentErr();
        } else {
            Map<Integer, Double> inputAttribute = new InputAttribute(graph, args[4], args[5]).getinputAttribute();
            // Any aggregate word other than count or sum takes the AVG branch.
            if (args[3].equals("sum")) {
                BLBSUM blb = new BLBSUM(1.0, n, PSS_THRESHOLD, n, allTypePi, R, subSampleInfo, RE_SAMPLE_STRATEGY, B, ZP, inputAttribute);
                blb.CalcuCountBLB(subSamples);
                evaluate = blb.getCurrentEvaluate();
                err = blb.getCurrentErr();
            } else {
                BLBAVG blb = new BLBAVG(1.0, n, PSS_THRESHOLD, n, allTypePi, R, subSampleInfo, RE_SAMPLE_STRATEGY, B, ZP, inputAttribute);
                blb.CalcuCountBLB(subSamples);
                evaluate = blb.getCurrentEvaluate();
                err = blb.getCurrentErr();
            }
        }
        // AggregateQueryTest finds the estimate by this exact prefix, so the label must not
        // change.
        System.out.println(args[3] + "估计值：" + evaluate);
        System.out.println(args[3] + "误差：" + err);
    }

    /**
     * 由边表建图：每条非type的边在两实体间各加一条弧，同一对实体之间的所有谓词放在同一个谓词列表中；
     * 图中还没有的实体按RdfSqlUtil.getEntityType取类型后加入
     */
    static void loadGraph(RDFGraph graph, List<EdgeSource> edges) {
        Map<String, ArrayList<String>> predicatesOfPair = new HashMap<>();
        for (EdgeSource edge : edges) {
            // Type rows are left out, so classes never become vertices; an entity's type comes
            // from getOrInsertVex instead.
            if (edge.getPredicate_name().equals("type")) {
                continue;
            }
            int u = getOrInsertVex(graph, edge.getEntity_id1());
            int v = getOrInsertVex(graph, edge.getEntity_id2());
            // The smaller index goes first, so a→b and b→a share one entry; for u = 7 and v = 2
            // the key is 2, a tab, then 7.
            String pair = Math.min(u, v) + "\t" + Math.max(u, v);
            ArrayList<String> predicates = predicatesOfPair.get(pair);
            if (predicates == null) {
                predicates = new ArrayList<>();
                predicatesOfPair.put(pair, predicates);
                // Both arcs get the same list object, so a predicate added later shows up in both
                // directions; a self-loop gets only one arc.
                graph.insertArc(u, v, predicates);
                if (u != v) {
                    graph.insertArc(v, u, predicates);
                }
            }
            // Two rows with the same pair and predicate leave a single entry.
            if (!predicates.contains(edge.getPredicate_name())) {
                predicates.add(edge.getPredicate_name());
            }
        }
    }

    static int getOrInsertVex(RDFGraph graph, String entityId) {
        int vex = graph.getVex(entityId);
        if (vex == -1) {
            String type = RdfSqlUtil.getEntityType(entityId);
            vex = graph.insertVex(new Entity(entityId, type == null ? "" : type));
        }
        return vex;
    }

    // 实体与锚点之间各谓词的最大相似度，没有直接相连时为0
    static double getPss(RDFGraph graph, Map<String, Double> similarMap, int vex, int anchorVex) {
        double pss = 0;
        Iterator<Graph.ArcNode> iterator = graph.iterator(vex);
        while (iterator.hasNext()) {
            Graph.ArcNode arcNode = iterator.next();
            if (arcNode.adjvex == anchorVex) {
                // loadGraph adds arcs both ways, so an edge stored in either direction is found
                // here; the raw iterator needs this cast. For example, predicates assembly at 0.95
                // and manufacturer at 0.4 give 0.95.
                for (String predicate : (List<String>) arcNode.getEdgeInfo()) {
                    pss = Math.max(pss, similarMap.get(predicate));
                }
            }
        }
        return pss;
    }
}
