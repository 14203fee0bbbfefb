package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;

/**
 * Grid tap. The empty item opens the picture source popup, and a real picture opens the viewer.
 */
class ForumPublishPostActivity$6 implements AdapterView.OnItemClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$6(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.closeKeyBoard();
        if (StringUtils.isNullOrEmpty(((ForumPublishContentImgsItem) this.activity.imgItems.get(position)).getLocalPic())) {
            this.activity.showAddPicPop();
        } else {
            // Position is the grid index. The viewer's list omits the add slot, which is always
            // last, so the indexes line up.
            this.activity.gotoShowImgs(position);
        }
    }
}
