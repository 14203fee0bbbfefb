/*
 * Callbacks for post admin actions: stick, feature and close toggles by position, plus delete by
 * id.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface PostAdminItemClickListener {
    void onStickChanged(int position, boolean stick);

    void onFeatureChanged(int position, boolean feature);

    void onCloseChanged(int position, boolean close);

    void onDeleteClicked(int id, boolean focus);
}
