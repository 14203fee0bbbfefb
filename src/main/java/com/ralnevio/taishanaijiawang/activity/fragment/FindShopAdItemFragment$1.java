package com.ralnevio.taishanaijiawang.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;

class FindShopAdItemFragment$1
  implements View.OnClickListener
{
  final FindShopAdItemFragment fragment;

  FindShopAdItemFragment$1(FindShopAdItemFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.mContext, ShowImageActivity.class);
    // Passes the whole ad image list and this page's index, so the viewer opens on the tapped
    // image.
    intent.putExtra("imageUrls", this.fragment.mImages);
    intent.putExtra("image_position", this.fragment.mPosition);
    this.fragment.mContext.startActivity(intent);
  }
}
