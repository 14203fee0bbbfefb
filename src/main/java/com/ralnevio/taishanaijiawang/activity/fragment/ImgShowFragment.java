/*
 * Shows one image of a full-screen image pager inside ShowImagesActivity, with a spinning progress
 * indicator until the image loads. onAttach prepares the rotate animation and a square decode size
 * equal to the screen width, and then onCreateView builds the views and starts loading from the
 * SelpicImageItem in the arguments. In edit mode an icon toggles the item's selection and reports
 * it to the activity, and a finished drag asks the activity to close. Two listeners cast the host
 * to ShowImagesActivity, so this fragment depends on running inside that activity.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImagesActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.SelpicImageItem;
import com.ralnevio.taishanaijiawang.view.AsyncImageView;
import com.ralnevio.taishanaijiawang.view.DragImageView;

public class ImgShowFragment extends Fragment
{
  /**
   * The key holds a serialized SelpicImageItem, not a plain URL string.
   */
  public static final String KEY_URL = "imgurl";
  private Animation anim;
  private DragImageView dragImageView;
  private BitmapParam mBitmapParam;
  Activity mContext;
  ImageView editView;
  ImageView progressView;
  View pview;
  /**
   * Only a default; onAttach overwrites it with the screen width before any view is built.
   */
  private int WH = 300;

  private void initView(View view)
  {
    this.progressView = ((ImageView)view.findViewById(R.id.img_show_progress));
    this.pview = view.findViewById(R.id.img_show_progress_layout);
    // The arguments must carry a SelpicImageItem under KEY_URL, because isedit, isSelected and
    // imagePath are read from it with no null check.
    SelpicImageItem imageItem = (SelpicImageItem)getArguments().getSerializable("imgurl");
    this.dragImageView = ((DragImageView)view.findViewById(R.id.img_show_drag_image));
    this.dragImageView.setImgType(ImageView.ScaleType.FIT_CENTER);
    this.editView = ((ImageView)view.findViewById(R.id.img_show_edit));
    // The selection icon is shown and clickable only in edit mode, and it starts in the item's
    // current selected state.
    if (imageItem.isedit)
    {
      this.editView.setVisibility(View.VISIBLE);
      this.editView.setOnClickListener(new EditSelectClickListener(this, imageItem));
      if (imageItem.isSelected)
      {
        this.editView.setImageResource(R.drawable.ic_img_selected);
      }
      else
      {
        this.editView.setImageResource(R.drawable.ic_img_unselected);
      }
    }
    else
    {
      this.editView.setVisibility(View.GONE);
    }
    this.dragImageView.setmActivity(this.mContext);
    // The progress layout stays visible with the rotating animation until
    // ImageLoadCompleteListener hides it.
    this.pview.setVisibility(View.VISIBLE);
    this.progressView.startAnimation(this.anim);
    this.dragImageView.setLoadComplement(new ImageLoadCompleteListener(this));
    this.dragImageView.loadImage(null, imageItem.imagePath, this.mBitmapParam);
    // Passes the screen bounds and caps both width and height at twice the screen width; for
    // example, a 1080 px wide screen gives a 2160 by 2160 limit.
    this.dragImageView.setScreen_H(DensityUtils.getDisplayMetrics(this.mContext).heightPixels);
    this.dragImageView.setScreen_W(DensityUtils.getDisplayMetrics(this.mContext).widthPixels);
    this.dragImageView.setMaxW(DensityUtils.getDisplayMetrics(this.mContext).widthPixels * 2);
    this.dragImageView.setMaxH(DensityUtils.getDisplayMetrics(this.mContext).widthPixels * 2);
    this.dragImageView.setComplementListen(new DragCompleteListener(this));
  }

  /**
   * Grows the view from nothing to full size around its centre over one second and keeps the final
   * frame; type 1 means relative to the view itself, and 0.5 is its centre.
   */
  private void setAnim(ImageView imageView)
  {
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(scaleAnimation);
    animationSet.setDuration(1000L);
    animationSet.setFillAfter(true);
    imageView.startAnimation(animationSet);
  }

  /**
   * Runs before onCreateView, so mContext, anim and mBitmapParam are ready when initView uses
   * them.
   */
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.mContext = activity;
    // The linear interpolator keeps the spinner turning at a constant speed.
    this.anim = AnimationUtils.loadAnimation(this.mContext, R.anim.img_show_loading_rotate);
    LinearInterpolator interpolator = new LinearInterpolator();
    this.anim.setInterpolator(interpolator);
    this.mBitmapParam = new BitmapParam();
    // Both decode sizes use the width, so the requested bitmap is square; for example, a 1080 px
    // wide screen gives 1080 by 1080.
    this.WH = DensityUtils.getDisplayMetrics(getActivity()).widthPixels;
    this.mBitmapParam.setWidth(this.WH);
    this.mBitmapParam.setHeight(this.WH);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with no parent, so the layout root gets no layout params from a container.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_img_show, null);
    initView(view);
    return view;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  static class EditSelectClickListener
    implements View.OnClickListener
  {
    final ImgShowFragment fragment;
    final SelpicImageItem item;

    EditSelectClickListener(ImgShowFragment fragment, SelpicImageItem item)
    {
      this.fragment = fragment;
      this.item = item;
    }

    @Override
    public void onClick(View view)
    {
      // Flips the flag on the shared item object itself, then tells the activity the new state
      // together with item.position.
      this.item.isSelected = !this.item.isSelected;
      if (this.item.isSelected)
        this.fragment.editView.setImageResource(R.drawable.ic_img_selected);
      else
        this.fragment.editView.setImageResource(R.drawable.ic_img_unselected);
      ((ShowImagesActivity)this.fragment.mContext).setEdit(this.item.isSelected, this.item.position);
    }
  }

  static class ImageLoadCompleteListener
    implements AsyncImageView.LoadComplement
  {
    final ImgShowFragment fragment;

    ImageLoadCompleteListener(ImgShowFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onLoadComplete()
    {
      // Stops the spinner before hiding its layout.
      this.fragment.progressView.clearAnimation();
      this.fragment.pview.setVisibility(View.GONE);
    }
  }

  static class DragCompleteListener
    implements DragImageView.ListenComplement
  {
    final ImgShowFragment fragment;

    DragCompleteListener(ImgShowFragment fragment)
    {
      this.fragment = fragment;
    }

    /**
     * A finished drag closes the whole viewer activity, not just this page.
     */
    @Override
    public void onComplete()
    {
      ((ShowImagesActivity)this.fragment.mContext).close();
    }
  }
}
