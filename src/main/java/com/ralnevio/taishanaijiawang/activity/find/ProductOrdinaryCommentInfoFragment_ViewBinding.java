/*
 * Fills the eleven annotated view fields of ProductOrdinaryCommentInfoFragment from the inflated
 * layout and clears them again on unbind. The constructor looks up every id through the finder,
 * which fails when a view is missing or of the wrong type, so the layout must contain all of them.
 * unbind nulls the same fields and drops the target, so a second call throws.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class ProductOrdinaryCommentInfoFragment_ViewBinding<T extends ProductOrdinaryCommentInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryCommentInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.productcomment_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mAllRG = finder.findRequiredViewAsType(source, R.id.productcomment_all_rg, "field 'mAllRG'", RadioButton.class);
    target.mGoodRG = finder.findRequiredViewAsType(source, R.id.productcomment_good_rg, "field 'mGoodRG'", RadioButton.class);
    target.mBadRG = finder.findRequiredViewAsType(source, R.id.productcomment_bad_rg, "field 'mBadRG'", RadioButton.class);
    target.mPicRG = finder.findRequiredViewAsType(source, R.id.productcomment_pic_rg, "field 'mPicRG'", RadioButton.class);
    target.mQualityScoreTv = finder.findRequiredViewAsType(source, R.id.productcomment_quality_scorll_tv, "field 'mQualityScoreTv'", TextView.class);
    target.mServiceScoreTv = finder.findRequiredViewAsType(source, R.id.productcomment_service_scorll_tv, "field 'mServiceScoreTv'", TextView.class);
    target.mLogisticsScoreTv = finder.findRequiredViewAsType(source, R.id.productcomment_logistics_scorll_tv, "field 'mLogisticsScoreTv'", TextView.class);
    target.mpPerformanceScoreTv = finder.findRequiredViewAsType(source, R.id.productcomment_performance_scorll_tv, "field 'mpPerformanceScoreTv'", TextView.class);
    // The two containers are bound as plain View without a type check, since the fragment only
    // toggles their visibility.
    target.mpPerformanceMainView = finder.findRequiredView(source, R.id.productcomment_performance_main_lv, "field 'mpPerformanceMainView'");
    target.mpPerformanceSecondMainView = finder.findRequiredView(source, R.id.productcomment_score_main_view, "field 'mpPerformanceSecondMainView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; the exception keeps a double unbind from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;
    target.mAllRG = null;
    target.mGoodRG = null;
    target.mBadRG = null;
    target.mPicRG = null;
    target.mQualityScoreTv = null;
    target.mServiceScoreTv = null;
    target.mLogisticsScoreTv = null;
    target.mpPerformanceScoreTv = null;
    target.mpPerformanceMainView = null;
    target.mpPerformanceSecondMainView = null;

    // Releasing the target lets the fragment be collected and marks this binding as cleared for
    // the check above.
    this.target = null;
  }
}
