package de.talnolor.utils;

import android.widget.SeekBar;

/**
 * A seek bar listener whose progress moves in steps: a progress between steps is set to the
 * nearest step, and a progress within half a step of the key point snaps to the key point.
 */
public abstract class StepSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final int step;
    private final int snapKeypoint;

    protected StepSeekBarChangeListener(int step, int snapKeypoint) {
        this.step = Math.max(1, step);
        this.snapKeypoint = snapKeypoint;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int stepped = Math.round(progress / (float) step) * step;
        if (Math.abs(progress - snapKeypoint) * 2 < step) {
            stepped = snapKeypoint;
        }
        stepped = Math.min(stepped, seekBar.getMax());
        if (stepped != progress) {
            // setProgress calls this listener again with the stepped value
            seekBar.setProgress(stepped);
            return;
        }
        onStepProgressChanged(seekBar, stepped, fromUser);
    }

    /**
     * The progress, on a step or the key point, changed.
     */
    protected abstract void onStepProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
