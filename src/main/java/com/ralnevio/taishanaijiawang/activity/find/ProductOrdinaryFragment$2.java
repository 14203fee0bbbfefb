package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdAttrNodeEntity;
import com.ralnevio.taishanaijiawang.view.FlowLayout;

import java.util.Iterator;

/**
 * Click handler for a second-row attribute. It mirrors ProductOrdinaryFragment$1, pairing the
 * tapped option with the checked first-row option.
 */
class ProductOrdinaryFragment$2 implements View.OnClickListener {
    final ProductOrdinaryFragment fragment;
    final FlowLayout layout;
    final TextView priceTv;
    final TextView stockTv;
    final TextView buyBtn;

   ProductOrdinaryFragment$2(ProductOrdinaryFragment productordinaryfragment, FlowLayout flowlayout, TextView textview, TextView textview1, TextView textview2) {
        fragment = productordinaryfragment;
        layout = flowlayout;
        priceTv = textview;
        stockTv = textview1;
        buyBtn = textview2;
    }

    @Override
    public void onClick(View view) {
        FindProdAttrNodeEntity nodeAttr = (FindProdAttrNodeEntity)view.getTag();
        for(int i = 0; i < layout.getChildCount(); i++) {
            View view2 = layout.getChildAt(i);
            CheckBox cb = (CheckBox)view2.findViewById(R.id.tv_product_ordinary_attr_item);
            FindProdAttrNodeEntity nodeEntity = (FindProdAttrNodeEntity)cb.getTag();
            // Identity comparison of ids works because the tapped node is the same object as the
            // tag.
            if(nodeAttr.getNodeId() == nodeEntity.getNodeId()) {
                cb.setChecked(true);
                nodeEntity.setIscheck(true);
            } else {
                cb.setChecked(false);
                nodeEntity.setIscheck(false);
            }
        }

        FindProdAttrNodeEntity check1 = null;
        if(fragment.attrNodes1 != null && !fragment.attrNodes1.isEmpty()) {
            FindProdAttrNodeEntity node;
            for(Iterator iterator = fragment.attrNodes1.iterator(); iterator.hasNext(); ) {
                node = (FindProdAttrNodeEntity)iterator.next();
                if(node.ischeck()) {
                    check1 = node;
                    break;
                }
            }
        }
        String firstId = null;
        if(check1 != null)
            firstId = check1.getNodeId();
        String secondId = nodeAttr.getNodeId();
        FindProdAttrEntity entity = fragment.getSelAttrEntity(firstId, secondId);
        // With no match, which includes the case where no first-row option is picked, the price
        // and stock are left unchanged.
        if(entity != null) {
            int onhand;
            double price = fragment.getAttrLowPrice(fragment.mFindProdShopDetailsEntity, entity);
            fragment.selProPrice = fragment.d2int(price);
            priceTv.setText((new StringBuilder()).append("¥").append(fragment.selProPrice).toString());
            onhand = entity.getOnhane();
            // -1 stock means unlimited and is shown as 9999.
            if(onhand == -1) {
                stockTv.setText("\u5E93\u5B589999\u4EF6");
                fragment.selOnhand = 9999;
            } else {
                if(onhand == 0)
                    buyBtn.setBackgroundResource(R.drawable.shape_product_ordinary_disable);
                stockTv.setText((new StringBuilder()).append("\u5E93\u5B58").append(onhand).append("\u4EF6").toString());
                fragment.selOnhand = onhand;
            }
        }
        if(fragment.selOnhand == 0) {
            buyBtn.setEnabled(false);
            buyBtn.setBackgroundResource(R.drawable.shape_product_ordinary_disable);
        } else {
            buyBtn.setEnabled(true);
            buyBtn.setBackgroundResource(R.drawable.selector_product_card_buynow);
        }
    }
}
