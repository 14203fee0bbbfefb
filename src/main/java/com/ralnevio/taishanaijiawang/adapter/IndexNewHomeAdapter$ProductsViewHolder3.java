package com.ralnevio.taishanaijiawang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds only a spacer view, with no data binding.
 */
class IndexNewHomeAdapter$ProductsViewHolder3
  extends RecyclerView.ViewHolder
{
  final IndexNewHomeAdapter adapter;
  private View spacer;
  
  public IndexNewHomeAdapter$ProductsViewHolder3(IndexNewHomeAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.spacer = view.findViewById(2131625123);
    // Full width and wrap-content height, given as RecyclerView layout params.
    this.spacer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
  }
}
