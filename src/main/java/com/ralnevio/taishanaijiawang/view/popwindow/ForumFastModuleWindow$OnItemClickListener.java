package com.ralnevio.taishanaijiawang.view.popwindow;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSearchPostActivity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

/**
 * Handles both entries of the drop-down and always dismisses the popup afterwards, whichever entry
 * was hit.
 */
class ForumFastModuleWindow$OnItemClickListener implements View.OnClickListener {

	final ForumFastModuleWindow window;

	public ForumFastModuleWindow$OnItemClickListener(ForumFastModuleWindow forumfastmodulewindow) {
		window = forumfastmodulewindow;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.fast_seach:
			IntentUtils.startActivityNewTask(window.context, ForumSearchPostActivity.class);
			break;
		case R.id.send_post:
			// The send-post listener is optional, so it is checked for null first.
			if (window.sendPostListener != null)
				window.sendPostListener.onSendPost();
			break;
		}
		// Reached for every click, including ids that match no case.
		window.popupWindow.dismiss();
	}
}
