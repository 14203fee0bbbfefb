/*
 * Shows one panic-buy home-page row with up to three products, each with an image, a
 * struck-through original price and a panic price or points label, plus an hours:minutes:seconds
 * countdown. The constructor finds the views, then refreshCountdown works out how many seconds are
 * left from the adapter's panic time minus the time since Constant.panicTimeSavedAt, and shows and
 * starts or hides and stops the countdown. startCountdown restarts CountDownService and runs a
 * one-second java.util.Timer that decrements remainingSeconds on its own thread and posts the
 * formatted parts to the UI thread. bindProducts is called separately to fill the product slots.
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
 * Row holder for the three-product panic-buy layout; the countdown state fields below are shared
 * between the UI thread and the Timer thread.
 */
class IndexNewHomeAdapter$PanicBuyViewHolder1 extends RecyclerView.ViewHolder {
    /**
     * Null until the first startCountdown; replaced with a new Timer on every start and cancelled
     * by stopCountdown or by its own task when the count reaches zero.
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
    final IndexNewHomeAdapter adapter;
    private IndexNewHomeAdapter$PanicBuyItemClickListen clickListener;
    /**
     * Set by refreshCountdown on the UI thread, then decremented once per tick on the Timer
     * thread; the count the display is derived from.
     */
    int remainingSeconds;
    /**
     * Hour, minute and second parts computed on the Timer thread from remainingSeconds and read
     * back on the UI thread when the posted Runnable runs.
     */
    int hours;
    int minutes;
    int seconds;

    /**
     * The click listener must exist before bindViews, which attaches it to the product layouts,
     * and refreshCountdown must run after bindViews because it touches countdownContainer.
     */
    public IndexNewHomeAdapter$PanicBuyViewHolder1(IndexNewHomeAdapter adapter, Context context, AppHomeTemplatesEntity entity, View view) {
        super(view);
        this.adapter = adapter;
        this.clickListener = new IndexNewHomeAdapter$PanicBuyItemClickListen(adapter);
        this.bindViews(entity, view);
        refreshCountdown();
    }

    /**
     * Derives remainingSeconds as the adapter's panic time (in seconds) minus whole seconds
     * elapsed since it was saved. Example: panic time 3600 and saved 90,500 ms ago gives elapsed
     * 90 and remaining 3510, so the countdown is shown and started.
     */
    private void refreshCountdown() {
        long now;
        int elapsedSeconds = 0;
        // seconds passed since the panic buy time was stored
        long startTime = Constant.panicTimeSavedAt;
        // A saved time of zero or less, or a clock reading earlier than the saved time, leaves
        // elapsedSeconds at 0, so the full panic time is used.
        if (startTime > 0L) {
            now = System.currentTimeMillis();
            long elapsedMillis = now - startTime;
            if (elapsedMillis > 0L) {
                // Integer division drops the partial second: 2,999 ms counts as 2 seconds.
                elapsedSeconds = (int) (elapsedMillis / 1000L);
            }
        }
        now = (long) this.adapter.homeResult.getmPanicprodTime();
        long remaining = now - elapsedSeconds;
        this.remainingSeconds = (int) remaining;
        // With a null or empty panic product list, neither visibility nor the timer is touched, so
        // whatever state the row already had remains.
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
     * Pads each part to at least two digits: 5 becomes "05" and 12 stays "12". Must run on the UI
     * thread, which is why the timer posts it.
     */
    void setCountdownText(int hours, int minutes, int seconds) {
        // The test reads the field while the text uses the parameter; they agree because the only
        // caller passes the fields themselves.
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
     * Looks up every child view once and wires clicks; entity is not read here.
     */
    private void bindViews(AppHomeTemplatesEntity entity, View view) {
        this.hourText = (TextView) view.findViewById(R.id.hour_text);
        this.minuteText = (TextView) view.findViewById(R.id.minute_text);
        this.secondText = (TextView) view.findViewById(R.id.second_text);
        this.countdownContainer = view.findViewById(R.id.countdown_container);
        this.firstProductLayout = view.findViewById(R.id.first_product_layout);
        this.secondProductLayout = view.findViewById(R.id.second_product_layout);
        this.thirdProductLayout = view.findViewById(R.id.third_product_layout);
        // One listener serves all three slots; which product a click refers to comes from the tag
        // each layout gets in bindProducts.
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
    }

    /**
     * Fills the slots in list order; a null list changes nothing.
     */
    void bindProducts(List<AppRecommendProductEntity> productList) {
        if (productList != null) {
            // Only the first three products are used; with a shorter list the remaining slots keep
            // whatever tag, image and text they held before.
            for (int i = 0; i < productList.size() && i < 3; ++i) {
                AppRecommendProductEntity productEntity = productList.get(i);
                switch (i) {
                    case 0: {
                        // The tag is what the shared click listener later reads to know which
                        // product was tapped.
                        this.firstProductLayout.setTag(productEntity);
                        this.adapter.bitmapManager.loadImage(this.firstProductImage, productEntity.getMiddle_image());
                        this.firstOriginalPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPrice())));
                        // A jfbuy_type of 1 shows the label built from getJfcount instead of a
                        // formatted panic price; each branch ends with break, so cases never fall
                        // through.
                        if (productEntity.getJfbuy_type() == 1) {
                            this.firstPanicPrice.setText(ResourceFormat.getTypeLabel(this.adapter.context, productEntity.getJfcount()));
                            break;
                        } else {
                            this.firstPanicPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPanic_buy_price())));
                            break;
                        }
                    }
                    case 1: {
                        this.secondProductLayout.setTag(productEntity);
                        this.adapter.bitmapManager.loadImage(this.secondProductImage, productEntity.getMiddle_image());
                        this.secondOriginalPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPrice())));
                        if (productEntity.getJfbuy_type() == 1) {
                            this.secondPanicPrice.setText(ResourceFormat.getTypeLabel(this.adapter.context, productEntity.getJfcount()));
                            break;
                        } else {
                            this.secondPanicPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPanic_buy_price())));
                            break;
                        }
                    }
                    case 2: {
                        this.thirdProductLayout.setTag(productEntity);
                        this.adapter.bitmapManager.loadImage(this.thirdProductImage, productEntity.getMiddle_image());
                        this.thirdOriginalPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPrice())));
                        if (productEntity.getJfbuy_type() == 1) {
                            this.thirdPanicPrice.setText(ResourceFormat.getTypeLabel(this.adapter.context, productEntity.getJfcount()));
                            break;
                        } else {
                            this.thirdPanicPrice.setText(ResourceFormat.getMessage(this.adapter.context, NumberDisplyFormat.formatLargeNumber(productEntity.getPanic_buy_price())));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a fresh per-second countdown from the current remainingSeconds, after first
     * restarting CountDownService.
     */
    public void startCountdown() {
        // Cancelling first keeps repeated calls from leaving two timers decrementing the same
        // counter.
        this.stopCountdown();
        final Intent intent = new Intent(this.adapter.context, CountDownService.class);
        // A running CountDownService is stopped and started again; otherwise it is simply started.
        if (ServicesUtil.isServiceRunning(this.adapter.context, "com.ralnevio.taishanaijiawang.service.CountDownService")) {
            this.adapter.context.stopService(intent);
            this.adapter.context.startService(intent);
        } else {
            this.adapter.context.startService(intent);
        }
        // A new Timer is needed each time because a cancelled java.util.Timer throws
        // IllegalStateException if asked to schedule again.
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, once per second.
                if (IndexNewHomeAdapter$PanicBuyViewHolder1.this.remainingSeconds > 0) {
                    IndexNewHomeAdapter$PanicBuyViewHolder1.this.remainingSeconds--;
                    IndexNewHomeAdapter$PanicBuyViewHolder1.this.hours = DateUtil.secondsToHours(IndexNewHomeAdapter$PanicBuyViewHolder1.this.remainingSeconds);
                    IndexNewHomeAdapter$PanicBuyViewHolder1.this.minutes = DateUtil.secondsToMinuteOfHour(IndexNewHomeAdapter$PanicBuyViewHolder1.this.remainingSeconds);
                    IndexNewHomeAdapter$PanicBuyViewHolder1.this.seconds = DateUtil.secondOfMinute(IndexNewHomeAdapter$PanicBuyViewHolder1.this.remainingSeconds);
                    // TextViews may only be changed on the main thread, so the update is posted to
                    // the view's UI queue.
                    IndexNewHomeAdapter$PanicBuyViewHolder1.this.countdownContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            IndexNewHomeAdapter$PanicBuyViewHolder1.this.setCountdownText(IndexNewHomeAdapter$PanicBuyViewHolder1.this.hours, IndexNewHomeAdapter$PanicBuyViewHolder1.this.minutes, IndexNewHomeAdapter$PanicBuyViewHolder1.this.seconds);
                        }
                    });
                } else {
                    // At zero the timer stops itself; the container stays visible with the last
                    // values that were posted.
                    IndexNewHomeAdapter$PanicBuyViewHolder1.this.timer.cancel();
                }
            }
        };
        // No initial delay and a 1000 ms period, so the first tick runs at once: a count of 3510
        // shows 3509 immediately.
        this.timer.schedule(this.timerTask, 0L, 1000L);
    }

    /**
     * Does nothing while timer is still null, that is before the first startCountdown.
     */
    public void stopCountdown() {
        if (this.timer != null) {
            this.timer.cancel();
        }
    }
}
