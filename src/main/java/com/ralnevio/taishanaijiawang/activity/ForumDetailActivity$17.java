/*
 * Opens ShowImageActivity for a single picture: the tapped image's URL goes in a one-element array
 * under imageUrls with image_position 0, so the viewer gets just this image and starts on it.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.data.forum.ForumDetailImagsEntity;

class ForumDetailActivity$17
  implements View.OnClickListener
{
  final ForumDetailActivity activity;
  final ForumDetailImagsEntity image;

  ForumDetailActivity$17(ForumDetailActivity activity, ForumDetailImagsEntity image)
  {
    this.activity = activity;
    this.image = image;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity.mContext, ShowImageActivity.class);
    String[] imageUrls = new String[1];
    imageUrls[0] = this.image.getPic();
    intent.putExtra("imageUrls", imageUrls);
    intent.putExtra("image_position", 0);
    this.activity.mContext.startActivity(intent);
  }
}
