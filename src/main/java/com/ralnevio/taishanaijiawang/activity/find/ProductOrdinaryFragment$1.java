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
 * Click handler for a first-row attribute. It checks only the tapped option in its row, then looks
 * up the SKU that pairs it with any checked second-row option, and updates price, stock and buy
 * button.
 */
class ProductOrdinaryFragment$1 implements View.OnClickListener {
    final ProductOrdinaryFragment fragment;
    final FlowLayout layout;
    final TextView priceTv;
    final TextView stockTv;
    final TextView buyBtn;

   ProductOrdinaryFragment$1(ProductOrdinaryFragment productordinaryfragment, FlowLayout flowlayout, TextView textview, TextView textview1, TextView textview2) {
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
            // Node ids are compared with ==, which checks reference identity on Strings. The
            // matching node is the very object tagged on the tapped view, so the identity check
            // finds it.
            if(nodeAttr.getNodeId() == nodeEntity.getNodeId()) {
                cb.setChecked(true);
                nodeEntity.setIscheck(true);
            } else {
                cb.setChecked(false);
                nodeEntity.setIscheck(false);
            }
        }

        FindProdAttrNodeEntity check2 = null;
        if(fragment.attrNodes2 != null && !fragment.attrNodes2.isEmpty()) {
            FindProdAttrNodeEntity node;
            for(Iterator iterator = fragment.attrNodes2.iterator(); iterator.hasNext(); ) {
                node = (FindProdAttrNodeEntity)iterator.next();
                if(node.ischeck()) {
                    check2 = node;
                    break;
                }
            }
        }
        String firstId = nodeAttr.getNodeId();
        String secondId = null;
        if(check2 != null)
            secondId = check2.getNodeId();
        FindProdAttrEntity entity = fragment.getSelAttrEntity(firstId, secondId);
        // With no matching SKU, the earlier price and selOnhand stay as they were.
        if(entity != null) {
            int onhand;
            double price = fragment.getAttrLowPrice(fragment.mFindProdShopDetailsEntity, entity);
            fragment.selProPrice = fragment.d2int(price);
            priceTv.setText((new StringBuilder()).append("¥").append(fragment.selProPrice).toString());
            onhand = entity.getOnhane();
            // -1 means unlimited stock and is shown as 9999.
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
