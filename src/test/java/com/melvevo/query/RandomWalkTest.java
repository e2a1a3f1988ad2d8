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
import org.junit.Test;

public class RandomWalkTest {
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

    static double[] values(RDFGraph graph) {
        double[] values = new double[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            values[i] = graph.getNodeData(i).getValue();
        }
        return values;
    }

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
        assertTrue(values[2] > values[5]);
        assertTrue(values[3] > values[6]);
    }

    @Test
    public void otherSolversAgreeWithEjml() throws Exception {
        double[] expected = ejml();

        RDFGraph graph = graph();
        RandomWalkSim8 sim8 = new RandomWalkSim8(graph, similarity(), "automobile", "de");
        sim8.CalTransitionMatrix();
        sim8.RandomWalkHomeostasisEjml2();
        assertClose(expected, values(graph), 2e-3);
        sim8.RandomWalkHomeostasisOjAlgo();
        assertClose(expected, values(graph), 2e-3);
        graph = graph();
        sim8 = new RandomWalkSim8(graph, similarity(), "automobile", "de");
        sim8.CalTransitionMatrix();
        graph.getNodeData(0).setValue(1);
        sim8.RandomWalkHomeostasis(0, 0, "automobile", new BufferedWriter(new StringWriter()));
        assertClose(expected, values(graph), 5e-3);

        graph = graph();
        RandomWalkSim1 sim1 = new RandomWalkSim1(graph, similarity(), "automobile", "de");
        sim1.CalTransitionMatrix();
        sim1.RandomWalkHomeostasisEjml();
        assertClose(expected, values(graph), 1e-9);
        sim1.RandomWalkHomeostasisEjml2();
        assertClose(expected, values(graph), 2e-3);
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
        walk.CalTransitionMatrixCNARW();
        walk.RandomWalkHomeostasisEjml();
        double[] expected = values(graph);
        walk.RandomWalkHomeostasisOjAlgo();
        assertClose(expected, values(graph), 2e-3);
    }

    @Test
    public void topKKeepsTiesInBothWalks() {
        RDFGraph graph = new RDFGraph();
        for (int i = 0; i < 8; i++) {
            Entity car = new Entity("car" + i, "automobile");
            car.setValue(0.1);
            graph.insertVex(car);
        }
        int fromRandomWalk = new RandomWalk(graph, "automobile").getSampleTopK(1, "automobile").size();
        assertTrue(fromRandomWalk > 1);
        assertEquals(fromRandomWalk, new RandomWalk2(graph, "automobile").getSampleTopK(1, "automobile").size());
    }
}
