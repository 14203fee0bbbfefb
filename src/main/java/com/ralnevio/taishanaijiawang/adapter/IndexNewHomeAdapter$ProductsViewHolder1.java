/*
 * Fills one full-width home product row from an AppRecommendProductEntity. The constructor looks
 * up the row's views once, strikes through the original price and attaches the adapter's shared
 * product click listener to the container. bindProduct is called each time the row is reused: it
 * loads the image through the adapter's bitmap manager, builds the badge-decorated name with
 * bindNameWithBadges, picks which price to show and rebuilds the tag chips. The badge text is
 * assembled in the adapter's textBuilder, which is state shared with the adapter's other holders.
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
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;

class IndexNewHomeAdapter$ProductsViewHolder1
  extends RecyclerView.ViewHolder
{
  final IndexNewHomeAdapter adapter;
  /**
   * Holds the last styled name built by bindNameWithBadges; it is replaced on every bind.
   */
  private SpannableString spanText = null;
  LinearLayout container;
  ImageView image;
  TextView name;
  TextView originalPrice;
  TextView price;
  TextView saleCount;
  TextView shopName;
  TextView hint;
  LinearLayout tagContainer;
  
  public IndexNewHomeAdapter$ProductsViewHolder1(IndexNewHomeAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.container = ((LinearLayout)view.findViewById(R.id.products1_container));
    this.image = ((ImageView)view.findViewById(R.id.products1_image));
    this.name = ((TextView)view.findViewById(R.id.products1_name));
    this.shopName = ((TextView)view.findViewById(R.id.products1_shop_name));
    this.price = ((TextView)view.findViewById(R.id.products1_price));
    this.originalPrice = ((TextView)view.findViewById(R.id.products1_original_price));
    this.saleCount = ((TextView)view.findViewById(R.id.products1_sale_count));
    this.hint = ((TextView)view.findViewById(R.id.hint));
    this.tagContainer = ((LinearLayout)view.findViewById(R.id.products1_tag_container));
    // 16 is Paint.STRIKE_THRU_TEXT_FLAG; setFlags replaces the whole flag set, so anti-aliasing
    // has to be switched back on by the next line.
    this.originalPrice.getPaint().setFlags(16);
    this.originalPrice.getPaint().setAntiAlias(true);
    // The same adapter listener serves every row; bindProduct puts the current product on this
    // container's tag.
    this.container.setOnClickListener(adapter.productClickListener);
  }
  
  // Appends a placeholder for each active badge and replaces it with the adapter's icon span
  private void bindNameWithBadges(AppRecommendProductEntity product, String text, TextView textView)
  {
    // The builder belongs to the adapter and is reused by other holders, so it is cleared first;
    // without this the previous row's name and placeholders would come before this name.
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
    // SpannableString copies the builder's characters, so later reuse of the builder does not
    // change the displayed text. Example: name "Rice" with group_buy and new_buy set gives "Rice
    // [groupbuy] [newbuy]"; "[groupbuy]" is found at 5 and spans 5 to 15, "[newbuy]" at 16 to 24.
    this.spanText = new SpannableString(this.adapter.textBuilder);
    // indexOf gives the first match or -1; a flag other than 1 adds no placeholder, so i is -1 and
    // that span is skipped.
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
  
  public void bindProduct(AppRecommendProductEntity product)
  {
    // The placeholder is set before the null check so a recycled row never keeps the previous
    // product's picture; for a null product the other views keep their old contents.
    this.image.setImageResource(R.drawable.img_default_loading);
    if (product != null)
    {
      // The click listener is on this container, so the tag ties a click to the product now shown.
      this.container.setTag(product);
      this.adapter.bitmapManager.displayImage(this.image, product.getImage());
      bindNameWithBadges(product, product.getName(), this.name);
      this.saleCount.setText(String.format(this.adapter.context.getResources().getString(R.string.format_sale_count), "" + product.getSale_count()));
      String str = ResourceFormat.getMessage(this.adapter.context, new Object[] { MathExtendUtil.trimTrailingZeros(NumberDisplyFormat.formatLargeNumber(product.getPrice())) });
      this.originalPrice.setText(str);
      this.originalPrice.setVisibility(View.GONE);
      // jfbuy_type 1 shows jfcount through formatUnitPrice, any other value shows discount_price;
      // time_buy 1 then overwrites either, so a product with both jfbuy_type 1 and time_buy 1
      // shows its time price.
      if (product.getJfbuy_type() == 1) {
        this.price.setText(PriceUtil.formatUnitPrice(this.adapter.context, "" + product.getJfcount()));
      } else {
        this.price.setText(PriceUtil.formatPrice(this.adapter.context, product.getDiscount_price()));
      }
      if (product.getTime_buy() == 1) {
        this.price.setText(PriceUtil.formatPrice(this.adapter.context, "" + product.getTime_price()));
      }
      this.shopName.setText(product.getShopname());
      if (product.getTag() != null)
      {
        // Rows are recycled, so old chips are removed before new ones are added; an empty list
        // leaves the container visible but empty.
        this.tagContainer.removeAllViews();
        this.tagContainer.setVisibility(View.VISIBLE);
        int i = 0;
        while (i < product.getTag().size())
        {
          TextView tagView = new TextView(this.adapter.context);
          // -2 is WRAP_CONTENT for both width and height.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
          // Every chip but the last gets a 5-pixel right margin, so chips are separated with no
          // trailing gap.
          if (i != product.getTag().size() - 1) {
            layoutParams.rightMargin = 5;
          }
          tagView.setText(product.getTag().get(i).getN());
          // 17 is Gravity.CENTER.
          tagView.setGravity(17);
          tagView.setBackgroundResource(R.drawable.bg_product_tag);
          // mutate() gives this chip its own drawable state so the colour does not spread to other
          // views using bg_product_tag; the cast needs that drawable to be a GradientDrawable, and
          // B must form a colour parseColor accepts after "#" is prepended, or it throws.
          if (!StringUtils.isNullOrEmpty(product.getTag().get(i).getB())) {
            ((GradientDrawable)tagView.getBackground().mutate()).setColor(Color.parseColor("#" + product.getTag().get(i).getB()));
          }
          // White is the default text colour, replaced below when C is non-empty.
          tagView.setTextColor(this.adapter.context.getResources().getColor(android.R.color.white));
          if (!StringUtils.isNullOrEmpty(product.getTag().get(i).getC())) {
            tagView.setTextColor(Color.parseColor("#" + product.getTag().get(i).getC()));
          }
          // setTextSize(float) takes sp, so 10dp is first converted to pixels and then to sp.
          tagView.setTextSize(DensityUtils.px2sp(this.adapter.context, DensityUtils.dip2px(this.adapter.context, 10.0F)));
          tagView.setLayoutParams(layoutParams);
          this.tagContainer.addView(tagView);
          i += 1;
        }
      }
      else
      {
        // INVISIBLE rather than GONE keeps the space the tag row takes in the layout.
        this.tagContainer.setVisibility(View.INVISIBLE);
      }
    }
  }
}
