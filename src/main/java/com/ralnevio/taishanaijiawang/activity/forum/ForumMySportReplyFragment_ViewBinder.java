/*
 * Hands binding of a ForumMySportReplyFragment to ForumMySportReplyFragment_ViewBinding and
 * returns it as the Unbinder that later clears the views.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMySportReplyFragment_ViewBinder implements ViewBinder<ForumMySportReplyFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumMySportReplyFragment target, Object source) {
    return new ForumMySportReplyFragment_ViewBinding<>(target, finder, source);
  }
}
