/*
 * Shows one panic-buy home-page row of up to five product images, one large and four small, with
 * an hours:minutes:seconds countdown. The constructor sizes the images from screen width, then
 * bindViews finds the views, sets their heights, attaches the click listener and runs
 * refreshCountdown, which subtracts seconds elapsed since Constant.panicTimeSavedAt from the
 * adapter's panic time. startCountdown restarts CountDownService and runs a one-second
 * java.util.Timer that decrements remainingSeconds in the background and posts the split time to
 * the UI thread. bindProducts tags and loads the images when called separately.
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
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendProductEntity;
import com.ralnevio.taishanaijiawang.service.CountDownService;
import com.ralnevio.taishanaijiawang.utils.ServicesUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Row holder for the five-image panic-buy layout; the image sizes are fixed once per holder in the
 * constructor.
 */
class IndexNewHomeAdapter$PanicBuyViewHolder3 extends RecyclerView.ViewHolder {
    /**
     * Null until startCountdown first runs; a new one is made on each start and cancelled by
     * stopCountdown or by its own task at zero.
     */
    Timer timer;
    private TimerTask timerTask;
    View countdownContainer;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private ImageView firstProductImage;
    private ImageView secondProductImage;
    private ImageView thirdProductImage;
    private ImageView fourthProductImage;
    private ImageView fifthProductImage;
    final IndexNewHomeAdapter adapter;
    private IndexNewHomeAdapter$PanicBuyItemClickListen clickListener;
    /**
     * Seconds left, set by refreshCountdown and lowered by one per tick on the Timer thread.
     */
    int remainingSeconds;
    int hours;
    int minutes;
    int seconds;
    /**
     * Screen width less 26 dp in pixels; the large image takes half of it and each small image a
     * quarter.
     */
    private int availableWidth;
    private int largeImageHeight;
    private int smallImageHeight;

    /**
     * Sizes must be computed before bindViews, which applies them to the image layout params.
     * Example: if the screen is 1080 px and dip2px gives 78 for 26 dp, availableWidth is 1002,
     * largeImageHeight 501 and smallImageHeight 250 (250.5 truncated).
     */
    public IndexNewHomeAdapter$PanicBuyViewHolder3(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View view) {
        super(view);
        this.adapter = adapter;
        this.clickListener = new IndexNewHomeAdapter$PanicBuyItemClickListen(adapter);
        this.availableWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 26.0F);
        this.largeImageHeight = (int) ((double) this.availableWidth / 2.0);
        this.smallImageHeight = (int) ((double) this.availableWidth / 4.0);
        this.bindViews(entity, view);
    }

    /**
     * remainingSeconds = adapter panic time minus whole seconds since Constant.panicTimeSavedAt;
     * e.g. 1800 saved 30,400 ms ago leaves 1770 and starts the countdown.
     */
    private void refreshCountdown() {
        long now;
        int elapsedSeconds = 0;
        // seconds passed since the panic buy time was stored
        long startTime = Constant.panicTimeSavedAt;
        // A saved time of zero or less, or a clock earlier than it, subtracts nothing.
        if (startTime > 0L) {
            now = System.currentTimeMillis();
            long elapsedMillis = now - startTime;
            if (elapsedMillis > 0L) {
                elapsedSeconds = (int) (elapsedMillis / 1000L);
            }
        }
        now = (long) this.adapter.homeResult.getmPanicprodTime();
        long remaining = now - elapsedSeconds;
        this.remainingSeconds = (int) remaining;
        // Visibility changes only when the product list is non-empty.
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
     * Pads each part to two digits, e.g. 3 becomes "03"; the test reads the fields while the text
     * uses the arguments, which match because the only caller passes the fields.
     */
    private void setCountdownText(int hours, int minutes, int seconds) {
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
     * Runs refreshCountdown at the end, after countdownContainer is found, so the countdown starts
     * as part of construction.
     */
    private void bindViews(AppHomeTemplatesEntity entity, View view) {
        this.hourText = (TextView) view.findViewById(R.id.hour_text);
        this.minuteText = (TextView) view.findViewById(R.id.minute_text);
        this.secondText = (TextView) view.findViewById(R.id.second_text);
        this.countdownContainer = view.findViewById(R.id.countdown_container);
        this.firstProductImage = (ImageView) view.findViewById(R.id.panic_buy3_first_product_image);
        // Setting the height on the existing layout params before layout makes the first image
        // half the available width tall and the others a quarter.
        this.firstProductImage.getLayoutParams().height = this.largeImageHeight;
        this.secondProductImage = (ImageView) view.findViewById(R.id.panic_buy3_second_product_image);
        this.secondProductImage.getLayoutParams().height = this.smallImageHeight;
        this.thirdProductImage = (ImageView) view.findViewById(R.id.panic_buy3_third_product_image);
        this.thirdProductImage.getLayoutParams().height = this.smallImageHeight;
        this.fourthProductImage = (ImageView) view.findViewById(R.id.fourth_product_image);
        this.fourthProductImage.getLayoutParams().height = this.smallImageHeight;
        this.fifthProductImage = (ImageView) view.findViewById(R.id.fifth_product_image);
        this.fifthProductImage.getLayoutParams().height = this.smallImageHeight;
        // All five images share one listener; the product each stands for comes from the tag set
        // in bindProducts.
        this.firstProductImage.setOnClickListener(this.clickListener);
        this.secondProductImage.setOnClickListener(this.clickListener);
        this.thirdProductImage.setOnClickListener(this.clickListener);
        this.fourthProductImage.setOnClickListener(this.clickListener);
        this.fifthProductImage.setOnClickListener(this.clickListener);
        refreshCountdown();
    }

    /**
     * Tags and loads up to five images in list order; a null list changes nothing, and a shorter
     * list leaves later images with their previous tag and picture.
     */
    public void bindProducts(List<AppRecommendProductEntity> productList) {
        if (productList != null) {
            for (int i = 0; i < productList.size() && i < 5; ++i) {
                AppRecommendProductEntity productEntity = productList.get(i);
                switch (i) {
                    case 0: {
                        // A keyed tag is used here, so whatever reads it back must call getTag
                        // with the same id.
                        this.firstProductImage.setTag(R.id.tag_forum_bbs_list_bean, productEntity);
                        this.adapter.bitmapManager.loadImage(this.firstProductImage, productEntity.getMiddle_image());
                        break;
                    }
                    case 1: {
                        this.secondProductImage.setTag(R.id.tag_forum_bbs_list_bean, productEntity);
                        this.adapter.bitmapManager.loadImage(this.secondProductImage, productEntity.getMiddle_image());
                        break;
                    }
                    case 2: {
                        this.thirdProductImage.setTag(R.id.tag_forum_bbs_list_bean, productEntity);
                        this.adapter.bitmapManager.loadImage(this.thirdProductImage, productEntity.getMiddle_image());
                        break;
                    }
                    case 3: {
                        this.fourthProductImage.setTag(R.id.tag_forum_bbs_list_bean, productEntity);
                        this.adapter.bitmapManager.loadImage(this.fourthProductImage, productEntity.getMiddle_image());
                        break;
                    }
                    case 4: {
                        this.fifthProductImage.setTag(R.id.tag_forum_bbs_list_bean, productEntity);
                        this.adapter.bitmapManager.loadImage(this.fifthProductImage, productEntity.getMiddle_image());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Restarts CountDownService and begins a fresh one-second countdown from remainingSeconds.
     */
    public void startCountdown() {
        // Cancelling any existing timer first keeps a single task decrementing remainingSeconds.
        this.stopCountdown();
        final Intent intent = new Intent(this.adapter.context, CountDownService.class);
        if (ServicesUtil.isServiceRunning(this.adapter.context, "com.ralnevio.taishanaijiawang.service.CountDownService")) {
            this.adapter.context.stopService(intent);
            this.adapter.context.startService(intent);
        } else {
            this.adapter.context.startService(intent);
        }
        // java.util.Timer refuses new tasks once cancelled, so every start creates a new one.
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // Background-thread tick: decrement, split the count, then post the text update to
                // the UI thread.
                if (IndexNewHomeAdapter$PanicBuyViewHolder3.this.remainingSeconds > 0) {
                    IndexNewHomeAdapter$PanicBuyViewHolder3.this.remainingSeconds--;
                    IndexNewHomeAdapter$PanicBuyViewHolder3.this.hours = DateUtil.secondsToHours(IndexNewHomeAdapter$PanicBuyViewHolder3.this.remainingSeconds);
                    IndexNewHomeAdapter$PanicBuyViewHolder3.this.minutes = DateUtil.secondsToMinuteOfHour(IndexNewHomeAdapter$PanicBuyViewHolder3.this.remainingSeconds);
                    IndexNewHomeAdapter$PanicBuyViewHolder3.this.seconds = DateUtil.secondOfMinute(IndexNewHomeAdapter$PanicBuyViewHolder3.this.remainingSeconds);
                    IndexNewHomeAdapter$PanicBuyViewHolder3.this.countdownContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            IndexNewHomeAdapter$PanicBuyViewHolder3.this.setCountdownText(IndexNewHomeAdapter$PanicBuyViewHolder3.this.hours, IndexNewHomeAdapter$PanicBuyViewHolder3.this.minutes, IndexNewHomeAdapter$PanicBuyViewHolder3.this.seconds);
                        }
                    });
                } else {
                    // At zero the timer cancels itself; the container stays visible with the last
                    // posted values.
                    IndexNewHomeAdapter$PanicBuyViewHolder3.this.timer.cancel();
                }
            }
        };
        // Zero delay and 1000 ms period, so the first decrement happens immediately.
        this.timer.schedule(this.timerTask, 0L, 1000L);
    }

    public void stopCountdown() {
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
}
