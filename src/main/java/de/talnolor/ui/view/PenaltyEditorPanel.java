/*
 * Connects an editor panel of seek bars, value texts and a switch to the shared PenaltySettings
 * singleton. The constructor finds each widget under the given parent, writes the current values
 * into the texts, then attaches one PenaltySeekBarListener to all the seek bars and a
 * PenaltySwitchListener to the switch. Those listeners write new values back to PenaltySettings,
 * refresh this panel's texts and call its PenaltyChangeListener. Each seek bar, text and the
 * switch is skipped when it is not found.
 */
package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

public class PenaltyEditorPanel {
    private LinearLayout penaltyEditorView;
    private SeekBar overlapSeek;
    private SeekBar noLabelSeek;
    private SeekBar monoSeek;
    private SeekBar sectionPropSeek;
    private SeekBar globalPropSeek;
    /**
     * Package-private so PenaltySeekBarListener can show the stored value after a change.
     */
    TextView overlapText;
    TextView noLabelText;
    TextView monoText;
    TextView sectionText;
    TextView globalText;
    private Switch useFullWidthSwitch;
    private ViewGroup parent;
    /**
     * Called by both listeners after any setting changes.
     */
    de.talnolor.ui.adapter.PenaltyChangeListener listener;

    public PenaltyEditorPanel(ViewGroup parent, de.talnolor.ui.adapter.PenaltyChangeListener listener) {
        this.parent = parent;
        this.listener = listener;
        bindViews();
    }

    private void bindViews() {
        this.penaltyEditorView = (LinearLayout) this.parent.findViewById(R.id.penalty_editor_view);
        this.overlapSeek = (SeekBar) this.parent.findViewById(R.id.seek_overlap_editor);
        this.noLabelSeek = (SeekBar) this.parent.findViewById(R.id.seek_no_label_editor);
        this.monoSeek = (SeekBar) this.parent.findViewById(R.id.seek_mono_editor);
        this.sectionPropSeek = (SeekBar) this.parent.findViewById(R.id.seek_section_prop_editor);
        this.globalPropSeek = (SeekBar) this.parent.findViewById(R.id.seek_global_prop_editor);
        this.overlapText = (TextView) this.parent.findViewById(R.id.text_seek_overlap);
        this.noLabelText = (TextView) this.parent.findViewById(R.id.text_seek_no_label);
        this.monoText = (TextView) this.parent.findViewById(R.id.text_seek_mono);
        this.sectionText = (TextView) this.parent.findViewById(R.id.text_seek_section);
        this.globalText = (TextView) this.parent.findViewById(R.id.text_seek_global);
        this.useFullWidthSwitch = (Switch) this.parent.findViewById(R.id.switch_signets_use_full_width);
        if (this.overlapText != null) {
            this.overlapText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getOverlapPenalty()));
        }

        if (this.noLabelText != null) {
            this.noLabelText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getNoLabelPenalty()));
        }

        if (this.monoText != null) {
            this.monoText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getMonoPenalty()));
        }

        if (this.sectionText != null) {
            this.sectionText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getSectionProportion()));
        }

        if (this.globalText != null) {
            this.globalText.setText(String.format("%d", de.talnolor.utils.PenaltySettings.getInstance().getGlobalProportion()));
        }

        this.bindListeners();
    }

    private void bindListeners() {
        // One listener instance serves all five seek bars and tells them apart by view id.
        PenaltySeekBarListener listener = new PenaltySeekBarListener(this);
        if (this.overlapSeek != null) {
            this.overlapSeek.setOnSeekBarChangeListener(listener);
            // The three penalties use a 0..100000 track mapped logarithmically by penaltyProgress.
            // Setting the progress writes nothing back, because the listener only applies values
            // when a touch ends.
            this.overlapSeek.setMax(100000);
            this.overlapSeek.setProgress(this.penaltyProgress(de.talnolor.utils.PenaltySettings.getInstance().getOverlapPenalty(), 100000));
        }

        if (this.noLabelSeek != null) {
            this.noLabelSeek.setOnSeekBarChangeListener(listener);
            this.noLabelSeek.setMax(100000);
            this.noLabelSeek.setProgress(this.penaltyProgress(de.talnolor.utils.PenaltySettings.getInstance().getNoLabelPenalty(), 100000));
        }

        if (this.monoSeek != null) {
            this.monoSeek.setOnSeekBarChangeListener(listener);
            this.monoSeek.setMax(100000);
            this.monoSeek.setProgress(this.penaltyProgress(de.talnolor.utils.PenaltySettings.getInstance().getMonoPenalty(), 100000));
        }

        if (this.sectionPropSeek != null) {
            this.sectionPropSeek.setOnSeekBarChangeListener(listener);
            // Proportions map one to one onto a 0..100 track, without scaling.
            this.sectionPropSeek.setMax(100);
            this.sectionPropSeek.setProgress(de.talnolor.utils.PenaltySettings.getInstance().getSectionProportion());
        }

        if (this.globalPropSeek != null) {
            this.globalPropSeek.setOnSeekBarChangeListener(listener);
            this.globalPropSeek.setMax(100);
            this.globalPropSeek.setProgress(de.talnolor.utils.PenaltySettings.getInstance().getGlobalProportion());
        }

        if (this.useFullWidthSwitch != null) {
            // The initial state is set before the listener is attached, so it does not trigger
            // onPenaltyChanged.
            this.useFullWidthSwitch.setChecked(de.talnolor.utils.PenaltySettings.getInstance().isUseFullWidth());
            this.useFullWidthSwitch.setOnCheckedChangeListener(new PenaltySwitchListener(this));
        }
    }

    /**
     * Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE, and VISIBLE becomes GONE;
     * unlike the other widgets, the container is not null-checked here.
     */
    public void toggleVisibility() {
        if (this.penaltyEditorView.getVisibility() != View.VISIBLE) {
            this.penaltyEditorView.setVisibility(View.VISIBLE);
        } else {
            this.penaltyEditorView.setVisibility(View.GONE);
        }
    }

    // logarithmic position of the penalty on the seek bar
    private int penaltyProgress(int penalty, int maxPenalty) {
        // Takes log(penalty)/log(max) as a whole percentage, truncated before multiplying by 1000,
        // so progress moves in steps of 1000. E.g. penalty 100 with max 100000 gives 100 * 2/5 =
        // 40, so 40000; penalties 0 and 1 give 0.
        return penalty <= 1 ? 0 : (int) (100.0D * Math.log(penalty) / Math.log(maxPenalty)) * 1000;
    }
}
