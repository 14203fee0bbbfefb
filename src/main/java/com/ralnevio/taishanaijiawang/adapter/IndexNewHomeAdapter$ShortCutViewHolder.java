/*
 * Builds the shortcut grid row from the adapter's homeResult shortcuts. Template 2 uses five
 * columns and at most ten cells; any other template uses four columns and at most eight. When
 * there are more shortcuts than cells, the last cell becomes a configured "more" entry or, without
 * one, the next real shortcut. The trimmed list and the column count then go to a MenuItemAdapter.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;
import com.ralnevio.taishanaijiawang.view.IGridView;

import java.util.ArrayList;
import java.util.List;

class IndexNewHomeAdapter$ShortCutViewHolder extends RecyclerView.ViewHolder {
    final IndexNewHomeAdapter outerAdapter;
    private IGridView gridView;
    MenuItemAdapter shortcutAdapter;

    public IndexNewHomeAdapter$ShortCutViewHolder(final IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity templatesEntity, View view) {
        super(view);
        outerAdapter = adapter;
        gridView = ((IGridView) view.findViewById(R.id.short_gridview));
        // Column count; it goes to MenuItemAdapter together with the list.
        int i;
        // Stays null when homeResult has no shortcut list or an empty one, and that null is what
        // MenuItemAdapter receives.
        List<AppShortcutEntity> list = null;
        if (templatesEntity.getTemplate() == 2) {
            gridView.setNumColumns(5);
            i = 5;
            if (adapter.homeResult.getmShortcuts() != null && !adapter.homeResult.getmShortcuts().isEmpty()) {
                list = new ArrayList<>();
                // Up to 10 shortcuts fit as they are, so exactly 10 takes the addAll path. With
                // 12, the first 9 are copied and the tenth cell is filled below.
                if (adapter.homeResult.getmShortcuts().size() > 10) {
                    for (int j = 0; j < 9; j++) {
                        list.add(adapter.homeResult.getmShortcuts().get(j));
                    }
                    // the last cell becomes a "more" entry when one is configured
                    if ((adapter.homeResult.getIndex_set_more() != null) && (adapter.homeResult.getIndex_set_more().length() > 0)) {
                        // The extra entry takes the more icon URL, name, show value and color from
                        // homeResult and is flagged with setMore(true).
                        AppShortcutEntity moreEntity = new AppShortcutEntity();
                        moreEntity.setImageUrl(adapter.homeResult.getIndex_set_more());
                        moreEntity.setIndex_set_more_name(adapter.homeResult.getIndex_set_more_name());
                        moreEntity.setIndex_set_more_show(adapter.homeResult.getIndex_set_more_show());
                        moreEntity.setColor(adapter.homeResult.getIndex_set_more_color());
                        moreEntity.setMore(true);
                        list.add(moreEntity);
                    } else {
                        // Without a more icon, the tenth real shortcut fills the last cell and any
                        // shortcuts after it are dropped.
                        list.add(adapter.homeResult.getmShortcuts().get(9));
                    }
                } else {
                    list.addAll(adapter.homeResult.getmShortcuts());
                }
            }
        } else {
            gridView.setNumColumns(4);
            i = 4;
            if (adapter.homeResult.getmShortcuts() != null && !adapter.homeResult.getmShortcuts().isEmpty()) {
                list = new ArrayList<>();
                // Same rule for four columns: up to 8 fit as they are. With 9 or more, the first 7
                // are kept and the eighth cell becomes either the more entry or the eighth
                // shortcut.
                if (adapter.homeResult.getmShortcuts().size() > 8) {
                    for (int j = 0; j < 7; j++) {
                        list.add(adapter.homeResult.getmShortcuts().get(j));
                    }
                    if ((adapter.homeResult.getIndex_set_more() != null) && (adapter.homeResult.getIndex_set_more().length() > 0)) {
                        AppShortcutEntity moreEntity = new AppShortcutEntity();
                        moreEntity.setImageUrl(adapter.homeResult.getIndex_set_more());
                        moreEntity.setIndex_set_more_name(adapter.homeResult.getIndex_set_more_name());
                        moreEntity.setIndex_set_more_show(adapter.homeResult.getIndex_set_more_show());
                        moreEntity.setColor(adapter.homeResult.getIndex_set_more_color());
                        moreEntity.setMore(true);
                        list.add(moreEntity);
                    } else {
                        list.add(adapter.homeResult.getmShortcuts().get(7));
                    }
                } else {
                    list.addAll(adapter.homeResult.getmShortcuts());
                }
            }
        }
        shortcutAdapter = new MenuItemAdapter(context, list, i);
        gridView.setAdapter(shortcutAdapter);
    }
}
