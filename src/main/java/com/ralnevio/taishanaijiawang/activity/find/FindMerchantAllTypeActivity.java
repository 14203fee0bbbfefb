/*
 * Shows every merchant shop category as a fully expanded list and returns the user's choice to the
 * caller. The category list arrives as a serialized extra under TYPE_DATA. Before the list goes to
 * the adapter, the isMore flag of each sub-category is set: index 8 of every group gets false and
 * every other index gets true. Picking a child, or tapping the all-categories icon, puts "parent"
 * and "child" extras in an Intent, sets result code 2010 and finishes.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantAllTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.find.MearchShopType;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.List;

/**
 * 发现_商家_分类_更多分类
 *
 */

public class FindMerchantAllTypeActivity extends BaseActivity {

    public static final String TYPE_DATA = "type_data";
    private RelativeLayout mTitleBarLayout;
    private ExpandableListView mExpanLv;
    private ImageView allTypeIv;
    private List<MearchShopType> mearchShopTypeList;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchant_all_type);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTitleBarLayout = findViewById(R.id.rl_titlebar);
        TitleBarUtils.createPlainTitleBar(this, mTitleBarLayout, "全部分类");
        mExpanLv = findViewById(R.id.mearch_all_type_elv);
        allTypeIv = findViewById(R.id.iv_merch_all_type);
        // The caller must supply this extra, because the loop below calls size() on it without a
        // null check.
        mearchShopTypeList = (List<MearchShopType>) getIntent().getSerializableExtra(TYPE_DATA);
        for (int i = 0; i < mearchShopTypeList.size(); i++) {
            if (mearchShopTypeList.get(i).getSub() != null) {
                for (int j = 0; j < mearchShopTypeList.get(i).getSub().size(); j++) {
                    // Example: in a group with ten sub-categories, indices 0 to 7 and 9 get true
                    // and index 8 gets false. A group with eight or fewer gets true for every
                    // entry.
                    if (j == 8) {
                        mearchShopTypeList.get(i).getSub().get(j).setIsMore(false);
                    } else {
                        mearchShopTypeList.get(i).getSub().get(j).setIsMore(true);
                    }
                }
            }
        }
        FindMerchantAllTypeAdapter findMerchantAllTypeAdapter = new FindMerchantAllTypeAdapter(mearchShopTypeList);
        // Passing null removes the default group indicator drawn beside each header.
        mExpanLv.setGroupIndicator(null);
        mExpanLv.setAdapter(findMerchantAllTypeAdapter);
        // Each group is expanded once after the adapter is set, so all children show without the
        // user tapping the headers.
        for (int i = 0; i < findMerchantAllTypeAdapter.getGroupCount(); i++) {
            mExpanLv.expandGroup(i);
        }
        findMerchantAllTypeAdapter.setOnTypeChildItemListener(new FindMerchantAllTypeAdapter.OnTypeChildItemListener() {
            @Override
            public void onTypeChildItemClick(MearchShopType parentType, MearchShopType.MearchShopChildType childType) {
                // This Intent only carries the extras back through setResult. The component class
                // named here is not started.
                Intent intent = new Intent(FindMerchantAllTypeActivity.this, FindShopMenuFragment.class);
                intent.putExtra("parent", parentType);
                intent.putExtra("child", childType);
                setResult(2010, intent);
                finish();
            }
        });

        allTypeIv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_merch_all_type: // 点击了全部分类
                Intent intent = new Intent(this, FindShopMenuFragment.class);
                // For the all-categories icon, freshly constructed and unfilled type objects are
                // sent, so the caller receives both extras on either path.
                intent.putExtra("parent", new MearchShopType());
                // MearchShopChildType is an inner class, so creating one needs an enclosing
                // MearchShopType instance.
                intent.putExtra("child", new MearchShopType().new MearchShopChildType());
                setResult(2010, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
