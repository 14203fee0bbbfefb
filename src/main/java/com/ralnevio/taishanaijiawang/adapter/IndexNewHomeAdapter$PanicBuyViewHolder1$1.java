/*
 * Timer task that drives the panic-buy countdown through fields shared with its holder. Each run
 * decrements remainingSeconds and splits the new value into hours, minute of hour and second of
 * minute through DateUtil. It then posts a Runnable on the countdown container to update the text.
 * Once the count reaches zero, the task cancels the holder's timer.
 */
package com.ralnevio.taishanaijiawang.adapter;

import com.ralnevio.taishanaijiawang.core.utils.DateUtil;

import java.util.TimerTask;

class IndexNewHomeAdapter$PanicBuyViewHolder1$1 extends TimerTask {
    final IndexNewHomeAdapter$PanicBuyViewHolder1 holder;

    IndexNewHomeAdapter$PanicBuyViewHolder1$1(IndexNewHomeAdapter$PanicBuyViewHolder1 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The tick that takes the count from 1 to 0 still displays zero; the next run sees 0 and
        // stops the timer.
        if (holder.remainingSeconds > 0) {
            holder.remainingSeconds--;
            holder.hours = DateUtil.secondsToHours(holder.remainingSeconds);
            holder.minutes = DateUtil.secondsToMinuteOfHour(holder.remainingSeconds);
            holder.seconds = DateUtil.secondOfMinute(holder.remainingSeconds);
            // update the countdown views on the UI thread
            holder.countdownContainer.post(new IndexNewHomeAdapter$PanicBuyViewHolder1$1$1(this));
        } else {
            // Cancelling the holder's Timer stops further runs of this task.
            holder.timer.cancel();
        }
    }
}
