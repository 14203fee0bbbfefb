/*
 * Fills every @BindView field of a release-list holder with the view it names in the inflated item
 * layout, and clears them again on unbind. The constructor does all the lookups in one pass. Each
 * lookup is "required": ButterKnife throws if the id is absent from the source, and the typed
 * variants also throw if the view is not of the stated class. The quoted field description only
 * feeds those error messages. unbind nulls the same fields and then drops the holder reference, so
 * a binding instance is single-use.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RunErrandsReleaseAdapter$ReleaseHolder_ViewBinding<T extends RunErrandsReleaseAdapter.ReleaseHolder> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * The source must already contain the item layout's views, because every lookup below is
   * required and fails at construction time otherwise.
   */
  public RunErrandsReleaseAdapter$ReleaseHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.urgentFeeTv = finder.findRequiredViewAsType(source, R.id.urgent_fee_tv, "field 'urgentFeeTv'", TextView.class);
    target.tvRange = finder.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvQu = finder.findRequiredViewAsType(source, R.id.tv_qu, "field 'tvQu'", TextView.class);
    target.tvSong = finder.findRequiredViewAsType(source, R.id.tv_song, "field 'tvSong'", TextView.class);
    target.rlayoutFlag = finder.findRequiredViewAsType(source, R.id.rlayout_flag, "field 'rlayoutFlag'", RelativeLayout.class);
    target.tvGetAddress = finder.findRequiredViewAsType(source, R.id.tv_get_address, "field 'tvGetAddress'", TextView.class);
    target.tvSendAddress = finder.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    target.llayoutAddress = finder.findRequiredViewAsType(source, R.id.llayout_address, "field 'llayoutAddress'", LinearLayout.class);
    target.layoutLeft = finder.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    target.tvPutOrderTime = finder.findRequiredViewAsType(source, R.id.tv_put_order_time, "field 'tvPutOrderTime'", TextView.class);
    target.tvSendtime = finder.findRequiredViewAsType(source, R.id.tv_sendtime, "field 'tvSendtime'", TextView.class);
    target.tvLastTimeTitle = finder.findRequiredViewAsType(source, R.id.tv_last_time_title, "field 'tvLastTimeTitle'", TextView.class);
    target.tvLastTime = finder.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.rlayoutTimeTitle = finder.findRequiredViewAsType(source, R.id.rlayout_time_title, "field 'rlayoutTimeTitle'", RelativeLayout.class);
    target.llayoutTimeInfo = finder.findRequiredViewAsType(source, R.id.llayout_time_info, "field 'llayoutTimeInfo'", LinearLayout.class);
    target.flayoutContent = finder.findRequiredViewAsType(source, R.id.fLayout_content, "field 'flayoutContent'", FrameLayout.class);
    // This field is declared as a plain View in the holder, so the untyped lookup is used and no
    // class check applies.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.tvDiscussTitle = finder.findRequiredViewAsType(source, R.id.tv_discuss_title, "field 'tvDiscussTitle'", TextView.class);
    target.tvSendAlreadyTime = finder.findRequiredViewAsType(source, R.id.tv_send_already_time, "field 'tvSendAlreadyTime'", TextView.class);
    target.discussGradeRatbar = finder.findRequiredViewAsType(source, R.id.discuss_grade_ratbar, "field 'discussGradeRatbar'", RatingBar.class);
    target.rlayoutSendBottom = finder.findRequiredViewAsType(source, R.id.rlayout_send_bottom, "field 'rlayoutSendBottom'", RelativeLayout.class);
    target.tvDoingbtn = finder.findRequiredViewAsType(source, R.id.tv_doing_btn, "field 'tvDoingbtn'", TextView.class);
    target.ivCompleteFlag = finder.findRequiredViewAsType(source, R.id.iv_complete_flag, "field 'ivCompleteFlag'", ImageView.class);
    target.ivTakeFlag = finder.findRequiredViewAsType(source, R.id.iv_take_flag, "field 'ivTakeFlag'", ImageView.class);
    // The id fLayoutRoot is looked up as a RelativeLayout, matching the holder field's declared
    // type rather than the id's prefix.
    target.flayoutRoot = finder.findRequiredViewAsType(source, R.id.fLayoutRoot, "field 'flayoutRoot'", RelativeLayout.class);
  }

  /**
   * Releases the holder's view references so the holder stops pinning the item's view tree.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance fails here instead of silently re-nulling fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.urgentFeeTv = null;
    target.tvRange = null;
    target.tvStoreName = null;
    target.tvQu = null;
    target.tvSong = null;
    target.rlayoutFlag = null;
    target.tvGetAddress = null;
    target.tvSendAddress = null;
    target.llayoutAddress = null;
    target.layoutLeft = null;
    target.tvPutOrderTime = null;
    target.tvSendtime = null;
    target.tvLastTimeTitle = null;
    target.tvLastTime = null;
    target.rlayoutTimeTitle = null;
    target.llayoutTimeInfo = null;
    target.flayoutContent = null;
    target.view = null;
    target.tvDiscussTitle = null;
    target.tvSendAlreadyTime = null;
    target.discussGradeRatbar = null;
    target.rlayoutSendBottom = null;
    target.tvDoingbtn = null;
    target.ivCompleteFlag = null;
    target.ivTakeFlag = null;
    target.flayoutRoot = null;

    // Clearing the target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
