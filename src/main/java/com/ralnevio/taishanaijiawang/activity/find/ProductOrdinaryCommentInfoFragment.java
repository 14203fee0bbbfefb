/*
 * Shows the upper half of an ordinary product's review section. It fetches the product's comment
 * summary once, using the product id from its arguments, and writes the four aspect scores and the
 * per-filter counts onto the labels and radio buttons. It then swaps child list fragments beneath
 * them as a filter is picked. initData must run before initWidget because the first request uses
 * prodId. A reply reaches dispatchNetResponse, which calls disPlayData, which wires the radio
 * group and checks the all button, so the first child list appears only after a displayable reply.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.data.find.ProdCommentNewListBean;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentCountEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.enums.CommentType;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

import java.util.ArrayList;

/**
 * 普通商品详情评价  上半部分
 */
public class ProductOrdinaryCommentInfoFragment extends BaseTitleBarFragment {

	@BindView(R.id.productcomment_radiogroup)
	RadioGroup mRadioGroup;
	@BindView(R.id.productcomment_all_rg)
	RadioButton mAllRG;//全部
	@BindView(R.id.productcomment_good_rg)
	RadioButton mGoodRG;//好评
	@BindView(R.id.productcomment_bad_rg)
	RadioButton mBadRG;//差评
	@BindView(R.id.productcomment_pic_rg)
	RadioButton mPicRG;//晒图
	@BindView(R.id.productcomment_quality_scorll_tv)
	TextView mQualityScoreTv;//质量不错
	@BindView(R.id.productcomment_service_scorll_tv)
	TextView mServiceScoreTv;//态度好
	@BindView(R.id.productcomment_logistics_scorll_tv)
	TextView mLogisticsScoreTv;//速度快
	@BindView(R.id.productcomment_performance_scorll_tv)
	TextView mpPerformanceScoreTv;//性价比
	
	@BindView(R.id.productcomment_performance_main_lv)
	View mpPerformanceMainView;
	@BindView(R.id.productcomment_score_main_view)
	View mpPerformanceSecondMainView;
	
	private String prodId;
	/**
	 * One lazily created child list per filter: each stays null until its button is first checked
	 * and is then reused, so switching back keeps the pages it already loaded.
	 */
	BaseFragment mProductCommentAllFragmnet,mProductCommentGoodFragmnet,mProductCommentBadFragmnet,mProductCommentShowimgFragmnet;
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = setContentView(inflater, container, R.layout.fragment_product_details_comment_item);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	protected void initData() {
		super.initData();
		// newInstance stored the value with putSerializable; getString still returns it because
		// the stored object is a String.
		prodId = getArguments().getString("prodid");
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		loading();
		getCommentListData(prodId);
	}
	/**
	 * 获取评论列表
	 */
	private void getCommentListData(String prodId) {
		// Page 0 and score type 0 are passed here; the reply is processed in dispatchNetResponse,
		// which acts only on request id 4391.
		FindRequestHelper.getProdCommentNewsList(this, prodId, 0, 0);
	}
	/**
	 * 显示评论列表数据
	 */
	private void disPlayData(ProdCommentNewListBean commentListBean) {
		if(commentListBean != null){
			disPlayCommentScoreAndCount(commentListBean.getCommentCountObj());
			
			// The cast requires the bean's list to be an ArrayList or null, because the list is
			// handed to the all tab's child through a Parcelable array list in its arguments.
			ArrayList<ProdDetailsCommentEntity> prodDetailsCommentEntity = (ArrayList<ProdDetailsCommentEntity>) commentListBean.getCommentList();
			// A null list counts as zero, which hides the score panel in initTabView.
			int count = commentListBean.getCommentList()==null?0:commentListBean.getCommentList().size();
			initTabView(prodId, prodDetailsCommentEntity, count);
		}
	}
	/*
	 * 初始化控件
	 */
	private void initTabView(final String prodId, final ArrayList<ProdDetailsCommentEntity> commentList, int count) {
		//数量大于0才显示评论数据
		if(count > 0){
			mpPerformanceMainView.setVisibility(View.VISIBLE);
		}else{
			mpPerformanceMainView.setVisibility(View.GONE);
		}
		// The listener must be set before the all button is checked below, or the initial check
		// would not create the first child. Each change first hides the second score view, and
		// only the all case shows it again, so the aspect scores are visible only under the all
		// filter.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mpPerformanceSecondMainView.setVisibility(View.GONE);
				switch (checkedId) {
				case R.id.productcomment_all_rg:
					
					if(mProductCommentAllFragmnet == null){
						// Only the all list receives the comments from this summary request; the
						// good, bad and picture lists get null and fetch their own first page.
						mProductCommentAllFragmnet = ProductOrdinaryDetailCommentListFragment.newInstance(prodId, CommentType.ALL.getFilterValue(),commentList);
					}
					
					showCheckFragmnet(mProductCommentAllFragmnet);
					mpPerformanceSecondMainView.setVisibility(View.VISIBLE);
					break;
					
				case R.id.productcomment_good_rg:
					if(mProductCommentGoodFragmnet == null){
						mProductCommentGoodFragmnet = ProductOrdinaryDetailCommentListFragment.newInstance(prodId,CommentType.GOOD.getFilterValue(),null);
					}
					
					showCheckFragmnet(mProductCommentGoodFragmnet);
					break;
					
				case R.id.productcomment_bad_rg:
					if(mProductCommentBadFragmnet == null){
						mProductCommentBadFragmnet = ProductOrdinaryDetailCommentListFragment.newInstance(prodId,CommentType.BAD.getFilterValue(),null);
					}
					
					showCheckFragmnet(mProductCommentBadFragmnet);
					break;
					
				case R.id.productcomment_pic_rg:
					if(mProductCommentShowimgFragmnet == null){
						mProductCommentShowimgFragmnet = ProductOrdinaryDetailCommentListFragment.newInstance(prodId,CommentType.PIC.getFilterValue(),null);
					}
					
					showCheckFragmnet(mProductCommentShowimgFragmnet );
					break;

				default:
					break;
				}
			}
		});
		// Checking the all button fires the listener above and shows the all list. setChecked only
		// notifies when the state actually changes, so a button that is already checked triggers
		// nothing here.
		RadioButton mAllRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.productcomment_all_rg);
		mAllRadioButton.setChecked(true);
	}
	/**
	 * 显示评论分数和数量
	 */
	private void disPlayCommentScoreAndCount(
			ProdDetailsCommentCountEntity countEntity) {
		if(countEntity != null){
			// Each score goes through MathExtendUtil.formatTwoDecimals and sits in parentheses
			// after its aspect label; with a null countEntity all labels keep their layout text.
			mQualityScoreTv.setText("质量不错("+ MathExtendUtil.formatTwoDecimals(countEntity.getQty()) +")");
			mServiceScoreTv.setText("态度好("+MathExtendUtil.formatTwoDecimals(countEntity.getSvr())+")");
			mpPerformanceScoreTv.setText("性价比("+MathExtendUtil.formatTwoDecimals(countEntity.getPer())+")");
			mLogisticsScoreTv.setText("速度快("+MathExtendUtil.formatTwoDecimals(countEntity.getSpd())+")");
			// Each filter button shows its CommentType label on one line and its count on a second
			// line, joined by a newline.
			mAllRG.setText(CommentType.ALL.getLabel()+"\n"+countEntity.getTotal());
			mGoodRG.setText(CommentType.GOOD.getLabel()+"\n"+countEntity.getGood());
			mBadRG.setText(CommentType.BAD.getLabel()+"\n"+countEntity.getBad());
			mPicRG.setText(CommentType.PIC.getLabel()+"\n"+countEntity.getPic());
		}
	}
	public static ProductOrdinaryCommentInfoFragment newInstance(String prodid) {
		final ProductOrdinaryCommentInfoFragment f = new ProductOrdinaryCommentInfoFragment();
		final Bundle args = new Bundle();
		args.putSerializable("prodid", prodid);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Builds one transaction that hides every child created so far, adds the chosen one to the
	 * comment frame layout the first time, then shows it. commitAllowingStateLoss lets the swap go
	 * through even after the state is saved, at the cost that it may not survive a restore.
	 */
	final void showCheckFragmnet(BaseFragment fragment){
		FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
		if(mProductCommentAllFragmnet != null){
			beginTransaction.hide(mProductCommentAllFragmnet);
		}
		if(mProductCommentGoodFragmnet != null){
			beginTransaction.hide(mProductCommentGoodFragmnet);
		}
		if(mProductCommentBadFragmnet != null){
			beginTransaction.hide(mProductCommentBadFragmnet);
		}
		if(mProductCommentShowimgFragmnet != null){
			beginTransaction.hide(mProductCommentShowimgFragmnet);
		}
		if(!fragment.isAdded()){
			beginTransaction.add(R.id.productdetail_new_comment_framelayout,fragment );
		}
		beginTransaction.show(fragment);
		beginTransaction.commitAllowingStateLoss();
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		// Retrying after a failure repeats the summary request for the same product id.
		getCommentListData(prodId);
	}

	@Override
	protected void dispatchNetResponse(String responseType, int requstId,
			String reponseMsg, Object responseData) {
		// loadSuccess runs for every reply before the type is checked; a non-displayable reply
		// then switches to the failure view.
		loadSuccess();
		switch (requstId) {
		case 4391:
			// Only responseType "500" is treated as data to display; any other type shows the
			// failure view, using responseData's text when it is present.
			if ("500".equals(responseType)) {
				ProdCommentNewListBean bean = (ProdCommentNewListBean) responseData;
				disPlayData(bean);
				break;
			}else {
				if (responseData != null) {
					loadFailure(responseData.toString());
				}else {
					loadFailure();
				}
			}
			
			break;
		}
	}
}
