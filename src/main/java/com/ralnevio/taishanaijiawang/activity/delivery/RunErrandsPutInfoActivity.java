/*
 * Collects an errand-delivery order (goods name, weight, optional urgency, sender and receiver
 * addresses and a delivery time slot) and submits it through DeliveryHelper. initData loads the
 * errand settings from the application object and builds the list of selectable time slots;
 * initView then reads both, so initData must have run before it. The four fee text views serve as
 * the running store of each fee part: the popups, address results and countDistance write into
 * them, and setTotalFee parses them back to show the sum. When the server reply comes in,
 * dispatchNetResponse saves the order and opens its detail screen.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayAddressManagerActivity;
import com.ralnevio.taishanaijiawang.adapter.delivery.RunErrandsSendTimeAdapter;
import com.ralnevio.taishanaijiawang.adapter.delivery.RunErrandsWeightAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DateUtil;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunErrandsMainBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunErrandsOutOrderBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunerMoneyTimeParams;
import com.ralnevio.taishanaijiawang.data.delivery.RunerParams;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunErrandsPutInfoActivity extends BaseTitleBarActivity {

    @BindView(R.id.put_ordder_tv)
    TextView putOrdderTv;
    @BindView(R.id.total_fee_tv)
    TextView mTotalFeeTv;
    private Unbinder unbinder;
    /**
     * Errand settings from the application object: time ranges with fees, weight and urgency
     * options, the distance threshold, the per-km fee, the lead time and the description.
     */
    private RunErrandsMainBean runMainBean;
    /**
     * Shared by both popup builders; each call replaces it with a new window, so it refers only to
     * the popup shown most recently.
     */
    PopupWindow noticePopupWindow;
    private int itemHeight;
    private int dvHeigh;
    @BindView(R.id.urgent_layout)
    LinearLayout urgentLayout;
    @BindView(R.id.shop_merge_tv)
    TextView shopMergeTv;
    @BindView(R.id.shop_merge_layout)
    LinearLayout shopMergeLayout;
    @BindView(R.id.send_person_head_layout)
    RelativeLayout sendPersonHeadLayout;
    @BindView(R.id.send_person_name)
    TextView sendPerName;
    @BindView(R.id.send_person_phone)
    TextView sendPerPhone;
    @BindView(R.id.send_person_address)
    TextView sendPerAddress;
    @BindView(R.id.send_person_bottom_layout)
    LinearLayout sendPersonBottomLayout;
    @BindView(R.id.send_end_head_layout)
    RelativeLayout sendEndHeadLayout;
    @BindView(R.id.accept_person_name)
    TextView acceptPerName;
    @BindView(R.id.accept_person_phone)
    TextView acceptPerPhone;
    @BindView(R.id.accept_person_address)
    TextView acceptPerAddress;
    @BindView(R.id.send_end_bottom_layout)
    LinearLayout sendEndBottomLayout;
    @BindView(R.id.delivery_time_layout)
    RelativeLayout deliveryTimeLayout;
    @BindView(R.id.runErrands_tv)
    TextView runErrandsTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    private TakeAwayAddressBean sendAddressBean;
    private TakeAwayAddressBean acceptAddressBean;
    @BindView(R.id.accept_comment_et)
    EditText comment_tv;
    /**
     * Time ranges with their base fees, each given as "H:mm" start and end strings; initTimeList
     * turns them into slots.
     */
    private List<RunerMoneyTimeParams> baseList;
    /**
     * Holds either the weight options or the urgency options, whichever onClick assigned last;
     * initSelectWeightWindow reads this field, so it must be set before that method is called.
     */
    List<RunerParams> weightList;
    @BindView(R.id.urgent_time_layout)
    LinearLayout urgentTimeLayout;
    @BindView(R.id.urgent_time_tv)
    TextView urgentTimeTv;
    @BindView(R.id.delivey_time_tv)
    TextView deliveyTimeTv;
    List<RunnerSendTimeEntity> sendTimeList;
    /**
     * The chosen delivery slot, or null when no slot is later than the cutoff; an order is refused
     * while it is null.
     */
    RunnerSendTimeEntity selEntity;
    /**
     * Weight option, which the order requires; jiajiObj is the optional urgency option and is sent
     * as a null id when unset.
     */
    RunerParams weightObj;
    RunerParams jiajiObj;
    /**
     * Last computed distance in km; it is sent with the order as a string.
     */
    private double totalDistanceCount;
    @BindView(R.id.base_fee_tv)
    TextView baseFeeTv;
    @BindView(R.id.weight_fee_tv)
    TextView weightFeeTv;
    @BindView(R.id.distance_fee_tv)
    TextView distanceFeeTv;
    @BindView(R.id.jiaji_fee_tv)
    TextView jiajiFeeTv;
    @BindView(R.id.total_fee_tv2)
    TextView payTotalFeeTv;
    private long currentTime;
    @BindView(R.id.goodsName_tv)
    EditText goodsNameTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_runerrands_main);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    /**
     * opt 0 lists weights and opt 1 lists urgency times; the choice decides the title and which
     * field and fee view a tap updates.
     */
    private void initSelectWeightWindow(int opt) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_pic, null);
        //设置PopupWindow的View
        noticePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        //设置弹出窗体的背景
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout notice_layout = (RelativeLayout) contentView.findViewById(R.id.pop_select_pic_ll);
        RelativeLayout mask_layout = (RelativeLayout) contentView.findViewById(R.id.mask_rl);
        ListView pics_lv = (ListView) contentView.findViewById(R.id.pics_select_listview);
        TextView title_tv = (TextView) contentView.findViewById(R.id.city_name_title);
        itemHeight = DensityUtils.dip2px(mContext, 50f);
        dvHeigh = DensityUtils.dip2px(mContext, 1f);
        //得到屏幕的宽度
        int screenWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;
        //得到屏幕的高度
        int screenHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels;
        //获取popupwindow宽
        int pop_weith = (int) (screenWidth * 3f / 4);
        //获取popuwindow高
        pics_lv.getLayoutParams().height = itemHeight * weightList.size() + dvHeigh * (weightList.size() - 1);
        switch (opt) {
            case 0:
                title_tv.setText("请选择物品重量");
                break;
            case 1:
                title_tv.setText("请选择加急时间");
                break;
        }

        notice_layout.getLayoutParams().width = pop_weith;
        // The extra row height and divider leave room for the title above the list.
        notice_layout.getLayoutParams().height = pics_lv.getLayoutParams().height + itemHeight + dvHeigh;
        //设置弹出窗体的位置
        noticePopupWindow.showAtLocation(notice_layout, Gravity.CENTER, 0, 0);


        RunErrandsWeightAdapter adapter = new RunErrandsWeightAdapter(mContext, itemHeight, weightList, null, opt);
        pics_lv.setAdapter(adapter);
        //为遮罩层添加点击事件
        mask_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticePopupWindow.dismiss();
            }
        });

        // Each pick writes the option's fee into its fee view before setTotalFee runs, because the
        // total is read back from those views.
        pics_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (opt == 0) {
                    shopMergeTv.setText(weightList.get(i).getName());
                    weightObj = weightList.get(i);
                    weightFeeTv.setText("" + weightObj.getFee());
                    setTotalFee();
                } else if (opt == 1) {
                    jiajiObj = weightList.get(i);
                    jiajiFeeTv.setText("" + jiajiObj.getFee());
                    urgentTimeTv.setText(jiajiObj.getName());
                    setTotalFee();
                }
                noticePopupWindow.dismiss();
            }
        });
        // Tapping the title only closes the popup and leaves the current choice as it was.
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticePopupWindow.dismiss();
            }
        });
    }

    private void initTitleBar() {
        setTitle(getString(R.string.run_in_runerrands));
    }

    @Override
    @OnClick({R.id.put_ordder_tv, R.id.send_person_head_layout, R.id.send_person_bottom_layout,
            R.id.send_end_head_layout, R.id.send_end_bottom_layout, R.id.shop_merge_layout,
            R.id.delivery_time_layout, R.id.urgent_time_layout
    })
    public void onClick(View view) {
        Intent intent;
        // Branches on the tapped view's id. Request codes 501 and 502 tell the sender and receiver
        // address pickers apart, and the current address goes along as "entity" so it can be
        // preselected.
        switch (view.getId()) {
            case R.id.put_order_btn_tv:
                outOrderSendData();
                break;
            case R.id.layout_send_person_head:
                intent = new Intent(RunErrandsPutInfoActivity.this, TakeAwayAddressManagerActivity.class);
                intent.putExtra("entity", sendAddressBean);
                startActivityForResult(intent, 501);
                break;
            case R.id.layout_send_end_head:
                intent = new Intent(RunErrandsPutInfoActivity.this, TakeAwayAddressManagerActivity.class);
                intent.putExtra("entity", acceptAddressBean);
                intent.putExtra("isAcceptPerson", "1");
                startActivityForResult(intent, 502);
                break;
            case R.id.layout_merge_shop:
                // Loads the list that the popup will read before it is built.
                weightList = runMainBean.getWsetup();
                initSelectWeightWindow(0);
                break;
            case R.id.urgent_time_layout:
                weightList = runMainBean.getTsetup();
                initSelectWeightWindow(1);
                break;
            case R.id.delivery_time_layout:
                // The slots are rebuilt against the current clock each time, so slots that have
                // passed since the screen opened drop out.
                initTimeList();
                showSelectSendTimePopWindow(sendTimeList);
                break;
        }
    }

    /**
     * Checks run in a fixed order: login, goods name, weight, sender, receiver, then the time
     * slot. The first one that fails shows a message or the login screen and stops the submission.
     */
    private void outOrderSendData() {
        LoginBean loginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        if (null == loginBean || TextUtils.isEmpty(loginBean.id)) {
            showActivity(this, LoginActivity.class);
            return;
        }
        String goodsName = goodsNameTv.getText().toString();
        if (TextUtils.isEmpty(goodsName.trim())) {
            ViewInject.toast("物品名称不能为空");
            return;
        }
        if (weightObj == null) {
            ViewInject.toast("请选择物品重量");
            return;
        }
        if (sendAddressBean == null) {
            ViewInject.toast("请填写发货地址");
            return;
        }
        if (acceptAddressBean == null) {
            ViewInject.toast("请填写收货地址");
            return;
        }
        String jiaji = null;
        if (jiajiObj != null) {
            jiaji = jiajiObj.getId();
        }
        if (selEntity == null) {
            ViewInject.toast("已超过配送时间范围，请明天下单");
            return;
        }
        // The slot's "HH:mm" text is what gets sent as the delivery time.
        String deliveryTime = selEntity.getTime();
        showProgressDialog("正在努力下单中...");



        // Full addresses are sent as address plus detail joined together; the stored distance goes
        // along as text.
        DeliveryHelper.RunErrandsOutOrder(RunErrandsPutInfoActivity.this, loginBean.id, goodsName, weightObj.getId(), jiaji,
                totalDistanceCount + "", sendAddressBean.latitude, sendAddressBean.longitude,
                sendAddressBean.address+sendAddressBean.detailaddr, sendAddressBean.contact, sendAddressBean.mobile,
                acceptAddressBean.latitude,
                acceptAddressBean.longitude, acceptAddressBean.address+acceptAddressBean.detailaddr,
                acceptAddressBean.contact, acceptAddressBean.mobile, comment_tv.getText().toString().trim(),
                null, deliveryTime);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so the address screen has to return 501
        // or 502 as its result code; data and its extras are dereferenced without a null check.
        switch (resultCode) {
            case 501:
                Bundle bundles = data.getExtras(); //得到新Activity 关闭后返回的数据
                sendAddressBean = (TakeAwayAddressBean) bundles.getSerializable("entity");
                if (sendAddressBean != null) {
                    sendPerName.setText(sendAddressBean.contact);
                    sendPerPhone.setText(sendAddressBean.mobile);
                    String addr = sendAddressBean.address;
                    // The detail part is appended only when it is non-empty, which keeps the
                    // displayed address from gaining empty text.
                    if (!StringUtils.isNullOrEmpty(sendAddressBean.detailaddr)) {
                        addr = addr + sendAddressBean.detailaddr;
                    }
                    sendPerAddress.setText(addr);
                    // Distance and total are recomputed only once both ends are known; until then
                    // the distance fee keeps its earlier text.
                    if (acceptAddressBean != null) {
                        countDistance();
                        setTotalFee();
                    }
                }
                break;
            case 502:
                // Reuses the bundles variable declared in the 501 case, since both cases share one
                // switch scope.
                bundles = data.getExtras(); //得到新Activity 关闭后返回的数据
                acceptAddressBean = (TakeAwayAddressBean) bundles.getSerializable("entity");
                if (acceptAddressBean != null) {
                    acceptPerName.setText(acceptAddressBean.contact);
                    acceptPerPhone.setText(acceptAddressBean.mobile);
                    String addr = acceptAddressBean.address;
                    if (!StringUtils.isNullOrEmpty(acceptAddressBean.detailaddr)) {
                        addr = addr + acceptAddressBean.detailaddr;
                    }
                    acceptPerAddress.setText(addr);
                    if (sendAddressBean != null) {
                        countDistance();
                        setTotalFee();
                    }
                }
                break;
        }
    }

    /**
     * Charges only the distance beyond the threshold. For example, 5.3 km with bscope 3 and perfee
     * 2 gives 2.3 × 2 = 4.6, while any distance under bscope gives 0. The coordinate strings must
     * parse as doubles, or parseDouble throws.
     */
    public void countDistance() {
        if (sendAddressBean == null || acceptAddressBean == null) {
            return;
        }
        // The distance comes back as formatted text and is parsed again, so its rounding carries
        // into the fee.
        double distance = Double.parseDouble(Util.formatDistanceKm(
                Double.parseDouble(sendAddressBean.longitude),
                Double.parseDouble(sendAddressBean.latitude),
                Double.parseDouble(acceptAddressBean.longitude),
                Double.parseDouble(acceptAddressBean.latitude)));
        double bscope = runMainBean.getBscope(); //得到起算距离
        totalDistanceCount = distance;
        double disCount = 0;
        if (distance >= bscope) {
            disCount = Math.abs(MathExtendUtil.subtract2(distance, bscope));
        }
        double totalDisCount = MathExtendUtil.multiply2(disCount, runMainBean.getPerfee());
        distanceFeeTv.setText(MathExtendUtil.formatNumber("" + totalDisCount));
    }

    /**
     * Adds base, weight, distance and urgency fees, each parsed from its text view: for example 8
     * + 2 + 4.6 + 5 = 19.6. Each view must hold numeric text, or parseDouble throws
     * NumberFormatException.
     */
    public void setTotalFee() {
        double f = MathExtendUtil.add2(Double.parseDouble(baseFeeTv.getText().toString()), Double.parseDouble(weightFeeTv.getText().toString()));
        double jf = MathExtendUtil.add2(Double.parseDouble(distanceFeeTv.getText().toString()), Double.parseDouble(jiajiFeeTv.getText().toString()));
        double d = MathExtendUtil.add2(f, jf);
        payTotalFeeTv.setText(MathExtendUtil.formatNumber("" + d));
        mTotalFeeTv.setText(getString(R.string.run_in_money) + MathExtendUtil.formatNumber("" + d));
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // runMainBean is dereferenced at once, so the application object must already hold the
        // errand settings.
        runMainBean = mAppcation.getRunErrandsMain();
        baseList = runMainBean.getFsetup();
        weightList = runMainBean.getWsetup();
        initTimeList();
    }

    /**
     * Splits each time range into 20-minute slots, keeping only those later than now plus the lead
     * time. Nothing is built when baseList is null or empty, so sendTimeList then stays as it was
     * (null on first use).
     */
    public void initTimeList() {
        if (baseList != null && !baseList.isEmpty()) {
            // DateUtil.formatHourMinute must return text of the form "HH:mm..." because fields 0 and 1 are parsed
            // as hour and minute.
            String h = DateUtil.formatHourMinute(System.currentTimeMillis()); //将时间戳转换为时间;
            String str[] = h.split(":");

            int currentMin = Integer.parseInt(str[0]) * 60 + Integer.parseInt(str[1]);
            // The cast applies to getBtime() alone before multiplying by 60. For example, at 10:05
            // with a value of 1 the cutoff is 605 + 60 = 665 minutes.
            currentMin += (int) mAppcation.getRunErrandsMain().getBtime() * 60;
            // The list object is kept and cleared rather than replaced, so references already held
            // to it stay valid.
            if (sendTimeList != null) {
                sendTimeList.clear();
            } else {
                sendTimeList = new ArrayList<>();
            }

            // Keyed by minute of day, so slots shared by overlapping ranges appear once. A
            // repeated key takes the later range's fee but keeps its first position in the order.
            Map<String, RunnerSendTimeEntity> entityMap = new LinkedHashMap<>();

            for (int i = 0; i < baseList.size(); i++) {
                RunerMoneyTimeParams entity = baseList.get(i);
                String sTime = entity.getStartTime();
                String eTime = entity.getEndTime();

                String start[] = sTime.split(":");
                String end[] = eTime.split(":");

                int sH = Integer.parseInt(start[0]);
                int sM = Integer.parseInt(start[1]);

                int eH = Integer.parseInt(end[0]);
                int eM = Integer.parseInt(end[1]);

                int sMin = sH * 60 + sM;
                int eMin = eH * 60 + eM;
                // Steps by 20 until within 20 of the end, then adds the end itself. For example,
                // 09:00–09:50 (540–590) gives 540, 560, 580 and 590; 09:00–11:00 gives 540 to 640
                // in steps of 20, then 660. A range whose end is not after its start adds nothing.
                for (int j = sMin; j < eMin; ) {
                    if (j > currentMin) {
                        RunnerSendTimeEntity sEnt = new RunnerSendTimeEntity();
                        sEnt.setFee(entity.getFee());
                        sEnt.setMintime(j);
                        sEnt.setTime(getHMStr(j));
                        entityMap.put("" + sEnt.getMintime(), sEnt);
                    }
                    // The else branch sets j to eMin, which ends the loop after the closing slot.
                    if (j < eMin - 20) {
                        j += 20;
                    } else {
                        if (eMin > currentMin) {
                            RunnerSendTimeEntity sEnt = new RunnerSendTimeEntity();
                            sEnt.setFee(entity.getFee());
                            sEnt.setMintime(eMin);
                            sEnt.setTime(getHMStr(eMin));
                            entityMap.put("" + sEnt.getMintime(), sEnt);
                        }
                        j = eMin;
                    }
                }
            }
            Iterator iterator = entityMap.keySet().iterator();
            while (iterator.hasNext()) {
                sendTimeList.add(entityMap.get(iterator.next()));
            }
        }
    }

    /**
     * Formats minutes of the day as zero-padded "HH:mm": for example, 605 gives "10:05" and 60
     * gives "01:00". The hour is not reduced modulo 24.
     */
    private String getHMStr(int time) {
        StringBuffer buffer = new StringBuffer();
        int hour = time / 60;
        int min = time % 60;
        if (hour < 10) {
            buffer.append("0" + hour);
        } else {
            buffer.append(hour);
        }
        buffer.append(":");
        if (min < 10) {
            buffer.append("0" + min);
        } else {
            buffer.append(min);
        }
        return buffer.toString();
    }

    public void initView() {
        // Puts the default hint text into the weight field until a weight is picked.
        shopMergeTv.setText("货物若超过20kg则无法配送");
        runErrandsTv.setText("跑腿说明:" + runMainBean.getBdesc());

        //配送时间处理
        if (sendTimeList != null && !sendTimeList.isEmpty()) {
            selEntity = sendTimeList.get(0);
            deliveyTimeTv.setText("立即配送 " + selEntity.getTime());
        } else {
            selEntity = null;
            deliveyTimeTv.setText("立即配送");
        }

        //默认选中起步价
        if (sendTimeList != null && !sendTimeList.isEmpty()) {
            selEntity = sendTimeList.get(0);
        } else {
            selEntity = null;
        }
        // Shows the default slot's base fee before the first total is computed.
        showBaseFee(selEntity, 0);
        //计算总价
        setTotalFee();
    }

    /**
     * The list height is the popup width × 4/3, which equals the screen width, so it is fixed
     * whatever the number of slots.
     */
    private void showSelectSendTimePopWindow(List<RunnerSendTimeEntity> sendTimeList) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_pic, null);
        //设置PopupWindow的View
        noticePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        //设置弹出窗体的背景
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout notice_layout = (RelativeLayout) contentView.findViewById(R.id.pop_select_pic_ll);
        RelativeLayout mask_layout = (RelativeLayout) contentView.findViewById(R.id.mask_rl);
        ListView pics_lv = (ListView) contentView.findViewById(R.id.pics_select_listview);
        TextView title_tv = (TextView) contentView.findViewById(R.id.city_name_title);
        itemHeight = DensityUtils.dip2px(mContext, 50f);
        dvHeigh = DensityUtils.dip2px(mContext, 1f);
        //得到屏幕的宽度
        int screenWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;
        //得到屏幕的高度
        int screenHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels;
        //获取popupwindow宽
        int pop_weith = (int) (screenWidth * 3f / 4);
        //获取popuwindow高
        pics_lv.getLayoutParams().height = pop_weith * 4 / 3;
        title_tv.setText("立即配送");

        notice_layout.getLayoutParams().width = pop_weith;
        notice_layout.getLayoutParams().height = pics_lv.getLayoutParams().height + itemHeight + dvHeigh;
        //设置弹出窗体的位置
        noticePopupWindow.showAtLocation(notice_layout, Gravity.CENTER, 0, 0);

        RunErrandsSendTimeAdapter adapter = new RunErrandsSendTimeAdapter(mContext, itemHeight, sendTimeList);
        pics_lv.setAdapter(adapter);
        // Shows the slot's fee as the base fee; position 0 keeps the immediate-delivery label.
        pics_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the first slot keeps the urgent option. Choosing any later slot hides it
                // and clears the urgent choice and its fee; the total follows the chosen slot.
                selEntity = sendTimeList.get(i);
                showBaseFee(selEntity, i);
                if (i > 0) {
                    urgentTimeLayout.setVisibility(View.GONE);
                    jiajiObj = null;
                    jiajiFeeTv.setText("0");
                    urgentTimeTv.setText(null);
                } else {
                    urgentTimeLayout.setVisibility(View.VISIBLE);
                }
                setTotalFee();
                noticePopupWindow.dismiss();
            }
        });
        // Tapping the title picks the first slot again and shows its fee.
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendTimeList != null && !sendTimeList.isEmpty()) {
                    selEntity = sendTimeList.get(0);
                    showBaseFee(selEntity, 0);
                }
                noticePopupWindow.dismiss();
            }
        });

        // Opening the popup resets the selection to the first slot and recomputes the total before
        // the user picks.
        if (sendTimeList != null && !sendTimeList.isEmpty()) {
            selEntity = sendTimeList.get(0);
        } else {
            selEntity = null;
        }
        showBaseFee(selEntity, 0);
        setTotalFee();
    }

    /**
     * Writes the slot's fee into the base fee view. Position 0 adds the immediate-delivery label,
     * and a null slot shows 0 with the label alone.
     */
    final void showBaseFee(RunnerSendTimeEntity selEntity, int position) {
        if (selEntity != null) {
            baseFeeTv.setText("" + selEntity.getFee());
            if (position == 0) {
                deliveyTimeTv.setText("立即配送 " + selEntity.getTime());
            } else {
                deliveyTimeTv.setText(selEntity.getTime());
            }
        } else {
            baseFeeTv.setText("0");
            deliveyTimeTv.setText("立即配送");
        }
    }

    @Override
    protected void dispatchNetResponse(String responseState, int messageCode, String httpDesc, final Object response) {
        super.dispatchNetResponse(responseState, messageCode, httpDesc, response);
        // The progress dialog is closed for every response, whatever its code.
        cancelProgressDialog();
        RunErrandsOutOrderBean bean;
        switch (messageCode) {
            case 20501:
                // For code 20501, a state of "500" is the only path that counts the order as
                // placed; any other state shows the response text, or a failure message when the
                // response is null.
                if (responseState.equals("500")) {
                    bean = (RunErrandsOutOrderBean) response;
                    if (bean != null) {
                        ViewInject.toast("下单成功");
                        // Stores the placed order under a fixed preference key before leaving the
                        // screen.
                        mPlateformPreference.saveObject(bean, "APP_PLATEFORM_RUNER_OUT_ORDER_KEY");
                        enterOrderList(bean.getOrder_id() + "");
                    } else {
                        ViewInject.toast("下单失败");
                    }
                } else {
                    if (response != null) {
                        ViewInject.toast(response.toString());
                    } else {
                        ViewInject.toast("下单失败");
                    }
                }
                break;
        }
    }

    /**
     * Opens the order detail with the logged-in user's id, then finishes, so going back does not
     * return to the filled-in form.
     */
    public void enterOrderList(final String orderNumber) {
        RunErrandsOrderDetailsActivity.launcher(mContext, mAppcation.getLoginBean().id, orderNumber);
        finish();
    }
}
