/*
 * Hosts a tabbed screen with three title radio buttons, each tagged with a config entry from the
 * app config, that switch among up to three lazily created child fragments (types 0, 1 and 2) in
 * one container. The selected type lives in mShowtype, which is set from arguments, a refreshData
 * bundle, a local broadcast, or else the first config entry. initChange checks the button whose
 * tag type matches, and the group listener onCheckedChanged then runs the hide/show transaction.
 * mCategoryId is passed to a child only when that child first gets arguments, and is cleared
 * afterwards. Hiding, starting and stopping forward resource release and reload to the visible
 * child.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppFindSetEntity;

import java.util.List;

/**
 * 发现
 */
public class IndexFindFragment extends BaseFragment implements
		OnCheckedChangeListener {

	private LocalBroadcastManager mBroadcastManager;
	private LinearLayout mTitleBarLayout;// 标题栏layout
	private RadioGroup mTitleRg;
	private RadioButton mRb1;
	private RadioButton mRb2;
	private RadioButton mRb3;
	public static String ddUU;
	private BaseFragment mFindRecommendIndex;// 发现推荐
	private BaseFragment mFindMerchantIndex;// 发现商家
	private BaseFragment mFindCommondityIndex;// 发现商品
	/**
	 * The child currently shown, compared by identity so that reselecting it queues no add, hide
	 * or show; only this child receives the release and reload calls.
	 */
	private BaseFragment mShowFragment;
	/**
	 * Registered in registerBroadcast and unregistered in unRegisterBroadcast through the same
	 * local manager.
	 */
	private BroadcastReceiver mDataChangeBroadCast = new DataChangeReceiver(this);
	/**
	 * Stays -1 until arguments, a broadcast, refreshData or the first config entry set it;
	 * initWidget falls back to the first entry only while it is negative.
	 */
	int mShowtype = -1;// 0：推荐，1:商家 2:商品
	/**
	 * Category ids waiting to be handed to the next child that receives arguments; null once
	 * consumed.
	 */
	int[] mCategoryId = null;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_find, container,
				false);
		mTitleBarLayout = (LinearLayout) view
				.findViewById(R.id.findFragementTitleBarLayout);
		mRb1 = (RadioButton) view.findViewById(R.id.rb1);
		mRb2 = (RadioButton) view.findViewById(R.id.rb2);
		mRb3 = (RadioButton) view.findViewById(R.id.rb3);
		mTitleRg = (RadioGroup) view.findViewById(R.id.findFragmentTitleRadioGroup);
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
		// With arguments present but no show type, mShowtype stays -1 and the app-code default is
		// skipped, so initWidget later takes the first config entry's type.
		if (getArguments() != null) {
			mCategoryId = getArguments().getIntArray("intent.parentId");
			String t = getArguments().getString("intent.showtype");
			if (!StringUtils.isNullOrEmpty(t))
				mShowtype = Integer.parseInt(t);
		} else if (Constant.APP_CODE == 93)
			mShowtype = 1;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		mTitleRg.setOnCheckedChangeListener(this);
		// Only the first three entries are bound to buttons; the switch ignores any entry from
		// index 3 on.
		List<AppFindSetEntity> array = mAppcation.getAppConfig().getFindset();
		if (array != null) {
			for (int index = 0; index < array.size(); index++) {
				AppFindSetEntity entity = array.get(index);
				switch (index) {
				case 0:
					if (mShowtype < 0)
						mShowtype = entity.getType();
					mRb1.setTag(entity);
					mRb1.setText(entity.getTitle());
					break;
				case 1:
					mRb2.setTag(entity);
					mRb2.setText(entity.getTitle());
					break;
				case 2:
					mRb3.setTag(entity);
					mRb3.setText(entity.getTitle());
					break;
				}
			}
		}
		// Must run after the tags are set, since initChange matches on them; if mShowtype equals
		// no tagged type, no button is checked and no child is shown.
		initChange();
	}

	/**
	 * Checking a button fires onCheckedChanged through the group listener, so this both selects
	 * the tab and swaps the child fragment. Buttons without a tag are skipped.
	 */
	final void initChange() {
		AppFindSetEntity entity1 = (AppFindSetEntity) mRb1.getTag();
		AppFindSetEntity entity2 = (AppFindSetEntity) mRb2.getTag();
		AppFindSetEntity entity3 = (AppFindSetEntity) mRb3.getTag();
		if (entity1 != null && mShowtype == entity1.getType())
			mRb1.setChecked(true);
		else if (entity2 != null && mShowtype == entity2.getType())
			mRb2.setChecked(true);
		else if (entity3 != null && mShowtype == entity3.getType())
			mRb3.setChecked(true);
	}

	/**
	 * Invokes the listener directly for the matching button, because checking a RadioButton that
	 * is already checked fires no change event, so a reselect from refreshData would otherwise
	 * skip the handler.
	 */
	private void change() {
		AppFindSetEntity entity1 = (AppFindSetEntity) mRb1.getTag();
		AppFindSetEntity entity2 = (AppFindSetEntity) mRb2.getTag();
		AppFindSetEntity entity3 = (AppFindSetEntity) mRb3.getTag();
		if (entity1 != null && mShowtype == entity1.getType())
			onCheckedChanged(mTitleRg, mRb1.getId());
		else if (entity2 != null && mShowtype == entity2.getType())
			onCheckedChanged(mTitleRg, mRb2.getId());
		else if (entity3 != null && mShowtype == entity3.getType())
			onCheckedChanged(mTitleRg, mRb3.getId());
	}

	@Override
	protected void dispatchNetResponse(String urlString, int responseCode,
			String responseMessage, Object stateObject) {

	}

	@Override
	protected void registerBroadcast() {
		// The manager is stored because unRegisterBroadcast needs the same instance and assumes
		// this method ran first.
		mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intent = new IntentFilter();
		intent.addAction("csl.find.receive.broadcast");
		mBroadcastManager.registerReceiver(mDataChangeBroadCast, intent);
	}

	@Override
	protected void unRegisterBroadcast() {
		mBroadcastManager.unregisterReceiver(mDataChangeBroadCast);
	}

	@Override
	public void relaseResours() {
		super.relaseResours();
		// Only the visible child is told; hidden siblings are not notified.
		if (mShowFragment != null)
			mShowFragment.relaseResours();
	}

	@Override
	public void reloadResours() {
		super.reloadResours();
		if (mShowFragment != null)
			mShowFragment.reloadResours();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding releases resources and showing reloads them, the same pair that onStop and
		// onStart use.
		if (hidden)
			relaseResours();
		else
			reloadResours();
	}

	@Override
	public void onStart() {
		super.onStart();
		reloadResours();
	}

	@Override
	public void onStop() {
		super.onStop();
		relaseResours();
	}

	@Override
	public void refreshData(Bundle bundle) {
		// A null bundle leaves the type, ids and selection untouched.
		if (bundle != null) {
			mCategoryId = bundle.getIntArray("intent.parentId");
			String t = bundle.getString("intent.showtype");
			if (!StringUtils.isNullOrEmpty(t))
				mShowtype = Integer.parseInt(t);
			initChange();
			// Runs after initChange; if initChange already fired the listener, mShowFragment
			// matches and this second pass queues no add, hide or show.
			change();
			mCategoryId = null;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button's tag must hold the config entry set in initWidget, since entity.getType() is
		// read straight from it.
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		AppFindSetEntity entity = (AppFindSetEntity) rb.getTag();
		// One transaction per selection, committed at the end even when nothing was queued;
		// commitAllowingStateLoss lets it run after state is saved, with the change lost if state
		// is restored.
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		// Example: checking a button tagged with type 1 creates the merchant child if needed, adds
		// it to findContainer, hides whichever recommend and commodity children exist, and shows
		// it.
		switch (entity.getType()) {
		case 0: {
			if (mFindRecommendIndex == null)
				mFindRecommendIndex = FragmentState
						.createFragment(FragmentState.findRecommend.getId());
			// Called on every selection, but it sets arguments only once per child, so ids
			// arriving later are not delivered to an existing child.
			fragSetArgument(mFindRecommendIndex);
			if (mShowFragment != mFindRecommendIndex) {
				// The siblings are hidden also when this fragment is added for the first time.
				if (!mFindRecommendIndex.isAdded()) {
					transaction.add(R.id.findContainer, mFindRecommendIndex);
					transaction.show(mFindRecommendIndex);
				}
				if (mFindMerchantIndex != null)
					transaction.hide(mFindMerchantIndex);
				if (mFindCommondityIndex != null)
					transaction.hide(mFindCommondityIndex);
				transaction.show(mFindRecommendIndex);
				mShowFragment = mFindRecommendIndex;
			}
			break;
		}
		case 1: {
			if (mFindMerchantIndex == null)
				mFindMerchantIndex = FragmentState
						.createFragment(FragmentState.findMerchant.getId());
			fragSetArgument(mFindMerchantIndex);
			if (mShowFragment != mFindMerchantIndex) {
				if (!mFindMerchantIndex.isAdded()) {
					transaction.add(R.id.findContainer, mFindMerchantIndex);
				}
				if (mFindRecommendIndex != null)
					transaction.hide(mFindRecommendIndex);
				if (mFindCommondityIndex != null)
					transaction.hide(mFindCommondityIndex);
				transaction.show(mFindMerchantIndex);
				mShowFragment = mFindMerchantIndex;
			}
			break;
		}
		case 2: {
			if (mFindCommondityIndex == null)
				mFindCommondityIndex = FragmentState
						.createFragment(FragmentState.findCommodity.getId());
			fragSetArgument(mFindCommondityIndex);
			if (mShowFragment != mFindCommondityIndex) {
				if (!mFindCommondityIndex.isAdded()) {
					transaction.add(R.id.findContainer, mFindCommondityIndex);
				}
				if (mFindRecommendIndex != null)
					transaction.hide(mFindRecommendIndex);
				if (mFindMerchantIndex != null)
					transaction.hide(mFindMerchantIndex);
				transaction.show(mFindCommondityIndex);
				mShowFragment = mFindCommondityIndex;
			}
			break;
		}
		// Types other than 0 to 2 queue nothing, and mShowFragment keeps its old value.
		default:
			break;
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * If the child already has arguments nothing changes and mCategoryId is kept. Otherwise the
	 * bundle holds the ids and type only when mCategoryId is non-null, so a child created without
	 * ids gets an empty bundle.
	 */
	private void fragSetArgument(BaseFragment fragment) {
		if (fragment.getArguments() == null) {
			Bundle bundle = new Bundle();
			if (mCategoryId != null) {
				bundle.putIntArray("intent.parentId", mCategoryId);
				bundle.putInt("intent.showtype", mShowtype);
			}
			fragment.setArguments(bundle);
			mCategoryId = null;
		}
	}
}
