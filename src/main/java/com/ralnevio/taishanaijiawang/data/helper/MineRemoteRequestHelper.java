/*
 * Builds the requests for the personal-center screens: profile, sign-in, delivery addresses, shop
 * application, support numbers, balance, top-up orders, points, coupons and favourites. Every
 * method is static and keeps no state. Each one creates a Param named by an action string, adds
 * its fields, and hands Param.getParams() with a fixed numeric tag to the calling activity or
 * fragment through sendRemoteProto or sendRemoteProtoByNoCache. Many calls also name the bean
 * class for the reply. Free-text fields such as nickname, contact and address are Base64-encoded
 * before they are added. Two methods bypass the host screen and call HttpHelper.send directly with
 * a Handler; nothing here reads a reply.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.AddressBean;
import com.ralnevio.taishanaijiawang.data.AddressResultBean;
import com.ralnevio.taishanaijiawang.data.BalanceCountBean;
import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.CouponsBean;
import com.ralnevio.taishanaijiawang.data.KeFuBean;
import com.ralnevio.taishanaijiawang.data.MoneyAndJfenBean;
import com.ralnevio.taishanaijiawang.data.MyCountBean;
import com.ralnevio.taishanaijiawang.data.MyMoneyExchangeListBean;
import com.ralnevio.taishanaijiawang.data.PersonalBean;
import com.ralnevio.taishanaijiawang.data.home.RechargePayBean;

public class MineRemoteRequestHelper {

    /**********************************个人中心信息接口*******************************************/

    //获取个人信息
    public static void getPersonInfo(BaseActivity activity,String userId) {
        activity.showProgressDialog(activity.getString(R.string.get_person_info));
        Param param = new Param("memberprofilequery");
        param.add("userid", userId);

        activity.sendRemoteProto(4097, false, param.getParams(), PersonalBean.class, false);
    }

    //修改个人信息
    public static void updatePersonInfo(BaseActivity activity, String userId, String headimage, String nickname, String isign, String sex, String birthday, String province_id, String city_id ) {
        activity.showProgressDialog(activity.getString(R.string.change_person_info));
        Param param = new Param("memberprofilechange");
        param.add("userid", userId);
        // A blank headimage leaves the key out entirely. Sex and birthday are always added, even
        // when null or empty.
        if(!StringUtils.isBlankString(headimage))
            param.add("headimage", headimage);
        // Nickname and signature are sent as the Base64 of their default-charset bytes, and
        // NO_WRAP keeps line breaks out (for example "ab" becomes "YWI="). A null or empty value
        // is passed through unchanged.
        param.add("nickname", !StringUtils.isNullOrEmpty(nickname)?Base64.encodeToString(nickname.getBytes(), Base64.NO_WRAP):nickname);
        param.add("isign", !StringUtils.isNullOrEmpty(isign)?Base64.encodeToString(isign.getBytes(), Base64.NO_WRAP):isign);
        param.add("sex", sex);
        param.add("birthday", birthday);
        // Province and city are sent only as a pair: if either one is blank, neither key is added.
        if(!StringUtils.isBlankString(province_id) && !StringUtils.isBlankString(city_id)){
            param.add("province_id", province_id);
            param.add("city_id", city_id);
        }

        // Uses its own tag, 4098, but parses the reply into the same PersonalBean as
        // getPersonInfo.
        activity.sendRemoteProto(4098, false, param.getParams(), PersonalBean.class, false);
    }

    //获取签到信息
    public static void getSignInfo(BaseFragment fragment, String userid ){
        Param param = new Param("sign");
        param.add("userid", userid);

        // Unlike the other profile calls, this goes through the fragment's no-cache send and shows
        // no progress dialog.
        fragment.sendRemoteProtoByNoCache(1025, param.getParams());
    }

    /**********************************收获地址获取接口*******************************************/
    //获取地址
    public static void getAddressList(BaseActivity activity , String userid) {
        activity.showProgressDialog(activity.getString(R.string.progress_text_get_address));
        Param param = new Param("addresslist");
        param.add("userid", userid);
        activity.sendRemoteProto(4353, false, param.getParams(), AddressBean.class, true);
    }
    public static void getAddressList(BaseFragment fragment , String userid) {
        fragment.showProgressDialog(fragment.getString(R.string.progress_text_get_address));
        Param param = new Param("addresslist");
        param.add("userid", userid);
        // Both getAddressList overloads send the same action, tag 4353 and AddressBean, so they
        // differ only in which host sends the request.
        fragment.sendRemoteProto(4353, false, param.getParams(), AddressBean.class, true);
    }

    //新建或修改地址
    public static void insertOrUpdateAddress(BaseActivity activity , int flag ,String address_id , String default_flag , String userid , String province_id , String city_id , String district_id , String contact , String mobile , String address  , String zipcode) {
        // A flag of 2 edits an existing address and adds address_id and default_flag. Any other
        // value builds an add request without those keys. The send below also branches on flag: 1
        // passes AddressBean, while any other value (including 2) uses the overload without a bean
        // class, so flag 3 would send addaddress with no bean. No progress dialog is shown.
        String action;
        if(flag==2)
            action = "changeaddress";
        else
            action = "addaddress";
        Param param = new Param(action);
        if(flag==2){
            param.add("address_id", address_id);
            param.add("default_flag", default_flag);
        }

        param.add("userid", userid);
        param.add("province_id", province_id);
        param.add("city_id", city_id);
        param.add("district_id", district_id);
        // The untrimmed value is tested but the trimmed one is encoded. A whitespace-only contact
        // such as "  " therefore passes the check and is sent as the Base64 of an empty string,
        // which is itself empty. The address below behaves the same way.
        param.add("contact", !StringUtils.isNullOrEmpty(contact)?Base64.encodeToString(contact.trim().getBytes(), Base64.NO_WRAP):contact);
        param.add("mobile", mobile);
        param.add("address", !StringUtils.isNullOrEmpty(address)?Base64.encodeToString(address.trim().getBytes(), Base64.NO_WRAP):address);
        // zipcode is optional: a null or empty value leaves the key out.
        if(!StringUtils.isNullOrEmpty(zipcode))
            param.add("zipcode", zipcode);

        if(flag == 1)
            activity.sendRemoteProto(4355, false, param.getParams(), AddressBean.class, false);
        else
            activity.sendRemoteProto(4355, false, param.getParams());
    }

    //删除地址
    public static void deleteAddressByRemote(BaseActivity activity, String userid , int ... address){
        activity.showProgressDialog(activity.getString(R.string.deltext));
        Param param = new Param("deleteaddress");
        param.add("userid", userid);
        // The varargs array is added as one value under address_id, so several addresses go in one
        // request. A call with no ids still sends a zero-length array.
        param.add("address_id", address);

        activity.sendRemoteProto(4356, false, param.getParams());
    }

    //设置默认地址
    public static void setDefaultAddress(BaseActivity activity, String userid, int address_id ){
        activity.showProgressDialog(activity.getString(R.string.progress_text_default_address));
        Param param = new Param("setdefaultaddress");
        param.add("userid", userid);
        param.add("address_id", address_id);

        activity.sendRemoteProto(4357, false, param.getParams());
    }

    //获取省市区列表
    public static void getPcd(BaseActivity activity){
        Param param = new Param("PcdJson");
        // Takes no user id; the reply is parsed into AddressResultBean.
        activity.sendRemoteProto(4358, false, param.getParams(), AddressResultBean.class, true);
    }

    /**********************************商铺申请*******************************************/
    public static void shopRequestThread(BaseActivity activity,String address, String contact, String telephone, String message, int shopType) {
        Param param = new Param("shoprequest");

        // The three free-text fields are replaced in place by their NO_WRAP Base64 form when
        // non-empty. Telephone and shopType are sent as given.
        if(!StringUtils.isNullOrEmpty(address))
            address = Base64.encodeToString(address.getBytes(), Base64.NO_WRAP);
        if(!StringUtils.isNullOrEmpty(contact))
            contact = Base64.encodeToString(contact.getBytes(), Base64.NO_WRAP);
        if(!StringUtils.isNullOrEmpty(message))
            message = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);

        param.add("address", address);
        param.add("contact", contact);
        param.add("telephone", telephone);
        param.add("message", message);
        param.add("shopType", shopType);
        // Sent through the no-cache path with no bean class and no progress dialog.
        activity.sendRemoteProtoByNoCache(4871, param.getParams());
    }

    /**********************************客服电话获取接口*******************************************/

    public static void supportlistThread(BaseActivity activity) {
        // Sends the bare action with no fields and parses the reply into KeFuBean.
        activity.sendRemoteProto(4872, false, new Param("supportlist").getParams(), KeFuBean.class, true);
    }
    /**
     * Uses the same action and tag as the activity overload, but adds the given userid under
     * comid. It passes the handler to HttpHelper.send, so any Context can call it instead of a
     * BaseActivity.
     */
    public static void supportlistThread(Context context,String userid, Handler handler) {
        Param param = new Param("supportlist");
        param.add("comid", userid);
        HttpHelper.send(null,context, "", RequestMode.SOAP, false, param.getParams(), null, false, 4872, handler);
    }

    /**********************************获取我的余额数量*******************************************/
    public static void getMyBalanceCountThread(BaseActivity activity,String userid) {
        Param param = new Param("mybalancecount");
        param.add("userid", userid);
        activity.sendRemoteProto(4868, false, param.getParams(), BalanceCountBean.class, true);
    }

    /**********************************生成充值订单*******************************************/
    public static void sendDepositorderThread(BaseActivity activity , String userid ,String _pay_way , String _money) {
        Param param = new Param("depositorder");
        param.add("userid", userid);
        param.add("pay_way", _pay_way);
        param.add("money", _money);
        activity.sendRemoteProto(4869, false, param.getParams(), RechargePayBean.class, true);
    }

    public static void sendDepositorderThread(BaseActivity activity ,String userid, String stoken ,String _pay_way , String _money) {
        Param param = new Param("depositorder");
        param.add("userid", userid);
        param.add("pay_way", _pay_way);
        param.add("money", _money);
        // The stoken overload differs only by adding this key; both overloads use tag 4869 and
        // RechargePayBean.
        param.add("stoken", stoken);
        activity.sendRemoteProto(4869, false, param.getParams(), RechargePayBean.class, true);
    }

    /**********************************充值订单查询*******************************************/
    public static void searchDepositorderThread(Context context,String userid ,String orderid ,Handler mHandler) {

        Param param = new Param("depositorderrs");
        param.add("userid", userid);
        param.add("orderid", orderid);
        NetUtil.isNetworkAvailable(context);
        // The order-status request goes through HttpHelper.send with the caller's Handler under
        // tag 4870, so it needs only a Context.
        HttpHelper.send(null,context,"", RequestMode.SOAP, false,param.getParams(),null,false, 4870, mHandler);
    }

    /**********************************获取积分**************************************/
    public static void getMyCount(BaseActivity activity, String _userId) {

        Param param = new Param("mycount");
        param.add("userid", _userId);
        activity.sendRemoteProto(20481, false, param.getParams(), MyCountBean.class, true);
    }

    public static void getMyCount(BaseFragment activity, String _userId) {

        Param param = new Param("mycount");
        param.add("userid", _userId);
        // The activity and fragment overloads send identical requests under tag 20481 into
        // MyCountBean.
        activity.sendRemoteProto(20481, false, param.getParams(), MyCountBean.class, true);
    }

    /**********************************积分兑换**************************************/
    public static void exchange(BaseActivity activity, String _userId, int _change_type, int _amount) {

        Param param = new Param("exchange");
        param.add("userid", _userId);
        param.add("change_type", _change_type);
        // change_type and amount are sent as ints; the reply is parsed into MoneyAndJfenBean.
        param.add("amount", _amount);
        activity.sendRemoteProto(20482, false, param.getParams(), MoneyAndJfenBean.class, true);
    }

    /**********************************积分兑换日志**************************************/
    public static void exchangeList(BaseActivity activity, String _userId, int _page) {

        Param param = new Param("exchangelist");
        param.add("userid", _userId);
        param.add("page", _page);
        activity.sendRemoteProto(20483, false, param.getParams(), MyMoneyExchangeListBean.class, true);
    }

    /**********************************代金卷获取**************************************/
    public static void gantCouponList(BaseActivity activity, String _userId, String _couponid) {
        activity.showProgressDialog(activity.getString(R.string.drawtext));
        Param param = new Param("couponrequest");
        param.add("userid", _userId);
        param.add("couponid", _couponid);
        activity.sendRemoteProtoByNoCache(4866, param.getParams());
    }

    /**********************************代金卷获取**************************************/
    public static void gantCouponList(BaseFragment activity, String _userId, String _couponid) {
        activity.showProgressDialog(activity.getString(R.string.drawtext));
        Param param = new Param("couponrequest");
        param.add("userid", _userId);
        param.add("couponid", _couponid);
        // Both gantCouponList overloads show the drawtext dialog and send couponid through the
        // no-cache path under tag 4866.
        activity.sendRemoteProtoByNoCache(4866, param.getParams());
    }

    /**********************************代金卷删除**************************************/
    public static void delCouponList(BaseFragment activity, String _userId, String _couponid) {
        activity.showProgressDialog(activity.getString(R.string.deltext));
        Param param = new Param("coupondelete");
        param.add("userid", _userId);
        param.add("couponid", _couponid);
        activity.sendRemoteProtoByNoCache(4867, param.getParams());
    }

    /**********************************代金卷列表**************************************/
    public static void getCouponList(BaseFragment activity, String _userId, String _ctype, String _page,String _shopid) {

        Param param = new Param("coupons");
        param.add("userid", _userId);
        param.add("ctype", _ctype);
        param.add("shopid", _shopid);
        // Concatenating with "" turns a null _page into the string "null". ctype and shopid are
        // added even when null.
        param.add("page", _page + "");
        activity.sendRemoteProto(4865, false, param.getParams(), CouponsBean.class, true);
    }

    /**
     * This variant fixes ctype at 0 and sends page as an int. userid and shopid are added only
     * when non-empty, so a request with no user is still built.
     */
    public static void getCouponList(BaseActivity activity, int _page, String _userId, String _shopid) {

        Param param = new Param("coupons");
        param.add("ctype", 0);
        param.add("page", _page);
        if (!StringUtils.isNullOrEmpty(_userId)) {
            param.add("userid", _userId);
        }
        if (!StringUtils.isNullOrEmpty(_shopid)) {
            param.add("shopid", _shopid);
        }
        activity.sendRemoteProto(4865, false, param.getParams(), CouponsBean.class, true);
    }

    /**********************************获取收藏列表 ****************************************/
    public static void getCollectList(BaseFragment fragment, int type, int page,String userid,Class<? extends BaseBean> beanClass){
        Param param = new Param("collectionlist");
        param.add("type",type+"");
        param.add("page",page+"");
        // type and page are sent as strings, and the user goes under userId with a capital I, the
        // same key deteteCollectData uses. The caller picks the bean class for the reply.
        param.add("userId",userid);
        fragment.sendRemoteProto(1793, false,param.getParams(),beanClass, true);
    }

    /**********************************收藏记录删除 ****************************************/
    public static void deteteCollectData(BaseFragment fragment, int type, String subjectid,String user_id){
        Param param = new Param("deletecollection");
        param.add("type", type);
        param.add("subjectid",subjectid);
        param.add("userId",user_id);
        // Uses the short sendRemoteProto overload, which takes only the tag and params.
        fragment.sendRemoteProto(1794, param.getParams());
    }

    public static void deteteCollectData(BaseActivity fragment, int type, String subjectid,String user_id){
        // The activity variant shows a progress dialog with no message before sending the same
        // request; the fragment variant shows none.
        fragment.showProgressDialog();
        Param param = new Param("deletecollection");
        param.add("type", type);
        param.add("subjectid",subjectid);
        param.add("userId",user_id);
        fragment.sendRemoteProto(1794, param.getParams());
    }

}
