/*
 * A handler loop on the main looper recomputes the time left from a fixed end instant on each
 * message. It reports that time and a progress percentage to onTick, then reschedules itself, and
 * calls onFinish once the time runs out. pause stores the time left and stops the loop. resume
 * restarts only after a pause. cancel also clears the paused state, so a later resume does
 * nothing.
 */
package com.sellebex.mehood.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停的倒计时，回调都在主线程。pause 记下剩余时间，resume 从剩余时间继续。
 */
public abstract class AdvancedCountdownTimer {
    private static final int MSG_RUN = 1;
    private final long mTotalTime;
    private final long mCountdownInterval;
    private long mRemainTime;
    private long mStopTimeInFuture;
    private boolean isRunning = false;
    private boolean isPaused = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isRunning) return;
            // Measured with elapsedRealtime, so changing the wall clock does not move the end.
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                isRunning = false;
                mRemainTime = 0;
                onFinish();
            } else {
                // Percent of the total that has elapsed: a total of 60000 with 15000 left gives
                // 45000*100/60000 = 75. A total of 0 never gets here, because left is already 0 or
                // less on the first message.
                onTick(left, (int) ((mTotalTime - left) * 100 / mTotalTime));
                // Waits one interval, or only the remainder if that is shorter, so the last
                // message lands at the end instant.
                sendMessageDelayed(obtainMessage(MSG_RUN), Math.min(left, mCountdownInterval));
            }
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mTotalTime = millisInFuture;
        mRemainTime = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public void start() {
        isPaused = false;
        isRunning = true;
        // The end instant is rebuilt from the stored remaining time, so after a pause the
        // countdown continues from where it stopped.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mRemainTime;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_RUN));
    }

    public void pause() {
        if (!isRunning) return;
        mHandler.removeMessages(MSG_RUN);
        mRemainTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
        isRunning = false;
        isPaused = true;
    }

    public void resume() {
        if (isPaused) {
            start();
        }
    }

    public void cancel() {
        mHandler.removeMessages(MSG_RUN);
        isRunning = false;
        isPaused = false;
    }

    /**
     * @param millisUntilFinished 剩余毫秒
     * @param percent             已走过的百分比
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
