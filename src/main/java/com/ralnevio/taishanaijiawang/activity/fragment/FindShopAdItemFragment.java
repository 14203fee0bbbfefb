/*
 * Shows one ad image that fills its parent, cropped to fill, and opens a full-screen viewer on
 * tap. The URL, the whole image array and this image's position come in through the arguments read
 * in onCreate, which runs before inflaterView starts loading the URL. The click passes the array
 * and position to ShowImageActivity.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;

public class FindShopAdItemFragment extends BaseFragment
{
  /**
   * onCreate reads these keys as string literals, so any change here must be made there too.
   * FIND_AD_ITEM holds this page's single URL and FIND_ADS the full array.
   */
  public static final String ADS_POSITION = "ads_position";
  public static final String FIND_ADS = "find_ads";
  public static final String FIND_AD_ITEM = "find_ad_imgs";
  private ImageView iv;
  private BitmapManager mImageLoader = new BitmapManager();
  String[] mImages;
  int mPosition;
  /**
   * Stays "" when no arguments were given, and that value is what gets passed to the loader.
   */
  private String url = "";

  /**
   * Tags the view with tag_image_destroyed and drops its bitmap when the fragment is destroyed.
   */
  private void destroryResourse()
  {
    this.iv.setTag(R.id.tag_image_destroyed, Boolean.valueOf(true));
    this.iv.setImageBitmap(null);
  }

  /**
   * This fragment sends no requests, so there is nothing to dispatch.
   */
  @Override
  protected void dispatchNetResponse(String code, int actionId, String message, Object data)
  {
  }

  @Override
  protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.iv = new ImageView(this.mContext);
    // -1 is MATCH_PARENT for both width and height.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
    this.iv.setLayoutParams(layoutParams);
    this.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.mImageLoader.loadImage(this.iv, this.url);
    this.iv.setOnClickListener(new AdImageClickListener(this));
    return this.iv;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null)
    {
      this.url = getArguments().getString("find_ad_imgs");
      this.mImages = getArguments().getStringArray("find_ads");
      this.mPosition = getArguments().getInt("ads_position");
    }
  }

  @Override
  public void onDestroy()
  {
    destroryResourse();
    super.onDestroy();
  }

  static class AdImageClickListener
    implements View.OnClickListener
  {
    final FindShopAdItemFragment fragment;

    AdImageClickListener(FindShopAdItemFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
      Intent intent = new Intent(this.fragment.mContext, ShowImageActivity.class);
      intent.putExtra("imageUrls", this.fragment.mImages);
      intent.putExtra("image_position", this.fragment.mPosition);
      this.fragment.mContext.startActivity(intent);
    }
  }
}
