/*
 * Drives a product filter panel inside a given layout: one grid picks a main type, another grid
 * picks a sub type, and an "all" label stands for sub type 0. The highlighted cells live in the
 * two adapters, while selectedSubType holds a sub type value rather than a grid position. A
 * confirm click reports the main grid's selected position and that sub type value to a
 * ModeSureListener, and a cancel click only notifies it. selectTypes lets a caller move both
 * selections from outside, and reset goes back to the first main type with "all" chosen.
 */
package com.ralnevio.taishanaijiawang.mode;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.ProductConditinScreenItemAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.ProductConditionScreenEntity;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

public class ProductInTypeScreenMode {
    private MyGridView subTypeGrid;
    private MyGridView mainTypeGrid;
    private List<ProductConditionScreenEntity> mainTypes;
    List<ProductConditionScreenEntity> subTypes;
    ProductConditinScreenItemAdapter subAdapter;
    ProductConditinScreenItemAdapter mainAdapter;
    private TextView sureView;
    private TextView resetView;
    private TextView titleView;
    private TextView cancelView;
    /**
     * Sub type value, not a grid index; 0 means the "all" label is chosen. It is changed by sub
     * grid clicks, by the "all" and reset buttons, and by selectTypes.
     */
    int selectedSubType;
    TextView allView;
    private int screenWidth;

    /**
     * Main type value used to find the highlighted main cell; main grid clicks move only the
     * adapter position and leave this value unchanged.
     */
    private int selectedMainType;
    /**
     * May stay null; the confirm and cancel clicks check for that and then do nothing.
     */
    ModeSureListener sureListener;

    public ProductInTypeScreenMode(RelativeLayout rootView, List<ProductConditionScreenEntity> mainTypes, List<ProductConditionScreenEntity> subTypes, int selectedMainType, int selectedSubType, int screenWidth) {
        this.mainTypes = mainTypes;
        this.subTypes = subTypes;
        this.screenWidth = screenWidth;
        // context must be set before initViews, which uses it for the dp conversion and the color
        // lookups.
        context = rootView.getContext();
        this.selectedMainType = selectedMainType;
        this.selectedSubType = selectedSubType;
        initViews(rootView);
    }

    /**
     * Styles the "all" label as chosen when selectedSubType is 0 and as unchosen otherwise, then
     * always clears the sub grid highlight, so afterwards no sub cell stays marked.
     */
    final void updateAllStyle() {
        if (selectedSubType == 0) {
            allView.setBackgroundResource(R.drawable.product_screen_sub_type_selected_all);
            allView.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            allView.setBackgroundResource(R.drawable.product_screen_sub_type_unselected_all);
            allView.setTextColor(context.getResources().getColor(R.color.product_screen_title_slected_color));
        }
        subAdapter.setSelectedPosition(-1);
    }

    private void initViews(RelativeLayout rootView) {
        sureView = (TextView) rootView.findViewById(R.id.tv_sure);
        allView = (TextView) rootView.findViewById(R.id.tv_sub_type_all);
        subTypeGrid = (MyGridView) rootView.findViewById(R.id.grid_sub_type);
        mainTypeGrid = (MyGridView) rootView.findViewById(R.id.grid_main_type);
        resetView = (TextView) rootView.findViewById(R.id.tv_reset);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        // clickListener has a field initializer, which runs before the constructor body, so it
        // already exists at this point.
        sureView.setOnClickListener(clickListener);
        allView.setOnClickListener(clickListener);
        resetView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);

        // The "all" label gets a third of the screen less 40 dp; for example, a 1080-pixel screen
        // with dip2px(40) returning 120 gives 360 - 120 = 240 pixels.
        int width = (screenWidth) / 3 - DensityUtils.dip2px(context, 40);
        allView.getLayoutParams().width = width;
        subAdapter = new ProductConditinScreenItemAdapter(subTypes);
        subTypeGrid.setAdapter(subAdapter);

        mainAdapter = new ProductConditinScreenItemAdapter(mainTypes);
        mainTypeGrid.setAdapter(mainAdapter);
        // Must run after both adapters exist, since it sets their selected positions.
        selectInitialItems();
        mainTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the highlight moves; the confirm button later reads this position back from
                // the adapter.
                mainAdapter.setSelectedPosition(position);
            }
        });
        subTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subAdapter.setSelectedPosition(position);
                allView.setBackgroundResource(R.drawable.product_screen_sub_type_unselected_all);
                allView.setTextColor(context.getResources().getColor(R.color.product_screen_title_slected_color));
                // Stores the clicked entry's type value, which is what onSure reports as the sub
                // type.
                selectedSubType = subTypes.get(position).getType();
            }
        });
    }

    /**
     * Highlights the first main entry whose type equals selectedMainType; if none matches, the
     * main grid keeps the adapter's starting position. A sub type of 0, or a null sub list, styles
     * "all" as chosen instead of searching the sub grid.
     */
    private void selectInitialItems() {
        for (int i = 0; i < mainTypes.size(); i++) {
            if (selectedMainType == mainTypes.get(i).getType()) {
                mainAdapter.setSelectedPosition(i);
                break;
            }
        }
        // The null test keeps the loop below from running on a null list.
        if (selectedSubType == 0 || subTypes == null) {
            updateAllStyle();
        } else {
            for (int i = 0; i < subTypes.size(); i++) {
                if (selectedSubType == subTypes.get(i).getType()) {
                    subAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }
    }
    /**
     * Selects the first main entry when the list is non-empty, then restyles "all". updateAllStyle
     * clears any sub highlight the loop just set, so the sub grid always ends with no cell marked.
     */
    final void resetSelection() {
        if (mainTypes.size() > 0) {
            selectedMainType = mainTypes.get(0).getType();
            mainAdapter.setSelectedPosition(0);
        }
        if (subTypes != null) {
            for (int i = 0; i < subTypes.size(); i++) {
                if (selectedSubType == subTypes.get(i).getType()) {
                    subAdapter.setSelectedPosition(i);
                    break;
                }
            }
        }
        updateAllStyle();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    if (sureListener != null) {
                        // The main selection goes out as an adapter position, which can be -1
                        // after selectTypes found no match; the sub selection goes out as a type
                        // value.
                        sureListener.onSure(mainAdapter.getSelectedPosition(), selectedSubType);
                    }
                    break;
                case R.id.tv_reset:
                    // Setting sub type 0 before resetSelection makes updateAllStyle there style
                    // "all" as chosen.
                    selectedSubType = 0;
                    resetSelection();
                    break;
                case R.id.tv_sub_type_all:
                    selectedSubType = 0;
                    updateAllStyle();
                    break;
                case R.id.tv_cancel:
                    if (sureListener != null) {
                        sureListener.onCancel();
                    }
                    break;
            }
        }
    };
    Context context;

    /**
     * Needs non-null mainTypes and subTypes. A main type missing from the list leaves the main
     * grid at position -1. A sub type missing from the list clears the sub highlight and restyles
     * "all", which shows as chosen only when subType is 0. For example, selectTypes(0, m) ends
     * with "all" marked unless some sub entry has type 0.
     */
    public void selectTypes(int subType, int mainType) {
        selectedMainType = mainType;
        boolean selected = false;
        for (int i = 0; i < mainTypes.size(); i++) {
            if (selectedMainType == mainTypes.get(i).getType()) {
                mainAdapter.setSelectedPosition(i);
                selected = true;
                break;
            }
        }
        if (!selected) {
            mainAdapter.setSelectedPosition(-1);
        }
        selectedSubType = subType;
        selected = false;
        for (int i = 0; i < subTypes.size(); i++) {
            if (selectedSubType == subTypes.get(i).getType()) {
                subAdapter.setSelectedPosition(i);
                selected = true;
                break;
            }
        }
        if (!selected) {
            subAdapter.setSelectedPosition(-1);
            updateAllStyle();
        }
    }

    public interface ModeSureListener {
        void onCancel();

        void onSure(int mainPosition, int subType);
    }

    public void setSureListener(ModeSureListener listener) {
        this.sureListener = listener;
    }
}
