package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;

/**
 * Shared handler for the four moderator buttons. It dispatches on the clicked view's id, and every
 * callback receives true.
 */
public class ForumPostAdapter$AdminItemClickListener implements View.OnClickListener
{
    private int position;

    final  ForumPostAdapter adapter;

    public ForumPostAdapter$AdminItemClickListener(ForumPostAdapter forumPostAdapter, final int position) {
        super();
        this.adapter = forumPostAdapter;
        this.position = position;
    }

    public void onClick(final View view) {
        // An id outside the four buttons does nothing, and so does a click while no listener is
        // set.
        switch (view.getId()) {
            case R.id.essence_button: {
                if (this.adapter.adminItemClickListener != null) {
                    this.adapter.adminItemClickListener.onStickChanged(this.position, true);
                    break;
                }
                break;
            }
            case R.id.recommend_button: {
                if (this.adapter.adminItemClickListener != null) {
                    this.adapter.adminItemClickListener.onFeatureChanged(this.position, true);
                    break;
                }
                break;
            }
            case R.id.forbid_button: {
                if (this.adapter.adminItemClickListener != null) {
                    this.adapter.adminItemClickListener.onCloseChanged(this.position, true);
                    break;
                }
                break;
            }
            case R.id.admin_button: {
                if (this.adapter.adminItemClickListener != null) {
                    this.adapter.adminItemClickListener.onDeleteClicked(this.position, true);
                    break;
                }
                break;
            }
        }
    }
}
