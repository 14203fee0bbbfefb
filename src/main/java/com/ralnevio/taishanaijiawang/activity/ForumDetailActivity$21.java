package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.data.forum.ForumDetailImagsEntity;

class ForumDetailActivity$21
  implements View.OnClickListener
{
  final ForumDetailActivity activity;
  final ForumDetailImagsEntity image;

  ForumDetailActivity$21(ForumDetailActivity activity, ForumDetailImagsEntity image)
  {
    this.activity = activity;
    this.image = image;
  }

  @Override
  public void onClick(View view)
  {
    // Same single-image viewer launch as the other image handler: one URL at position 0.
    Intent intent = new Intent(this.activity.mContext, ShowImageActivity.class);
    String[] imageUrls = new String[1];
    imageUrls[0] = this.image.getPic();
    intent.putExtra("imageUrls", imageUrls);
    intent.putExtra("image_position", 0);
    this.activity.mContext.startActivity(intent);
  }
}
