/*
 * Wires the views of the used-item publish screen into fields of the activity and sends clicks on
 * seven of them to the activity's single onClick method. The constructor looks up each view by id
 * through the Finder. Views that take clicks also get a debouncing listener, and a reference to
 * each is kept here. unbind later uses those references to detach the listeners, then clears every
 * view field on the target. unbind may run only once per binding, because the second call finds
 * target null and throws.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IGridView;

/**
 * The bound type is a type parameter, so a subclass of UsedPublishActivity can be bound through
 * this class with its own type kept.
 */
public class UsedPublishActivity_ViewBinding<T extends UsedPublishActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled in. unbind sets it to null, and unbind's guard uses
   * that null to refuse a second call.
   */
  protected T target;

  /**
   * The seven private View fields hold only the clickable views, solely so unbind can remove their
   * listeners. Views without listeners are stored only on the target.
   */
  private View uploadImgView;

  private View addressLayoutView;

  private View newOrOldLayoutView;

  private View typeLayoutView;

  private View titleLayoutView;

  private View descriptionLayoutView;

  private View serveInfoView;

  public UsedPublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The description string names the
    // field and method for that error. castView then checks that the view is an ImageView before
    // it is assigned.
    view = finder.findRequiredView(source, R.id.iv_used_publish_upload, "field 'upload_img' and method 'onClick'");
    target.upload_img = finder.castView(view, R.id.iv_used_publish_upload, "field 'upload_img'", ImageView.class);
    uploadImgView = view;
    // DebouncingOnClickListener drops a rapid repeat tap instead of delivering two clicks, so one
    // tap cannot open the picker screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same target.onClick(v). The activity must tell the sources
        // apart by the id of v.
        target.onClick(v);
      }
    });
    // No click handler is attached here, so lookup and cast happen in one call and no reference is
    // kept for unbind.
    target.imgGridView = finder.findRequiredViewAsType(source, R.id.gv_used_publish_upload_imgs, "field 'imgGridView'", IGridView.class);
    view = finder.findRequiredView(source, R.id.ll_used_publish_address, "field 'used_publish_address_ll' and method 'onClick'");
    target.used_publish_address_ll = finder.castView(view, R.id.ll_used_publish_address, "field 'used_publish_address_ll'", LinearLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_used_publish_new_or_old, "field 'used_publish_new_or_old_ll' and method 'onClick'");
    target.used_publish_new_or_old_ll = finder.castView(view, R.id.ll_used_publish_new_or_old, "field 'used_publish_new_or_old_ll'", LinearLayout.class);
    newOrOldLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_used_publish_type, "field 'used_publish_type_ll' and method 'onClick'");
    target.used_publish_type_ll = finder.castView(view, R.id.ll_used_publish_type, "field 'used_publish_type_ll'", LinearLayout.class);
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_used_publish_title, "field 'used_publish_title_ll' and method 'onClick'");
    target.used_publish_title_ll = finder.castView(view, R.id.ll_used_publish_title, "field 'used_publish_title_ll'", LinearLayout.class);
    titleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_used_publish_description, "field 'used_publish_description_ll' and method 'onClick'");
    target.used_publish_description_ll = finder.castView(view, R.id.ll_used_publish_description, "field 'used_publish_description_ll'", LinearLayout.class);
    descriptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text, edit and radio views are only read or written by the activity, so they get no
    // listener.
    target.address_tv = finder.findRequiredViewAsType(source, R.id.tv_used_publish_address, "field 'address_tv'", TextView.class);
    target.new_or_old_tv = finder.findRequiredViewAsType(source, R.id.tv_used_publish_new_or_old, "field 'new_or_old_tv'", TextView.class);
    target.type_tv = finder.findRequiredViewAsType(source, R.id.tv_used_publish_type, "field 'type_tv'", TextView.class);
    target.title_tv = finder.findRequiredViewAsType(source, R.id.tv_used_publish_title, "field 'title_tv'", TextView.class);
    target.description_tv = finder.findRequiredViewAsType(source, R.id.tv_used_publish_description, "field 'description_tv'", TextView.class);
    target.price_et = finder.findRequiredViewAsType(source, R.id.et_used_publish_price, "field 'price_et'", EditText.class);
    target.pre_price_et = finder.findRequiredViewAsType(source, R.id.et_used_publish_pre_price, "field 'pre_price_et'", EditText.class);
    target.link_man_et = finder.findRequiredViewAsType(source, R.id.et_used_publish_link_man, "field 'link_man_et'", EditText.class);
    target.mobile_et = finder.findRequiredViewAsType(source, R.id.et_used_publish_mobile, "field 'mobile_et'", EditText.class);
    target.from_rg = finder.findRequiredViewAsType(source, R.id.rg_used_publish_from, "field 'from_rg'", RadioGroup.class);
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'mServiceCheckBox'", CheckBox.class);
    // The service-info text is the only TextView that also gets a click handler, so it follows the
    // find, cast, store and listen steps.
    view = finder.findRequiredView(source, R.id.serveInfoTv, "field 'mServeInfoTv' and method 'onClick'");
    target.mServeInfoTv = finder.castView(view, R.id.serveInfoTv, "field 'mServeInfoTv'", TextView.class);
    serveInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the null check; the guard makes a second unbind fail loudly
    // rather than silently do nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views of a layout that is being torn
    // down.
    target.upload_img = null;
    target.imgGridView = null;
    target.used_publish_address_ll = null;
    target.used_publish_new_or_old_ll = null;
    target.used_publish_type_ll = null;
    target.used_publish_title_ll = null;
    target.used_publish_description_ll = null;
    target.address_tv = null;
    target.new_or_old_tv = null;
    target.type_tv = null;
    target.title_tv = null;
    target.description_tv = null;
    target.price_et = null;
    target.pre_price_et = null;
    target.link_man_et = null;
    target.mobile_et = null;
    target.from_rg = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;

    // The anonymous listeners capture target. Removing them keeps the views from still reaching
    // the activity through their click listeners.
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    newOrOldLayoutView.setOnClickListener(null);
    newOrOldLayoutView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
    descriptionLayoutView.setOnClickListener(null);
    descriptionLayoutView = null;
    serveInfoView.setOnClickListener(null);
    serveInfoView = null;

    // Clearing target last marks the binding as released for the guard above.
    this.target = null;
  }
}
