/*
 * Shows a paged list of forum posts filtered by category, tag and time range, each picked from its
 * own popup list. Each pick stores its id in a shared field (typeId, actTag, endType), resets
 * paging and calls loadData, which sends all three with mPage to ForumRequestHelper.
 * dispatchNetResponse passes replies to setBBsPostInfo, which fills or extends the list. Category
 * and tag options come from the application's cached home result when present; otherwise
 * typeFetch/tagFetch are sent as 1, and option lists carried by a first-page reply are saved. The
 * popups are built in a Runnable posted after layout, so the header buttons do nothing until then.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostListAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostTypeScreenAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumSportTagApdater;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumSportTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.CommonPopItem;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.find.ForumCousBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.enums.ForumSportTimeType;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;
import com.ralnevio.taishanaijiawang.view.dialog.ForumScreenTypeDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForumSportActivity extends BaseActivity {

    /**
     * Handles a pick in the category popup. It marks the row, stores the category id in typeId and
     * sets the header to "分类(全部)" for the "全部" entry or to the title otherwise. It then reloads
     * from page 0 and closes the popup. The position indexes categoryList directly, so the adapter
     * must show that same list.
     */
    class CondititonItemClickListener implements AdapterView.OnItemClickListener {
        private ForumSportTypeAdapter adapter;
        private PopupWindow popupWindow;

        public CondititonItemClickListener(ForumSportTypeAdapter forumSportTypeAdapter, PopupWindow popupWindow) {
            this.adapter = forumSportTypeAdapter;
            this.popupWindow = popupWindow;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            this.adapter.setSelectedPosition(position);
            ForumSportActivity.this.typeId = ForumSportActivity.this.categoryList.get(position).id;
            if (ForumSportActivity.this.categoryList.get(position).title.equals("全部")) {
                ForumSportActivity.this.sprotTypeTv.setText("分类(全部)");
            } else {
                ForumSportActivity.this.sprotTypeTv.setText(ForumSportActivity.this.categoryList.get(position).title);
            }
            ForumSportActivity.this.getBBsListThread();
            if (this.popupWindow != null) {
                this.popupWindow.dismiss();
            }
        }
    }

    /**
     * Closes the popup it was built with when its dismiss area is tapped; each popup gets its own
     * instance.
     */
    class PopOnClickListener implements View.OnClickListener {
        private PopupWindow popupWindow;

        public PopOnClickListener(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Handles a pick in the tag popup. Id 0 is the "全部" entry added by setAccTagItem. It closes
     * whatever the flagPopwindow field currently holds, not a popup passed in.
     */
    class TagItemClickListener implements AdapterView.OnItemClickListener {
        private ForumSportTagApdater adapter;

        public TagItemClickListener(ForumSportTagApdater forumSportTagApdater) {
            this.adapter = forumSportTagApdater;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            this.adapter.setSelectedIndex(position);
            if (ForumSportActivity.this.tagItemList.get(position).getId() == 0) {
                ForumSportActivity.this.sportLableTv.setText("标签(全部)");
            } else {
                ForumSportActivity.this.sportLableTv.setText(ForumSportActivity.this.tagItemList.get(position).getTitle());
            }
            ForumSportActivity.this.actTag = ForumSportActivity.this.tagItemList.get(position).getId();
            ForumSportActivity.this.getBBsListThread();
            ForumSportActivity.this.flagPopwindow.dismiss();
        }
    }

    /**
     * Handles a pick in the time popup. The row position goes straight to
     * ForumSportTimeType.fromCode, so the row order from getLabels is what maps rows to codes.
     * endType receives the resolved code.
     */
    class TimeItemClickListener implements AdapterView.OnItemClickListener {
        private ForumPostTypeScreenAdapter adapter;
        private PopupWindow popupWindow;

        public TimeItemClickListener(ForumPostTypeScreenAdapter forumPostTypeScreenAdapter, PopupWindow popupWindow) {
            this.adapter = forumPostTypeScreenAdapter;
            this.popupWindow = popupWindow;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            this.adapter.setSelectedPosition(position);
            ForumSportActivity.this.endType = ForumSportTimeType.fromCode(position).getCode();
            String label = ForumSportTimeType.fromCode(position).getLabel();
            if (label.equals("全部")) {
                ForumSportActivity.this.sportTimeTv.setText("时间(全部)");
            } else {
                ForumSportActivity.this.sportTimeTv.setText(label);
            }
            ForumSportActivity.this.getBBsListThread();
            if (this.popupWindow != null) {
                this.popupWindow.dismiss();
            }
        }
    }

    /**
     * The adapter is built over this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    List<ForumBBsListBean> forumBBsList;
    ForumScreenTypeDialog screenTypeDialog;
    @BindView(R.id.type_view_line)
    View typeViewLine;
    private Unbinder mUnbinder;
    private ForumPostListAdapter forumPostListAdapter;
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.sport_type)
    TextView sprotTypeTv;
    @BindView(R.id.sport_flag)
    TextView sportLableTv;
    @BindView(R.id.sport_time)
    TextView sportTimeTv;

    @BindView(R.id.sport_auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Intent extra key for the initial tag id; initData reads it into actTag.
     */
    public static final String KEY_TAGID = "KEY_TAGID";
    /**
     * Option lists behind the tag and category popups; their adapters are built over these lists.
     */
    List<CommonPopItem> tagItemList;
    List<AppForumCategoryEntity> categoryList;
    /**
     * Null until the Runnable posted in initTitleBar builds them, which is why widgetClick checks
     * each one for null.
     */
    PopupWindow flagPopwindow;
    private PopupWindow timePopwindow;
    private PopupWindow conditionPop;
    /**
     * Next page to request; 0 means a fresh load. setBBsPostInfo raises it only after a reply of
     * at least 10 posts.
     */
    private int mPage = 0;
    /**
     * actTag is the selected tag id (0 for all). actTagPosition is its row index, set by
     * setAccTagItem and used to preselect the tag popup.
     */
    int actTag = 0;
    int actTagPosition = 0;
    /**
     * endType is the time-range code; typeId is the category id, 0 for the "全部" entry.
     */
    int endType = 0;
    int typeId = 0;
    /**
     * Set to 1 while category or tag options are still needed and to 0 once they are in hand.
     * Every request sends them.
     */
    private int typeFetch;
    private int tagFetch;

    /**
     * Builds the tag popup over tagItemList with the row at position preselected. It is a
     * full-screen, focusable popup whose list panel slides down and is sized to half the screen
     * height. For example, a 1920 px screen gives 1920*5/10 = 960 px.
     */
    final void flagTypeWindow(int position) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.pop_forum_sport_select, null);
        // -1 is MATCH_PARENT for both width and height.
        this.flagPopwindow = new PopupWindow(inflate, -1, -1);
        this.flagPopwindow.setFocusable(true);
        this.flagPopwindow.setOutsideTouchable(true);
        this.flagPopwindow.update();
        // A background drawable is set so touches outside the content and the back key can dismiss
        // the popup; colour 0 keeps it transparent.
        ColorDrawable dw = new ColorDrawable(0);
        this.flagPopwindow.setBackgroundDrawable(dw);
        this.flagPopwindow.setAnimationStyle(R.style.PopupAnimStyle);
        LinearLayout ll_popup = (LinearLayout) inflate.findViewById(R.id.ll_pop);
        LinearLayout pop_dismiss = (LinearLayout) inflate.findViewById(R.id.pop_dismiss);
        ListView pop_list = (ListView) inflate.findViewById(R.id.pop_list);
        ForumSportTagApdater forumPostTagListAdapter = new ForumSportTagApdater(this.tagItemList);
        forumPostTagListAdapter.setSelectedIndex(position);
        pop_list.setAdapter(forumPostTagListAdapter);
        ll_popup.startAnimation(AnimationsUtils.createSlideDownAnimation(500L));
        pop_list.setOnItemClickListener(new TagItemClickListener(forumPostTagListAdapter));
        pop_dismiss.setOnClickListener(new PopOnClickListener(this.flagPopwindow));
        ll_popup.setLayoutParams(new LinearLayout.LayoutParams(-1, (DensityUtils.getScreenHeight(this) * 5) / 10));
    }

    /**
     * Used on first load and whenever a filter changes. It shows the loading view, restarts at
     * page 0 and calls loadData on the calling thread.
     */
    final void getBBsListThread() {
        this.mLoadDataView.showLoading();
        this.mPage = 0;
        loadData();
    }

    /**
     * With a cached home result, the tags are taken from it; otherwise the tags are flagged to be
     * fetched with the next request.
     */
    private void hasAccTagCategory() {
        if (this.mAppcation.getHomeResult() != null) {
            setAccTagItem();
        } else {
            this.tagFetch = 1;
        }
    }

    /**
     * Same rule as hasAccTagCategory, applied to the category list.
     */
    private void hasForumCategory() {
        if (this.mAppcation.getHomeResult() != null) {
            setTypeItem();
        } else {
            this.typeFetch = 1;
        }
    }

    /**
     * Sets up the post list with both pull-down refresh and pull-up load more. Load more uses the
     * current mPage. Refresh resets to page 0 without the full-screen loading view.
     */
    private void initPost() {
        this.mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
        this.mAutoRefreshLayout.setItemSpacing(5);
        this.forumBBsList = new ArrayList<>();
        // Thumbnail side is the screen width minus 30 dp, split in three. At 1080 px wide and
        // density 3: (1080 - 90) / 3 = 330 px.
        int thumbSize = (this.mAppcation.screenWidth - DensityUtils.dip2px(this, 30.0f)) / 3;
        this.forumPostListAdapter = new ForumPostListAdapter(this.mContext, this.forumBBsList, thumbSize, false);
        this.mAutoRefreshLayout.setAdapter(this.forumPostListAdapter);
        this.mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            public void onLoadMore() {
                ForumSportActivity.this.loadData();
            }

            public void onRefresh() {
                ForumSportActivity.this.pullDownThread();
            }
        });
        this.forumPostListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override // com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener
            public void onHeadClick(int position) {
                Intent intent = new Intent(ForumSportActivity.this, ForumSelfActivity.class);
                intent.putExtra("use_id", ForumSportActivity.this.forumBBsList.get(position).userid);
                intent.putExtra("use_name", ForumSportActivity.this.forumBBsList.get(position).nickname);
                ForumSportActivity.this.startActivity(intent);
            }
        });
        this.forumPostListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            public void onPostClick(int position) {
                ForumDetailActivity.launcher(ForumSportActivity.this, "" + ForumSportActivity.this.forumBBsList.get(position).id, ForumSportActivity.this.forumBBsList.get(position).type_id);
            }
        });
    }

    /**
     * Sets up the title bar and prepares the filter options and labels. The lists must exist
     * before hasForumCategory and hasAccTagCategory add to them.
     */
    private void initTitleBar() {
        TitleBarUtils.createActivityTitleBar(this).setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            public void onRightClick(View v, Object... params) {
                boolean isCanSend = true;
                // Posting is blocked only when the first loaded post has forbid_flag 1. With a
                // null or empty list, posting stays allowed.
                if (!(ForumSportActivity.this.forumBBsList == null || ForumSportActivity.this.forumBBsList.size() <= 0 || ForumSportActivity.this.forumBBsList.get(0).forbid_flag != 1)) {
                    isCanSend = false;
                }
                if (ForumSportActivity.this.screenTypeDialog != null && isCanSend) {
                    ForumSportActivity.this.screenTypeDialog.show();
                }
                if (!isCanSend) {
                    ViewInject.toast("您被禁言了,请解除禁言后才能发帖!");
                } else {
                    IntentUtils.startActivityNewTask(ForumSportActivity.this, ForumPublishHDActivity.class);
                }
            }
        });
        this.categoryList = new ArrayList<>();
        hasForumCategory();
        this.tagItemList = new ArrayList<>();
        hasAccTagCategory();
        // The label for time code 0 sets the initial time header.
        String label = ForumSportTimeType.fromCode(0).getLabel();
        if (label.equals("全部")) {
            this.sportTimeTv.setText("时间(全部)");
        } else {
            this.sportTimeTv.setText(label);
        }
        // Deferred until the decor view runs its queue. flagTypeWindow reads actTagPosition, which
        // hasAccTagCategory has already set if a cached home result existed, or left at 0.
        getWindow().getDecorView().post(new Runnable() {
            public void run() {
                ForumSportActivity.this.sportTypeWindow();
                ForumSportActivity.this.timeTypeWindow();
                ForumSportActivity.this.flagTypeWindow(ForumSportActivity.this.actTagPosition);
            }
        });
    }

    /**
     * Opens the screen with the given tag id preselected.
     */
    public static void launcher(Context context, int tagId) {
        Intent intent = new Intent(context, ForumSportActivity.class);
        intent.putExtra(KEY_TAGID, tagId);
        context.startActivity(intent);
    }

    /**
     * Sends category, page, tag and time code as strings, together with fixed arguments and the
     * two fetch flags.
     */
    final void loadData() {
        ForumRequestHelper.getBbsData(this, "" + this.typeId, this.mPage, "" + this.actTag, "" + this.endType, 1, "", 3, "", this.typeFetch, this.tagFetch);
    }

    /**
     * Only a failed first page swaps the screen for the failure view. A failed later page keeps
     * the posts already shown.
     */
    private void loadFailure() {
        if (this.mPage == 0) {
            this.mLoadDataView.showFailure();
        }
    }

    /**
     * Pull-down refresh; it restarts from page 0 but skips the loading view.
     */
    final void pullDownThread() {
        this.mPage = 0;
        loadData();
    }

    /**
     * With a cached home result, the tags are written into it and setAccTagItem copies them over.
     * Without one, they go straight into tagItemList. In that branch setAccTagItem sets tagFetch
     * to 1 because the result is null, so tagFetch must be cleared after it.
     */
    private void saveAccTag(List<CommonPopItem> accTagList) {
        HomeResultBean result = this.mAppcation.getHomeResult();
        if (result != null) {
            result.setAccTag(accTagList);
            setAccTagItem();
        } else {
            this.tagItemList.addAll(accTagList);
            setAccTagItem();
            this.tagFetch = 0;
        }
    }

    /**
     * Category counterpart of saveAccTag; typeFetch is cleared after setTypeItem for the same
     * reason.
     */
    private void saveCategoryType(List<AppForumCategoryEntity> categoryTypeList) {
        HomeResultBean result = this.mAppcation.getHomeResult();
        if (result != null) {
            result.setmForumCategory(categoryTypeList);
            setTypeItem();
        } else {
            this.categoryList.addAll(categoryTypeList);
            setTypeItem();
            this.typeFetch = 0;
        }
    }

    /**
     * Copies cached tags into tagItemList and puts an id-0 "全部" entry at the front if no tag has
     * id 0. It then finds the row whose id equals actTag and stores its index and label. Example:
     * tags [全部(0), 5, 8] with actTag 8 give actTagPosition 2. If nothing matches, the position
     * ends at the list size and the label is left as it was.
     */
    private void setAccTagItem() {
        CommonPopItem defaultTag = null;
        HomeResultBean result = this.mAppcation.getHomeResult();
        if (result == null || result.getAccTag() == null || result.getAccTag().size() <= 0) {
            this.tagFetch = 1;
        } else {
            this.tagItemList.addAll(result.getAccTag());
            this.tagFetch = 0;
        }
        if (this.tagItemList != null) {
            boolean isContainAll = true;
            for (CommonPopItem item : this.tagItemList) {
                // Once any id 0 is seen, the flag stays false.
                isContainAll = item.getId() == 0 ? false : isContainAll;
            }
            if (isContainAll) {
                CommonPopItem allItem = new CommonPopItem();
                allItem.setTitle("全部");
                allItem.setId(0);
                this.tagItemList.add(0, allItem);
            }
            int position = 0;
            if (this.tagItemList != null) {
                Iterator<CommonPopItem> it = this.tagItemList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CommonPopItem tag = it.next();
                    if (this.actTag == tag.getId()) {
                        defaultTag = tag;
                        this.actTag = tag.getId();
                        break;
                    }
                    position++;
                }
            }
            this.actTagPosition = position;
            if (defaultTag != null) {
                if (defaultTag.getId() == 0) {
                    this.sportLableTv.setText("标签(全部)");
                } else {
                    this.sportLableTv.setText(defaultTag.getTitle());
                }
            }
        }
    }

    /**
     * Handles one page of results. On page 0 it first saves any category and tag lists the reply
     * carries. A reply of at least 10 posts raises mPage and re-enables loading, while fewer marks
     * the end. Example: a first reply of 10 posts clears the list, sets mPage to 1 and appends
     * them. A reply of 4 leaves mPage at 0 and stops further loads.
     */
    private void setBBsPostInfo(ForumCousBean pbResult) {
        if (pbResult != null) {
            if (this.mPage == 0) {
                if (pbResult.getType() != null && pbResult.getType().size() > 0) {
                    saveCategoryType(pbResult.getType());
                }
                if (pbResult.getTag() != null && pbResult.getTag().size() > 0) {
                    saveAccTag(pbResult.getTag());
                }
            }
            List<ForumBBsListBean> datas = pbResult.getBbslist();
            if (this.mPage == 0) {
                this.forumBBsList.clear();
            }
            if (datas == null || datas.size() < 10) {
                this.mAutoRefreshLayout.setNoMoreData();
            } else {
                this.mPage++;
                this.mAutoRefreshLayout.resetLoadState();
            }
            // mPage has not been raised on this path because empty data is under 10, so 0 here
            // still means the first page.
            if (datas == null || datas.size() <= 0) {
                if (this.mPage == 0) {
                    this.mLoadDataView.showNoData();
                }
            } else if (this.mPage == 0) {
                this.forumBBsList.addAll(datas);
            } else {
                this.forumBBsList.addAll(datas);
            }
            this.mAutoRefreshLayout.notifyDataSetChanged();
            return;
        }
        // A null reply is treated as a failed load.
        loadFailure();
        this.mAutoRefreshLayout.setLoadFailed();
    }

    /**
     * Fills categoryList from the cached home result and adds an id-0 "全部" entry if none exists.
     * The list therefore always has an entry at index 0. It then selects that first entry and
     * resets the header to "分类(全部)".
     */
    private void setTypeItem() {
        if (this.mAppcation.getHomeResult() == null || this.mAppcation.getHomeResult().getmForumCategory() == null || this.mAppcation.getHomeResult().getmForumCategory().size() <= 0) {
            this.typeFetch = 1;
        } else {
            this.categoryList.addAll(this.mAppcation.getHomeResult().getmForumCategory());
            this.typeFetch = 0;
        }
        if (this.categoryList != null) {
            boolean isContainAll = true;
            for (AppForumCategoryEntity item : this.categoryList) {
                isContainAll = item.id == 0 ? false : isContainAll;
            }
            if (isContainAll) {
                AppForumCategoryEntity allItem = new AppForumCategoryEntity();
                allItem.id = 0;
                allItem.title = "全部";
                this.categoryList.add(0, allItem);
            }
            if (this.categoryList != null) {
                this.typeId = this.categoryList.get(0).id;
                this.sprotTypeTv.setText("分类(全部)");
            }
        }
    }

    /**
     * Builds the category popup over categoryList in the same way as flagTypeWindow, with no row
     * preselected.
     */
    final void sportTypeWindow() {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.pop_forum_sport_select, null);
        this.conditionPop = new PopupWindow(inflate, -1, -1);
        this.conditionPop.setFocusable(true);
        this.conditionPop.setOutsideTouchable(true);
        this.conditionPop.update();
        ColorDrawable dw = new ColorDrawable(0);
        this.conditionPop.setBackgroundDrawable(dw);
        this.conditionPop.setAnimationStyle(R.style.PopupAnimStyle);
        LinearLayout ll_popup = (LinearLayout) inflate.findViewById(R.id.ll_pop);
        LinearLayout pop_dismiss = (LinearLayout) inflate.findViewById(R.id.pop_dismiss);
        ListView pop_list = (ListView) inflate.findViewById(R.id.pop_list);
        ForumSportTypeAdapter forumConditionTypeListAdapter = new ForumSportTypeAdapter(this.categoryList);
        pop_list.setAdapter(forumConditionTypeListAdapter);
        ll_popup.startAnimation(AnimationsUtils.createSlideDownAnimation(500L));
        pop_list.setOnItemClickListener(new CondititonItemClickListener(forumConditionTypeListAdapter, this.conditionPop));
        pop_dismiss.setOnClickListener(new PopOnClickListener(this.conditionPop));
        ll_popup.setLayoutParams(new LinearLayout.LayoutParams(-1, (DensityUtils.getScreenHeight(this) * 5) / 10));
    }

    /**
     * Builds the time popup from the ForumSportTimeType labels with row 0 preselected. The list
     * panel's height is not set here.
     */
    final void timeTypeWindow() {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.pop_forum_sport_select, null);
        this.timePopwindow = new PopupWindow(inflate, -1, -1);
        this.timePopwindow.setFocusable(true);
        this.timePopwindow.setOutsideTouchable(true);
        this.timePopwindow.update();
        ColorDrawable dw = new ColorDrawable(0);
        this.timePopwindow.setBackgroundDrawable(dw);
        this.timePopwindow.setAnimationStyle(R.style.PopupAnimStyle);
        LinearLayout ll_popup = (LinearLayout) inflate.findViewById(R.id.ll_pop);
        LinearLayout pop_dismiss = (LinearLayout) inflate.findViewById(R.id.pop_dismiss);
        ListView pop_list = (ListView) inflate.findViewById(R.id.pop_list);
        ForumPostTypeScreenAdapter forumPostTypeScreenAdapter = new ForumPostTypeScreenAdapter(ForumSportTimeType.getLabels(), 0);
        pop_list.setAdapter(forumPostTypeScreenAdapter);
        ll_popup.startAnimation(AnimationsUtils.createSlideDownAnimation(500L));
        pop_list.setOnItemClickListener(new TimeItemClickListener(forumPostTypeScreenAdapter, this.timePopwindow));
        pop_dismiss.setOnClickListener(new PopOnClickListener(this.timePopwindow));
    }

    @Override // com.ralnevio.taishanaijiawang.base.BaseActivity
    protected void dispatchNetResponse(String responseCode, int requestId, String what, Object obj) {
        super.dispatchNetResponse(responseCode, requestId, what, obj);
        switch (requestId) {
            case 16673:
                this.mAutoRefreshLayout.onRefreshComplete();
                if (responseCode.equals("500")) {
                    if (obj == null || !(obj instanceof ForumCousBean)) {
                        loadFailure();
                        this.mAutoRefreshLayout.setLoadFailed();
                        return;
                    }
                    this.mLoadDataView.hide();
                    setBBsPostInfo((ForumCousBean) obj);
                    return;
                }
                loadFailure();
                this.mAutoRefreshLayout.setLoadFailed();
                return;
            default:
                return;
        }
    }

    @Override // com.ralnevio.taishanaijiawang.base.BaseActivity
    public void initData() {
        super.initData();
        this.actTag = getIntent().getIntExtra(KEY_TAGID, 0);
    }

    @Override // com.ralnevio.taishanaijiawang.base.BaseActivity
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initPost();
        getBBsListThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mUnbinder.unbind();
    }

    @Override // com.ralnevio.taishanaijiawang.base.BaseActivity
    public void setRootView() {
        setContentView(R.layout.activity_forum_sport);
        this.mUnbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.sport_type, R.id.sport_flag, R.id.sport_time})
    @Override // com.ralnevio.taishanaijiawang.base.BaseActivity
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sport_type:
                if (this.conditionPop != null) {
                    this.conditionPop.showAsDropDown(this.typeViewLine);
                    return;
                }
                return;
            case R.id.sport_flag:
                if (this.flagPopwindow != null) {
                    this.flagPopwindow.showAsDropDown(this.typeViewLine);
                    return;
                }
                return;
            case R.id.sport_time:
                if (this.timePopwindow != null) {
                    this.timePopwindow.showAsDropDown(this.typeViewLine);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
