/*
 * Builds and at once shows a centered, full-screen notice popup for a takeaway shop, listing its
 * promotions and notice text from a TakeAwayOutShopBean. The constructor fills each section only
 * when its data exists. The deduct list goes to the full-reduction row, giveEntity to the gift
 * row, returnEntity to the discount row and notice to the title text. Each of the three build
 * methods turns one list into a single comma-joined string. The popup closes from its close icon.
 */
package com.ralnevio.taishanaijiawang.view.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean.DeductEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean.GiveEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean.ReturnEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

import java.util.List;

public class MarketNoticeWindow {

    PopupWindow popupWindow;
    private TakeAwayOutShopBean shopBean;

    /**
     * There is no separate show method: constructing the object displays the popup over parent's
     * window, so parent must already be attached to a window.
     */
    public MarketNoticeWindow(Context context,TakeAwayOutShopBean shopBean,View parent){
        this.shopBean = shopBean;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_market_notice, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // A non-null background is set so the focusable popup can also be dismissed by the back
        // key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView closeImageView = (ImageView) view.findViewById(R.id.close);
        TextView priceLimitText = (TextView) view.findViewById(R.id.price_limit);
        TextView discountText = (TextView) view.findViewById(R.id.discount);
        TextView giftText = (TextView) view.findViewById(R.id.gift);
        TextView noticeText = (TextView) view.findViewById(R.id.notice_title);

        View fullReductionLayout = view.findViewById(R.id.full_reduction_layout);
        View discountLayout = view.findViewById(R.id.discount_layout);
        View giftLayout2 = view.findViewById(R.id.gift_layout);



        // Each builder is reached only through its null-and-empty check here, so the builders
        // assume a non-null, non-empty list.
        if(this.shopBean.deduct!=null&&!this.shopBean.deduct.isEmpty()){
            fullReductionLayout.setVisibility(View.VISIBLE);
            priceLimitText.setText(this.buildDeductText());
        }else{
            fullReductionLayout.setVisibility(View.GONE);
        }

        if(this.shopBean.giveEntity!=null&&!this.shopBean.giveEntity.isEmpty()){
            giftLayout2.setVisibility(View.VISIBLE);
            giftText.setText(this.buildGiveText());
        }else{
            giftLayout2.setVisibility(View.GONE);
        }

        if(this.shopBean.returnEntity!=null&&!this.shopBean.returnEntity.isEmpty()){
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText(this.buildReturnText());
        }else{
            discountLayout.setVisibility(View.GONE);
        }

        // A null or empty notice hides the title instead of leaving a blank line.
        if(!StringUtils.isNullOrEmpty(this.shopBean.notice)){
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(this.shopBean.notice);
        }else {
            noticeText.setVisibility(View.GONE);
        }


        closeImageView.setOnClickListener(new CloseClickListener(this));
        popupWindow.showAtLocation(parent,Gravity.CENTER,0,0);
    }

    private String buildDeductText(){
        StringBuffer textBuffer = new StringBuffer();
        // index counts entries so that a comma follows every entry but the last; two rules give
        // "A,B" with no trailing comma.
        int index = 0;
        List<TakeAwayOutShopBean.DeductEntity> deductEntityList = this.shopBean.deduct;
        for(TakeAwayOutShopBean.DeductEntity entity : deductEntityList){
            // Each entry wraps cost and money, both passed through String.valueOf and then
            // MathExtendUtil.trimTrailingZeros, in the fixed text around them.
            textBuffer.append("满"+MathExtendUtil.trimTrailingZeros(String.valueOf(entity.cost))+"减"+ MathExtendUtil.trimTrailingZeros(String.valueOf(entity.money)));
            if(index!=deductEntityList.size()-1){
                textBuffer.append(",");
            }
            index++;
        }

        return textBuffer.toString();
    }

    private String buildGiveText(){
        StringBuffer textBuffer = new StringBuffer();
        int index = 0;
        List<TakeAwayOutShopBean.GiveEntity> giveEntityList = this.shopBean.giveEntity;
        for(TakeAwayOutShopBean.GiveEntity entity : giveEntityList){
            // Cost goes through trimTrailingZeros, while the gift's name and count are
            // concatenated as they are, with no separator between them.
            textBuffer.append("满"+MathExtendUtil.trimTrailingZeros(String.valueOf(entity.cost))+"赠送"+entity.name+entity.count+"份");
            if(index!=giveEntityList.size()-1){
                textBuffer.append(",");
            }
            index++;
        }
        return textBuffer.toString();
    }

    private String buildReturnText(){
        StringBuffer textBuffer = new StringBuffer();
        int index = 0;
        List<TakeAwayOutShopBean.ReturnEntity> returnEntityList = this.shopBean.returnEntity;
        for(TakeAwayOutShopBean.ReturnEntity entity : returnEntityList){
            // Each fragment holds three numbers, cost, money and max_money, and already contains a
            // comma before the ¥ cap; the join then adds another comma between fragments.
            textBuffer.append("每满¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(entity.cost))+"返¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(entity.money))+",¥"+MathExtendUtil.trimTrailingZeros(String.valueOf(entity.max_money))+"封顶");
            if(index!=returnEntityList.size()-1){
                textBuffer.append(",");
            }
            index++;
        }
        return textBuffer.toString();
    }

	static class CloseClickListener implements View.OnClickListener {

		final MarketNoticeWindow window;

		CloseClickListener(MarketNoticeWindow marketnoticewindow) {
			window = marketnoticewindow;
		}

		@Override
		public void onClick(View view) {
			// Dismissing does not discard the object; the constructor must be called again to show
			// the notice anew.
			window.popupWindow.dismiss();
		}
	}
}
