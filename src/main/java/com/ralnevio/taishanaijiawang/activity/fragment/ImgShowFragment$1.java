package com.ralnevio.taishanaijiawang.activity.fragment;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.ShowImagesActivity;
import com.ralnevio.taishanaijiawang.data.forum.SelpicImageItem;

/**
 * Flips the item's selection and reports it to the host activity with the item position.
 */
class ImgShowFragment$1
  implements View.OnClickListener
{
  final ImgShowFragment fragment;
  final SelpicImageItem item;

  ImgShowFragment$1(ImgShowFragment fragment, SelpicImageItem item)
  {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(View view)
  {
    this.item.isSelected = !this.item.isSelected;
    if (this.item.isSelected)
      this.fragment.editView.setImageResource(2130837736);
    else
      this.fragment.editView.setImageResource(2130837737);
    ((ShowImagesActivity)this.fragment.mContext).setEdit(this.item.isSelected, this.item.position);
  }
}
