/*
 * Full-screen dialog for choosing a first-level and a second-level merchant category from two
 * grids. It keeps two pairs of IDs: saved values, committed by the confirm button, and selected
 * values, changed by grid clicks, the all button and clear. Confirm copies selected into saved and
 * reports them through OnItemTypeClickListener; show resets selected to saved and restores the
 * grid highlights, so unconfirmed changes are dropped when the dialog opens again. A first-level
 * ID of 0 means all types and lights the all button. The mask, cancel, back and confirm all close
 * by sliding the panel out, then calling dismiss.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantTypeAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

/**
 * 商家分类选择界面
 */
public class MerchantTypeScreenWindow extends Dialog implements View.OnClickListener{
    Context context;
    private RelativeLayout maskLayout;
    private RelativeLayout panelLayout;
    private TextView cancelButton;//关闭分类选择界面
    TextView allButton;//全部
    MyGridView typeGrid;//一级分类
    private MyGridView subTypeGrid;//二级分类


    FindMerchantTypeAdapter typeAdapter,subTypeAdapter;
    List<AppShopCategoryEntity> types,subTypes;

    private TextView confirmButton;//返回商家列表
    private TextView clearButton;//清除筛选
    private OnItemTypeClickListener itemTypeClickListener;

    /**
     * Committed choice, restored on every show.
     */
    private int savedTypeId,savedSubTypeId;//已保存的当前选中类型
    /**
     * Pending choice; it only reaches the listener when confirm is pressed.
     */
    int selectedTypeId,selectedSubTypeId;//选中的类型,用户点击确定之后才保存

    public MerchantTypeScreenWindow(Context context, List<AppShopCategoryEntity> types,List<AppShopCategoryEntity> subTypes, int typeId,int subTypeId) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.types = types;
        this.subTypes = subTypes;
        this.savedTypeId = typeId;
        this.savedSubTypeId = subTypeId;

        selectedTypeId = savedTypeId;
        // Both pairs start from the constructor values.
        selectedSubTypeId = subTypeId;
    }

    public interface OnItemTypeClickListener{
        /**选中条件后点击"返回列表"执行该方法*/
        public void onItemTypeClick(int typeId,int subTypeId);
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener itemTypeClickListener){
        this.itemTypeClickListener = itemTypeClickListener;
    }

    /**
     * Only delegates; dismissWithAnimation ends by calling it after the panel animation.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back plays the closing animation instead of closing at once.
        dismissWithAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.type_window_mask:
            case R.id.type_window_cancel_textView:
                dismissWithAnimation();
                break;
            case R.id.type_window_all_btn:
                // All clears only the first-level choice; the second-level choice is kept, and -1
                // removes the first-level highlight.
                selectedTypeId = 0;
                updateAllButton();
                typeAdapter.setSelectedPosition(-1);
                break;
            case R.id.type_window_confirm_btn:
                // The saved pair is updated only when a listener is set; otherwise the choice is
                // lost on the next show.
                if (itemTypeClickListener != null) {
                    savedTypeId = selectedTypeId;
                    savedSubTypeId = selectedSubTypeId;
                    itemTypeClickListener.onItemTypeClick(savedTypeId, savedSubTypeId);
                }
                dismissWithAnimation();
                break;
            case R.id.type_window_clear_btn:
                // Clear resets both levels to 0 but leaves the dialog open; restoreSelection then
                // highlights the first second-level item and lights the all button.
                selectedTypeId = 0;
                selectedSubTypeId = 0;
                typeAdapter.setSelectedPosition(-1);
                restoreSelection();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_type_window);

        Window window = getWindow();
        // Removing decor padding and using MATCH_PARENT lets the mask cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Outside touches are not handled by the dialog itself; taps on the mask close it through
        // onClick instead.
        setCanceledOnTouchOutside(false);

        WindowManager wm = window.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        // First width estimate for the all button: a third of the screen minus 20dp, e.g. 360
        // pixels less 20dp on a 1080-pixel screen.
        int width3 = width/3 - DensityUtils.dip2px(context,20);

        maskLayout = (RelativeLayout) findViewById(R.id.type_window_mask);
        panelLayout = (RelativeLayout) findViewById(R.id.type_panel_layout);
        cancelButton = (TextView) findViewById(R.id.type_window_cancel_textView);
        allButton = (TextView) findViewById(R.id.type_window_all_btn);
        typeGrid = (MyGridView) findViewById(R.id.type_gridView);
        subTypeGrid = (MyGridView) findViewById(R.id.type_sub_gridView);
        confirmButton = (TextView) findViewById(R.id.type_window_confirm_btn);
        clearButton = (TextView) findViewById(R.id.type_window_clear_btn);

        allButton.getLayoutParams().width = width3;

        maskLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        typeAdapter = new FindMerchantTypeAdapter(context, types);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelectedPosition(position);
                // The ID comes from the entity at the clicked position; the all button is styled
                // as unselected directly.
                selectedTypeId = types.get(position).getId();
                allButton.setBackgroundResource(R.drawable.border_find_merchant_all);
                allButton.setTextColor(context.getResources().getColor(R.color.gray_border));
            }
        });

        subTypeAdapter = new FindMerchantTypeAdapter(context, subTypes);
        subTypeGrid.setAdapter(subTypeAdapter);
        subTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subTypeAdapter.setSelectedPosition(position);
                // The second level has no all option; its choice is just the clicked entity's ID.
                selectedSubTypeId = subTypes.get(position).getId();
            }
        });

        //恢复已选中
        restoreSelection();
        // Cell widths are known only after layout, so this is posted; it then matches the all
        // button to the first type cell, and keeps the estimate if the grid is empty.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (typeGrid.getChildCount() > 0) {
                    allButton.getLayoutParams().width = typeGrid.getChildAt(0).getWidth();
                }
            }
        });

        updateAllButton();
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on first showing, so the views and adapters used here already
        // exist; pending IDs are reset to the saved ones.
        selectedTypeId = savedTypeId;
        selectedSubTypeId = savedSubTypeId;
        restoreSelection();
        panelLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.type_window_panel_anim_in));
    }

    private void updateAllButton(){
        // ID 0 gives the filled white-text style, any other ID the bordered gray style.
        if (selectedTypeId == 0){
            allButton.setBackgroundResource(R.drawable.bg_button);
            allButton.setTextColor(context.getResources().getColor(android.R.color.white));
        }else {
            allButton.setBackgroundResource(R.drawable.border_find_merchant_all);
            allButton.setTextColor(context.getResources().getColor(R.color.gray_border));
        }
    }

    /** 恢复已选中 */
    private void restoreSelection(){
        // With no second-level choice (0) and a non-empty list, the first sub item is highlighted;
        // a non-zero ID leaves the sub highlight unchanged.
        if(subTypes != null && subTypes.size()>0 && selectedSubTypeId == 0){
            subTypeAdapter.setSelectedPosition(0);
        }
        if (types != null){
            // Highlights the first type whose ID matches; if none matches, the previous highlight
            // stays.
            for (int i=0; i<types.size(); i++){
                if (selectedTypeId == types.get(i).getId()){
                    typeAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }
        updateAllButton();
    }

    /** 关闭时候的动画 */
    private void dismissWithAnimation(){
        // Only the panel animates; the dialog is dismissed once the animation ends.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.type_window_panel_anim_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {}
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Posting dismiss to the current thread's looper makes it run after this animation
                // callback returns.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                }, 1L);
            }
        });
        panelLayout.startAnimation(animation);
    }
}
