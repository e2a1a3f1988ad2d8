/*
 * Tests the BLB COUNT, SUM and AVG estimators, and the BLB_AUTO variant that writes its result, on
 * a fixed three-entity sample. Each estimator is run with CalcuCountBLB and then read back through
 * getCurrentEvaluate, getCurrentErr and getCurrentE.
 */
package com.melvevo.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvevo.util.SampleNode;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * 实体1、2：pss 0.9，访问概率0.2；实体3：pss 0.1（低于阈值0.5）。allTypePi 0.8，故1、2的权重为0.8/0.2=4，3为0。
 * 访问概率*100不小于1，策略1每一轮都按顺序抽中全部实体，结果是确定的。
 */
public class BLBTest {
    /**
     * A new map is built on every call, so one test's changes to a fixture never reach another
     * test.
     */
    static Map<Integer, SampleNode> info() {
        Map<Integer, SampleNode> info = new HashMap<>();
        info.put(1, new SampleNode(0.9, 0.2));
        info.put(2, new SampleNode(0.9, 0.2));
        info.put(3, new SampleNode(0.1, 0.2));
        return info;
    }

    /**
     * Also rebuilt on every call, because the last AVG case removes entity 2 from its copy.
     */
    static Map<Integer, Double> price() {
        Map<Integer, Double> price = new HashMap<>();
        price.put(1, 10.0);
        price.put(2, 30.0);
        price.put(3, 50.0);
        return price;
    }

    /**
     * A single subsample that holds all three entities, each once.
     */
    static final List<List<Integer>> ALL = Arrays.asList(Arrays.asList(1, 2, 3));

    @Test
    public void countWeighsEntitiesByInverseVisitProbability() throws Exception {
        // 策略1：(4+4+0)/3
        BLB blb = new BLB(1, 3, 0.5, 3, 0.8, 10, info(), 1, 3, 1.96);
        blb.CalcuCountBLB(ALL);
        assertEquals(8.0 / 3, blb.getCurrentEvaluate(), 1e-9);
        assertEquals(0, blb.getCurrentErr(), 1e-9);
        // 策略2：子样本{1,2}每次都是4，子样本{3,3}每次都是0，均值为2
        blb = new BLB(1, 4, 0.5, 4, 0.8, 10, info(), 2, 2, 1.96);
        blb.CalcuCountBLB(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 3)));
        assertEquals(2, blb.getCurrentEvaluate(), 1e-9);
        assertEquals(0, blb.getCurrentE(), 1e-9);
        // 估计值相同的重抽样方差为0；不同子样本在策略2下有方差，误差为正
        blb = new BLB(1, 3, 0.5, 30, 0.8, 50, info(), 2, 3, 1.96);
        blb.CalcuCountBLB(ALL);
        // Only a loose tolerance of 0.5 is asserted here, because this configuration's estimate
        // varies around 8/3 rather than matching it exactly.
        assertEquals(8.0 / 3, blb.getCurrentEvaluate(), 0.5);
        assertTrue(blb.getCurrentErr() > 0);
    }

    @Test
    public void sumAndAvgWeighTheAttribute() throws Exception {
        // SUM：(10*4+30*4+0)/3；AVG：(40+120)/(4+4)，低于阈值的实体不计
        BLBSUM sum = new BLBSUM(1, 3, 0.5, 3, 0.8, 10, info(), 1, 3, 1.96, price());
        sum.CalcuCountBLB(ALL);
        assertEquals(160.0 / 3, sum.getCurrentEvaluate(), 1e-9);
        BLBAVG avg = new BLBAVG(1, 3, 0.5, 3, 0.8, 10, info(), 1, 3, 1.96, price());
        avg.CalcuCountBLB(ALL);
        assertEquals(20, avg.getCurrentEvaluate(), 1e-9);
        // 缺少属性值的实体记为0，但仍计入AVG的分母
        Map<Integer, Double> price = price();
        price.remove(2);
        avg = new BLBAVG(1, 3, 0.5, 3, 0.8, 10, info(), 1, 3, 1.96, price);
        avg.CalcuCountBLB(ALL);
        // With entity 2's price gone, the sum is 10*4 + 0 = 40, while the weights are still 4 + 4
        // = 8, giving 40 / 8 = 5.
        assertEquals(5, avg.getCurrentEvaluate(), 1e-9);
    }

    @Test
    public void autoWritesTimeAndEstimate() throws Exception {
        StringWriter out = new StringWriter();
        BufferedWriter writer = new BufferedWriter(out);
        BLB_AUTO blb = new BLB_AUTO(1, 3, 0.5, 3, 0.8, 10, info(), 1, 3, 1.96);
        blb.CalcuCountBLB(ALL, writer);
        // BufferedWriter holds the text until it is flushed; without the flush the StringWriter
        // could still be empty when it is split.
        writer.flush();
        assertEquals(8.0 / 3, blb.getCurrentEvaluate(), 1e-9);
        // The written line is tab-separated and its second field holds the estimate; the first
        // field is not checked.
        assertEquals(8.0 / 3, Double.parseDouble(out.toString().split("\t")[1]), 1e-9);
    }
}
