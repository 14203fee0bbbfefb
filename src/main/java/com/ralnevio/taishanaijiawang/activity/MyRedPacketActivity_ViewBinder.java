/*
 * Creates the MyRedPacketActivity_ViewBinding that attaches the activity's views and click
 * handlers, and returns it as the Unbinder that later detaches them.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRedPacketActivity_ViewBinder
  implements ViewBinder<MyRedPacketActivity>
{
  public Unbinder bind(Finder paramFinder, MyRedPacketActivity paramMyRedPacketActivity, Object paramObject)
  {
    return new MyRedPacketActivity_ViewBinding(paramMyRedPacketActivity, paramFinder, paramObject);
  }
}
