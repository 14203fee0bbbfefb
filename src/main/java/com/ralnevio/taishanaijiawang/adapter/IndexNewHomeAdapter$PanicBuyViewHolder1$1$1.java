/*
 * Runnable that sets the holder's countdown text from the hours, minutes and seconds that the
 * timer task has just stored on the holder.
 */
package com.ralnevio.taishanaijiawang.adapter;

class IndexNewHomeAdapter$PanicBuyViewHolder1$1$1 implements Runnable {
    final IndexNewHomeAdapter$PanicBuyViewHolder1$1 task;

    IndexNewHomeAdapter$PanicBuyViewHolder1$1$1(IndexNewHomeAdapter$PanicBuyViewHolder1$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.setCountdownText(task.holder.hours, task.holder.minutes, task.holder.seconds);
    }
}
