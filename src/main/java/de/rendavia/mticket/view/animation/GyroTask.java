package de.rendavia.mticket.view.animation;

import android.os.AsyncTask;

/**
 * Raw AsyncTask. doInBackground returns a Boolean, and onPostExecute applies it to the layout on
 * the main thread.
 */
@SuppressWarnings("rawtypes")
final class GyroTask extends AsyncTask {
    final GyroscopeView owner;

    GyroTask(GyroscopeView owner) {
        this.owner = owner;
    }

    @SuppressWarnings({ "unchecked", "null" })
    @Override
    protected final void onPostExecute(final Object shouldInvalidate) {
        if ((boolean) shouldInvalidate) {
            //Resize the margin view so the image follows the new offset
            owner.marginView.getLayoutParams().width = (int) owner.targetOffset - owner.minOffset + 1;
            owner.marginView.requestLayout();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object doInBackground(final Object[] params) {
        if (!owner.paused) {
            //Wait for the image from Resources to be processed
            if (owner.imageWidth > 0 && owner.viewWidth > 0) {
                //Adjust target offset for sensor data
                owner.adjustedVelocity = owner.tiltX;

                //Perform linear damping of factored velocities outside of damping
                //zone
                if (Math.abs(owner.velocity) > owner.threshold &&
                        (owner.velocity * owner.adjustedVelocity) > 0f) {
                    // velocity stays within ±30, so this is 1 - |v|/30. For example, velocity 20
                    // gives decay 0.33. Only tilt in the same direction as a velocity above 15 is
                    // scaled.
                    owner.decay = (float) (1d - (Math.abs(owner.velocity) / owner.maxDelta));
                    owner.adjustedVelocity = owner.adjustedVelocity * owner.decay;
                }

                //Set dampened offset target
                owner.targetOffset = (((owner.velocity * owner.dampingFactor)
                        + owner.adjustedVelocity) / owner.dampingFactor) + owner.baseOffset;

                //Constrain offsets
                if (owner.targetOffset < owner.minOffset) {
                    owner.targetOffset = owner.minOffset;
                } else if (owner.targetOffset > owner.maxOffset) {
                    owner.targetOffset = owner.maxOffset;
                }

                //Step taken in this tick, clamped to maxDelta
                owner.delta = owner.targetOffset - owner.baseOffset;

                // Only the carried velocity is limited to ±maxDelta. baseOffset still takes the
                // full range-clamped target.
                if (owner.delta > owner.maxDelta) {
                    owner.delta = owner.maxDelta;
                } else if (owner.delta < -owner.maxDelta) {
                    owner.delta = -owner.maxDelta;
                }

                //Assign new offset velocity
                owner.baseOffset = owner.targetOffset;
                owner.velocity = owner.delta;
                return true;
            }
        } else {
            //Time to clean up
            if (owner.scheduledTask != null) {
                //Cancel the scheduleFuture
                owner.scheduledTask.cancel(false);
            }
        }
        // Also returned while the widths are still unknown, so onPostExecute leaves the layout
        // unchanged.
        return false;
    }
}
