/*
 * Three solvers for the 0/1 knapsack problem: pick items with weights w and values v to get the
 * most value without total weight going over c. solution and solution2 go through the items from
 * the last one and keep a list of (weight, value) points sorted by weight, with values rising
 * strictly. Each step merges the previous list with a copy shifted by the current item and drops
 * dominated points, and the final last point gives the answer. dpSolution fills an integer table
 * instead.
 */
package com.melvevo.util;

import java.util.ArrayList;
import java.util.List;

public class PackageProblem {

   /**
    * Every step's point list is stored back to back in rows of p, which the caller must size large
    * enough. [left, right] bounds the previous list and next is the first free row. All of p is
    * printed before the result is returned.
    */
   public static double solution(double c, double[] v, double[] w, double[][] p){
       int n = v.length;
       p[0][0] = 0;
       p[0][1] = 0;
       int[] head = new int[n+2];
       head[n+1] = 0;
       head[n] = 1;
       int next = 1;
       int left = 0;
       int right = 0;
       for(int i = n -1; i>=0; i--){
           int k = left;
           for(int j = left; j<=right; j++) {
               // Points are sorted by weight, so once one overflows c every later one does too.
               if (p[j][0] + w[i] > c) {
                   break;
               }
               double nw = p[j][0] + w[i];
               double nv = p[j][1] + v[i];
               // Carries over old points that are lighter than the shifted point.
               while (k <= right && p[k][0] < nw) {
                   p[next][0] = p[k][0];
                   p[next][1] = p[k][1];
                   k++;
                   next++;
               }
               // When two points have equal weight, only the higher value survives.
               if (k <= right && p[k][0] == nw) {
                   nv = p[k][1] > nv ? p[k][1] : nv;
                   k++;
               }
               // While the new list is empty (next == right+1), p[next-1] is still the old list's
               // last point, so the new point is taken without comparing.
               if(next == right + 1 || nv > p[next-1][1]){
                   p[next][0] = nw;
                   p[next][1] = nv;
                   next++;
               }
               // Skips old points that weigh more but are worth no more than the last kept point.
               while (k <= right && p[k][1] <= p[next - 1][1]){
                   k++;
               }
           }
           while (k <= right) {
               p[next][0] = p[k][0];
               p[next][1] = p[k][1];
               k++;
               next++;
           }
           left = right +1;
           right = next-1;
           head[i] = next;
       }
       for(double[] each:p){
           for(double e : each){
               System.out.print(e+", ");
           }
           System.out.println();
       }
       return p[next-1][1];
   }

    public  static  double solution2(double c, double[] v, double[] w){
        int n = v.length;
        List<double[]> p  = new ArrayList<>();
        p.add(new double[]{0,0});
        for(int i = n-1; i>=0; i--){
            int k = 0;
            List<double[]> q = new ArrayList<>();
            for(double[] element : p){
                // An item with a nonpositive value breaks out at once, so the tail loop copies p
                // unchanged and the item is never taken.
                if(element[0]+ w[i] > c || v[i] <= 0){
                    break;
                }
                double nw = element[0] + w[i];
                double nv = element[1] + v[i];
                while(k<p.size() && p.get(k)[0] < nw){
                    q.add(p.get(k));
                    k++;
                }
                if(k<p.size() && p.get(k)[0] == nw){
                    nv = p.get(k)[1]>nv?p.get(k)[1]:nv;
                    k++;
                }
                if(q.isEmpty() || nv>q.get(q.size()-1)[1]){
                    q.add(new double[]{nw,nv});
                }
                while(k<p.size() && p.get(k)[1] <= q.get(q.size()-1)[1]){
                    k++;
                }
            }
            while(k<p.size()){
                q.add(p.get(k));
                k++;
            }
            p = q;
        }
        return p.get(p.size()-1)[1];
    }

    /**
     * p[i][j] is the best value from items i..n-1 with capacity j. For v={3,4}, w={2,3}, c=5:
     * p[1][5]=4 and p[0][5]=max(4, p[1][3]+3)=7. Needs at least one item and nonnegative integer
     * weights.
     */
    public static int dpSolution(int c,int[] v,int[] w){
       int n = v.length;
       int m = c+1;
       int[][] p = new int[n][m];
       for(int i=0;i<m;i++){
           p[n-1][i] = i>=w[n-1]?v[n-1]:0;
       }
       for(int i=n-2; i>=0;i--){
           for(int j=0;j<m;j++){
               if(j<w[i]){
                   p[i][j] = p[i+1][j];
               }else {
                   p[i][j] = Math.max(p[i+1][j], p[i+1][j-w[i]] + v[i]);
               }
           }
       }
       return p[0][c];
    }

    public static void main(String[] args) {
        double[][] p = new double[1000][2];
        double  c = 0.48;
        double[] v = new double[]{6.2,3,5.3,4.2,6.6};
        double[] w = new double[]{1.7,3.5,6.7,5.2,4.9};
        w = new double[]{0 ,0.1445};
        // w is passed as both values and weights. With w={0,0.1445} and c=0.48, the first step
        // keeps (0,0) and (0.1445,0.1445), the zero-value item is skipped, and 0.1445 is printed.
        System.out.println(solution2(c,w,w));
    }
}
