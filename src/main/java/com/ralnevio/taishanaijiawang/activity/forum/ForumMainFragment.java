/*
 * Runs the forum home screen: a refreshable post list whose header holds category entries, pinned
 * posts, up to three picture ads and an auto-rotating ad pager. Constant.TypeLable.bbsTemplate
 * picks the category UI: a horizontal strip plus popup when it is 2, otherwise a grid. Data comes
 * from ForumRequestHelper requests and returns through dispatchNetResponse, which routes an index
 * bean to setIndexData and a post list to setLoadData. Both write into the shared forumBBsList and
 * advance mPage. inflaterView must run before onActivityCreated, because the latter reads
 * mParentView and mAutoRefreshLayout. One Handler drives ad rotation and delayed scroll-to-top,
 * and a local broadcast keeps click counts current.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingCommentActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumMainAdAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumMainStickAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostListAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumTopTitleModuleAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.config.Constant.ForumConstant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsAdBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsIndexBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsOneBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumTopBBsEntity;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.listener.ForumTitleItemCickListener;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.MyGridView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.percent.PercentFrameLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.ForumTopTitleWindow;
import com.ralnevio.taishanaijiawang.widget.FixedSpeedScroller;

import java.util.ArrayList;
import java.util.List;

public class ForumMainFragment extends BaseFragment {

    /**
     * Header categories, filled from the app-wide cached home result or from an index response;
     * positions match the header adapter positions that selectTitleGetData receives.
     */
    List<AppForumCategoryEntity> categoryList;
    private String mClassName = this.getClass().getName();
    private int categoryPosition = 0;
    AutoRefreshLayout mAutoRefreshLayout;
    ForumPostListAdapter postListAdapter;
    List<ForumBBsListBean> forumBBsList;
    List<ForumBBsOneBean> oneBeanList;
    /**
     * Index of the ad page currently shown and of its enabled dot; mRunnable advances from it,
     * onPageSelected updates it and setRedAdPointLayout resets it to 0.
     */
    int adLastPosition = 0;
    private MyGridView myGridView;
    private TextView oneshopLableTv;
    private TextView citySportTv;
    private RelativeLayout forumOneshopLayout;
    private RelativeLayout forumCitySportLayout;
    private LinearLayout stickLayout;
    private ForumMainStickAdapter stickAdapter;
    ViewPager mViewPager;
    LinearLayout mAdOvalLayout;
    private ForumMainAdAdapter mForumAdAdapter;
    private View view;
    /**
     * True while the category with id 0 is selected; it decides whether the post adapter shows
     * sources and whether pinned posts are drawn.
     */
    private boolean isShowFrom = true;
    private List<ForumTopBBsEntity> topBBsEntityList;
    /**
     * Null or "0" means the index feed; any other value is the numeric category id passed to
     * bbsforumlist.
     */
    private String mTypeId;
    /**
     * Page to request next; 0 means the next response replaces the list. It increments only when a
     * response carries at least 10 posts.
     */
    private int mPage = 0;

    private MainActivity mainActivity;
    int loopTime = 5000;  // 轮循图的轮循时间，单位为毫秒(ms)
    private static final int VIEWPAGER_ROLL = 1022;
    private View mParentView;
    RelativeLayout mTopTitleModuleLayout;
    ForumTopTitleModuleAdapter mTopTitleModuleAdapter;
    ForumTopTitleWindow mTopTitleWindow;
    ImageView goToTopIv;
    /**
     * Shared by ad rotation and moveToTop, so clearing it for one also clears the other.
     */
    final Handler mHandler = new Handler();
    private LinearLayout adPictureLayout;
    Context mContext;
    LoadDataView loadDataView;
    /**
     * 0 when categories are already cached in the home result, 1 when not; sent with every index
     * request.
     */
    private int typeFetch;
    /**
     * Parent fragment, told about each category selection.
     */
    private IndexForumNewFragment indexForumNewFragment;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.forum_main_framgment, container, false);
        mAutoRefreshLayout = (AutoRefreshLayout) mParentView.findViewById(R.id.forum_refresh_lay);
        loadDataView = (LoadDataView) mParentView.findViewById(R.id.forum_loaddate_view);
        // Retry from the failure view reloads only the index feed, whatever category was selected.
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                loadDataView.showLoading();
                getBBsindex();
            }
        });
        goToTopIv = (ImageView) mParentView.findViewById(R.id.forum_go_to_top);
        // The fragment itself is the listener; the tap is handled in widgetClick.
        goToTopIv.setOnClickListener(this);
        mContext = mParentView.getContext();

        return mParentView;
    }

    @Override
    protected void initData() {
        // Casts fail with ClassCastException unless the host is a MainActivity and the parent is
        // an IndexForumNewFragment.
        mainActivity = (MainActivity) getActivity();
        indexForumNewFragment = (IndexForumNewFragment) getParentFragment();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Enables both pull-to-refresh and load-more; their callbacks are set in addHeaderView.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mTopTitleModuleLayout = (RelativeLayout) mParentView.findViewById(R.id.mcs_top_title_module);
        // Only the value 2 selects the strip template; any other value falls to the grid.
        if (Constant.TypeLable.bbsTemplate == 2) {
            initModule_2();
        } else {
            initModule_1();
        }
        // The post list must exist before the first request below, because setIndexData writes
        // into forumBBsList.
        initPost();
        loadDataView.showLoading();
        getBBsindex();
        broadIntentFilter = new IntentFilter(ForumConstant.ACTION_CLICK_COUNT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadIntentFilter = new IntentFilter(ForumConstant.ACTION_CLICK_COUNT);
        // Registered in onCreate and removed in onDestroy, so click counts update while the
        // fragment exists, even when stopped.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(forumReceiver, broadIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop has already cancelled rotation; this covers a destroy without a matching stop and
        // only runs when ads were loaded.
        if (oneBeanList != null && oneBeanList.size() > 0) {
            cancelRollTimeTask();
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(forumReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts rotation only when more than one ad is loaded, and reloadResours lets grid
        // images bind again after onStop cleared them.
        setRollTimerTask();
        reloadResours();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelRollTimeTask();
        relaseResours();
    }

    /**
     * Grid template: categoryList is filled from the cache before the adapter is built, so a
     * cached list shows at once. Without a cache the list stays empty until saveForumCategory
     * appends the server's categories. Each grid cell gets half the screen width.
     */
    private void initModule_1() {
        view = LayoutInflater.from(mContext).inflate(R.layout.forum_main_head_view, null);
        mAutoRefreshLayout.setHeaderView(view);
        myGridView = (MyGridView) view.findViewById(R.id.forum_main_gridview);
        addHeaderView(view);
        categoryList = new ArrayList<AppForumCategoryEntity>();
        hasForumCategory();
        stickAdapter = new ForumMainStickAdapter(mContext, categoryList, BaseApplication.screenWidth / 2);
        myGridView.setAdapter(stickAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectTitleGetData(position);
            }
        });
    }

    /**
     * Strip template: each title gets a fifth of the screen width minus 50dp. For example, on a
     * 1080px screen where 50dp is 150px, that is 930/5 = 186px. The arrow opens a popup listing
     * the same categoryList.
     */
    private void initModule_2() {
        view = LayoutInflater.from(mContext).inflate(R.layout.forum_content_head_view, null);
        mAutoRefreshLayout.setHeaderView(view);
        mTopTitleModuleLayout.setVisibility(View.VISIBLE);
        final RecyclerView recyclerView = (RecyclerView) mParentView.findViewById(R.id.forum_cate_gridview);
        final ImageView arrowImage = (ImageView) mParentView.findViewById(R.id.mcs_arrow);
        addHeaderView(view);
        LinearLayoutManager manager = new LinearLayoutManager(mAppcation);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);
        categoryList = new ArrayList<AppForumCategoryEntity>();
        hasForumCategory();
        int allWidth = BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 50);
        mTopTitleModuleAdapter = new ForumTopTitleModuleAdapter(categoryList, allWidth / 5);
        recyclerView.setAdapter(mTopTitleModuleAdapter);
        mTopTitleModuleAdapter.setItemClickListener(new ForumTitleItemCickListener() {
            @Override
            public void onTitleItemClick(int position) {
                selectTitleGetData(position);
                mTopTitleModuleAdapter.setSelectedPosition(position);
                if (mTopTitleWindow != null) {
                    mTopTitleWindow.setSelectedIndex(position);
                }
            }
        });
        // The popup is built in a posted runnable, so it exists only after the current message
        // finishes; until then the arrow tap is ignored by the null check below.
        if (mTopTitleWindow == null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mTopTitleWindow = new ForumTopTitleWindow(mContext, BaseApplication.screenWidth, BaseApplication.screenHeight, arrowImage, categoryList);
                    // A popup choice scrolls the strip so the chosen title is visible, then
                    // follows the same path as a strip tap.
                    mTopTitleWindow.setItemClickListener(new MarketTypeItemClickListener() {
                        @Override
                        public void onMarketTypeClick(int position) {
                            recyclerView.scrollToPosition(position);
                            selectTitleGetData(position);
                            mTopTitleModuleAdapter.setSelectedPosition(position);
                        }
                    });
                }
            });
        } else {
            mTopTitleWindow.setCategories(categoryList);
        }

        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTopTitleWindow != null){
                    // The popup is toggled against the title module layout as its anchor.
                    mTopTitleWindow.toggle(mTopTitleModuleLayout);
                }
            }
        });
    }

    /**
     * Post images use three columns of (screen width - 30dp) / 3. For example, 1080px with 30dp as
     * 90px gives 330px per image.
     */
    private void initPost() {
        forumBBsList = new ArrayList<ForumBBsListBean>();
        int allWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30)) / 3;
        postListAdapter = new ForumPostListAdapter(mContext, forumBBsList, allWidth, false);
        mAutoRefreshLayout.setAdapter(postListAdapter);
        postListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            @Override
            public void onPostClick(int position) {
                // The adapter wraps this same list instance, so the clicked position indexes
                // forumBBsList directly.
                ForumBBsListBean entity = forumBBsList.get(position);
                ForumDetailActivity.launcher(mContext, entity.id + "", entity.type_id);
            }
        });
        postListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                Intent intent = new Intent(mContext, ForumSelfActivity.class);
                // The detail screen receives the poster's id and nickname under the keys "use_id"
                // and "use_name".
                intent.putExtra("use_id", forumBBsList.get(position).userid);
                intent.putExtra("use_name", forumBBsList.get(position).nickname);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the one-yuan block unless oneyuanFlag is 0, wires the header shortcuts, and registers
     * the refresh, load-more and scroll callbacks on the shared refresh layout.
     */
    private void addHeaderView(View view) {
        forumOneshopLayout = (RelativeLayout) view.findViewById(R.id.forum_head_eloop_shop);
        if (Constant.TypeLable.oneyuanFlag == 0) {
            forumOneshopLayout.setVisibility(View.GONE);
        } else {
            forumOneshopLayout.setVisibility(View.VISIBLE);
        }
        oneshopLableTv = (TextView) view.findViewById(R.id.forum_head_eloop_shop_lable);
        forumCitySportLayout = (RelativeLayout) view.findViewById(R.id.forum_head_city_sport);
        citySportTv = (TextView) view.findViewById(R.id.forum_head_city_sport_lable);
        stickLayout = (LinearLayout) view.findViewById(R.id.forum_head_stick_layout);
        topBBsEntityList = new ArrayList<ForumTopBBsEntity>();
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Load-more always uses the category list request with the current mTypeId and
                // mPage, even while the index feed is shown.
                getBBsList();
            }

            @Override
            public void onRefresh() {
                // Refresh first re-derives typeFetch from the cache, then pullDown resets to page
                // 0 and picks the index or the category request.
                hasGetForumCategory();
                pullDown();
            }
        });
        // The go-to-top button appears after 1.5 screen heights of scrolling; for example, 1920px
        // gives 2880px.
        mMaxHeight = (int) ((DensityUtils.getScreenHeight(mContext)) * 1.5);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Summing dy approximates the scroll offset; every scroll to the top in code
                // resets it to 0 so the button hides again.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    goToTopIv.setVisibility(View.VISIBLE);
                } else {
                    goToTopIv.setVisibility(View.GONE);
                }
            }
        });
        forumOneshopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startActivity(mContext,OneShoppingCommentActivity.class);
            }
        });
        forumCitySportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startActivity(mContext, ForumSportActivity.class);
            }
        });
    }

    int scrollHeight = 0;
    int mMaxHeight = 0;
    private IntentFilter broadIntentFilter;

    /**
     * Rebuilds the pinned rows from scratch, one row per post with a 1dp divider between rows. For
     * example, 3 pinned posts give 5 children. Each row carries its entity as a tag so one
     * listener shape serves all rows.
     */
    private void addStickView() {
        stickLayout.removeAllViews();
        for (int i = 0; i < topBBsEntityList.size(); i++) {
            LinearLayout stickItemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.forum_head_stick_item, null);
            TextView stickTitle = (TextView) stickItemLayout.findViewById(R.id.forum_stick_item_title);
            TextView stickLabel = (TextView) stickItemLayout.findViewById(R.id.forum_stick_lable);
            stickTitle.setText(topBBsEntityList.get(i).title);
            stickLabel.setText("置顶");
            stickItemLayout.setTag(topBBsEntityList.get(i));
            stickItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForumTopBBsEntity entity = (ForumTopBBsEntity) view.getTag();
                    // Pinned posts open the detail screen with type 0.
                    ForumDetailActivity.launcher(mContext, entity.id, 0);
                }
            });
            stickLayout.addView(stickItemLayout);
            // divider between items, none after the last one
            if (i != topBBsEntityList.size() - 1) {
                View line = new View(mContext);
                line.setLayoutParams(new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 1f)));
                line.setBackgroundColor(mContext.getResources().getColor(R.color.line));
                stickLayout.addView(line);
            }
        }
    }

    /**
     * mff holds the picture ads; only its first three entries are shown, since the switch ignores
     * higher indexes. Each picture is (screen width - 20dp) / 3 wide and 140/200 of that high. For
     * example, a 1080px screen with 20dp as 60px gives 340 x 238. The rotating pager is then set
     * up from oneBeanList, which must be assigned before this call.
     */
    private void initPublicModule(List<ForumBBsAdBean> mff) {
        RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.forum_ad_container);
        mViewPager = (ViewPager) view.findViewById(R.id.forum_ad_vp);
        mAdOvalLayout = (LinearLayout) view.findViewById(R.id.forum_ad_ll_red_point);
        LinearLayout threePictureLayout = (LinearLayout) view.findViewById(R.id.forum_three_picture_layout);
        ImageView fmPic1Im = (ImageView) view.findViewById(R.id.forum_public_picture_1);
        ImageView fmPic2Im = (ImageView) view.findViewById(R.id.forum_public_picture_2);
        ImageView fmPic3Im = (ImageView) view.findViewById(R.id.forum_public_picture_3);
        View indLine1 = view.findViewById(R.id.forum_indicator_line_1);
        View indLine2 = view.findViewById(R.id.forum_indicator_line_2);
        View topLine = view.findViewById(R.id.forum_three_top_line);
        View bottomLine = view.findViewById(R.id.forum_three_bottom_line);
        View middleLine = view.findViewById(R.id.forum_ad_midel_line);
        adPictureLayout = (LinearLayout) view.findViewById(R.id.forum_ad_content);
        int pictureWidth = BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 50);
        int allWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 20)) / 3;
        int allHeight = (int) (allWidth * 140.0f / 200.0f);
        threePictureLayout.getLayoutParams().height = allHeight;
        fmPic2Im.getLayoutParams().width = allWidth;
        fmPic1Im.getLayoutParams().width = allWidth;
        fmPic3Im.getLayoutParams().width = allWidth;
        // A new BitmapManager is made on every call and used only for the three pictures.
        BitmapManager mBitmapManager = new BitmapManager();
        if (mff != null && mff.size() > 0) {
            topLine.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.VISIBLE);
            threePictureLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mff.size(); i++) {
                switch (i) {
                    case 0:
                        mBitmapManager.loadBitmap(fmPic1Im, mff.get(i).getImageUrl(), allWidth, allHeight);
                        fmPic1Im.setOnClickListener(new OnThreePictureListener(i, mff));
                        break;
                    case 1:
                        // The divider before a picture is shown only when that picture exists, so
                        // one ad shows no dividers.
                        indLine1.setVisibility(View.VISIBLE);
                        mBitmapManager.loadBitmap(fmPic2Im, mff.get(i).getImageUrl(), allWidth, allHeight);
                        fmPic2Im.setOnClickListener(new OnThreePictureListener(i, mff));
                        break;
                    case 2:
                        indLine2.setVisibility(View.VISIBLE);
                        mBitmapManager.loadBitmap(fmPic3Im, mff.get(i).getImageUrl(), allWidth, allHeight);
                        fmPic3Im.setOnClickListener(new OnThreePictureListener(i, mff));
                        break;
                }
            }
        } else {
            topLine.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
            threePictureLayout.setVisibility(View.GONE);
        }
        // The pager is sized to (screen width - 20dp) * 240/640 high. For example, 1020px of width
        // gives 382px.
        if (oneBeanList != null && oneBeanList.size() > 0) {
            adContainer.setVisibility(View.VISIBLE);
            allHeight = (int) ((BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 20)) * 240.0f / 640.0f);
            adContainer.getLayoutParams().height = allHeight;
            mViewPager.getLayoutParams().height = allHeight;
            mForumAdAdapter = new ForumMainAdAdapter(getChildFragmentManager(), oneBeanList);
            mViewPager.setAdapter(mForumAdAdapter);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mContext);
            scroller.applyToPager(mViewPager, 1000);
            if (oneBeanList.size() > 0) {
                // setRedAdPointLayout resets adLastPosition to 0 before the next line, so the
                // first dot is the one enabled.
                setRollTimerTask();
                setRedAdPointLayout();
                mAdOvalLayout.getChildAt(adLastPosition).setEnabled(true);
            } else {
                if (mAdOvalLayout != null) {
                    if (mAdOvalLayout.getVisibility() == View.VISIBLE) {
                        mAdOvalLayout.removeAllViews();
                    }
                }
            }
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    // Any touch other than a lift pauses rotation, and a lift restarts it with a
                    // full loopTime delay. Returning false leaves the swipe to the pager.
                    if (arg1.getAction() == MotionEvent.ACTION_UP)
                        setRollTimerTask();
                    else
                        cancelRollTimeTask();
                    return false;
                }
            });
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Enables the new page's dot, then disables the previous one, keeping one dot
                    // lit in step with adLastPosition.
                    mAdOvalLayout.getChildAt(position).setEnabled(true);
                    mAdOvalLayout.getChildAt(adLastPosition).setEnabled(false);
                    // 记录上一次的位置
                    adLastPosition = position;
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        } else {
            // With no ads, rotation stops and the pager block and its bottom line are hidden.
            cancelRollTimeTask();
            adContainer.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one 6dp dot per ad with a 20px right margin. All dots start disabled; the enabled
     * state marks the current page through the background drawable.
     */
    private void setRedAdPointLayout() {
        if (oneBeanList != null && oneBeanList.size() > 0) {
            mAdOvalLayout.removeAllViews();
            for (int i = 0; i < oneBeanList.size(); i++) {
                ImageView mImageView = new ImageView(getContext());
                int imageSize = DensityUtils.dip2px(mContext, 6);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                        imageSize, imageSize);
                mParams.rightMargin = 20;
                mImageView.setLayoutParams(mParams);
                mImageView.setBackgroundResource(R.drawable.forum_shop_ad_select);
                mImageView.setEnabled(false);
                mAdOvalLayout.addView(mImageView);
            }
            adLastPosition = 0;
        }
    }

    private void loadFailure() {
        // The full-screen failure view is used only when the first page fails; later pages rely on
        // the list's own failed state.
        if (mPage == 0) {
            loadDataView.showFailure();
        }
    }

    /**
     * Order matters here. saveForumCategory checks mPage == 0, so it must run before the increment
     * below. oneBeanList must be set before initPublicModule reads it. A null bean counts as a
     * failure.
     */
    private void setIndexData(ForumBBsIndexBean t) {
        if (t != null) {
            //      填入中间帖子的数据
            postListAdapter.setShowSource(isShowFrom);

//           填入分类中的数据
            saveForumCategory(t.type);
//           填入顶部广告数据
            oneBeanList = t.aadlist;
            initPublicModule(t.badlist);
            // When topbbs is null the previous pinned rows stay as they were.
            if (t.topbbs != null) {
                topBBsEntityList.clear();
                topBBsEntityList.addAll(t.topbbs);
                if (isShowFrom) {
                    addStickView();
                } else {
                    stickLayout.removeAllViews();
                }
            }
            // Clearing on page 0 makes a refresh or category switch replace the list instead of
            // appending.
            if (mPage == 0) {
                forumBBsList.clear();
            }
            List<ForumBBsListBean> list = t.bbslist;
            if (list != null && list.size() > 0) {
                forumBBsList.addAll(t.bbslist);
            }
            mAutoRefreshLayout.notifyDataSetChanged();
            // Ten posts are treated as a full page. For example, 10 posts move mPage from 0 to 1
            // for the next load-more, while 7 posts mark the end.
            if (list != null && list.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            // moveToTop reads mPage after the increment above. So the scroll happens only when
            // this response left mPage at 0, for example a first page of 7 posts; a first page of
            // 10 sets mPage to 1 and skips it.
            moveToTop();
        } else {
            loadFailure();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /**
     * Advances the pager one page and wraps after the last. For example, with 3 ads at position 2
     * it goes to 0. It then re-posts itself, so it keeps running until the handler is cleared. It
     * depends on onPageSelected keeping adLastPosition current.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            /****************
             *
             * 发送 执行轮循广告栏展示图片
             *
             ****************/
            if (mViewPager != null) {
                if (adLastPosition + 1 < oneBeanList.size()) {
                    mViewPager.setCurrentItem(adLastPosition + 1);
                } else if (adLastPosition + 1 == oneBeanList.size()) {
                    mViewPager.setCurrentItem(0);
                }
            }
            mHandler.postDelayed(this, loopTime);
        }
    };

    final void setRollTimerTask() {
        // Cancelling first keeps at most one rotation chain alive; a single ad never rotates.
        cancelRollTimeTask();
        if (oneBeanList != null && oneBeanList.size() > 1) {
            mHandler.postDelayed(mRunnable, loopTime);
        }
    }

    final void cancelRollTimeTask() {
        // A null token removes every callback on mHandler, including a pending moveToTop scroll.
        mHandler.removeCallbacksAndMessages(null);
    }

    final void getBBsindex() {
        // dispatchNetResponse handles the reply under type 16385 as a ForumBBsIndexBean.
        ForumRequestHelper.bbsindex(this, typeFetch);
    }

    final void getBBsList() {
        // dispatchNetResponse handles the reply under type 16386 as a list of posts.
        ForumRequestHelper.bbsforumlist(this, mTypeId, mPage,0);
    }

    final void pullDown() {
        mPage = 0;
        // mTypeId is only ever "0" or a number converted to a string, so Integer.valueOf gets a
        // numeric value here. The null check short-circuits before the parse.
        if (StringUtils.isNullOrEmpty(mTypeId) || Integer.valueOf(mTypeId) == 0) {
            getBBsindex();
        } else {
            getBBsList();
        }
    }

    /**
     * Works like setIndexData for a category list, except that an empty first page shows the
     * no-data view. An empty page leaves mPage at 0, so the check below still sees page 0. An
     * empty later page only marks the end.
     */
    private void setLoadData(List<ForumBBsListBean> t) {
        if (t != null) {
            postListAdapter.setShowSource(isShowFrom);
            if (mPage == 0) {
                forumBBsList.clear();
            }
            if (t != null && t.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            if (t != null && t.size() > 0) {
                forumBBsList.addAll(t);
            } else {
                if (mPage == 0) {
                    loadDataView.showNoData();
                }
            }
            mAutoRefreshLayout.notifyDataSetChanged();

            moveToTop();
        } else {
            loadFailure();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /**
     * Appends, skipping the entry at index 0. With more than 7 entries it takes entries 1 to 5 and
     * then puts entry 0 last. For example, c0 to c8 become c1 to c5 and c0. With 7 or fewer, entry
     * 0 is dropped. A null list adds nothing.
     */
    private void setMode1TypeData(List<AppForumCategoryEntity> list) {
        if (list != null) {
            if (list.size() > 7) {
                for (int i = 1; i < 6; i++) {
                    categoryList.add(list.get(i));
                }
                categoryList.add(list.get(0));
            } else {
                for (int i = 1; i < list.size(); i++) {
                    categoryList.add(list.get(i));
                }
            }
        }
    }

    private void setMode2TypeData(List<AppForumCategoryEntity> list) {
        // Appends every entry in order; both callers check that the list is non-null before
        // calling.
        categoryList.addAll(list);
    }

    /**
     * Keeps the index and the ad list so each picture opens its own ad's mapping when tapped.
     */
    class OnThreePictureListener implements View.OnClickListener {
        private int index;
        private List<ForumBBsAdBean> adList;

        public OnThreePictureListener(int index, List<ForumBBsAdBean> adList) {
            this.index = index;
            this.adList = adList;
        }

        @Override
        public void onClick(View v) {
            MappingUtils.jumpByAdvMapping(mContext, adList.get(index).getMapping());
        }
    }

    @Override
    protected void dispatchNetResponse(String result, int type, String msg, Object entityResult) {
        // Refresh completion and dialog cancel run before the result is checked, so the spinner
        // stops on every outcome. Only the result "500" with an entity of the expected type
        // reaches the setters; every other path shows failure.
        switch (type) {
            case 16385:
                mAutoRefreshLayout.onRefreshComplete();
                cancelProgressDialog();
                if (result.equals("500")) {
                    if (entityResult != null) {
                        if (entityResult instanceof ForumBBsIndexBean) {
                            ForumBBsIndexBean validind = (ForumBBsIndexBean) entityResult;
                            loadDataView.hide();
                            setIndexData(validind);
                        } else {
                            loadFailure();
                            mAutoRefreshLayout.setLoadFailed();
                        }
                    } else {
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 16386:
                mAutoRefreshLayout.onRefreshComplete();
                cancelProgressDialog();
                if (result.equals("500")) {
                    if (entityResult != null) {
                        if (entityResult instanceof List) {
                            // The cast is unchecked; only the outer List type is verified.
                            List<ForumBBsListBean> validList = (List<ForumBBsListBean>) entityResult;
                            loadDataView.hide();
                            setLoadData(validList);
                        } else {
                            loadFailure();
                            mAutoRefreshLayout.setLoadFailed();
                        }
                    } else {
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    /**
     * Performs the same cache test as hasForumCategory but fills nothing; refresh uses it to
     * decide typeFetch.
     */
    final void hasGetForumCategory() {
        HomeResultBean mHomeIndexEntity = mAppcation.getHomeResult();
        if (mHomeIndexEntity != null && mHomeIndexEntity.getmForumCategory() != null && mHomeIndexEntity.getmForumCategory().size() > 0) {
            typeFetch = 0;
        } else {
            typeFetch = 1;
        }
    }

    /**
     * Sets typeFetch and, when the cache has categories, appends them through the template's
     * mapping before the header adapter is built.
     */
    private void hasForumCategory() {
        HomeResultBean mHomeIndexEntity = mAppcation.getHomeResult();
        if (mHomeIndexEntity != null && mHomeIndexEntity.getmForumCategory() != null && mHomeIndexEntity.getmForumCategory().size() > 0) {
            typeFetch = 0;
            if (Constant.TypeLable.bbsTemplate == 2) {
                setMode2TypeData(mHomeIndexEntity.getmForumCategory());
            } else {
                setMode1TypeData(mHomeIndexEntity.getmForumCategory());
            }
        } else {
            typeFetch = 1;
        }
    }

    /**
     * Runs only while mPage is 0. It waits 400ms on mHandler, so a later cancelRollTimeTask drops
     * it.
     */
    private void moveToTop() {
        if (mPage == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAutoRefreshLayout.scrollToPosition(0);
                    scrollHeight = 0;
                    goToTopIv.setVisibility(View.GONE);
                }
            }, 400);
        }
    }

    /**
     * Runs only for page 0 with a non-empty list. It stores the categories in the app-wide home
     * result, so hasForumCategory finds them later and typeFetch becomes 0. It appends without
     * clearing and needs the template's adapter to have been created.
     */
    private void saveForumCategory(List<AppForumCategoryEntity> list) {
        if (mPage == 0) {
            HomeResultBean mHomeIndexEntity = mAppcation.getHomeResult();
            if (mHomeIndexEntity != null && list != null && list.size() > 0) {
                mHomeIndexEntity.setmForumCategory(list);
                typeFetch = 0;
                if (Constant.TypeLable.bbsTemplate == 2) {
                    setMode2TypeData(list);
                    mTopTitleModuleAdapter.notifyDataSetChanged();
                } else {
                    setMode1TypeData(list);
                    stickAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Category id 0 restores the header blocks and reloads the index feed. Any other id hides the
     * ad pictures, shortcuts and pinned rows and loads page 0 of that category. showProgressDialog
     * here shows the full loading view.
     */
    final void selectTitleGetData(int position) {
        indexForumNewFragment.onSelectTypeListener(categoryList.get(position));
        AppForumCategoryEntity entity = categoryList.get(position);
        this.showProgressDialog();
        if (entity.getId() == 0) {
            mTypeId = "0";
            mPage = 0;
            if (adPictureLayout != null) {
                adPictureLayout.setVisibility(View.VISIBLE);
            }
            if (Constant.TypeLable.oneyuanFlag == 0) {
                forumOneshopLayout.setVisibility(View.GONE);
            } else {
                forumOneshopLayout.setVisibility(View.VISIBLE);
            }
            forumCitySportLayout.setVisibility(View.VISIBLE);
            isShowFrom = true;
            getBBsindex();
        } else {
            isShowFrom = false;
            mTypeId = entity.getId() + "";
            if (adPictureLayout != null) {
                adPictureLayout.setVisibility(View.GONE);
            }
            forumOneshopLayout.setVisibility(View.GONE);
            forumCitySportLayout.setVisibility(View.GONE);
            mPage = 0;
            if (stickLayout != null) {
                stickLayout.removeAllViews();
            }
            getBBsList();
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.forum_go_to_top:
                // Scrolls to the top and resets scrollHeight, so the scroll listener hides the
                // button until the threshold is passed again.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                goToTopIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adds one to the click count of the first post whose id, as a string, equals the broadcast
     * extra; for example, bean.id 42 matches "42". The search stops at the first match, and the
     * list is refreshed only when a match is found.
     */
    private final BroadcastReceiver forumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (ForumConstant.ACTION_CLICK_COUNT.equals(action)) {
                String id = intent.getExtras().getString(ForumConstant.EXTRA_POST_ID);
                if (forumBBsList != null) {
                    for (ForumBBsListBean bean : forumBBsList) {
                        if (String.valueOf(bean.id).equals(id)) {
                            bean.click_count += 1;
                            if (postListAdapter != null) {
                                mAutoRefreshLayout.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void showProgressDialog() {
        // Replaces the base dialog with the loading view, so selectTitleGetData shows loading in
        // place.
        loadDataView.showLoading();
    }

    @Override
    public void relaseResours() {
        super.relaseResours();
        if (myGridView != null) {
            for (int i = 0; i < myGridView.getChildCount(); i++) {
                ImageView iv = (ImageView) myGridView.getChildAt(i).findViewById(R.id.forum_main_stick_item_image);
                if (iv != null) {
                    iv.setTag(R.id.common_no_bitmap, true);
                    iv.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    public void reloadResours() {
        // Removes the no-bitmap tag from the visible grid images and has the adapter rebind so
        // images load again.
        super.reloadResours();
        if (myGridView != null) {
            for (int i = 0; i < myGridView.getChildCount(); i++) {
                ImageView iv = (ImageView) myGridView.getChildAt(i).findViewById(R.id.forum_main_stick_item_image);
                if (iv != null) {
                    iv.setTag(R.id.common_no_bitmap, null);
                }
            }
            ForumMainStickAdapter adapter = (ForumMainStickAdapter) myGridView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
