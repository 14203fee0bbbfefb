package com.ralnevio.taishanaijiawang.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MenuListAdapter$Viewhodler {

    ImageView icon,newBadge;
    TextView name;
    RelativeLayout container;
    /**
     * The owning adapter, set once at construction.
     */
    final MenuListAdapter adapter;

    MenuListAdapter$Viewhodler(MenuListAdapter adapter) {
        this.adapter = adapter;
    }
}
