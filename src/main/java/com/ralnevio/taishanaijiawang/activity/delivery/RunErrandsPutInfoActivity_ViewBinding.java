/*
 * Connects a RunErrandsPutInfoActivity to its layout. The constructor looks up each required view
 * through the Finder, stores it in a field of the activity, and gives eight views debounced click
 * listeners that each call the activity's onClick. Those eight views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind can succeed only
 * once after construction: it nulls the activity's view fields, removes the listeners and drops
 * the target, so a second call throws.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class RunErrandsPutInfoActivity_ViewBinding<T extends RunErrandsPutInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. A null value means the bindings have
   * already been released.
   */
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners. The
   * activity's typed fields are cleared separately.
   */
  private View putOrderView;

  private View sendPersonHeadView;

  private View sendPersonBottomView;

  private View sendEndHeadView;

  private View sendEndBottomView;

  private View shopMergeView;

  private View deliveryTimeView;

  private View urgentTimeView;

  /**
   * Every lookup is required. If an id is missing from the layout, binding stops at that lookup
   * and the exception message carries the quoted field description. Fields assigned before that
   * point stay set.
   */
  public RunErrandsPutInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view. It holds the raw View so that one lookup serves the typed
    // field, the saved reference used by unbind, and the listener registration.
    View view;
    target.mTotalFeeTv = finder.findRequiredViewAsType(source, R.id.total_fee, "field 'mTotalFeeTv'", TextView.class);
    target.urgentLayout = finder.findRequiredViewAsType(source, R.id.urgent_tv, "field 'urgentLayout'", LinearLayout.class);
    // Clickable views are found untyped first and then cast. castView fails at bind time if the
    // layout element is not the expected type, here a TextView.
    view = finder.findRequiredView(source, R.id.put_order_btn_tv, "field 'putOrdderTv' and method 'onClick'");
    target.putOrdderTv = finder.castView(view, R.id.put_order_btn_tv, "field 'putOrdderTv'", TextView.class);
    putOrderView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the order
    // button does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler. It receives the clicked view, which is the
        // only way the activity can tell which element was tapped.
        target.onClick(v);
      }
    });
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomLayout'", LinearLayout.class);
    // The head and bottom parts of the sender block are two separate click targets. They are bound
    // to the same handler.
    view = finder.findRequiredView(source, R.id.layout_send_person_head, "field 'sendPersonHeadLayout' and method 'onClick'");
    target.sendPersonHeadLayout = finder.castView(view, R.id.layout_send_person_head, "field 'sendPersonHeadLayout'", RelativeLayout.class);
    sendPersonHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_send_person_bottom, "field 'sendPersonBottomLayout' and method 'onClick'");
    target.sendPersonBottomLayout = finder.castView(view, R.id.layout_send_person_bottom, "field 'sendPersonBottomLayout'", LinearLayout.class);
    sendPersonBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.runErrandsTv = finder.findRequiredViewAsType(source, R.id.run_errand_tv, "field 'runErrandsTv'", TextView.class);
    // The receiver block mirrors the sender block: a RelativeLayout head and a LinearLayout
    // bottom, each clickable.
    view = finder.findRequiredView(source, R.id.layout_send_end_head, "field 'sendEndHeadLayout' and method 'onClick'");
    target.sendEndHeadLayout = finder.castView(view, R.id.layout_send_end_head, "field 'sendEndHeadLayout'", RelativeLayout.class);
    sendEndHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_send_end_bottom, "field 'sendEndBottomLayout' and method 'onClick'");
    target.sendEndBottomLayout = finder.castView(view, R.id.layout_send_end_bottom, "field 'sendEndBottomLayout'", LinearLayout.class);
    sendEndBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_merge_shop, "field 'shopMergeLayout' and method 'onClick'");
    target.shopMergeLayout = finder.castView(view, R.id.layout_merge_shop, "field 'shopMergeLayout'", LinearLayout.class);
    shopMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // goodsNameTv and comment_tv are cast to EditText, while most other display fields are
    // TextView. If the layout changes either element's type, the cast fails at bind time.
    target.goodsNameTv = finder.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", EditText.class);
    target.shopMergeTv = finder.findRequiredViewAsType(source, R.id.merge_shop_tv, "field 'shopMergeTv'", TextView.class);
    target.deliveyTimeTv = finder.findRequiredViewAsType(source, R.id.select_delivery_time, "field 'deliveyTimeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.delivery_time_layout, "field 'deliveryTimeLayout' and method 'onClick'");
    target.deliveryTimeLayout = finder.castView(view, R.id.delivery_time_layout, "field 'deliveryTimeLayout'", RelativeLayout.class);
    deliveryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.urgentTimeTv = finder.findRequiredViewAsType(source, R.id.urgent_cnt_tv, "field 'urgentTimeTv'", TextView.class);
    // The urgent time row is clickable. The count text above it and urgentLayout are bound without
    // listeners.
    view = finder.findRequiredView(source, R.id.urgent_time_layout, "field 'urgentTimeLayout' and method 'onClick'");
    target.urgentTimeLayout = finder.castView(view, R.id.urgent_time_layout, "field 'urgentTimeLayout'", LinearLayout.class);
    urgentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining lookups are display-only fields with no listener. For these, unbind only has
    // to null the field.
    target.sendPerName = finder.findRequiredViewAsType(source, R.id.send_per_name, "field 'sendPerName'", TextView.class);
    target.sendPerPhone = finder.findRequiredViewAsType(source, R.id.send_per_phone, "field 'sendPerPhone'", TextView.class);
    target.acceptPerName = finder.findRequiredViewAsType(source, R.id.accept_per_name, "field 'acceptPerName'", TextView.class);
    target.acceptPerPhone = finder.findRequiredViewAsType(source, R.id.accept_per_phone, "field 'acceptPerPhone'", TextView.class);
    target.sendPerAddress = finder.findRequiredViewAsType(source, R.id.send_per_address, "field 'sendPerAddress'", TextView.class);
    target.acceptPerAddress = finder.findRequiredViewAsType(source, R.id.accept_per_address, "field 'acceptPerAddress'", TextView.class);
    target.payTotalFeeTv = finder.findRequiredViewAsType(source, R.id.pay_total_fee, "field 'payTotalFeeTv'", TextView.class);
    target.baseFeeTv = finder.findRequiredViewAsType(source, R.id.base_fee_tv, "field 'baseFeeTv'", TextView.class);
    target.weightFeeTv = finder.findRequiredViewAsType(source, R.id.weight_fee_tv, "field 'weightFeeTv'", TextView.class);
    target.distanceFeeTv = finder.findRequiredViewAsType(source, R.id.distance_fee_tv, "field 'distanceFeeTv'", TextView.class);
    target.jiajiFeeTv = finder.findRequiredViewAsType(source, R.id.jiaji_fee_tv, "field 'jiajiFeeTv'", TextView.class);
    target.comment_tv = finder.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", EditText.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so that the null check and all the clearing below use the same
    // reference.
    T target = this.target;
    // This is reached on any repeated unbind, because the last step of a successful unbind nulls
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be collected along with the layout. Any later
    // access then fails with a NullPointerException instead of touching detached views.
    target.mTotalFeeTv = null;
    target.urgentLayout = null;
    target.putOrdderTv = null;
    target.bottomLayout = null;
    target.sendPersonHeadLayout = null;
    target.sendPersonBottomLayout = null;
    target.runErrandsTv = null;
    target.sendEndHeadLayout = null;
    target.sendEndBottomLayout = null;
    target.shopMergeLayout = null;
    target.goodsNameTv = null;
    target.shopMergeTv = null;
    target.deliveyTimeTv = null;
    target.deliveryTimeLayout = null;
    target.urgentTimeTv = null;
    target.urgentTimeLayout = null;
    target.sendPerName = null;
    target.sendPerPhone = null;
    target.acceptPerName = null;
    target.acceptPerPhone = null;
    target.sendPerAddress = null;
    target.acceptPerAddress = null;
    target.payTotalFeeTv = null;
    target.baseFeeTv = null;
    target.weightFeeTv = null;
    target.distanceFeeTv = null;
    target.jiajiFeeTv = null;
    target.comment_tv = null;

    // Each anonymous listener captures target. Leaving one attached would keep the activity
    // reachable from that view, so the listeners are removed before the view references are
    // dropped.
    putOrderView.setOnClickListener(null);
    putOrderView = null;
    sendPersonHeadView.setOnClickListener(null);
    sendPersonHeadView = null;
    sendPersonBottomView.setOnClickListener(null);
    sendPersonBottomView = null;
    sendEndHeadView.setOnClickListener(null);
    sendEndHeadView = null;
    sendEndBottomView.setOnClickListener(null);
    sendEndBottomView = null;
    shopMergeView.setOnClickListener(null);
    shopMergeView = null;
    deliveryTimeView.setOnClickListener(null);
    deliveryTimeView = null;
    urgentTimeView.setOnClickListener(null);
    urgentTimeView = null;

    // This runs last, after every field and listener has been cleared. It is what makes the guard
    // above reject a repeated call.
    this.target = null;
  }
}
