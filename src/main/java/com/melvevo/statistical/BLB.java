/*
 * Estimates a count with a bootstrap over subsamples of entity ids. For each subsample, r
 * resamples of size n are drawn, either by visit-probability acceptance or uniformly from its
 * first b positions. Each resample is scored by averaging allTypePi divided by visit probability
 * over entities whose pss reaches the threshold. Per subsample, the mean of the r scores and a
 * Zp-scaled standard error are taken, and both are averaged over all subsamples. The estimate,
 * error and relative error are left in fields that callers read through the getters after
 * CalcuCountBLB runs.
 */
package com.melvevo.statistical;

import com.melvevo.util.SampleNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.math3.stat.descriptive.moment.Variance;
import org.apache.commons.math3.stat.descriptive.summary.Sum;

public class BLB {
    double p;// 总体抽样率
    int sumN;// 总样本数据量
    /**
     * Entities whose pss is below this value contribute 0 to a resample's score.
     */
    double pssThreshold;
    /**
     * Size of every resample drawn from a subsample.
     */
    int n;
    double allTypePi;// 子样本估计的π
    int r;// 给lb传的r参数
    Map<Integer, SampleNode> SubSampleInfo;// 子样本id及实体SampleNode对象
    int reSampleStrategy;// 重抽样方法 1为按照图的遍历概率、2为随机抽样
    /**
     * reSampleProcessRandom draws indices in [0, b), so each subsample needs at least b elements
     * and b must be positive.
     */
    int b;// 子样本数据量

    /**
     * Multiplier applied to the standard deviation of the resample scores when forming err.
     */
    double Zp;
    /**
     * Relative error: err divided by (estimate - err).
     */
    double currentE;
    double currentEvaluate;
    double currentErr;

    public double getCurrentE() {
        return currentE;
    }

    public void setCurrentE(double currentE) {
        this.currentE = currentE;
    }

    public double getCurrentEvaluate() {
        return currentEvaluate;
    }

    public void setCurrentEvaluate(double currentEvaluate) {
        this.currentEvaluate = currentEvaluate;
    }

    public double getCurrentErr() {
        return currentErr;
    }

    public void setCurrentErr(double currentErr) {
        this.currentErr = currentErr;
    }

    public BLB(double p, int sumN, double pssThreshold, int n,
            double allTypePi, int r, Map<Integer, SampleNode> SubSampleInfo,
            int reSampleStrategy, int b, double Zp) {
        this.p = p;
        this.sumN = sumN;
        this.pssThreshold = pssThreshold;
        this.n = n;
        this.allTypePi = allTypePi;
        this.r = r;
        this.SubSampleInfo = SubSampleInfo;
        this.reSampleStrategy = reSampleStrategy;
        this.b = b;
        this.Zp = Zp;
    }

    //Count值估计
    public void CalcuCountBLB(List<List<Integer>> SubSample) throws IOException {
        // 存放该样本集合的err值
        List<Double> errAll = new ArrayList<Double>();
        // 存放该样本集合的Evaluate值
        List<Double> EvaluateAll = new ArrayList<Double>();
        //重抽样测试
        long startTime = System.currentTimeMillis();
        // *********************对每个子样本进行操作*************************
        for (List<Integer> eachSubSample : SubSample) {
            // 当前子样本的Evaluate列表
            List<Double> SubSampleEvaluate = new ArrayList<Double>();
            // 从样本中重抽样
            if (reSampleStrategy == 1) {
                // 新采样规则：n次抽样中，每一次使用随机流来抽样
                for (int i = 0; i < r; i++) {
                    // Only strategies 1 and 2 fill SubSampleEvaluate. Any other value leaves it
                    // empty, which makes both the mean and the variance NaN.
                    List<Integer> reSample = reSampleProcessVisitP(eachSubSample);
                    // 计算每次重抽样后的Evaluate值
                    double ReSampleEvaluate = CalcuEvaluate(reSample);
                    // 记录该重抽样的Evaluate1值
                    SubSampleEvaluate.add(ReSampleEvaluate);
                }

            } else if (reSampleStrategy == 2) {
                // 随机抽样
                for (int i = 0; i < r; i++) {
                    List<Integer> reSample = reSampleProcessRandom(eachSubSample);
                    // 计算每次重抽样后的Evaluate值
                    double ReSampleEvaluate = CalcuEvaluate(reSample);
                    // 记录该重抽样的Evaluate1值
                    SubSampleEvaluate.add(ReSampleEvaluate);
                }
            }
            // 计算该子样本的Evaluate均值
            double mean = CalcuMean(SubSampleEvaluate);
            // 记录该子样本中总样本的Evaluate的值
            EvaluateAll.add(mean);
            // 计算该子样本的err值
            // 计算该子样本的方差
            double T = CalcuVariance(SubSampleEvaluate);

            // Equals Zp * sqrt(T / r). With Zp=1.96, T=4 and r=16 this is sqrt(3.8416*4/16) =
            // 0.98.
            double err = Math.sqrt((Zp*Zp) * T /r);
            // 记录该子样本的err值
            errAll.add(err);
        }

        // 计算该子样本集合的Evaluate均值
        double meanEvaluateAll = CalcuMean(EvaluateAll);
        // 计算该子样本集合的err均值
        double meanErrAll = CalcuMean(errAll);

        // With estimate 100 and err 5 this gives 5/95 ≈ 0.0526. If the estimate equals err, the
        // division yields infinity.
        currentE = meanErrAll/(meanEvaluateAll-meanErrAll);
        currentEvaluate = meanEvaluateAll;
        currentErr = meanErrAll;
    }

    // 根据visitPossibility（即遍历节点的概率）进行重抽样,将参数subSample复制给reSample，并将不符合要求的数据剔除。
    public List<Integer> reSampleProcessVisitP(List<Integer> eachSubSample) {
        // Makes repeated passes over the subsample, accepting an element when a uniform value in
        // [0,1) is at most 100 times its visit probability. A probability of 0.005 is accepted
        // about half the time, and anything at least 0.01 is accepted every time. Elements can
        // repeat across passes, and an empty subsample never lets the loop end.
        List<Integer> resultList = new ArrayList<Integer>();
        // 创建随机数
        Random random = new Random();
        // 进行重抽样
        while (resultList.size() < n) {
            for (int i = 0; i < eachSubSample.size(); i++) {
                // 随机数不大于数据的遍历概率*100时，则抽到该数据
                if (random.nextDouble() <= SubSampleInfo.get(
                        eachSubSample.get(i)).getVisitProbability() * 100) {
                    // 如果抽取的数据大于需要的n，就提前终止。
                    if(resultList.size() >= n){
                        // Checking before adding stops the list at exactly n elements.
                        return resultList;
                    }
                    resultList.add(eachSubSample.get(i));
                }
            }
        }
        return resultList;
    }

    // 从b个样本中重抽样n个数据
    public List<Integer> reSampleProcessRandom(List<Integer> eachSubSample) {
        // Uniform draws with replacement from positions 0..b-1, so later positions of a longer
        // subsample are never picked.
        List<Integer> resultList = new ArrayList<Integer>();
        // 创建随机数
        Random random = new Random();
        // 进行重抽样直至取到n个数据
        while (resultList.size() < n) {
            resultList.add(eachSubSample.get(random.nextInt(b)));
        }
        return resultList;
    }

    // 计算每次重抽样后的评估值
    public double CalcuEvaluate(List<Integer> reSample) {
        // pi=sample/π ，一维数组存放reSample.size()个实体的pi值
        double[] S = new double[reSample.size()];
        // 计算每个实体(一次抽样中重抽样后的数据)的pi值
        // 计算每次重抽样后的pi值,存入S[]，然后再计算均值
        for (int i = 0; i < reSample.size(); i++) {
            // Every resampled id must be present in SubSampleInfo.
            SampleNode sampleNode = SubSampleInfo.get(reSample.get(i));

            // 如果单个实体的遍历概率大于阀值，则实体个数通过抽样来改变
            if (sampleNode.getPss() >= pssThreshold) {

                // This is allTypePi divided by visit probability. With probability 0.01 and
                // allTypePi 0.5, the entity contributes 50.
                S[i] = 1 / sampleNode.getVisitProbability() * allTypePi;

            } else {
                // 如果子样本中的该实体pss<α，则重抽样个数为0
                S[i] = 0.0;
            }
        }
        // 计算n次抽样的π重抽样均值即Evaluate
        Sum sum = new Sum();
        // Averages over all n draws, zeros included. For S = [50, 0, 30] the result is 80/3 ≈
        // 26.67.
        double SumEvaluate = 1 * sum.evaluate(S) / (reSample.size());
        return SumEvaluate;
    }

    // 计算某个子样本中n次抽样Evaluate重抽样的样本方差
    public double CalcuVariance(List<Double> SubSampleEvaluate) {
        double[] SubSampleEvaluateArray = new double[SubSampleEvaluate.size()];
        for (int i = 0; i < SubSampleEvaluate.size(); i++) {
            SubSampleEvaluateArray[i] = SubSampleEvaluate.get(i);
        }
        // Commons Math Variance uses the N-1 divisor, so a single score gives 0 and an empty list
        // gives NaN.
        Variance variance = new Variance();
        double T = variance.evaluate(SubSampleEvaluateArray);
        return T;

    }

    // 计算诶个子样本中n次抽样Evaluate的均值
    public double CalcuMean(List<Double> SubSampleEvaluate) {
        // An empty list divides 0 by 0 and returns NaN.
        double sum = 0.0;
        for (Double each : SubSampleEvaluate) {
            sum += each;
        }

        return sum / SubSampleEvaluate.size();
    }
}
