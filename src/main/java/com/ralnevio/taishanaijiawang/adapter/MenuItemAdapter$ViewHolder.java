package com.ralnevio.taishanaijiawang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's views, found once at inflation and kept as the row's tag.
 */
class MenuItemAdapter$ViewHolder {

    ImageView icon;
    ImageView newBadge;
    TextView name;
}
