/*
 * Holds the product home screen response: adverts, recommended products, six entry counters,
 * templates, product categories and an int prodtpl value. parser() turns the input's toString()
 * text into a new instance. For empty input it returns a fresh bean instead of null, in which
 * every counter reads 0 and every list is null.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

/**
 * 商品首页数据
 */
public class ProdIndexBean extends BaseBean {
    /**
     广告banner	ad
     推荐list	prodlist
     积分兑换入口数量	score_cnt
     团购数量	group_cnt
     秒杀数量	panic_cnt
     限时数量	time_cnt
     新品数量	new_cnt
     全球购数量	global_cnt
     商品分类	type
     主打活动公用模块配置	prodtpl
     */

    private List<AppAdvEntity> ad;
    private List<FindProdListBean> prodlist;

    /**
     * The six counters correspond to the points-exchange, group-buy, flash-sale, limited-time, new
     * and global counts in the header. Each stays 0 when the bean came from empty input.
     */
    private int score_cnt;
    private int group_cnt;
    private int panic_cnt;
    private int time_cnt;
    private int new_cnt;
    private int global_cnt;
    /**
     * tpls does not appear in the header list above. It is deserialized as PublicTplsEntity, like
     * MerchantMainBean's tpls.
     */
    private List<PublicTplsEntity> tpls;
    private List<ProdTypeEntity> type;

    /**
     * prodtpl is stored as an int. The header describes it as a shared module setting for main
     * activities, but this class only passes the number through.
     */
    private int prodtpl;


    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public int getGlobal_cnt() {
        return global_cnt;
    }

    public int getGroup_cnt() {
        return group_cnt;
    }

    public int getNew_cnt() {
        return new_cnt;
    }

    public int getPanic_cnt() {
        return panic_cnt;
    }

    public List<FindProdListBean> getProdlist() {
        return prodlist;
    }

    public int getProdtpl() {
        return prodtpl;
    }

    public int getScore_cnt() {
        return score_cnt;
    }

    public int getTime_cnt() {
        return time_cnt;
    }

    public List<PublicTplsEntity> getTpls() {
        return tpls;
    }

    public List<ProdTypeEntity> getType() {
        return type;
    }

    /**
     * The empty check matches null and String input of "[]" or "". "{}" still reaches
     * GsonUtil.fromJson2. The receiver itself is never filled, so callers must use the returned
     * bean.
     */
    @Override
    public <T extends Object> T parser(T jsonObject) {
        if ((jsonObject == null) || jsonObject.equals("[]") || jsonObject.equals("")) {
            return (T) new ProdIndexBean();
        } else {
            return (T) GsonUtil.fromJson2(jsonObject.toString(), ProdIndexBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setGlobal_cnt(int global_cnt) {
        this.global_cnt = global_cnt;
    }

    public void setGroup_cnt(int group_cnt) {
        this.group_cnt = group_cnt;
    }

    public void setNew_cnt(int new_cnt) {
        this.new_cnt = new_cnt;
    }

    public void setPanic_cnt(int panic_cnt) {
        this.panic_cnt = panic_cnt;
    }

    public void setProdlist(List<FindProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

    public void setProdtpl(int prodtpl) {
        this.prodtpl = prodtpl;
    }

    public void setScore_cnt(int score_cnt) {
        this.score_cnt = score_cnt;
    }

    public void setTime_cnt(int time_cnt) {
        this.time_cnt = time_cnt;
    }

    public void setTpls(List<PublicTplsEntity> tpls) {
        this.tpls = tpls;
    }

    public void setType(List<ProdTypeEntity> type) {
        this.type = type;
    }
}
