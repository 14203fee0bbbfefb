package com.ralnevio.taishanaijiawang.view.popwindow;

/**
 * Callback run when the send-post entry is tapped, before the popup closes.
 */
public interface ForumFastModuleWindow$OnSendPostClickListener
{
    public abstract void onSendPost();
}
