/*
 * Shows the route result for one take-me-there item and listens for its loading events. Its child
 * views, result and loading fields are package-visible because ResultViewUpdater reads and writes
 * them. Each change here only stores state and posts a new updater, so the children are touched on
 * the UI thread, and the updater finishes by calling updateContentDescription.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.data.takemethere.TakeMeThereResult;
import de.talnolor.data.takemethere.TakeMeThereResultListener;
import de.talnolor.ui.view.CircledCountdownView;

import es.treenovum.desktop_app.ui.R;

/**
 * Displays the result of a take me there item.
 */
public class TakeMeThereResultView extends RelativeLayout implements TakeMeThereResultListener {

    /**
     * Child views are looked up once in initViews; the updater null-checks duration, arrival and
     * progress bar.
     */
    TextView countdownTextView;
    CircledCountdownView countdownView;
    TextView nameView;

    TextView durationView;

    TextView arrivalView;

    ImageView iconView;
    ProgressBar progressBar;

    ImageView rtIconView;


    /**
     * Last result received; null until setData runs.
     */
    TakeMeThereResult result;

    /**
     * True between a load start and its result; while set, the updater shows only the progress
     * indicator.
     */
    boolean loading = false;

    public TakeMeThereResultView(Context context) {
        super(context);
        initViews();
    }
    public TakeMeThereResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TakeMeThereResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout directly to this view so the lookups below find its
        // children.
        inflater.inflate(R.layout.haf_view_takeme_result, this, true);
        nameView = (TextView)findViewById(R.id.text_takemethere_name);
        countdownTextView = (TextView)findViewById(R.id.text_takemethere_result_countdown);
        iconView = (ImageView)findViewById(R.id.image_takemethere_icon);
        countdownView = (CircledCountdownView)findViewById(R.id.icon_takemethere_result_countdown);
        durationView = (TextView)findViewById(R.id.text_takemethere_result_duration);
        arrivalView = (TextView)findViewById(R.id.text_takemethere_result_arrival);
        progressBar = (ProgressBar)findViewById(R.id.takemethere_result_progress);
        rtIconView = (ImageView)findViewById(R.id.icon_message_rt_critical);
        setFocusable(true);
    }

    public void setData(TakeMeThereResult result) {
        this.result = result;
        scheduleUpdate();
    }

    public TakeMeThereResult getResult() {
        return result;
    }

    public void scheduleUpdate() {
        // Each call posts its own updater, and every queued updater redraws from the fields as
        // they are when it runs.
        post(new ResultViewUpdater(this));
    }

    final void updateContentDescription() {
        String description;
        // Three cases: with no error and no connection, it speaks both prompt lines chosen by
        // state. When available, it fills the template with the countdown description, name and
        // arrival description. Otherwise, the unavailable template gets the name text.
        if (result.getError() == null && !result.isAvailable()) {
            if (result.getState() == 1) {
                description = getContext().getString(R.string.haf_postauto_text_edit_favorites_line1) + " ";
                description += getContext().getString(R.string.haf_postauto_text_edit_favorites_line2) + " ";
            } else {
                description = getContext().getString(R.string.haf_postauto_text_add_favorite_line1) + " ";
                description += getContext().getString(R.string.haf_postauto_text_add_favorite_line2);
            }
        } else {

            if (result.isAvailable()) {
                description = getContext().getString(R.string.haf_postauto_descr_takemethere,
                    countdownTextView.getContentDescription(),
                        nameView.getText(),
                        arrivalView.getContentDescription()
                       );
            } else {
                description = getContext().getString(R.string.haf_postauto_descr_takemethere_unavailable, nameView.getText());
            }

        }
        setContentDescription(description);
    }

    @Override
    public void onLoadStarted(TakeMeThereResult result) {
        // The passed result is not stored, so the updater shows progress only if an earlier result
        // is already set.
        loading = true;
        scheduleUpdate();
    }

    @Override
    public void onResultLoaded(TakeMeThereResult result) {
        // Cleared before setData so the posted updater sees the finished state.
        loading = false;
        this.setData(result);
    }


}
