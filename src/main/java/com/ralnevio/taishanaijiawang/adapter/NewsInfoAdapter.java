/*
 * Shows news items in a RecyclerView using two row layouts: a single-image row for type 1 and a
 * row of small square images for type 2. getItemViewType chooses the type from which image URLs
 * are present. onCreateViewHolder inflates item_news_info_two for type 1 and item_news_info_three
 * for any other type, and onBindViewHolder fills the matching holder. On each bind the editable
 * flag decides whether the delete button shows; that button carries its NewsBean as a tag and
 * reports to itemClickListener, while the row container carries its position and reports to
 * containerClickListener. Image sizes are worked out once, from the screen width, in the
 * constructor.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.NewsBean;

import java.util.List;

public class NewsInfoAdapter extends RecyclerView.Adapter
{
  private final int typeOne = 1;
  private final int typeTwo = 2;
  private Context context;
  private BitmapParam imageParam = null;
  private int imageSize;
  private ViewHolder2 holder2 = null;
  private ViewHolder3 holder3 = null;
  private View.OnClickListener itemClickListener;
  View.OnClickListener containerClickListener;
  private BitmapManager bitmapManager = new BitmapManager();
  private List<NewsBean> news;
  private boolean editable;

  public NewsInfoAdapter(Context context, List<NewsBean> news)
  {
    this.news = news;
    this.context = context;
    // imageSize is the screen width minus 20dp, and the three thumbnails split it; on a 1080px
    // screen where 20dp is 60px it is 1020, giving 340px squares.
    int widthPixels = DensityUtils.getDisplayMetrics(context).widthPixels;
    this.imageSize = widthPixels - DensityUtils.dipToPx(context, 20.0F);
    // imageParam keeps a 2.3:1 box: with 10dp as 30px on a 1080px screen the width is 1050 and the
    // height is (int)(1050 / 2.3) = 456.
    int width = widthPixels - DensityUtils.dipToPx(context, 10.0F);
    this.imageParam = new BitmapParam(width, (int)((float)width / 2.3D));
  }

  @Override
  public int getItemCount()
  {
    if (this.news == null)
      return 0;
    return this.news.size();
  }

  @Override
  public int getItemViewType(int position)
  {
    // An item missing any of its three images gets type 1; one with all three non-empty fails
    // hasImages, passes the next test and gets type 2.
    NewsBean bean = this.news.get(position);
    if (hasImages(bean))
      return 1;
    if ((!StringUtils.isNullOrEmpty(bean.getImage())) && (!StringUtils.isNullOrEmpty(bean.getImage2())) || ((!StringUtils.isNullOrEmpty(bean.getImage())) && (!StringUtils.isNullOrEmpty(bean.getImage3()))))
      return 2;
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The type is recomputed from the same bean, so the cast matches the holder onCreateViewHolder
    // made for it.
    int viewType = getItemViewType(position);
    NewsBean bean = this.news.get(position);
    switch (viewType)
    {
    case 1:
      this.holder2 = ((ViewHolder2)holder);
      this.holder2.title.setText(bean.getTitle());
      this.holder2.date.setText(bean.getDate());
      // The top tag is shown only when isTop is 1 and is hidden otherwise, since the view may be
      // recycled.
      if (bean.getIsTop() == 1)
      {
        this.holder2.topTag.setVisibility(View.VISIBLE);
        this.holder2.topTag.setText("荐");
      }
      else
      {
        this.holder2.topTag.setVisibility(View.GONE);
      }
      this.bitmapManager.loadImage(this.holder2.image, bean.getImage());
      if (this.editable)
        this.holder2.deleteButton.setVisibility(View.VISIBLE);
      else
        this.holder2.deleteButton.setVisibility(View.GONE);
      // The delete listener gets the bean itself from the tag, while the container tag holds only
      // the position.
      this.holder2.deleteButton.setTag(bean);
      this.holder2.deleteButton.setOnClickListener(this.itemClickListener);
      this.holder2.container.setTag(Integer.valueOf(position));
      break;
    case 2:
      this.holder3 = ((ViewHolder3)holder);
      this.holder3.title.setText(bean.getTitle());
      this.holder3.date.setText(bean.getDate());
      if (bean.getIsTop() == 1)
      {
        this.holder3.topTag.setVisibility(View.VISIBLE);
        this.holder3.topTag.setText("荐");
      }
      else
      {
        this.holder3.topTag.setVisibility(View.GONE);
      }
      // Recycled rows keep their old ImageViews, so the container is emptied before up to three
      // new ones are added.
      this.holder3.imageContainer.removeAllViews();
      int margin = DensityUtils.dipToPx(this.context, 5.0F);
      ImageView imageView;
      LinearLayout.LayoutParams params;
      if (!StringUtils.isNullOrEmpty(bean.getImage()))
      {
        imageView = new ImageView(this.context);
        // Each thumbnail is a square of imageSize / 3; the first and third get 5dp margins on both
        // sides and the middle one gets none, which spaces the three apart.
        params = new LinearLayout.LayoutParams(this.imageSize / 3, this.imageSize / 3);
        params.leftMargin = margin;
        params.rightMargin = margin;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bitmapManager.loadImage(imageView, bean.getImage());
        this.holder3.imageContainer.addView(imageView);
      }
      if (!StringUtils.isNullOrEmpty(bean.getImage2()))
      {
        imageView = new ImageView(this.context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(this.imageSize / 3, this.imageSize / 3));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bitmapManager.loadImage(imageView, bean.getImage2());
        this.bitmapManager.loadImage(imageView, bean.getImage2());
        this.holder3.imageContainer.addView(imageView);
      }
      if (!StringUtils.isNullOrEmpty(bean.getImage3()))
      {
        imageView = new ImageView(this.context);
        params = new LinearLayout.LayoutParams(this.imageSize / 3, this.imageSize / 3);
        params.leftMargin = margin;
        params.rightMargin = margin;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bitmapManager.loadImage(imageView, bean.getImage3());
        this.bitmapManager.loadImage(imageView, bean.getImage3());
        this.holder3.imageContainer.addView(imageView);
      }
      if (this.editable)
        this.holder3.deleteButton.setVisibility(View.VISIBLE);
      else
        this.holder3.deleteButton.setVisibility(View.GONE);
      this.holder3.deleteButton.setTag(bean);
      this.holder3.deleteButton.setOnClickListener(this.itemClickListener);
      this.holder3.container.setTag(Integer.valueOf(position));
      break;
    default:
      break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view;
    // Any type other than 1, including 0, gets the three-image layout.
    if (viewType == 1)
    {
      view = LayoutInflater.from(this.context).inflate(R.layout.item_news_info_two, parent, false);
      return new ViewHolder2(view);
    }
    view = LayoutInflater.from(this.context).inflate(R.layout.item_news_info_three, parent, false);
    return new ViewHolder3(view);
  }

  /**
   * Only stores the flag; rows already bound keep their delete button state until they are bound
   * again.
   */
  public void setEditable(boolean editable)
  {
    this.editable = editable;
  }

  public void setItemClickListener(View.OnClickListener itemClickListener)
  {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Read in the holder constructors, so it must be set before rows are created.
   */
  public void setContainerClickListener(View.OnClickListener containerClickListener)
  {
    this.containerClickListener = containerClickListener;
  }

  // true when at least one of the three images is missing
  public boolean hasImages(NewsBean bean)
  {
    // getItemViewType maps a true result to the single-image layout.
    return (StringUtils.isNullOrEmpty(bean.getImage())) || (StringUtils.isNullOrEmpty(bean.getImage2())) || (StringUtils.isNullOrEmpty(bean.getImage3()));
  }

  class ViewHolder2 extends RecyclerView.ViewHolder
  {
    LinearLayout container;
    TextView date;
    TextView deleteButton;
    ImageView image;
    TextView title;
    TextView topTag;

    public ViewHolder2(View itemView)
    {
      super(itemView);
      this.image = ((ImageView)itemView.findViewById(R.id.news_item_image));
      this.date = ((TextView)itemView.findViewById(R.id.news_item_date));
      this.topTag = ((TextView)itemView.findViewById(R.id.news_item_tag));
      this.title = ((TextView)itemView.findViewById(R.id.news_item_title));
      this.deleteButton = ((TextView)itemView.findViewById(R.id.delete_button));
      this.container = ((LinearLayout)itemView.findViewById(R.id.ll_row_container));
      // Only containers created after setContainerClickListener get the listener.
      if (containerClickListener != null)
        this.container.setOnClickListener(containerClickListener);
    }
  }

  class ViewHolder3 extends RecyclerView.ViewHolder
  {
    LinearLayout container;
    TextView date;
    TextView deleteButton;
    LinearLayout imageContainer;
    TextView title;
    TextView topTag;

    public ViewHolder3(View itemView)
    {
      super(itemView);
      this.title = ((TextView)itemView.findViewById(R.id.news_info_title));
      this.imageContainer = ((LinearLayout)itemView.findViewById(R.id.images_container));
      this.date = ((TextView)itemView.findViewById(R.id.date));
      this.topTag = ((TextView)itemView.findViewById(R.id.top_tag));
      this.deleteButton = ((TextView)itemView.findViewById(R.id.delete_button));
      this.container = ((LinearLayout)itemView.findViewById(R.id.ll_row_container));
      if (containerClickListener != null)
        this.container.setOnClickListener(containerClickListener);
    }
  }
}
