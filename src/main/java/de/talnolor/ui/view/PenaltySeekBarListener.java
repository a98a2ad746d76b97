/*
 * Applies a penalty editor seek bar's position to PenaltySettings when the user releases the bar.
 * The bar is identified by its view id. The three penalties are converted back from the
 * logarithmic track and the two proportions are stored as they are. Then the panel's matching text
 * is refreshed and the panel's change listener is notified.
 */
package de.talnolor.ui.view;

import android.widget.SeekBar;

import es.treenovum.desktop_app.ui.R;

class PenaltySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PenaltyEditorPanel panel;

    /**
     * Lower bound of the logarithmic scale; with 1, log(minValue) is zero.
     */
    int minValue;

    PenaltySeekBarListener(PenaltyEditorPanel panel) {
        this.panel = panel;
        this.minValue = 1;
    }

    /**
     * Left empty, so dragging and programmatic setProgress change nothing; values are applied only
     * in onStopTrackingTouch.
     */
    @Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		int id = seekBar.getId();
		if (id == R.id.seek_overlap_editor) {
            this.applyOverlap(progress);
		} else if (id == R.id.seek_no_label_editor) {
            this.applyNoLabel(progress);
		} else if (id == R.id.seek_mono_editor) {
            this.applyMono(progress);
		} else if (id == R.id.seek_section_prop_editor) {
            this.applySection(progress);
		} else if (id == R.id.seek_global_prop_editor) {
            this.applyGlobal(progress);
        }

        // Called after every release, even for a bar whose id matches none of the branches.
        this.panel.listener.onPenaltyChanged();
	}

	private void applyOverlap(int progress) {
        // Position 0 stores a penalty of 0; any other position goes through scaleProgress.
        if (progress > 0) {
            de.talnolor.utils.PenaltySettings.getInstance().setOverlapPenalty(this.scaleProgress(progress, 100000));
        } else {
            de.talnolor.utils.PenaltySettings.getInstance().setOverlapPenalty(progress);
        }

        // Shows the value read back from PenaltySettings, not the value that was computed.
        this.panel.overlapText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getOverlapPenalty()));
    }

	private void applyNoLabel(int progress) {
        if (progress > 0) {
            de.talnolor.utils.PenaltySettings.getInstance().setNoLabelPenalty(this.scaleProgress(progress, 100000));
        } else {
            de.talnolor.utils.PenaltySettings.getInstance().setNoLabelPenalty(progress);
        }

        this.panel.noLabelText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getNoLabelPenalty()));
    }

	private void applyMono(int progress) {
        if (progress > 0) {
            de.talnolor.utils.PenaltySettings.getInstance().setMonoPenalty(this.scaleProgress(progress, 100000));
        } else {
            de.talnolor.utils.PenaltySettings.getInstance().setMonoPenalty(progress);
        }

        this.panel.monoText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getMonoPenalty()));
    }

	private void applySection(int progress) {
        de.talnolor.utils.PenaltySettings.getInstance().setSectionProportion(progress);
        this.panel.sectionText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getSectionProportion()));
    }

	private void applyGlobal(int progress) {
        de.talnolor.utils.PenaltySettings.getInstance().setGlobalProportion(progress);
        this.panel.globalText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getGlobalProportion()));
    }

	// maps the linear seek bar position back onto a logarithmic scale
	private int scaleProgress(int progress, int maxval) {
        double logMin = Math.log(this.minValue);
        double logMax = Math.log(maxval);
        double steps = progress - 1;
        double range = maxval - this.minValue;
        // Raises e to (progress - 1) scaled onto the log range; with minValue 1 this is
        // exp((progress - 1) * ln(100000) / 99999). So progress 1 gives 1, and progress 40000
        // gives about 99.99, truncated to 99.
        return (int) Math.exp((steps + logMin) * (logMax - logMin) / range);
    }
}
