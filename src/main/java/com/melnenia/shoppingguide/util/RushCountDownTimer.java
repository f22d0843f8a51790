/*
 * Adds nothing to CountDownTimer; subclasses supply onTick and onFinish, and both times are in
 * milliseconds.
 */
package com.melnenia.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * Countdown of a rush-buy row.
 */
public abstract class RushCountDownTimer extends CountDownTimer {

    public RushCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
