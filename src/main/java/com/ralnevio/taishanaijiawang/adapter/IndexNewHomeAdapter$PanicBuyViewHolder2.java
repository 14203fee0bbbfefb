/*
 * Shows one panic-buy home-page row of up to three products, each with image, shop name, product
 * name, struck-through original price and panic price or points label, plus an
 * hours:minutes:seconds countdown. The constructor binds views and immediately runs
 * refreshCountdown, which subtracts seconds elapsed since Constant.panicTimeSavedAt from the
 * adapter's panic time and either shows and starts or hides and stops the countdown.
 * startCountdown restarts CountDownService and drives a one-second java.util.Timer whose
 * background task decrements remainingSeconds and posts the split time to the UI thread.
 * bindProducts fills the slots when called separately.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DateUtil;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendProductEntity;
import com.ralnevio.taishanaijiawang.service.CountDownService;
import com.ralnevio.taishanaijiawang.utils.NumberDisplyFormat;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.ServicesUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Row holder for the three-product panic-buy layout that also shows shop and product names; the
 * countdown fields are written on the Timer thread and read on the UI thread.
 */
class IndexNewHomeAdapter$PanicBuyViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Null before the first startCountdown; every start creates a new one, and it is cancelled by
     * stopCountdown or by its own task at zero.
     */
    Timer timer;
    private TimerTask timerTask;
    View countdownContainer;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView secondPanicPrice;
    private TextView thirdPanicPrice;
    private View firstProductLayout;
    private View secondProductLayout;
    private View thirdProductLayout;
    private ImageView firstProductImage;
    private ImageView secondProductImage;
    private ImageView thirdProductImage;
    private TextView firstOriginalPrice;
    private TextView secondOriginalPrice;
    private TextView thirdOriginalPrice;
    private TextView firstPanicPrice;
    private TextView firstShopName;
    private TextView secondShopName;
    private TextView thirdShopName;
    private TextView firstProductName;
    private TextView secondProductName;
    private TextView thirdProductName;
    final IndexNewHomeAdapter adapter;
    private IndexNewHomeAdapter$PanicBuyItemClickListen clickListener;
    /**
     * Whole seconds still to count; computed in refreshCountdown and lowered by one on each tick.
     */
    int remainingSeconds;
    /**
     * Parts of remainingSeconds computed on the Timer thread just before each UI post, so the
     * posted Runnable reads the values of the latest tick.
     */
    int hours;
    int minutes;
    int seconds;

    /**
     * Order matters: the click listener is created before bindViews attaches it, and
     * refreshCountdown needs countdownContainer, which bindViews looks up.
     */
    public IndexNewHomeAdapter$PanicBuyViewHolder2(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View view) {
        super(view);
        this.adapter = adapter;
        this.clickListener = new IndexNewHomeAdapter$PanicBuyItemClickListen(adapter);
        this.bindViews(entity, view);
        refreshCountdown();
    }

    /**
     * remainingSeconds = panic time from the adapter's home result minus whole seconds since the
     * panic time was saved. Example: a panic time of 7200 saved 61,999 ms ago gives 61 elapsed and
     * 7139 remaining.
     */
    private void refreshCountdown() {
        long now;
        int elapsedSeconds = 0;
        // seconds passed since the panic buy time was stored
        long startTime = Constant.panicTimeSavedAt;
        // No saved time (zero or less) or a saved time later than the current clock means nothing
        // is subtracted.
        if (startTime > 0L) {
            now = System.currentTimeMillis();
            long elapsedMillis = now - startTime;
            if (elapsedMillis > 0L) {
                // Truncating division, so partial seconds are not counted.
                elapsedSeconds = (int) (elapsedMillis / 1000L);
            }
        }
        // The panic time is read as a count of seconds, matching elapsedSeconds; the difference is
        // narrowed to int.
        now = (long) this.adapter.homeResult.getmPanicprodTime();
        long remaining = now - elapsedSeconds;
        this.remainingSeconds = (int) remaining;
        // Only a non-empty panic product list lets the countdown be shown or hidden; otherwise
        // visibility and the timer are left as they were.
        if (this.adapter.homeResult.getmPanicProductList() != null && this.adapter.homeResult.getmPanicProductList().size() > 0) {
            if (this.remainingSeconds > 0) {
                this.countdownContainer.setVisibility(View.VISIBLE);
                startCountdown();
            } else {
                this.countdownContainer.setVisibility(View.GONE);
                stopCountdown();
            }
        }
    }

    /**
     * Writes each part with a leading zero below 10: 9 is "09", 10 is "10".
     */
    private void setCountdownText(int hours, int minutes, int seconds) {
        // The padding test reads the fields, the text uses the arguments; the only caller passes
        // the fields, so both are the same numbers.
        if (this.seconds > 9) {
            this.secondText.setText(seconds + "");
        } else {
            this.secondText.setText("0" + seconds);
        }
        if (this.minutes > 9) {
            this.minuteText.setText(minutes + "");
        } else {
            this.minuteText.setText("0" + minutes);
        }
        if (this.hours > 9) {
            this.hourText.setText(hours + "");
        } else {
            this.hourText.setText("0" + hours);
        }
    }

    /**
     * Finds every child view once; the three product layouts share the click listener, and entity
     * is not read.
     */
    private void bindViews(AppHomeTemplatesEntity entity, View view) {
        this.hourText = (TextView) view.findViewById(R.id.hour_text);
        this.minuteText = (TextView) view.findViewById(R.id.minute_text);
        this.secondText = (TextView) view.findViewById(R.id.second_text);
        this.countdownContainer = view.findViewById(R.id.countdown_container);
        this.firstProductLayout = view.findViewById(R.id.first_product_layout);
        this.secondProductLayout = view.findViewById(R.id.second_product_layout);
        this.thirdProductLayout = view.findViewById(R.id.third_product_layout);
        // Clicks are resolved by the tag each layout receives in bindProducts, so one listener
        // instance covers all three slots.
        this.firstProductLayout.setOnClickListener(this.clickListener);
        this.secondProductLayout.setOnClickListener(this.clickListener);
        this.thirdProductLayout.setOnClickListener(this.clickListener);
        this.firstProductImage = (ImageView) view.findViewById(R.id.first_product_image);
        this.secondProductImage = (ImageView) view.findViewById(R.id.panic_buy1_second_product_image);
        this.thirdProductImage = (ImageView) view.findViewById(R.id.third_product_image);
        // original prices are shown struck through
        this.firstOriginalPrice = (TextView) view.findViewById(R.id.first_original_price);
        this.firstOriginalPrice.getPaint().setFlags(16);
        this.secondOriginalPrice = (TextView) view.findViewById(R.id.second_original_price);
        this.secondOriginalPrice.getPaint().setFlags(16);
        this.thirdOriginalPrice = (TextView) view.findViewById(R.id.third_original_price);
        this.thirdOriginalPrice.getPaint().setFlags(16);
        this.firstPanicPrice = (TextView) view.findViewById(R.id.first_panic_price);
        this.secondPanicPrice = (TextView) view.findViewById(R.id.second_panic_price);
        this.thirdPanicPrice = (TextView) view.findViewById(R.id.third_panic_price);
        this.firstShopName = (TextView) view.findViewById(R.id.first_shop_name);
        this.secondShopName = (TextView) view.findViewById(R.id.second_shop_name);
        this.thirdShopName = (TextView) view.findViewById(R.id.third_shop_name);
        this.firstProductName = (TextView) view.findViewById(R.id.first_product_name);
        // The second slot's name and image use ids that differ in pattern from the first and third
        // slots.
        this.secondProductName = (TextView) view.findViewById(R.id.panic_buy2_second_product_name);
        this.thirdProductName = (TextView) view.findViewById(R.id.third_product_name);
    }

    /**
     * Fills slots from the list in order; a null list leaves the row untouched.
     */
    void bindProducts(List<AppRecommendProductEntity> productList) {
        if (productList != null) {
            // Capped at three items; if the list is shorter, later slots keep their previous tag,
            // image and text.
            for (int i = 0; i < productList.size() && i < 3; ++i) {
                AppRecommendProductEntity productEntity = productList.get(i);
                switch (i) {
                    case 0: {
                        // The tag carries the product to the shared click listener.
                        this.firstProductLayout.setTag(productEntity);
                        this.adapter.bitmapManager.loadImage(this.firstProductImage, productEntity.getMiddle_image());
                        this.firstOriginalPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPrice())));
                        // A jfbuy_type of 1 shows the label from getJfcount; any other value shows
                        // the formatted panic price.
                        if (productEntity.getJfbuy_type() == 1) {
                            this.firstPanicPrice.setText(ResourceFormat.getTypeLabel(this.adapter.context, productEntity.getJfcount()));
                        } else {
                            this.firstPanicPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPanic_buy_price())));
                        }
                        // Shop and product names are set for both price modes, so they come after
                        // the if/else, and the single break ends the case.
                        this.firstShopName.setText(productEntity.getShopname());
                        this.firstProductName.setText(productEntity.getName());
                        break;
                    }
                    case 1: {
                        this.secondProductLayout.setTag(productEntity);
                        this.adapter.bitmapManager.loadImage(this.secondProductImage, productEntity.getMiddle_image());
                        this.secondOriginalPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPrice())));
                        if (productEntity.getJfbuy_type() == 1) {
                            this.secondPanicPrice.setText(ResourceFormat.getTypeLabel(this.adapter.context, productEntity.getJfcount()));
                        } else {
                            this.secondPanicPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPanic_buy_price())));
                        }
                        this.secondShopName.setText(productEntity.getShopname());
                        this.secondProductName.setText(productEntity.getName());
                        break;
                    }
                    case 2: {
                        this.thirdProductLayout.setTag(productEntity);
                        this.adapter.bitmapManager.loadImage(this.thirdProductImage, productEntity.getMiddle_image());
                        this.thirdOriginalPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPrice())));
                        if (productEntity.getJfbuy_type() == 1) {
                            this.thirdPanicPrice.setText(ResourceFormat.getTypeLabel(this.adapter.context, productEntity.getJfcount()));
                        } else {
                            this.thirdPanicPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPanic_buy_price())));
                        }
                        this.thirdShopName.setText(productEntity.getShopname());
                        this.thirdProductName.setText(productEntity.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Begins a fresh countdown from the current remainingSeconds and restarts CountDownService.
     */
    public void startCountdown() {
        // Stopping any existing timer first means only one task ever decrements remainingSeconds.
        this.stopCountdown();
        final Intent intent = new Intent(this.adapter.context, CountDownService.class);
        // If CountDownService is already running it is stopped and started again, otherwise it is
        // started once.
        if (ServicesUtil.isServiceRunning(this.adapter.context, "com.ralnevio.taishanaijiawang.service.CountDownService")) {
            this.adapter.context.stopService(intent);
            this.adapter.context.startService(intent);
        } else {
            this.adapter.context.startService(intent);
        }
        // A java.util.Timer cannot schedule again after cancel, so each start needs a new
        // instance.
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer-thread body: decrement, split into parts, then hand the display update to
                // the UI thread.
                if (IndexNewHomeAdapter$PanicBuyViewHolder2.this.remainingSeconds > 0) {
                    IndexNewHomeAdapter$PanicBuyViewHolder2.this.remainingSeconds--;
                    IndexNewHomeAdapter$PanicBuyViewHolder2.this.hours = DateUtil.secondsToHours(IndexNewHomeAdapter$PanicBuyViewHolder2.this.remainingSeconds);
                    IndexNewHomeAdapter$PanicBuyViewHolder2.this.minutes = DateUtil.secondsToMinuteOfHour(IndexNewHomeAdapter$PanicBuyViewHolder2.this.remainingSeconds);
                    IndexNewHomeAdapter$PanicBuyViewHolder2.this.seconds = DateUtil.secondOfMinute(IndexNewHomeAdapter$PanicBuyViewHolder2.this.remainingSeconds);
                    // Posting to the view runs setCountdownText on the main thread, where
                    // TextViews may be changed.
                    IndexNewHomeAdapter$PanicBuyViewHolder2.this.countdownContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            IndexNewHomeAdapter$PanicBuyViewHolder2.this.setCountdownText(IndexNewHomeAdapter$PanicBuyViewHolder2.this.hours, IndexNewHomeAdapter$PanicBuyViewHolder2.this.minutes, IndexNewHomeAdapter$PanicBuyViewHolder2.this.seconds);
                        }
                    });
                } else {
                    // At zero the timer cancels itself; the container is not hidden here and keeps
                    // showing the last values posted.
                    IndexNewHomeAdapter$PanicBuyViewHolder2.this.timer.cancel();
                }
            }
        };
        // First run has no delay and later runs come every 1000 ms, so the display drops by one
        // second right after starting.
        this.timer.schedule(this.timerTask, 0L, 1000L);
    }

    /**
     * With no timer yet, there is nothing to cancel and the call does nothing.
     */
    public void stopCountdown() {
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
}
