/*
 * Unit checks of the random-walk classes on small in-memory graphs. Every solver of RandomWalkSim8
 * and RandomWalkSim1 must give the same visit probabilities, and transitions into a deeper layer
 * must be scaled down. RandomWalk and RandomWalk2 must handle ties, dead ends and too few
 * candidates. All vertices are inserted before AggregateQuery.loadGraph runs, so vertex i is
 * IDS[i] and types are never looked up in the database.
 */
package com.melvevo.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvevo.read.EdgeSource;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RandomWalkTest {
    /**
     * Aligned by index with IDS: the anchor de has an empty type, five entities are automobiles
     * and vw is a company.
     */
    static final String[] TYPES = {"", "automobile", "automobile", "automobile", "company", "automobile", "automobile"};
    static final String[] IDS = {"de", "n1", "n2", "n3", "vw", "f1", "f2"};
    // 锚点de；n1..n3经assembly与锚点相连；vw与de、n1相连；f1、f2只与vw相连
    static final String[][] ARCS = {{"n1", "assembly", "de"}, {"n2", "assembly", "de"}, {"n3", "assembly", "de"},
            {"vw", "locationCountry", "de"}, {"n1", "manufacturer", "vw"}, {"f1", "manufacturer", "vw"},
            {"f2", "manufacturer", "vw"}, {"n1", "locationCountry", "de"}};

    static RDFGraph graph() {
        RDFGraph graph = new RDFGraph();
        for (int i = 0; i < IDS.length; i++) {
            graph.insertVex(new Entity(IDS[i], TYPES[i]));
        }
        List<EdgeSource> edges = new ArrayList<>();
        for (String[] arc : ARCS) {
            // entity_name2 gets the object id; loadGraph reads only the ids and the predicate.
            edges.add(new EdgeSource(arc[0], arc[1], arc[2], arc[2]));
        }
        AggregateQuery.loadGraph(graph, edges);
        return graph;
    }

    static List<QueryThreadInfo> similarity() {
        Map<String, Double> similarMap = new HashMap<>();
        similarMap.put("assembly", 0.9);
        similarMap.put("manufacturer", 0.4);
        similarMap.put("locationCountry", 0.3);
        return Collections.singletonList(new QueryThreadInfo(similarMap));
    }

    /**
     * Reads the probabilities the solver stored on the entities, with position i belonging to
     * IDS[i].
     */
    static double[] values(RDFGraph graph) {
        double[] values = new double[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            values[i] = graph.getNodeData(i).getValue();
        }
        return values;
    }

    /**
     * Reference distribution: a fresh graph, the default transition matrix, then the EJML
     * steady-state solver.
     */
    static double[] ejml() throws Exception {
        RDFGraph graph = graph();
        RandomWalkSim8 walk = new RandomWalkSim8(graph, similarity(), "automobile", "de");
        walk.CalTransitionMatrix();
        walk.RandomWalkHomeostasisEjml();
        return values(graph);
    }

    static void assertClose(double[] expected, double[] actual, double delta) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(IDS[i], expected[i], actual[i], delta);
        }
    }

    @Test
    public void visitProbabilitiesSumToOneAndFavourNodesNearTheAnchor() throws Exception {
        double[] values = ejml();
        assertEquals(1.0, Arrays.stream(values).sum(), 1e-3);
        // Index 2 is n2 and 5 is f1, 3 is n3 and 6 is f2: each car linked straight to de must
        // outweigh a car that reaches it only through vw.
        assertTrue(values[2] > values[5]);
        assertTrue(values[3] > values[6]);
    }

    @Test
    public void otherSolversAgreeWithEjml() throws Exception {
        double[] expected = ejml();

        RDFGraph graph = graph();
        RandomWalkSim8 sim8 = new RandomWalkSim8(graph, similarity(), "automobile", "de");
        sim8.CalTransitionMatrix();
        // The second EJML solver reuses sim8's matrix and must match to 1e-9, while the OjAlgo
        // result may differ by up to 2e-3.
        sim8.RandomWalkHomeostasisEjml2();
        assertClose(expected, values(graph), 1e-9);
        sim8.RandomWalkHomeostasisOjAlgo();
        assertClose(expected, values(graph), 2e-3);
        // The iterative solver gets a fresh graph with the anchor, vertex 0, set to 1 first; its
        // writer output goes into a discarded StringWriter and the tolerance widens to 5e-3.
        graph = graph();
        sim8 = new RandomWalkSim8(graph, similarity(), "automobile", "de");
        sim8.CalTransitionMatrix();
        graph.getNodeData(0).setValue(1);
        sim8.RandomWalkHomeostasis(0, 0, "automobile", new BufferedWriter(new StringWriter()));
        assertClose(expected, values(graph), 5e-3);

        graph = graph();
        // RandomWalkSim1 runs the same four solvers and must reproduce Sim8's EJML reference
        // within the same tolerances.
        RandomWalkSim1 sim1 = new RandomWalkSim1(graph, similarity(), "automobile", "de");
        sim1.CalTransitionMatrix();
        sim1.RandomWalkHomeostasisEjml();
        assertClose(expected, values(graph), 1e-9);
        sim1.RandomWalkHomeostasisEjml2();
        assertClose(expected, values(graph), 1e-9);
        sim1.RandomWalkHomeostasisOjAlgo();
        assertClose(expected, values(graph), 2e-3);
        graph = graph();
        sim1 = new RandomWalkSim1(graph, similarity(), "automobile", "de");
        sim1.CalTransitionMatrix();
        graph.getNodeData(0).setValue(1);
        sim1.RandomWalkHomeostasis(0, 0, "automobile");
        assertClose(expected, values(graph), 5e-3);
    }

    @Test
    public void cnarwMatrixGivesTheSameDistributionWithEverySolver() throws Exception {
        RDFGraph graph = graph();
        RandomWalkSim8 walk = new RandomWalkSim8(graph, similarity(), "automobile", "de");
        // This checks only that the solvers agree on the CNARW matrix, not that the result equals
        // the default matrix's distribution.
        walk.CalTransitionMatrixCNARW();
        walk.RandomWalkHomeostasisEjml();
        double[] expected = values(graph);
        walk.RandomWalkHomeostasisOjAlgo();
        assertClose(expected, values(graph), 2e-3);
    }

    @Test
    public void topKKeepsTiesInBothWalks() {
        RDFGraph graph = new RDFGraph();
        // Eight cars of equal value 0.1 and no arcs: the top 1 must come back with more than one
        // car because ties are kept, and both walk classes must return the same count.
        for (int i = 0; i < 8; i++) {
            Entity car = new Entity("car" + i, "automobile");
            car.setValue(0.1);
            graph.insertVex(car);
        }
        int fromRandomWalk = new RandomWalk(graph, "automobile").getSampleTopK(1, "automobile").size();
        assertTrue(fromRandomWalk > 1);
        assertEquals(fromRandomWalk, new RandomWalk2(graph, "automobile").getSampleTopK(1, "automobile").size());
    }

    // 锚点de；a在第2层；b、c同在第3层且互相连接，b还连着第4层的d
    static RDFGraph layeredGraph() {
        // The vertices go in before the edges, which fixes the indices de 0, a 1, b 2, c 3 and d 4
        // used by the matrix lookups below.
        RDFGraph graph = new RDFGraph();
        for (String id : new String[]{"de", "a", "b", "c", "d"}) {
            graph.insertVex(new Entity(id, "automobile"));
        }
        AggregateQuery.loadGraph(graph, Arrays.asList(new EdgeSource("a", "assembly", "de", "de"),
                new EdgeSource("b", "assembly", "a", "a"), new EdgeSource("c", "assembly", "a", "a"),
                new EdgeSource("b", "assembly", "c", "c"), new EdgeSource("d", "assembly", "b", "b")));
        return graph;
    }

    // 第3层起只有指向下一层的转移缩小为四分之一：b→c不缩小，b→d缩小
    @Test
    public void sameLayerNeighboursAreNotQuartered() {
        RandomWalkSim8 sim8 = new RandomWalkSim8(layeredGraph(), similarity(), "automobile", "de");
        sim8.CalTransitionMatrix();
        RandomWalkSim1 sim1 = new RandomWalkSim1(layeredGraph(), similarity(), "automobile", "de");
        sim1.CalTransitionMatrix();
        // b's row is 0.9 to a and 0.9 to c unscaled, 0.9 / 4 to d, plus 0.0001, which gives
        // 2.0251; so P(b→c) ≈ 0.4444 and P(b→d) ≈ 0.1111.
        double bRow = 0.9 + 0.9 + 0.9 / 4 + 0.0001;
        assertEquals(0.9 / bRow, sim8.getP_uvValueByMatrix(2, 3), 1e-12);
        assertEquals(0.9 / 4 / bRow, sim8.getP_uvValueByMatrix(2, 4), 1e-12);
        assertEquals(0.9 / bRow, sim1.getP_uvValueByMatrix(2, 3), 1e-12);
        assertEquals(0.9 / 4 / bRow, sim1.getP_uvValueByMatrix(2, 4), 1e-12);
    }

    // u→v、u→w、v→w，w没有出边
    @Test
    public void neighbourWithoutOutArcsGetsAFiniteProbability() {
        RDFGraph graph = new RDFGraph();
        for (String id : new String[]{"u", "v", "w"}) {
            graph.insertVex(new Entity(id, "automobile"));
        }
        // The arcs carry null edge info, and both RandomWalk classes are built without a
        // similarity map.
        graph.insertArc(0, 1, null);
        graph.insertArc(0, 2, null);
        graph.insertArc(1, 2, null);
        RandomWalk walk = new RandomWalk(graph, "automobile");
        walk.CalTransitionMatrix();
        RandomWalk2 walk2 = new RandomWalk2(graph, "automobile");
        walk2.CalTransitionMatrix();
        // w has no out arcs, yet in each walk class the step u→w and u's weight must both be
        // exactly 1, not a non-finite value.
        assertEquals(1, walk.getP_uvValueByMatrix(0, 2), 1e-12);
        assertEquals(1, walk2.getP_uvValueByMatrix(0, 2), 1e-12);
        assertEquals(1, walk.getWeight(0), 1e-12);
        assertEquals(1, walk2.getWeight(0), 1e-12);
    }

    // 只有两个值大于0的automobile，要5个不同的样本时返回已有的而不是一直循环
    @Test(timeout = 10000)
    public void uniformSetSamplesStopWhenTooFewNodesQualify() {
        RDFGraph graph = new RDFGraph();
        // e0 and e1 qualify; e2 has value 0 and e3 is a company, so asking for 5 must stop at 2,
        // and at 1 once e0 counts as sampled; the timeout catches a loop that never ends.
        double[] value = {0.1, 0.1, 0, 0.1};
        String[] type = {"automobile", "automobile", "automobile", "company"};
        for (int i = 0; i < value.length; i++) {
            Entity entity = new Entity("e" + i, type[i]);
            entity.setValue(value[i]);
            graph.insertVex(entity);
        }
        Set<Integer> sampled = Collections.singleton(0);
        RandomWalk walk = new RandomWalk(graph, "automobile");
        RandomWalk2 walk2 = new RandomWalk2(graph, "automobile");
        assertEquals(2, walk.getSampleUniformBLBFirst(5, "automobile").size());
        assertEquals(1, walk.getSampleUniformBLBNext(5, "automobile", sampled).size());
        assertEquals(2, walk2.getSampleUniformBLBFirst(5, "automobile").size());
        assertEquals(1, walk2.getSampleUniformBLBNext(5, "automobile", sampled).size());
    }
}
