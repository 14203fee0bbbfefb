/*
 * Wraps a product detail response holding the shop under key s, the product under key p and cart
 * items under key c, parsed from one JSON object by parser.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeAwayProdDetailBean extends BaseBean implements Serializable{

    @SerializedName("s")
    private  TakeAwayOutShopBean outShop;

    /**
     * prodDetail and takeAwayProdShopcarItems are package-private, so other classes in this
     * package can reach them directly, bypassing the accessors.
     */
    @SerializedName("p")
    TakeAwayProdDetailItem prodDetail;

    @SerializedName("c")
    List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems;

    public TakeAwayOutShopBean getOutShop() {
        return outShop;
    }

    public TakeAwayProdDetailItem getProdDetail() {
        return prodDetail;
    }

    public List<TakeAwayProdShopcarItem> getTakeAwayProdShopcarItems() {
        return takeAwayProdShopcarItems;
    }

    public void setOutShop(TakeAwayOutShopBean outShop) {
        this.outShop = outShop;
    }

    public void setProdDetail(TakeAwayProdDetailItem prodDetail) {
        this.prodDetail = prodDetail;
    }

    public void setTakeAwayProdShopcarItems(List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems) {
        this.takeAwayProdShopcarItems = takeAwayProdShopcarItems;
    }

    @Override
    public <T> T parser(T t) {
        TakeAwayProdDetailBean bean = null;
        // Only null is checked: "[]", an empty string, or any text not starting with "{",
        // including one with a leading space, leaves bean null and returns null.
        if (t != null) {
            String json = t.toString();
            if (json.startsWith("{")) {

                bean = GsonUtil.fromJson2(json, TakeAwayProdDetailBean.class);
            }
        }
        return (T) bean;
    }
}
