package com.ralnevio.taishanaijiawang.activity.fragment;

import com.ralnevio.taishanaijiawang.activity.ShowImagesActivity;
import com.ralnevio.taishanaijiawang.view.DragImageView;

/**
 * Closes the viewer when the drag image view reports completion.
 */
class ImgShowFragment$3
  implements DragImageView.ListenComplement
{
  final ImgShowFragment fragment;

  ImgShowFragment$3(ImgShowFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onComplete()
  {
    ((ShowImagesActivity)this.fragment.mContext).close();
  }
}
