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
}
