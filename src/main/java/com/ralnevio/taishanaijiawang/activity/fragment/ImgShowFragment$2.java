package com.ralnevio.taishanaijiawang.activity.fragment;

import com.ralnevio.taishanaijiawang.view.AsyncImageView;

/**
 * Stops the spinner and hides its container once the image has loaded.
 */
class ImgShowFragment$2
  implements AsyncImageView.LoadComplement
{
  final ImgShowFragment fragment;

  ImgShowFragment$2(ImgShowFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoadComplete()
  {
    this.fragment.progressView.clearAnimation();
    this.fragment.pview.setVisibility(8);
  }
}
