/*
 * Holds the errand home screen payload read from one JSON object: address strings, runner records,
 * three setup lists and six scalar settings. parser is the entry point and returns a new instance;
 * accessors only read or write fields, and the list getters hand out the stored lists themselves.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 跑腿代取，主页接口数据
 */
public class RunErrandsMainBean extends BaseBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes such as
     * adding a field.
     */
    private static final long serialVersionUID = 7093065104516832485L;
    private List<String> enduser;    //用户常用地址
    private List<RunerUserInfo> runner;    //当前空闲跑男列表

    //代取
    private List<RunerParams> wsetup;
    //代买
    private List<RunerParams> tsetup;
    //代送
    private List<RunerMoneyTimeParams> fsetup;
    /**
     * Nothing is initialized, so any value the JSON omits stays 0.0 or null, the lists included;
     * check lists before iterating.
     */
    private double bscope;
    private double bweight;
    private String bdesc;
    private double btime;
    private double perfee;
    private double maxscope;

    public String getBdesc() {
        return bdesc;
    }

    public double getBscope() {
        return bscope;
    }

    public double getBtime() {
        return btime;
    }

    public double getBweight() {
        return bweight;
    }

    public List<String> getEnduser() {
        return enduser;
    }

    public List<RunerMoneyTimeParams> getFsetup() {
        return fsetup;
    }

    public double getMaxscope() {
        return maxscope;
    }

    public double getPerfee() {
        return perfee;
    }

    public List<RunerUserInfo> getRunner() {
        return runner;
    }

    public List<RunerParams> getTsetup() {
        return tsetup;
    }

    public List<RunerParams> getWsetup() {
        return wsetup;
    }

    @Override
    public <T> T parser(T bean) {
        // Only text beginning with "{" passes: null, an array, an empty string or text with a
        // leading space all return null, which is stricter than the "[]" and "" checks in the
        // other beans.
        if (bean == null || !bean.toString().startsWith("{"))
            return null;
        RunErrandsMainBean runErrandsMainBean = GsonUtil.fromJson2(bean.toString(), RunErrandsMainBean.class);
        // The unchecked cast means a caller whose T is not RunErrandsMainBean fails with
        // ClassCastException where it stores the result.
        return (T) runErrandsMainBean;
    }

    public void setBdesc(String bdesc) {
        this.bdesc = bdesc;
    }

    public void setBscope(double bscope) {
        this.bscope = bscope;
    }

    public void setBtime(double btime) {
        this.btime = btime;
    }

    public void setBweight(double bweight) {
        this.bweight = bweight;
    }

    public void setEnduser(List<String> enduser) {
        this.enduser = enduser;
    }

    public void setFsetup(List<RunerMoneyTimeParams> fsetup) {
        this.fsetup = fsetup;
    }

    public void setMaxscope(double maxscope) {
        this.maxscope = maxscope;
    }

    public void setPerfee(double perfee) {
        this.perfee = perfee;
    }

    public void setRunner(List<RunerUserInfo> runner) {
        this.runner = runner;
    }

    public void setTsetup(List<RunerParams> tsetup) {
        this.tsetup = tsetup;
    }

    public void setWsetup(List<RunerParams> wsetup) {
        this.wsetup = wsetup;
    }

    @Override
    public String toString() {
        // Only bdesc is wrapped in quotes; the lists print through their elements' own toString.
        return "RunErrandsMainBean{" +
                "enduser=" + enduser +
                ", runner=" + runner +
                ", wsetup=" + wsetup +
                ", tsetup=" + tsetup +
                ", fsetup=" + fsetup +
                ", bscope=" + bscope +
                ", bweight=" + bweight +
                ", bdesc='" + bdesc + '\'' +
                ", btime=" + btime +
                ", perfee=" + perfee +
                ", maxscope=" + maxscope +
                '}';
    }
}
