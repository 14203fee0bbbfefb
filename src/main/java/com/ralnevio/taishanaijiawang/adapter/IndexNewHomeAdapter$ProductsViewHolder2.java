/*
 * Fills a home row that shows up to two products side by side as a left and a right card. The
 * constructor looks up both cards' views, attaches the adapter's shared product click listener to
 * each card and, when the adapter has a thumbParam, sizes the thumbnails from it. bindProducts
 * resets both cards to a loading image and hidden state, then hands the first list entry to
 * bindLeftCard and the second to bindRightCard. Both card binders build the name through
 * bindNameWithBadges, which reuses the adapter's shared textBuilder and icon spans.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendProductEntity;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;

import java.util.List;

class IndexNewHomeAdapter$ProductsViewHolder2
  extends RecyclerView.ViewHolder
{
  final IndexNewHomeAdapter adapter;
  /**
   * Holds the last styled name built by bindNameWithBadges; each call replaces it, so it never
   * stays tied to one card.
   */
  private SpannableString spanText = null;
  private View cardLeft;
  private View cardRight;
  private ImageView imageLeft;
  private ImageView imageRight;
  private TextView nameLeft;
  private TextView nameRight;
  private TextView originalPriceLeft;
  private TextView originalPriceRight;
  private TextView priceLeft;
  private TextView priceRight;
  private TextView saleCountLeft;
  private TextView saleCountRight;
  private LinearLayout tagsLeft;
  private LinearLayout tagsRight;
  
  public IndexNewHomeAdapter$ProductsViewHolder2(IndexNewHomeAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.cardLeft = view.findViewById(R.id.card_left);
    // Both cards use the adapter's listener; each bind puts the card's product on its tag.
    this.cardLeft.setOnClickListener(adapter.productClickListener);
    this.imageLeft = ((ImageView)view.findViewById(R.id.image_left));
    this.tagsLeft = ((LinearLayout)view.findViewById(R.id.tags_left));
    // thumbParam is optional; without it the image views keep the sizes from the layout.
    if (adapter.thumbParam != null)
    {
      // The left image takes both width and height from thumbParam.
      this.imageLeft.getLayoutParams().width = adapter.thumbParam.getWidth();
      this.imageLeft.getLayoutParams().height = adapter.thumbParam.getHeight();
    }
    this.nameLeft = ((TextView)view.findViewById(R.id.name_left));
    this.saleCountLeft = ((TextView)view.findViewById(R.id.sale_count_left));
    this.priceLeft = ((TextView)view.findViewById(R.id.price_left));
    this.originalPriceLeft = ((TextView)view.findViewById(R.id.original_price_left));
    this.cardRight = view.findViewById(R.id.card_right);
    this.cardRight.setOnClickListener(adapter.productClickListener);
    this.imageRight = ((ImageView)view.findViewById(R.id.image_right));
    this.tagsRight = ((LinearLayout)view.findViewById(R.id.tags_right));
    // Only the height is overridden for the right image; its width stays as the layout defines it.
    if (adapter.thumbParam != null) {
      this.imageRight.getLayoutParams().height = adapter.thumbParam.getHeight();
    }
    this.nameRight = ((TextView)view.findViewById(R.id.name_right));
    this.saleCountRight = ((TextView)view.findViewById(R.id.sale_count_right));
    this.priceRight = ((TextView)view.findViewById(R.id.price_right));
    this.originalPriceRight = ((TextView)view.findViewById(R.id.original_price_right));
  }
  
  /**
   * Shows one product on the left card; a null product leaves the card as bindProducts reset it,
   * hidden with the loading image.
   */
  private void bindLeftCard(AppRecommendProductEntity product)
  {
    if (product != null)
    {
      // The tag lets the shared click listener on this card reach the product shown here.
      this.cardLeft.setTag(product);
      // Needed because bindProducts hides both cards before binding.
      this.cardLeft.setVisibility(View.VISIBLE);
      // Cards load middle_image rather than the full-width row's image field.
      this.adapter.bitmapManager.displayImage(this.imageLeft, product.getMiddle_image());
      bindNameWithBadges(product, product.getName(), this.nameLeft);
      this.saleCountLeft.setText(String.format(this.adapter.context.getResources().getString(R.string.format_sale_count), "" + product.getSale_count()));
      // The original price view is always hidden here and never filled in.
      this.originalPriceLeft.setVisibility(View.GONE);
      // jfbuy_type 1 shows jfcount via formatUnitPrice, otherwise discount_price; time_buy 1 then
      // replaces either with time_price.
      if (product.getJfbuy_type() == 1) {
        this.priceLeft.setText(PriceUtil.formatUnitPrice(this.adapter.context, "" + product.getJfcount()));
      } else {
        this.priceLeft.setText(PriceUtil.formatPrice(this.adapter.context, product.getDiscount_price()));
      }
      if (product.getTime_buy() == 1) {
        this.priceLeft.setText(PriceUtil.formatPrice(this.adapter.context, "" + product.getTime_price()));
      }
      if (product.getTag() != null)
      {
        // Recycled rows still hold chips from the previous product, so they are removed first; an
        // empty tag list leaves an empty but visible row.
        this.tagsLeft.removeAllViews();
        this.tagsLeft.setVisibility(View.VISIBLE);
        int i = 0;
        while (i < product.getTag().size())
        {
          TextView tagView = new TextView(this.adapter.context);
          // -2 is WRAP_CONTENT; every chip except the last gets a 5-pixel right margin.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
          if (i != product.getTag().size() - 1) {
            layoutParams.rightMargin = 5;
          }
          tagView.setText(product.getTag().get(i).getN());
          // 17 is Gravity.CENTER.
          tagView.setGravity(17);
          tagView.setBackgroundResource(R.drawable.bg_product_tag);
          // mutate() keeps the colour from reaching other views that use bg_product_tag; the cast
          // requires that drawable to be a GradientDrawable, and parseColor throws when "#" plus B
          // is not a valid colour.
          if (!StringUtils.isNullOrEmpty(product.getTag().get(i).getB())) {
            ((GradientDrawable)tagView.getBackground().mutate()).setColor(Color.parseColor("#" + product.getTag().get(i).getB()));
          }
          // Chips default to white text; a non-empty C replaces it.
          tagView.setTextColor(this.adapter.context.getResources().getColor(android.R.color.white));
          if (!StringUtils.isNullOrEmpty(product.getTag().get(i).getC())) {
            tagView.setTextColor(Color.parseColor("#" + product.getTag().get(i).getC()));
          }
          // setTextSize(float) takes sp, so 10dp is converted to pixels and then to sp.
          tagView.setTextSize(DensityUtils.px2sp(this.adapter.context, DensityUtils.dip2px(this.adapter.context, 10.0F)));
          tagView.setLayoutParams(layoutParams);
          this.tagsLeft.addView(tagView);
          i += 1;
        }
      }
      else
      {
        // INVISIBLE keeps the tag row's space in the layout, unlike GONE.
        this.tagsLeft.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  // Appends a placeholder for each active badge and replaces it with the adapter's icon span
  private void bindNameWithBadges(AppRecommendProductEntity product, String text, TextView textView)
  {
    // The adapter's builder is shared with other holders and with the other card of this row, so
    // it is cleared before each name.
    this.adapter.textBuilder.setLength(0);
    this.adapter.textBuilder.append(text);
    if (product.getGroup_buy() == 1)
    {
      this.adapter.textBuilder.append(" ");
      this.adapter.textBuilder.append("[groupbuy]");
    }
    if (product.getRecommended() == 1)
    {
      this.adapter.textBuilder.append(" ");
      this.adapter.textBuilder.append("[recommed]");
    }
    if (product.getPanic_buy() == 1)
    {
      this.adapter.textBuilder.append(" ");
      this.adapter.textBuilder.append("[fastbuy]");
    }
    if (product.getTime_buy() == 1)
    {
      this.adapter.textBuilder.append(" ");
      this.adapter.textBuilder.append("[limitbuy]");
    }
    if (product.getNew_buy() == 1)
    {
      this.adapter.textBuilder.append(" ");
      this.adapter.textBuilder.append("[newbuy]");
    }
    // SpannableString copies the builder, so clearing it for the right card does not change the
    // left card's text. Example: "Tea" with only recommended set becomes "Tea [recommed]"; the
    // placeholder starts at 4 and the span covers 4 to 14.
    this.spanText = new SpannableString(this.adapter.textBuilder);
    // indexOf returns -1 for a placeholder that was not appended, and that span is skipped.
    int i = this.adapter.textBuilder.indexOf("[groupbuy]");
    int j = "[groupbuy]".length() + i;
    if (i >= 0) {
      this.spanText.setSpan(this.adapter.iconSpan1, i, j, 1);
    }
    i = this.adapter.textBuilder.indexOf("[recommed]");
    j = "[recommed]".length() + i;
    if (i >= 0) {
      this.spanText.setSpan(this.adapter.iconSpan2, i, j, 1);
    }
    i = this.adapter.textBuilder.indexOf("[fastbuy]");
    j = "[fastbuy]".length() + i;
    if (i >= 0) {
      this.spanText.setSpan(this.adapter.iconSpan3, i, j, 1);
    }
    i = this.adapter.textBuilder.indexOf("[limitbuy]");
    j = "[limitbuy]".length() + i;
    if (i >= 0) {
      this.spanText.setSpan(this.adapter.iconSpan4, i, j, 1);
    }
    i = this.adapter.textBuilder.indexOf("[newbuy]");
    j = "[newbuy]".length() + i;
    if (i >= 0) {
      this.spanText.setSpan(this.adapter.iconSpan5, i, j, 1);
    }
    textView.setText(this.spanText);
  }
  
  /**
   * Mirrors bindLeftCard for the right-hand views, reading the product's middle_image and the same
   * price and tag rules.
   */
  private void bindRightCard(AppRecommendProductEntity product)
  {
    if (product != null)
    {
      this.cardRight.setTag(product);
      this.cardRight.setVisibility(View.VISIBLE);
      this.adapter.bitmapManager.displayImage(this.imageRight, product.getMiddle_image());
      bindNameWithBadges(product, product.getName(), this.nameRight);
      this.saleCountRight.setText(String.format(this.adapter.context.getResources().getString(R.string.format_sale_count), "" + product.getSale_count()));
      // As on the left card, the original price stays hidden and is never filled in.
      this.originalPriceRight.setVisibility(View.GONE);
      if (product.getJfbuy_type() == 1) {
        this.priceRight.setText(PriceUtil.formatUnitPrice(this.adapter.context, "" + product.getJfcount()));
      } else {
        this.priceRight.setText(PriceUtil.formatPrice(this.adapter.context, product.getDiscount_price()));
      }
      if (product.getTime_buy() == 1) {
        this.priceRight.setText(PriceUtil.formatPrice(this.adapter.context, "" + product.getTime_price()));
      }
      if (product.getTag() != null)
      {
        // Clears the previous product's chips before adding new ones.
        this.tagsRight.removeAllViews();
        this.tagsRight.setVisibility(View.VISIBLE);
        int i = 0;
        while (i < product.getTag().size())
        {
          TextView tagView = new TextView(this.adapter.context);
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
          if (i != product.getTag().size() - 1) {
            layoutParams.rightMargin = 5;
          }
          tagView.setText(product.getTag().get(i).getN());
          tagView.setGravity(17);
          tagView.setBackgroundResource(R.drawable.bg_product_tag);
          if (!StringUtils.isNullOrEmpty(product.getTag().get(i).getB())) {
            ((GradientDrawable)tagView.getBackground().mutate()).setColor(Color.parseColor("#" + product.getTag().get(i).getB()));
          }
          tagView.setTextColor(this.adapter.context.getResources().getColor(android.R.color.white));
          if (!StringUtils.isNullOrEmpty(product.getTag().get(i).getC())) {
            tagView.setTextColor(Color.parseColor("#" + product.getTag().get(i).getC()));
          }
          tagView.setTextSize(DensityUtils.px2sp(this.adapter.context, DensityUtils.dip2px(this.adapter.context, 10.0F)));
          tagView.setLayoutParams(layoutParams);
          this.tagsRight.addView(tagView);
          i += 1;
        }
      }
      else
      {
        // A null tag list hides the right tag row but keeps its space.
        this.tagsRight.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  public void bindProducts(List<AppRecommendProductEntity> products)
  {
    // Both cards are reset first so a recycled row shows neither the old pictures nor old cards
    // when the new list is shorter or null.
    this.imageLeft.setImageResource(R.drawable.img_default_loading);
    this.imageRight.setImageResource(R.drawable.img_default_loading);
    // INVISIBLE keeps the card's space, so a lone product stays in the left half.
    this.cardLeft.setVisibility(View.INVISIBLE);
    this.cardRight.setVisibility(View.INVISIBLE);
    if (products != null)
    {
      // Exactly two items fill both cards; one item fills the left card only; a null list, an
      // empty list or one with three or more items leaves both cards hidden.
      if (products.size() == 2)
      {
        bindLeftCard(products.get(0));
        bindRightCard(products.get(1));
        return;
      }
      if (products.size() == 1) {
        bindLeftCard(products.get(0));
      }
    }
  }
}
