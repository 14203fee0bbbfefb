package com.ralnevio.taishanaijiawang.activity.forum;

import android.widget.ListView;

import com.ralnevio.taishanaijiawang.adapter.forum.ForumAllTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.dialog.ForumScreenTypeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛模块-》更多
 */
public class ForumMainAllTypeActivity extends BaseActivity {

    @BindView(
            id = 2131624111
    )
    private ListView allTypeLv;
    /**
     * Holds only categories whose id is not 0; list positions index into this filtered list, not
     * the raw home result.
     */
    List<AppForumCategoryEntity> categoryList;

    /**
     * Binds the post-type dialog to the category at this list position.
     */
    final void setPutPost(ForumScreenTypeDialog dialog, final int position) {
        dialog.setListener(new ForumMainAllTypeActivity$2(this, dialog, position));
    }

    public void initWidget() {
        super.initWidget();
        TitleBarUtils.initForumAllTypeTitleBar(this);
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        categoryList=new ArrayList<AppForumCategoryEntity>();
        // Categories with id 0 are skipped. getHomeResult and getmForumCategory are assumed
        // non-null here.
        for(int i=0;i<homeResultBean.getmForumCategory().size();i++){
            if(homeResultBean.getmForumCategory().get(i).getId()!=0){
                categoryList.add(homeResultBean.getmForumCategory().get(i));
            }
        }
        // categoryList was just created, so this check is always true.
        if (categoryList != null) {
            ForumAllTypeAdapter adapter=new ForumAllTypeAdapter(allTypeLv,categoryList);
            allTypeLv.setAdapter(adapter);
        }
        allTypeLv.setOnItemClickListener(new ForumMainAllTypeActivity$1(this));
    }

    public void setRootView() {
        setContentView(2130903067);
    }
}
