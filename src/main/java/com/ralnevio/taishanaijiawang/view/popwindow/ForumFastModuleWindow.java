/*
 * Shows a small dropdown menu with two entries, search and send post, in a PopupWindow half as
 * wide as the width passed in. The constructor inflates the layout and wires both entries to one
 * shared click handler. toggle opens or closes the menu under an anchor view. Search opens the
 * post search screen directly, while send post goes to whatever listener was set through
 * setOnSendPostClickListener. The menu closes after either choice.
 */
package com.ralnevio.taishanaijiawang.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSearchPostActivity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

public class ForumFastModuleWindow {

    PopupWindow popupWindow;
    private int width;

    Context context;



    OnSendPostClickListener sendPostListener;


    public ForumFastModuleWindow(Context context,int width) {

        this.width = width;
        // Only the halved value is kept, so both the popup width and the horizontal drop-down
        // offset in toggle use it; a width of 1080 gives a 540-pixel popup.
        this.width = this.width/2;

        this.context = context;

        popupWindow = new PopupWindow();

        View view = LayoutInflater.from(this.context).inflate(R.layout.pop_forum_fast_module, null);

        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(this.width);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // A non-null transparent background is set so the focusable, outside-touchable popup can
        // also be dismissed by outside touches and the back key.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.FastModulePopupAnim);
        TextView search = (TextView) view.findViewById(R.id.fast_seach);
        TextView sendPost = (TextView) view.findViewById(R.id.send_post);
        search.setOnClickListener(new OnItemClickListener(this));
        sendPost.setOnClickListener(new OnItemClickListener(this));

    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void toggle(View v) {

        if (!popupWindow.isShowing()) {
            // The popup is shifted right by the halved width minus 10 px and down 20 px from the
            // anchor's bottom-left corner, so with width 540 it starts 530 px to the right.
            popupWindow.showAsDropDown(v,width-10,20);
        } else {
            this.dismiss();
        }
    }

    public void setOnSendPostClickListener(OnSendPostClickListener onSendPostClickListener){
        this.sendPostListener = onSendPostClickListener;
    }

	static class OnItemClickListener implements View.OnClickListener {

		final ForumFastModuleWindow window;

		public OnItemClickListener(ForumFastModuleWindow forumfastmodulewindow) {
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
				// If no listener is set, tapping send post only closes the menu.
				if (window.sendPostListener != null)
					window.sendPostListener.onSendPost();
				break;
			}
			// This runs after the switch, so the menu closes whichever entry was tapped.
			window.popupWindow.dismiss();
		}
	}

    public interface OnSendPostClickListener
    {
        public abstract void onSendPost();
    }
}
