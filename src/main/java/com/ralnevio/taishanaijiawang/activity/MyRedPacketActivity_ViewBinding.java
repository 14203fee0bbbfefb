/*
 * Binds MyRedPacketActivity's views. The constructor looks up each required view by id, casts it
 * and stores it in the activity's package-visible fields, then routes clicks on back and share to
 * widgetClick. unbind undoes this by nulling those fields and listeners. It works only once: a
 * second call throws IllegalStateException because target is already null.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class MyRedPacketActivity_ViewBinding<T extends MyRedPacketActivity>
  implements Unbinder
{
  protected T target;
  /**
   * Keeps the back view so unbind can remove its click listener after the activity's field is
   * cleared.
   */
  private View view2131624718;
  private View view2131624720;

  public MyRedPacketActivity_ViewBinding(final T target, Finder finder, Object object)
  {
    this.target = target;

    target.top_title_ll = ((LinearLayout)finder.findRequiredViewAsType(object, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class));
    View localView1 = finder.findRequiredView(object, R.id.back, "field 'back' and method 'widgetClick'");
    target.back = ((ImageView)finder.castView(localView1, R.id.back, "field 'back'", ImageView.class));
    this.view2131624718 = localView1;
    // Passes clicks to widgetClick through ButterKnife's debouncing wrapper, which ignores repeat
    // clicks fired in quick succession.
    localView1.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        target.widgetClick(paramView);
      }
    });
    View localView2 = finder.findRequiredView(object, R.id.my_redpacket_share_iv, "field 'myRedpacketShareIv' and method 'widgetClick'");
    target.myRedpacketShareIv = ((ImageView)finder.castView(localView2, R.id.my_redpacket_share_iv, "field 'myRedpacketShareIv'", ImageView.class));
    this.view2131624720 = localView2;
    localView2.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        target.widgetClick(paramView);
      }
    });
    target.nameTitleTv = ((TextView)finder.findRequiredViewAsType(object, R.id.nameTitle_tv, "field 'nameTitleTv'", TextView.class));
    target.mAutoRefreshLayout = ((AutoRefreshLayout)finder.findRequiredViewAsType(object, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class));
    target.loadDataView = ((LoadDataView)finder.findRequiredViewAsType(object, R.id.load_data_view, "field 'loadDataView'", LoadDataView.class));
  }

  public void unbind()
  {
    // Only the views bound here are cleared; the header views the activity found by hand keep
    // their references.
    MyRedPacketActivity localMyRedPacketActivity = target;
    if (localMyRedPacketActivity == null)
      throw new IllegalStateException("Bindings already cleared.");

    localMyRedPacketActivity.top_title_ll = null;
    localMyRedPacketActivity.back = null;
    localMyRedPacketActivity.myRedpacketShareIv = null;
    localMyRedPacketActivity.nameTitleTv = null;
    localMyRedPacketActivity.mAutoRefreshLayout = null;
    localMyRedPacketActivity.loadDataView = null;

    // Listeners are detached so the views stop calling back into the activity once it is
    // destroyed.
    this.view2131624718.setOnClickListener(null);
    this.view2131624718 = null;
    this.view2131624720.setOnClickListener(null);
    this.view2131624720 = null;

    this.target = null;
  }
}
