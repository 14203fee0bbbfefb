/*
 * Shows every product category in an expandable list with all of its groups opened. The list is
 * grouped into categories, each with sub items. initWidget uses the category list cached on the
 * application's home result when it is non-empty; otherwise loadData sends a request. The reply
 * arrives in dispatchNetResponse under request id 4145, which fills the list through
 * setExpandAdapter and writes the data back to the cache, so later openings skip the request.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.FindShopMenuExpAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppFindProductCategotyEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class FindShopMenuTypeActivity extends BaseActivity{
	private ExpandableListView explv_type;
	private ImageView allTypeIv;

	/**
	 * Filled only by setExpandAdapter and created in initWidget before any data can arrive.
	 */
	private List<AppFindProductCategotyEntity> productCategotyList;
	private RelativeLayout mTitleBarLayout;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_findshopmenutype);
	}
	
	
	private void loadData() {
		FindRequestHelper.getProdTypeAll(this);
	}
	
	
	@Override
	protected void dispatchNetResponse(String url, int requestID,
			String responseStatus, Object returnObj) {
		super.dispatchNetResponse(url, requestID, responseStatus, returnObj);
		
		switch (requestID) {
		case 4145:
			// Data is shown only when the url argument is exactly "500"; any other value leaves
			// the list empty and shows no failure state.
			if ("500".equals(url)) {
				// The cast to a list of categories is unchecked, so the types of the elements are
				// not verified here.
				if (returnObj != null && returnObj instanceof List<?>) {
					List<AppFindProductCategotyEntity> datas = (List<AppFindProductCategotyEntity>) returnObj;
					if(datas != null){
						setExpandAdapter(datas);
						if (mAppcation.getHomeResult() != null) {
						     // 缓存分类数据，方便下次直接使用
                            mAppcation.getHomeResult().setFindProductCategotyList(datas);
                            
                        }
					}
				}
			}
            break;
			default:
				break;
		}
		
	}
	
	/**加载数据并设置适配包*/
	private void setExpandAdapter(List<AppFindProductCategotyEntity> datas) {
	    // Entries whose id equals "0" are left out of the list, and each entry needs a non-null id
	    // for this test.
	    for(int i=0;i<datas.size();i++){
	        if(!datas.get(i).getId().equals("0")){
	            if(datas.get(i).getSub()!=null){
	                for(int j=0;j<datas.get(i).getSub().size();j++){
	                    // Only the sub item at index 8 gets isMore false. For example, with 12 sub
	                    // items, indexes 0–7 and 9–11 get true.
	                    if(j==8){
	                        datas.get(i).getSub().get(j).isMore=false;
	                    }else{
	                        datas.get(i).getSub().get(j).isMore=true;
	                    }
	                }
	            }
	            // The list is never cleared here, so each call adds to whatever earlier calls
	            // left.
	            productCategotyList.add(datas.get(i));
	        }
	        
	    }
		// The adapter is given a third of the screen width.
		FindShopMenuExpAdapter adapter = new FindShopMenuExpAdapter(productCategotyList, mAppcation.screenWidth/3);
		explv_type.setGroupIndicator(null);
		explv_type.setAdapter(adapter);
		// Expands each group so that all sub items show without a tap.
		for (int i = 0; i < adapter.getGroupCount(); i++) {//展开组
			explv_type.expandGroup(i);  
		}
	}
	

	@Override
	public void initWidget() {
		super.initWidget();
		mTitleBarLayout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		TitleBarUtils.createPlainTitleBar(this, mTitleBarLayout, getResources().getString(R.string.shoptype));
		explv_type = (ExpandableListView) findViewById(R.id.findshop_menu_exp);
		allTypeIv = (ImageView) findViewById(R.id.findshop_menu_all_type);
		allTypeIv.setVisibility(View.GONE);
		
		productCategotyList = new ArrayList<AppFindProductCategotyEntity>();
		
		HomeResultBean mHomeResultData = mAppcation.getHomeResult();
		if (mHomeResultData != null && mHomeResultData.getFindProductCategotyList() != null && mHomeResultData.getFindProductCategotyList().size() > 0) {
			setExpandAdapter(mHomeResultData.getFindProductCategotyList());
		}else{
			loadData();
		}
	}
	
	
}
