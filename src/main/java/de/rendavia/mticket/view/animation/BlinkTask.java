/*
 * One tick of a self-rescheduling blink loop for a CountdownTextView: while the view has a handler
 * and is not finished, each run hides or redraws the text and then posts the view's tick runnable
 * again.
 */
package de.rendavia.mticket.view.animation;

import android.view.View;

final class BlinkTask implements Runnable {
    final CountdownTextView target;

    BlinkTask(CountdownTextView view) {
        this.target = view;
    }

    @Override
    public final void run() {
        if (this.target.handler != null && !this.target.isFinished()) {
            long delayTime = 1000L;
            if (this.target.fixed) {
                delayTime = 500L;
            }
            // When fixed, runs alternate between hidden and shown every 500 ms; otherwise every
            // 1000 ms run shows the text with the remaining time refreshed.
            if (this.target.fixed && !this.target.visible) {
                this.target.visible = true;
                this.target.setVisibility(View.INVISIBLE);
            } else {
                this.target.visible = false;
                this.target.setVisibility(View.VISIBLE);
                this.target.updateRemaining();
                this.target.setText(this.target.buildText());
            }

            this.target.handler.postDelayed(this.target.tick, delayTime);
        }

    }
}
