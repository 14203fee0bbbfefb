/*
 * Builds the requests for the one-yuan purchase feature: product lists and details, draw results
 * and winners, buyer lists, comments, the cart, orders, purchase records and balance. Each static
 * method creates a Param named by an action string, adds its fields, and sends Param.getParams()
 * with a numeric tag through the host's sendRemoteProto or sendRemoteProtoByNoCache. Many of these
 * calls also name the bean class for the reply. Cart selections become JSONArrays of cartid
 * values, and uploaded comment images become a JSONArray of objects. One method bypasses the host
 * screen and calls HttpHelper.send with a Handler. Apart from DEFAULT_BUYCOUNT, no state is kept.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneShoppingRequestHelper {

    /**
     * Default buy quantity of 10. It is public and not final, so any code can reassign it for
     * every later reader.
     */
    public static int DEFAULT_BUYCOUNT = 10;

    /**********************************一元购列表*******************************************/
    public static void getOneYuanIndex(BaseActivity activity, int page, int order_type, int open_only) {
        Param param = new Param("oneyuanindex");
        param.add("page", page);
        param.add("order_type", order_type);
        param.add("open_only", open_only);
        // Sort order and the open-only flag are sent as ints alongside the page number; the reply
        // is parsed into OneShoppingIndexBean.
        activity.sendRemoteProto(86041, false, param.getParams(), OneShoppingIndexBean.class, true);
    }

    /**********************************一元购中奖结果列表*******************************************/
    public static void getOneShoppingOpenList(BaseActivity activity, int order_type, int page) {
        Param param = new Param("oneyuanopenlist");
        param.add("order_type", order_type);
        param.add("page", page);
        activity.sendRemoteProto(5377, false, param.getParams(), OneShoppingOpenBean.class, true);
    }

    /**********************************一元购活动结果列表*******************************************/
    public static void getOneShoppingEndList(BaseActivity activity, int from, int page) {
        Param param = new Param("oneyuanendlist");
        param.add("from", from);
        param.add("page", page);
        activity.sendRemoteProto(5378, false, param.getParams(), OneShoppingEndBean.class, true);
    }

    /**********************************一元购查询商品活动是否结束并中奖*******************************************/
    public static void checkOneShoppingProdWinning(BaseActivity activity, String prodId, String termId) {
        Param param = new Param("oneyuanendrs");
        param.add("prod_id", prodId);
        param.add("term_id", termId);
        // Product and term ids are sent as given strings; the reply is parsed into
        // OneShoppingWinnerInfoBean.
        activity.sendRemoteProto(86041, false, param.getParams(), OneShoppingWinnerInfoBean.class, true);
    }

    /**********************************一元购删除购物车中的商品*******************************************/
    public static void deleteOneYuanCart(BaseActivity activity, String userId, List<OneShopMyCartListBean> cartList) {
        Param param = new Param("oneyuandelcart");
        param.add("userid", userId);

        JSONArray Jarray = new JSONArray();
        // cartids is added only for a non-null, non-empty list. An empty selection still sends the
        // request with userid alone.
        if (cartList != null && cartList.size() > 0) {
            for (int i = 0; i < cartList.size(); i++) {
                // Only each bean's cartid is collected, in list order.
                Jarray.put(cartList.get(i).cartid);
            }
            param.add("cartids", Jarray);
        }

        activity.sendRemoteProtoByNoCache(5385, param.getParams());
    }


    /**********************************一元购之我的中奖记录*******************************************/
    public static void getOneShoppingMyWinnerRecordList(BaseActivity activity, String userId, int page) {
        // My winning records and my comments are paged the same way: userid plus an int page.
        Param param = new Param("oneyuanmygetlist");
        param.add("userid", userId);
        param.add("page", page);
        activity.sendRemoteProto(86038, false, param.getParams(), OneShoppingMyWinnerRecordeBean.class, true);
    }

    /**********************************一元购之我的晒单*******************************************/
    public static void getOneShoppingMyCmtList(BaseActivity activity, String userId, int page) {
        Param param = new Param("oneyuanmycmtlist");
        param.add("userid", userId);
        param.add("page", page);
        activity.sendRemoteProto(86039, false, param.getParams(), OneShoppingMyCommentBean.class, true);
    }

    /**********************************一元购之发表晒单*******************************************/
    public static void publishOneShoppingCmt(BaseActivity activity, String userId, String prodId, String termId, String content, List<ForumPublishContentImgsItem> imgList) {
        Param param = new Param("oneyuansubmitcmt", false);
        param.add("userid", userId);
        param.add("prodid", prodId);
        param.add("termid", termId);
        // Content is the Base64 of its default-charset bytes, or is passed unchanged when null or
        // empty.
        param.add("content", !StringUtils.isNullOrEmpty(content) ? Base64.encodeToString(content.getBytes(), Base64.NO_WRAP) : content);
        // Images are sent only when the list is non-empty and at least one item has a local
        // picture. Items without a local picture are skipped.
        if (imgList != null && !imgList.isEmpty()) {
            int index = 0;
            JSONArray images = new JSONArray();
            for (ForumPublishContentImgsItem item : imgList) {
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    JSONObject json = new JSONObject();
                    try {
                        // url and thumb_url are AppConfig.p prefixed to getPic() and getThbpic();
                        // w and h come from getPw() and getPh().
                        json.put("url", AppConfig.p + item.getPic());
                        json.put("thumb_url", AppConfig.p + item.getThbpic());
                        json.put("w", item.getPw());
                        json.put("h", item.getPh());
                        // index advances only when an item reaches this put, so skipped items
                        // leave no gaps. For example, if the first of three items has no local
                        // picture, the other two land at 0 and 1.
                        images.put(index++, json);
                    } catch (JSONException e) {
                        // A JSONException drops only that item, and the loop goes on with the next
                        // one.
                        e.printStackTrace();
                    }
                }
            }
            if (images.length() > 0) {
                param.add("images", images);
            }
        }
        // No bean class is given here, unlike the list calls.
        activity.sendRemoteProto(5397, false, param.getParams());
    }

    /**********************************一元购-获取商品详情*******************************************/
    public static void getOneShoppingDetail(BaseActivity activity, String prodId, String termId, String userId) {
        Param param = new Param("oneyuandetail");
        // The product id goes under id here, but under prod_id in the term, buyer, cart and record
        // calls.
        param.add("id", prodId);
        param.add("term_id", termId);
        param.add("userid", userId);
        activity.sendRemoteProto(5379, false, param.getParams(), OneShoppingDetailBean.class, true);
    }

    /**********************************一元购-获取指定商品的指定期的已中奖记录*******************************************/
    public static void getOneShoppingTermList(BaseActivity activity, String prodId, String preTermId) {
        Param param = new Param("oneyuantermlist");
        param.add("prod_id", prodId);
        param.add("pre_term_id", preTermId);
        // pre_term_id is sent as given, next to prod_id.
        activity.sendRemoteProto(5381, false, param.getParams(), OneShoppingWinnerRecordeBean.class, true);
    }

    /**********************************一元购之获取商品评论列表*******************************************/
    public static void getOneShoppingCmtList(BaseActivity activity, String prodId, int page) {
        Param param = new Param("oneyuancmtlist");
        param.add("prodid", prodId);
        param.add("page", page);
        activity.sendRemoteProto(5382, false, param.getParams(), OneShoppingCommentBean.class, true);
    }

    /**********************************一元购获取当前购买人列表*******************************************/
    public static void getOneShoppingBuyList(BaseActivity activity, String prodId, String termId, String preId) {
        Param param = new Param("oneyuanbuylist");
        param.add("prod_id", prodId);
        param.add("term_id", termId);
        // pre_id is sent together with the product and term ids.
        param.add("pre_id", preId);
        activity.sendRemoteProto(5380, false, param.getParams(), OneShoppingBuyerBean.class, true);
    }

    /**********************************一元购获取用户的购物车列表*******************************************/
    public static void getOneShoppingCartList(BaseActivity activity, String userId) {
        Param param = new Param("oneyuancartlist");
        param.add("userid", userId);
        // The reply is parsed into OneShopMyCartListBean. Its cartid values are what
        // deleteOneYuanCart, getOneYuaOrder and updateOneYuanCartNumber send back.
        activity.sendRemoteProto(5384, false, param.getParams(), OneShopMyCartListBean.class, true);
    }

    /**********************************一元购加入购物车*******************************************/
    public static void getOneShoppingAddCart(BaseActivity activity, String userId, String prodId, String termId, String buyCount) {
        Param param = new Param("oneyuanaddcart");
        param.add("userid", userId);
        param.add("prod_id", prodId);
        param.add("term_id", termId);
        param.add("buy_count", buyCount);
        // String variant of add-to-cart: termId and buyCount are sent as the given strings.
        // getOneShopAddCart sends them as ints under the same keys and tag 5383.
        activity.sendRemoteProto(5383, param.getParams());
    }

    /**********************************一元购加入购物车*******************************************/
    public static void getOneShopAddCart(BaseFragment fragment, String userId, String prodId, int termId, int buyCount) {
        Param param = new Param("oneyuanaddcart");
        param.add("userid", userId);
        param.add("prod_id", prodId);
        param.add("term_id", termId);
        param.add("buy_count", buyCount);
        fragment.sendRemoteProto(5383, param.getParams());
    }

    /**********************************一元购获取购物车中的商品进行订单*******************************************/
    public static void getOneYuaOrder(BaseActivity activity, String userId, List<OneShopMyCartListBean> list, String payWay) {
        Param param = new Param("oneyuanorder");
        param.add("userid", userId);
        param.add("pay_way", payWay);

        JSONArray jArray = new JSONArray();
        // The list is iterated without a null check, so a null list throws NullPointerException.
        // An empty list still sends an empty cartids array, unlike deleteOneYuanCart, which leaves
        // the key out.
        for (OneShopMyCartListBean bean : list) {
            jArray.put(bean.cartid);
        }
        param.add("cartids", jArray);

        // pay_way goes with the cart ids; the reply is parsed into OneShoppingOrderBean.
        activity.sendRemoteProto(5396, false, param.getParams(), OneShoppingOrderBean.class, true);
    }

    /**********************************一元购更新购物车项*******************************************/
    public static void updateOneYuanCartNumber(BaseActivity activity, List<OneShopMyCartListBean> mAllCartList) {
        Param param = new Param("oneyuanupdatecarts");

        JSONArray jArray = new JSONArray();
        // No userid is sent. Every item of the list becomes {cart_id, buy_count}, with buy_count
        // taken from myCount. A null list throws NullPointerException.
        for (OneShopMyCartListBean bean : mAllCartList) {
            JSONObject json = new JSONObject();
            try {
                json.put("cart_id", bean.cartid);
                json.put("buy_count", bean.myCount);
                jArray.put(json);
            } catch (JSONException e) {
                // A failure on one cart skips only that entry; the rest are still sent.
                e.printStackTrace();
            }
        }
        param.add("carts", jArray);
        activity.sendRemoteProtoByNoCache(5394, param.getParams());
    }

    /**********************************一元购获取当前用户的夺宝记录*******************************************/
    public static void getOneShoppingMyBuyList(BaseFragment activity, String userId, int type, int page) {
        Param param = new Param("oneyuanmybuylist");
        param.add("userid", userId);
        param.add("page", page);
        // type and page are sent as ints alongside userid.
        param.add("type", type);
        activity.sendRemoteProto(5392, false, param.getParams(), OneShopMyAddRecordBean.class, true);
    }

    /**********************************一元购获取夺宝记录详情*******************************************/
    public static void getOneShoppingMyBuyDetail(Context activity, String userId, int prodId, int termId, Handler mHandler) {
        Param param = new Param("oneyuanmybuydetail");
        param.add("userid", userId);
        param.add("prod_id", prodId);
        param.add("term_id", termId);
        NetUtil.isNetworkAvailable(activity);
        // The detail request goes through HttpHelper.send with the caller's Handler under tag
        // 5393, so it needs only a Context.
        HttpHelper.send(null, activity, "", RequestMode.SOAP, false, param.getParams(), null, false, 5393, mHandler);
    }

    /**********************************一元购余额**************************************/
    public static void getMyBalance(BaseActivity activity, String _userId, int showAll) {
        Param param = new Param("mybalance");
        param.add("userid", _userId);
        param.add("show_all", showAll);
        activity.sendRemoteProtoByNoCache(5395, param.getParams());
    }

    public static void getMyBalance(BaseFragment activity, String _userId, int showAll) {
        Param param = new Param("mybalance");
        param.add("userid", _userId);
        param.add("show_all", showAll);
        // Both getMyBalance overloads send identical fields through the no-cache path under tag
        // 5395, with show_all as an int.
        activity.sendRemoteProtoByNoCache(5395, param.getParams());
    }

    public static void getOneYuandListrs(BaseActivity activity, String termId) {
        Param param = new Param("oneyuanendlistrs");
        param.add("term_id", termId);
        // Asks by term id alone and parses the reply into OneShoppingEndBean, the same bean as
        // getOneShoppingEndList.
        activity.sendRemoteProto(86040, false, param.getParams(), OneShoppingEndBean.class, true);
    }

}
