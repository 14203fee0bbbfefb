/*
 * Holds one errand order as plain fields: ids, goods name, totals, status, two parallel location
 * groups prefixed f and t, a planned date and time, four fee values and two names. parser turns a
 * JSON object string into a new instance; every other member is a getter, a setter or the
 * hand-written field dump in toString.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

/**
 * 外部订单bean
 */

public class RunErrandsOutOrderBean extends BaseBean implements Serializable {
    /**
     * userid, order_id and order_status are the only int fields; every other value, money and
     * coordinates included, is held as text.
     */
    private int userid;
    private int order_id;
    private String order_no;
    private String add_time;
    private String goods_name;
    /**
     * The totals are strings, so arithmetic needs parsing first, e.g. Double.parseDouble("12.50")
     * gives 12.5, while null throws NullPointerException and "" throws NumberFormatException.
     */
    private String total_fee;
    private String actual_fee;
    private int order_status;
    /**
     * Coordinates are strings, latitude before longitude, unlike DeliveryOrderItemEntity which
     * stores doubles; convert them before any numeric use.
     */
    private String flatitude;
    private String flongitude;
    private String faddress;
    private String fcontact;
    private String fmobile;
    /**
     * The t group mirrors the f group field for field with latitude, longitude, address, contact
     * and mobile; keep both groups and toString in step when adding a location field.
     */
    private String tlatitude;
    private String tlongitude;
    private String taddress;
    private String tcontact;
    private String tmobile;
    private String remarks;
    /**
     * planned_date and planned_time are separate strings with no parsing or validation; check both
     * for null before combining them.
     */
    private String planned_date;
    private String planned_time;
    /**
     * Like the totals, these fees are strings, so a missing key leaves null rather than zero.
     */
    private String bfee;
    private String wfee;
    private String tfee;
    private String dfee;
    private String wname;
    private String tname;

    /**
     * Getters return the raw stored values untouched; formatting and number conversion are left to
     * callers.
     */
    public String getActual_fee() {
        return actual_fee;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBfee() {
        return bfee;
    }

    public String getDfee() {
        return dfee;
    }

    public String getFaddress() {
        return faddress;
    }

    public String getFcontact() {
        return fcontact;
    }

    public String getFlatitude() {
        return flatitude;
    }

    public String getFlongitude() {
        return flongitude;
    }

    public String getFmobile() {
        return fmobile;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * An absent order_id reads as 0, since an int field has no null, so 0 may mean the key was
     * missing.
     */
    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getPlanned_date() {
        return planned_date;
    }

    public String getPlanned_time() {
        return planned_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTaddress() {
        return taddress;
    }

    public String getTcontact() {
        return tcontact;
    }

    public String getTfee() {
        return tfee;
    }

    public String getTlatitude() {
        return tlatitude;
    }

    public String getTlongitude() {
        return tlongitude;
    }

    public String getTmobile() {
        return tmobile;
    }

    public String getTname() {
        return tname;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public int getUserid() {
        return userid;
    }

    public String getWfee() {
        return wfee;
    }

    public String getWname() {
        return wname;
    }

    @Override
    public <T> T parser(T bean) {
        // Only text starting with "{" is parsed; a JSON array, an empty string, a leading space or
        // null all yield null, so a list of orders cannot come through this method.
        if (bean == null || !bean.toString().startsWith("{"))
            return null;

        // fromJson2 receives the text and the class; the result is a new object, and this instance
        // keeps whatever values it already had.
        RunErrandsOutOrderBean runErrandsOutOrderBeans = GsonUtil.fromJson2(bean.toString(), RunErrandsOutOrderBean.class);
        // The cast to T is unchecked, so assigning the result to anything but
        // RunErrandsOutOrderBean fails with ClassCastException at the caller.
        return (T) runErrandsOutOrderBeans;
    }

    /**
     * Setters store values as given with no checks, so a fee can be set to any text, a non-number
     * included.
     */
    public void setActual_fee(String actual_fee) {
        this.actual_fee = actual_fee;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBfee(String bfee) {
        this.bfee = bfee;
    }

    public void setDfee(String dfee) {
        this.dfee = dfee;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public void setFcontact(String fcontact) {
        this.fcontact = fcontact;
    }

    public void setFlatitude(String flatitude) {
        this.flatitude = flatitude;
    }

    public void setFlongitude(String flongitude) {
        this.flongitude = flongitude;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setPlanned_date(String planned_date) {
        this.planned_date = planned_date;
    }

    public void setPlanned_time(String planned_time) {
        this.planned_time = planned_time;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTaddress(String taddress) {
        this.taddress = taddress;
    }

    public void setTcontact(String tcontact) {
        this.tcontact = tcontact;
    }

    public void setTfee(String tfee) {
        this.tfee = tfee;
    }

    public void setTlatitude(String tlatitude) {
        this.tlatitude = tlatitude;
    }

    public void setTlongitude(String tlongitude) {
        this.tlongitude = tlongitude;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setWfee(String wfee) {
        this.wfee = wfee;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and ints bare, so a null field shows as 'null'
        // and an empty one as ''; each field is named by hand, so a new field needs a line here
        // too.
        return "RunErrandsOutOrderBean{" +
                "userid=" + userid +
                ", order_id=" + order_id +
                ", order_no='" + order_no + '\'' +
                ", add_time='" + add_time + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", actual_fee='" + actual_fee + '\'' +
                ", order_status=" + order_status +
                ", flatitude='" + flatitude + '\'' +
                ", flongitude='" + flongitude + '\'' +
                ", faddress='" + faddress + '\'' +
                ", fcontact='" + fcontact + '\'' +
                ", fmobile='" + fmobile + '\'' +
                ", tlatitude='" + tlatitude + '\'' +
                ", tlongitude='" + tlongitude + '\'' +
                ", taddress='" + taddress + '\'' +
                ", tcontact='" + tcontact + '\'' +
                ", tmobile='" + tmobile + '\'' +
                ", remarks='" + remarks + '\'' +
                ", planned_date='" + planned_date + '\'' +
                ", planned_time='" + planned_time + '\'' +
                ", bfee='" + bfee + '\'' +
                ", wfee='" + wfee + '\'' +
                ", tfee='" + tfee + '\'' +
                ", dfee='" + dfee + '\'' +
                ", wname='" + wname + '\'' +
                ", tname='" + tname + '\'' +
                '}';
    }
}
