/*
 * Runs a BLB-style estimate over pre-drawn subsamples of entity ids. For each subsample,
 * CalcuCountBLB draws r resamples of size n, either by visit-probability selection or by uniform
 * index picks. It scores each resample with CalcuEvaluate, which looks up every id's SampleNode in
 * the shared SubSampleInfo map. Each subsample's mean and z-scaled spread are averaged across
 * subsamples, and the results land in currentEvaluate, currentErr and currentE, which callers read
 * through the getters after the call.
 */
package com.melvevo.statistical;

import com.melvevo.util.SampleNode;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.math3.stat.descriptive.moment.Variance;
import org.apache.commons.math3.stat.descriptive.summary.Sum;

/**
 * 注意：
 * 1、每种重抽样子样本集合只对应生成一次子样本，之后的计算都是基于子样本集合来获取实体信息（包括pss、visitProbability）进行
 */
public class BLB_AUTO {

    double p;//重采样子样本集合的卡方离散系数预先设定的阈值
    /**
     * 为了进行重抽样处理，使每重子样本收敛到规模为n的样本，
     * 其中n=N^γ。研究人员建议target集群中的样本数γ的取值范围为[0.5,1]
     */
    int sumN;//总体规模
    double  pssThreshold;//实体类型异质性系数超过这个值的对周边实体影响大
    int n;//子样本集合规模N^γ
    double allTypePi ;//求总体实体类型异质性系数的均值
    int r ;//每个重抽样子样本的次数 -- 蒙特卡罗次数
    Map<Integer,SampleNode> SubSampleInfo;//实体源和实体之间的转换关系,一个SubSample对应一个map
    int reSampleStrategy;//确定BLB_SS的重采样策略，1：访问概率法；2：采样法
    int b;//子样本集合规模
    double Zp;//alpha检验
    double  currentE;//当前计算的种子采样重采样引起的误差界
    double  currentEvaluate;//当前计算的种子采样重采样得到的估计值
    double currentErr;//当前计算的重采样方差的根号即收敛误差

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

    public BLB_AUTO(double p, int sumN, double pssThreshold, int n, double allTypePi, int r, Map<Integer, SampleNode> subSampleInfo,int reSampleStrategy,int b,double Zp) {
        this.p = p;
        this.sumN = sumN;
        this.pssThreshold = pssThreshold;
        this.n = n;
        this.allTypePi = allTypePi;
        this.r = r;
        SubSampleInfo = subSampleInfo;
        this.reSampleStrategy = reSampleStrategy;
        this.b = b;
        this.Zp = Zp;
    }

    /**
     * Results go to the fields rather than a return value. Writer receives the elapsed
     * milliseconds and the mean estimate, each followed by a tab, and is neither flushed nor
     * closed here. A reSampleStrategy other than 1 or 2 leaves SubSampleEvaluate empty, so that
     * subsample's mean and variance come out NaN.
     */
    public void CalcuCountBLB(List<List<Integer>> SubSample, BufferedWriter Writer) throws IOException {
        List<Double> errAll = new ArrayList<>();
        List<Double> EvaluateAll = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        for (List<Integer> eachSubSample : SubSample) {
            List<Double> SubSampleEvaluate = new ArrayList<>();
            if(reSampleStrategy == 1){
                for (int i = 0; i < r; i++) {
                    //求每次重抽样子样本（即重抽样处理=BLB的Map阶段）
                    List<Integer> reSample =reSampleProcessVisitP(eachSubSample);
                    double ReSampleEvaluate = CalcuEvaluate(reSample);
                    SubSampleEvaluate.add(ReSampleEvaluate);
                }
            }else if(reSampleStrategy == 2){
                for (int i = 0; i < r; i++) {
                    //求每次重抽样子样本（即重抽样处理=BLB的Map阶段）
                    List<Integer> reSample =reSampleProcessRandom(eachSubSample);
                    double ReSampleEvaluate = CalcuEvaluate(reSample);
                    SubSampleEvaluate.add(ReSampleEvaluate);
                }
            }
            //求重采样方差的根号，及误差
            double mean = CalcuMean(SubSampleEvaluate);
            EvaluateAll.add(mean);
            double T = CalcuVariance(SubSampleEvaluate);
            // Half-width sqrt(Zp²·T/r). For example, Zp=1.96, T=4 and r=16 give sqrt(3.8416·4/16)
            // = sqrt(0.9604) = 0.98.
            double err = Math.sqrt((Zp * Zp * T) / r);
            errAll.add(err);
        }
        long time1 = System.currentTimeMillis() - startTime;
        Writer.write(time1+"\t");
        System.out.println("估计消耗时间" + (time1)+"ms");
        double meanEvaluateAll = CalcuMean(EvaluateAll);
        double meanErrAll = CalcuMean(errAll);
        System.out.println("估计值为："+ meanEvaluateAll);
        Writer.write(meanEvaluateAll + "\t" );
        System.out.println("err:"+meanErrAll);
        // The error is taken relative to the estimate minus that error: meanEvaluateAll=100 and
        // meanErrAll=5 give 5/95 ≈ 0.0526. The denominator reaches zero or goes negative once the
        // error is as large as the estimate.
        currentE = (meanErrAll) / (meanEvaluateAll - meanErrAll);
        currentEvaluate = meanEvaluateAll;
        currentErr = meanErrAll;
    }


    /**
     * Sweeps the subsample in order and keeps each id whose uniform draw in [0,1) is at most its
     * visit probability times 100. Whole sweeps repeat until n ids are kept, so one id can be kept
     * several times. Every id needs an entry in SubSampleInfo, because the lookup result is
     * dereferenced directly.
     */
    public  List<Integer> reSampleProcessVisitP( List<Integer> eachSubSample) {
        List<Integer> resultList = new ArrayList<>();
        //随机数生成器
        Random random = new Random();
        //重采样抽取到n个对象为止
        while (resultList.size() < n) {
            for (int i = 0; i < eachSubSample.size(); i++) {
                //模拟伪随机数，判断是否选中作为重抽样实例对象
                if (random.nextDouble() <= SubSampleInfo.get(eachSubSample.get(i)).getVisitProbability() * 100) {
                    // Returns mid-sweep once n ids are held, so the list ends at exactly n.
                    if(resultList.size() >= n){
                        return  resultList;
                    }
                    resultList.add(eachSubSample.get(i));
                }
            }
        }
        return resultList;
    }

    /**
     * Draws n ids uniformly with replacement from the first b positions. b must be positive and no
     * larger than the subsample, or nextInt or get throws.
     */
    public  List<Integer> reSampleProcessRandom( List<Integer> eachSubSample) {
        List<Integer> resultList = new ArrayList<>();
        //随机数生成器
        Random random = new Random();
        //重采样抽取到n个对象为止
        while (resultList.size() < n) {
            resultList.add(eachSubSample.get(random.nextInt(b)));
        }
        return resultList;
    }

    //计算重抽样子样本集合SubSample在该次重抽样处理下的估计值。即计算每重抽样子样本S*D(θ^n)--BLB里的一次蒙特卡罗过程
    public  double CalcuEvaluate(List<Integer> reSample) {
        // An id adds allTypePi divided by its visit probability when its pss reaches pssThreshold,
        // and 0 otherwise. The result is the plain average over the resample, with duplicates
        // counted each time they occur. Example: for two ids where only the first passes, with
        // visit probability 0.02 and allTypePi 0.5, the result is (25+0)/2 = 12.5.
        double[] S = new double[reSample.size()];
        for (int i = 0; i < reSample.size(); i++) {
            SampleNode sampleNode = SubSampleInfo.get(reSample.get(i));
            if(sampleNode.getPss() >= pssThreshold){
                S[i] = (1 / sampleNode.getVisitProbability()) * allTypePi;
            }else {
                S[i] = 0;
            }
        }

        //求和
        Sum sum = new Sum();
        double SumEvaluate = 1*sum.evaluate(S) /reSample.size();
        return SumEvaluate;
    }

    //求重抽样子样本估计值收敛误差即方差
    public  double CalcuVariance(List<Double> SubSampleEvaluate){
        double[]  SubSampleEvaluateArray = new double[SubSampleEvaluate.size()];
        for (int i = 0; i < SubSampleEvaluate.size(); i++) {
            SubSampleEvaluateArray[i] = SubSampleEvaluate.get(i);
        }
        // Commons Math Variance defaults to the bias-corrected sample variance (divisor size−1),
        // so a single resample gives 0 and an empty list gives NaN.
        Variance variance = new Variance();
        double T = variance.evaluate(SubSampleEvaluateArray);
        return  T;
    }

    //求集合的均值
    public  double CalcuMean(List<Double> SubSampleEvaluate){
        double sum = 0;
        for(double each : SubSampleEvaluate){
            sum += each;
        }
        // An empty list yields 0.0/0, which is NaN rather than an exception.
        return sum/SubSampleEvaluate.size();
    }

}
