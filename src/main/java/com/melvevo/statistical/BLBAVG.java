/*
 * Estimates an average attribute value with the same bootstrap structure as the count estimator.
 * Here each resample's score is a ratio: the sum of attribute values weighted by allTypePi over
 * visit probability, divided by the sum of those weights alone. Per-subsample means and Zp-scaled
 * errors are averaged over subsamples. The elapsed time, estimate and error are printed, and the
 * estimate, error and relative error are stored for the getters.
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

public class BLBAVG {
    double p;// 总体抽样率
    int sumN;// 总样本数据量
    double pssThreshold;
    int n;
    double allTypePi;// 子样本估计的π
    int r;// 给lb传的r参数
    Map<Integer,SampleNode> SubSampleInfo;// 子样本id及实体SampleNode对象
    int reSampleStrategy;// 重抽样方法 1为按照图的遍历概率、2为随机抽样
    int b;// 子样本数据量

    double Zp;
    double currentE;
    double currentEvaluate;
    double currentErr;
    /**
     * Attribute value per entity id. Ids absent from the map count as value 0 but still add weight
     * to the denominator.
     */
    Map<Integer,Double> inputAttribute;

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

    public BLBAVG(double p, int sumN, double pssThreshold, int n, double allTypePi, int r, Map<Integer, SampleNode> SubSampleInfo, int reSampleStrategy, int b, double Zp,Map<Integer,Double> inputAttribute) {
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
        this.inputAttribute = inputAttribute;
    }

    //AVG值估计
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
                    // Strategies other than 1 or 2 leave the score list empty, so the mean and
                    // error become NaN.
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
            double T = CalcuVariance(SubSampleEvaluate);

            // Equals Zp * sqrt(T / r), the same error formula as the count estimator.
            double err = Math.sqrt((Zp*Zp) * T /r);
            // 记录该子样本的err值
            errAll.add(err);
        }
        // Measures only the resampling loop, not the final averaging.
        long time1 = System.currentTimeMillis()-startTime;
        System.out.println("估计消耗时间"+time1+"ms");
        //结束重抽样验证

        // 计算该子样本集合的Evaluate均值
        double meanEvaluateAll = CalcuMean(EvaluateAll);
        // 计算该子样本集合的err均值
        double meanErrAll = CalcuMean(errAll);
        System.out.println("估计值为："+meanEvaluateAll);
        System.out.println("err:"+meanErrAll);
        // Relative error as err / (estimate - err). For estimate 20 and err 2 it is 2/18 ≈ 0.111.
        currentE = meanErrAll/(meanEvaluateAll-meanErrAll);
        currentEvaluate = meanEvaluateAll;
        currentErr = meanErrAll;
    }

    // 根据visitPossibility（即遍历节点的概率）进行重抽样,将参数subSample复制给reSample，并将不符合要求的数据剔除。
    public List<Integer> reSampleProcessVisitP(List<Integer> eachSubSample) {
        List<Integer> resultList = new ArrayList<Integer>();
        // 创建随机数
        Random random = new Random();
        // 进行重抽样
        while (resultList.size() < n) {
            // An element is accepted when a uniform value in [0,1) is at most 100 times its visit
            // probability. Passes repeat until n are taken, and an empty subsample never ends the
            // loop.
            for (int i = 0; i < eachSubSample.size(); i++) {
                // 随机数不大于数据的遍历概率*100时，则抽到该数据
                if (random.nextDouble() <= SubSampleInfo.get(eachSubSample.get(i)).getVisitProbability() * 100) {
                    // 如果抽取的数据大于需要的n，就提前终止。
                    if(resultList.size() >= n){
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
        List<Integer> resultList = new ArrayList<Integer>();
        // 创建随机数
        Random random = new Random();
        // 进行重抽样直至取到n个数据
        while (resultList.size() < n) {
            // Uniform draws with replacement from the first b positions. This needs 0 < b ≤
            // subsample size.
            resultList.add(eachSubSample.get(random.nextInt(b)));
        }
        return resultList;
    }

    // 计算每次重抽样后的评估值
    public double CalcuEvaluate(List<Integer> reSample) {
        // 两个一位数组，分别用于对应于评估公式中的分子和分母 ，一维数组存放reSample.size()个实体的Si值
        double[] S1 = new double[reSample.size()];
        double[] S2 = new double[reSample.size()];
        // 计算每个实体(一次抽样中重抽样后的数据)的Si值
        for (int i = 0; i < reSample.size(); i++) {
            SampleNode sampleNode = SubSampleInfo.get(reSample.get(i));
            double value = 0.0;
            // The lookup is done twice, and a missing id leaves value at 0.
            if (inputAttribute.get(reSample.get(i))!=null){
                value = inputAttribute.get(reSample.get(i));
            }

            // 如果单个实体的遍历概率大于阀值，则实体个数通过抽样来改变
            if (sampleNode.getPss() >= pssThreshold) {

                // This equals value * allTypePi / visitProbability. With value 10, probability
                // 0.01 and allTypePi 0.5, S1 is 500 and S2 is 50, so that entity alone scores 10.
                S1[i] = 1*value/(sampleNode.getVisitProbability()*(1/allTypePi));
                S2[i] = 1/sampleNode.getVisitProbability()*allTypePi;

            } else {
                // 如果子样本中的该实体pss<α，则重抽样个数为0
                S1[i] = 0.0;
                S2[i] = 0.0;
            }
        }
        // 分子之和除以分母之和即Evaluate
        Sum sum = new Sum();
        // Weighted value total over weight total. If every entity falls below pssThreshold, both
        // sums are 0 and the score is NaN.
        double SumEvaluate = 1 * sum.evaluate(S1)/(1 * sum.evaluate(S2));
        return SumEvaluate;
    }

    // 计算某个子样本中n次抽样Evaluate重抽样的样本方差
    public double CalcuVariance(List<Double> SubSampleEvaluate) {
        double[] SubSampleEvaluateArray = new double[SubSampleEvaluate.size()];
        for (int i = 0; i < SubSampleEvaluate.size(); i++) {
            SubSampleEvaluateArray[i] = SubSampleEvaluate.get(i);
        }
        Variance variance = new Variance();
        // Bias-corrected sample variance of the r scores. One score gives 0.
        double T = variance.evaluate(SubSampleEvaluateArray);
        return T;

    }

    // 计算诶个子样本中n次抽样Evaluate的均值
    public double CalcuMean(List<Double> SubSampleEvaluate) {
        double sum = 0.0;
        for (Double each : SubSampleEvaluate) {
            sum += each;
        }

        // NaN for an empty list.
        return sum / SubSampleEvaluate.size();
    }
}
