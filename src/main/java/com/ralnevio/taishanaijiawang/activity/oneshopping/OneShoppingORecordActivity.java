/*
 * Switches among three record lists, tagged all, in and end, under a row of three tab buttons.
 * Each button calls setSelectStatus with index 0, 1 or 2. That call restyles the tabs and, in one
 * fragment transaction, hides the fragment held in inFragment and adds or shows the chosen one.
 * Fragments are created lazily through FragmentState and added with fixed tags, so after the
 * activity is recreated initWidget finds them again by tag instead of adding duplicates. The mode
 * and user id read from the intent are kept in static fields.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.fragment.FragmentState;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

public class OneShoppingORecordActivity extends BaseActivity {

    /**
     * Static, so the value is shared by every instance and outlives this one. It is only assigned
     * when WHERE_COME is 1; otherwise it keeps whatever it last held.
     */
    public static String mUseId;

    public static final String WHERE_COME = "where_come";
    public static final String WHERE_DATA = "where_data";

    @BindView(id = R.id.one_shopping_order_record_all_btn, click = true)
    private TextView recordAllTv;
    @BindView(id = R.id.one_shopping_order_record_in_btn, click = true)
    private TextView recordInTv;
    @BindView(id = R.id.one_shopping_order_record_end_btn, click = true)
    private TextView recordEndTv;

    /**
     * Static copy of the WHERE_COME extra, 0 when absent, overwritten on each initWidget.
     */
    public static int mWhereCode = 0;

    /**
     * The fragment currently shown. It is null until the first setSelectStatus call, which lets
     * the first tab be added without hiding anything.
     */
    private BaseFragment inFragment;
    private BaseFragment mORecordAllIndex;
    private BaseFragment mORecordInIndex;
    private BaseFragment mORecordEndIndex;

    /**
     * Tags under which each list fragment is added, used by findRecordFragment to find them after
     * recreation.
     */
    private static final String TAG_RECORD_ALL = "one_shopping_record_all";
    private static final String TAG_RECORD_IN = "one_shopping_record_in";
    private static final String TAG_RECORD_END = "one_shopping_record_end";

    /**
     * Returns null when no fragment with that tag is attached to this activity's fragment manager.
     */
    private BaseFragment findRecordFragment(String tag) {
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void setSelectStatus(int n) {
        Drawable oneUnderlineDrawable = getResources().getDrawable(R.drawable.store_category_underline_selector);
        // setCompoundDrawables draws using the drawable's bounds, so they are set here to its
        // minimum size. One drawable instance serves as the underline of whichever tab is
        // selected.
        oneUnderlineDrawable.setBounds(0, 0, oneUnderlineDrawable.getMinimumWidth(), oneUnderlineDrawable.getMinimumHeight());

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Each case colors the chosen tab, gives it the underline, resets the other two, then
        // swaps fragments. Cases 1 and 2 repeat case 0 with their own fragment and tag.
        switch (n) {
            case 0:
                recordAllTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_mymessage_text_color));

                recordInTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_text_color));

                recordEndTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_text_color));

                recordAllTv.setCompoundDrawables(null, null, null,
                        oneUnderlineDrawable);

                recordInTv.setCompoundDrawables(null, null, null,
                        null);
                recordEndTv.setCompoundDrawables(null, null, null,
                        null);

                if (mORecordAllIndex == null) {
                    mORecordAllIndex = FragmentState.createFragment(FragmentState.qrecordAll
                            .getId());
                }
                // Selecting the tab already shown leaves the transaction empty. Trace: the first
                // call with index 0 sets inFragment to the new all fragment, so it is added with
                // nothing hidden. Index 1 then hides all and adds in. Index 0 again finds all
                // already added, so it hides in and shows all.
                if (inFragment != mORecordAllIndex) {
                    if (inFragment == null) {
                        inFragment = mORecordAllIndex;
                    }
                    // When a fragment is added while another one is visible, the other is hidden
                    // first, so only the chosen list shows.
                    if (!mORecordAllIndex.isAdded()) {
                        if (inFragment != mORecordAllIndex) {
                            transaction.hide(inFragment);
                        }
                        transaction
                                .add(R.id.one_shopping_order_record_fragment_layout, mORecordAllIndex, TAG_RECORD_ALL);
                    } else {
                        transaction.hide(inFragment).show(mORecordAllIndex);
                    }
                }
                // Set after the transaction steps, so the next call knows which fragment to hide.
                inFragment = mORecordAllIndex;
                break;
            case 1:
                recordInTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_mymessage_text_color));

                recordAllTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_text_color));

                recordEndTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_text_color));

                recordInTv.setCompoundDrawables(null, null, null,
                        oneUnderlineDrawable);

                recordAllTv.setCompoundDrawables(null, null, null,
                        null);
                recordEndTv.setCompoundDrawables(null, null, null,
                        null);

                if (mORecordInIndex == null) {
                    mORecordInIndex = FragmentState.createFragment(FragmentState.qrecordIn
                            .getId());
                }
                if (inFragment != mORecordInIndex) {
                    if (inFragment == null) {
                        inFragment = mORecordInIndex;
                    }
                    if (!mORecordInIndex.isAdded()) {
                        if (inFragment != mORecordInIndex) {
                            transaction.hide(inFragment);
                        }
                        transaction
                                .add(R.id.one_shopping_order_record_fragment_layout, mORecordInIndex, TAG_RECORD_IN);
                    } else {
                        transaction.hide(inFragment).show(mORecordInIndex);
                    }
                }
                inFragment = mORecordInIndex;
                break;
            case 2:
                recordEndTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_mymessage_text_color));

                recordAllTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_text_color));

                recordInTv.setTextColor(getResources().getColor(
                        R.color.activity_comm_title_text_color));

                recordEndTv.setCompoundDrawables(null, null, null,
                        oneUnderlineDrawable);

                recordAllTv.setCompoundDrawables(null, null, null,
                        null);

                recordInTv.setCompoundDrawables(null, null, null,
                        null);

                if (mORecordEndIndex == null) {
                    mORecordEndIndex = FragmentState
                            .createFragment(FragmentState.qrecordEnd.getId());
                }
                if (inFragment != mORecordEndIndex) {
                    if (inFragment == null) {
                        inFragment = mORecordEndIndex;
                    }
                    if (!mORecordEndIndex.isAdded()) {
                        if (inFragment != mORecordEndIndex) {
                            transaction.hide(inFragment);
                        }
                        transaction
                                .add(R.id.one_shopping_order_record_fragment_layout, mORecordEndIndex, TAG_RECORD_END);
                    } else {
                        transaction.hide(inFragment).show(mORecordEndIndex);
                    }
                }
                inFragment = mORecordEndIndex;
                break;
        }
        // One commit applies the hide together with the add or show.
        transaction.commit();
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createLabelTitleBar(mActivity);
        // WHERE_COME defaults to 0 when the extra is missing.
        mWhereCode = getIntent().getIntExtra(WHERE_COME, 0);
        if (mWhereCode == 1) {
            mUseId = getIntent().getStringExtra(WHERE_DATA);
        }
        // Fragments restored by the fragment manager are picked up again; the others are hidden.
        mORecordAllIndex = findRecordFragment(TAG_RECORD_ALL);
        mORecordInIndex = findRecordFragment(TAG_RECORD_IN);
        mORecordEndIndex = findRecordFragment(TAG_RECORD_END);
        FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
        if (mORecordInIndex != null) {
            restoreTransaction.hide(mORecordInIndex);
        }
        if (mORecordEndIndex != null) {
            restoreTransaction.hide(mORecordEndIndex);
        }
        // The all fragment is left alone here because setSelectStatus(0) selects it next, so only
        // it stays visible.
        restoreTransaction.commit();
        setSelectStatus(0);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_order_record_layout);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Button ids map to tab indexes 0, 1 and 2 in the order all, in, end.
            case R.id.one_shopping_order_record_all_btn:
                setSelectStatus(0);
                break;
            case R.id.one_shopping_order_record_in_btn:
                setSelectStatus(1);
                break;
            case R.id.one_shopping_order_record_end_btn:
                setSelectStatus(2);
                break;
        }
    }
}
