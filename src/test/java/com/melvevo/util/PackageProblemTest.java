/*
 * Checks the PackageProblem 0/1 knapsack solvers on hand-worked cases: dpSolution with int arrays,
 * and solution and solution2 with double arrays.
 */
package com.melvevo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PackageProblemTest {
    // 容量50，重量10/20/30，价值60/100/120：取后两件得220，三件都取超重
    @Test
    public void bothMethodsFindTheBestValue() {
        assertEquals(220, PackageProblem.dpSolution(50, new int[]{60, 100, 120}, new int[]{10, 20, 30}));
        assertEquals(220, PackageProblem.solution2(50, new double[]{60, 100, 120}, new double[]{10, 20, 30}), 1e-9);
    }

    // 重量为0的物品：容量5，重量4/0/5，价值20/3/10，取前两件得23
    @Test
    public void zeroWeightItemIsKept() {
        double[] v = {20, 3, 10};
        // Items 1 and 3 together weigh 9, which is over 5. Items 1 and 2 weigh 4 and give 23,
        // which beats item 3 alone at 10.
        double[] w = {4, 0, 5};
        assertEquals(23, PackageProblem.solution(5, v, w, new double[20][2]), 1e-9);
        assertEquals(23, PackageProblem.solution2(5, v, w), 1e-9);
    }
}
