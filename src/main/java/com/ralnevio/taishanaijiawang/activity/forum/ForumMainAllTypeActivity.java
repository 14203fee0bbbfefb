/*
 * Lists forum categories from the app's cached home result and opens the right screen when one is
 * tapped. initWidget copies every category whose id is not 0 into categoryList and binds that list
 * to the ListView, so list positions and categoryList indices line up. When
 * Constant.TypeLable.bbsTemplate equals 2, a tap opens a post-type dialog and the chosen type
 * picks a publish screen. Otherwise the tap opens ForumPostMainActivity for that category. Both
 * listeners read categoryList through the activity using the tapped position.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumPublishPostActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumAllTypeAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.dialog.ForumScreenTypeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 论坛模块-》更多
 */
public class ForumMainAllTypeActivity extends BaseActivity {

    @BindView(
            id = R.id.forum_all_type_lv
    )
    private ListView allTypeLv;
    /**
     * Filtered copy of the home result's categories; adapter positions index straight into it.
     */
    List<AppForumCategoryEntity> categoryList;

    /**
     * Ties the dialog's choice to the tapped category position, so the publish screen receives
     * that category.
     */
    final void setPutPost(ForumScreenTypeDialog dialog, final int position) {
        dialog.setListener(new PostTypeClickListener(this, dialog, position));
    }

    public void initWidget() {
        super.initWidget();
        TitleBarUtils.initForumAllTypeTitleBar(this);
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        categoryList=new ArrayList<AppForumCategoryEntity>();
        // Categories with id 0 are dropped. For example, ids [0, 5, 7] give [5, 7], so tapping row
        // 0 refers to the category with id 5.
        for(int i=0;i<homeResultBean.getmForumCategory().size();i++){
            if(homeResultBean.getmForumCategory().get(i).getId()!=0){
                categoryList.add(homeResultBean.getmForumCategory().get(i));
            }
        }
        if (categoryList != null) {
            ForumAllTypeAdapter adapter=new ForumAllTypeAdapter(allTypeLv,categoryList);
            allTypeLv.setAdapter(adapter);
        }
        // The listener keeps the activity so it can reach categoryList and mContext when a row is
        // tapped.
        allTypeLv.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    public void setRootView() {
        setContentView(R.layout.activity_forum_all_type);
    }

    static class CategoryItemClickListener implements AdapterView.OnItemClickListener {
        final ForumMainAllTypeActivity activity;

        CategoryItemClickListener(ForumMainAllTypeActivity arg1) {
            activity = arg1;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any other bbsTemplate value skips the dialog and opens the category's post list
            // directly.
            if (Constant.TypeLable.bbsTemplate == 2) {
                // 弹出发帖类型选择框
                ForumScreenTypeDialog dialog = new ForumScreenTypeDialog(activity.mContext);
                activity.setPutPost(dialog, position);
                dialog.show();
            } else {
                Bundle bundle = new Bundle();
                // The tapped category is passed as a Serializable under the "post_introduce" key.
                bundle.putSerializable("post_introduce", (Serializable) activity.categoryList.get(position));
                activity.showActivity(activity, ForumPostMainActivity.class, bundle);
            }
        }
    }

    static class PostTypeClickListener implements ForumPostAdapter.PostItemClickListener {
        final ForumMainAllTypeActivity activity;
        final ForumScreenTypeDialog dialog;
        final int position;

        PostTypeClickListener(ForumMainAllTypeActivity arg1, ForumScreenTypeDialog arg2, int arg3) {
            activity = arg1;
            dialog = arg2;
            position = arg3;
        }

        @Override
        public void onPostItemClick(int index) {
            // index points into the dialog's screenTypes array, and
            // ForumScreenType.getValueByLabel turns the label at that index into a type value.
            String[] screenTypes = dialog.getScreenTypes();
            Intent intent = new Intent();
            // 根据选择的发帖类型跳转到对应的发布页面
            switch (ForumScreenType.getValueByLabel(screenTypes[index])) {
                // Values 1, 2 and 3 open ForumPublishPostActivity, ForumPublishVoteActivity and
                // ForumPublishHDActivity, each receiving the tapped category under
                // "forumSortEntity".
                case 1:
                    intent.setClass(activity.mContext, ForumPublishPostActivity.class);
                    intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(position));
                    break;
                case 2:
                    intent.setClass(activity.mContext, ForumPublishVoteActivity.class);
                    intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(position));
                    break;
                case 3:
                    intent.setClass(activity.mContext, ForumPublishHDActivity.class);
                    intent.putExtra("forumSortEntity", (Serializable) activity.categoryList.get(position));
                    break;
                default:
                    break;
            }
            activity.mContext.startActivity(intent);
        }
    }
}
