/*
 * A countdown that, when it runs out, clears the app's flagSet and drops the app's reference to
 * this timer; ticks do nothing.
 */
package de.talnolor.app;

import android.os.CountDownTimer;

class ResetFlagTimer extends CountDownTimer {

    final TalnolorBaseApp app;

    ResetFlagTimer(TalnolorBaseApp talnolorBaseApp, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.app = talnolorBaseApp;
    }

    @Override
    public void onFinish() {
        this.app.flagSet = false;
        this.app.flagTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
