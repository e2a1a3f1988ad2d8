/*
 * Heap-based ordering helpers driven by a caller-supplied Comparator over map entries or list
 * items. The sort and top methods copy the elements into a fresh array and build a max-heap with
 * heapAdjust, working from the last parent down to the root. They then either read the root as a
 * largest element or repeatedly swap it to the end to sort or to peel off the top entries. The
 * source map or list keeps its own order.
 */
package com.melvevo.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeapSort {

    /**
     * Returns all entries in ascending comparator order, with the largest last.
     */
    public static <K,V> Map.Entry<K,V>[] MapHeapSort(Map<K,V> map, Comparator cp){
            Map.Entry<K,V>[] arr = new Map.Entry[map.size()];
            map.entrySet().toArray(arr);
            // 初始建堆
            for (int i = arr.length / 2 - 1; i >= 0; i--) {
                heapAdjust(arr, i, arr.length - 1,cp);
            }
            //循环堆化，将最大堆顶元素与其末端交换，再对除末端之外的元素堆化,直至堆中只剩一个元素
            for (int i = arr.length - 1; i > 0; i--) {
                Map.Entry  tmp = arr[i];
                arr[i] = arr[0];
                arr[0] = tmp;
                heapAdjust(arr, 0, i - 1,cp);
            }
        return arr;
    }

    /**
     * Returns the k largest entries in ascending order, widened to include entries that tie with
     * the k-th. An empty map yields a zero-length array.
     */
    public static <K,V> Map.Entry<K,V>[] MapTopK(Map<K,V> map, int k, Comparator cp){
        Map.Entry<K,V>[] arr = new Map.Entry[map.size()];
        if(map.isEmpty()){
            return arr;
        }
        map.entrySet().toArray(arr);
        // 初始建堆
        for (int i = arr.length / 2 - 1; i >= 0; i--) {
            heapAdjust(arr, i, arr.length - 1,cp);
        }
        int j = 0;
        //循环堆化，将最大堆顶元素与其末端交换，再对除末端之外的元素堆化,直至堆中只剩一个元素
        Map.Entry<K,V> current = arr[0];
        Map.Entry<K, V> pre = arr[0];
        // Extraction continues past k while the new root compares equal to the entry just moved
        // out. On the first pass current and pre are the same entry, so with two or more entries
        // at least one extraction happens.
        for (int i = arr.length - 1; i > 0 && (j < k || cp.compare(current,pre)==0); i--) {
            Map.Entry  tmp = arr[i];
            arr[i] = arr[0];
            arr[0] = tmp;
            heapAdjust(arr, 0, i - 1,cp);
            pre = current;
            current = arr[0];
            j++;
        }
        // Widens the returned tail slice to cover the extra tied entries.
        if(j > k){
            k = j;
        }
        return Arrays.copyOfRange(arr, k > arr.length?  0: arr.length-k, arr.length);
    }
    /**
     * Builds the heap without sorting and returns its root, a largest entry; an empty map gives
     * null.
     */
    public static <K,V> Map.Entry<K,V> MapTopOne(Map<K,V> map, Comparator cp){
        Map.Entry<K,V>[] arr = new Map.Entry[map.size()];
        if(map.isEmpty()){
            return null;
        }
        map.entrySet().toArray(arr);
        // 初始建堆
        for (int i = arr.length / 2 - 1; i >= 0; i--) {
            heapAdjust(arr, i, arr.length - 1,cp);
        }
        return arr[0];
    }

    public static <T> T ListTopOne(List<T> list, Comparator cp){
        if(list.isEmpty()){
            return  null;
        }
        // toArray returns a new array, so heapifying it leaves the list's order untouched.
        T[] arr = (T[]) list.toArray();
        // 初始建堆
        for (int i = arr.length / 2 - 1; i >= 0; i--) {
            heapAdjust(arr, i, arr.length - 1,cp);
        }
        return arr[0];
    }
    /**
     * Sifts arr[s] down within indices s..m toward the larger child, so the subtree at s becomes a
     * max-heap if its child subtrees already are. Because the stop test is strict, a target equal
     * to a child keeps sinking.
     */
    private static <T> void heapAdjust(T[] arr, int s, int m, Comparator cp) {
        T target = arr[s];
        for (int j = 2 * s + 1; j <= m; j = j * 2 + 1) {
            if (j < m && cp.compare(arr[j + 1], arr[j]) > 0) {
                j = j + 1;
            }

            if (cp.compare(target, arr[j]) > 0) {
                break;
            }

            arr[s] = arr[j];
            s = j;
        }

        arr[s] = target;
    }

    public static void main(String[] args) {
        Map<Integer, double[]> map = new HashMap<>();
        map.put(2,new double[]{3,0.2});
        map.put(5,new double[]{3,0.5});
        map.put(7,new double[]{3,0.7});
        map.put(4,new double[]{3,0.4});
        map.put(10,new double[]{3,1.0});
        map.put(8,new double[]{3,0.2});
        map.put(3,new double[]{3,0.9});
        map.put(11,new double[]{3,0.2});
        map.put(12,new double[]{3,0.2});
        map.put(1,new double[]{3,0.9});
        map.put(9,new double[]{3,0.9});
        map.put(6,new double[]{3,0.6});
        // With k=2 the top values are 1.0 and 0.9. Two more entries also hold 0.9, so the ties
        // widen the result to four entries: the three 0.9 entries, then 1.0.
        Map.Entry<Integer,double[]>[] arr = HeapSort.MapTopK(map, 2, new Comparator<Map.Entry<Integer,double[]>>() {
            @Override
            public int compare(Map.Entry<Integer,double[]> o1, Map.Entry<Integer,double[]> o2) {
                if(o1.getValue()[1] > o2.getValue()[1])
                    return 1;
                else if(o1.getValue()[1] == o2.getValue()[1])
                    return 0;
                else return -1;
            }
        });
        for(Map.Entry<Integer,double[]> entry :arr){
            System.out.println(entry.getKey()+"=["+entry.getValue()[0]+", "+entry.getValue()[1]+"]");
        }
    }
}
