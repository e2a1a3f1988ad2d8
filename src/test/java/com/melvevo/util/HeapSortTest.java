/*
 * Checks that HeapSort.MapTopK with k = 2 keeps every entry tied with the k-th value, returning
 * them in ascending order.
 */
package com.melvevo.util;

import static org.junit.Assert.assertEquals;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class HeapSortTest {
    @Test
    public void topKKeepsTheWholeTieGroup() {
        Map<String, Double> map = new HashMap<>();
        map.put("a", 1.0);
        map.put("b", 0.9);
        map.put("c", 0.9);
        map.put("d", 0.9);
        map.put("e", 0.5);
        map.put("f", 0.2);
        Map.Entry<String, Double>[] top = HeapSort.MapTopK(map, 2, Comparator.comparing(
                (Map.Entry<String, Double> entry) -> entry.getValue()));
        // The top two values are 1.0 and 0.9, but three entries share 0.9, so all four come back:
        // the ties at indices 0 to 2 and "a" last.
        assertEquals(4, top.length);
        assertEquals("a", top[3].getKey());
        for (int i = 0; i < 3; i++) {
            assertEquals(0.9, top[i].getValue(), 0);
        }
    }
}
