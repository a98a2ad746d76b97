/*
 * Refreshes the child views of a TakeMeThereResultView from its current result and loading flag;
 * the result view posts it, so the work runs on the UI thread. With a result present, it first
 * writes the name line and the second line: either the error message or a state-dependent prompt.
 * It then picks one of three layouts. Loading shows only the progress bar, an available connection
 * shows countdown, real-time icon, duration and arrival, and anything else shows a status icon.
 * The content description is rebuilt last because it reads texts and descriptions set here.
 */
package de.talnolor.ui.takemethere.view;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.talnolor.app.config.options.ConfigManager;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Stop;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.adapter.FilteredLocationAdapter;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class ResultViewUpdater implements Runnable {

    final TakeMeThereResultView view;

    ResultViewUpdater(TakeMeThereResultView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Without a result no child is touched, but the content description is still rebuilt
        // below.
        if (view.result != null) {
            if (view.progressBar != null) {
                // Hidden first so that only the loading branch below shows it again.
                view.progressBar.setVisibility(View.INVISIBLE);
            }

            if (view.result.getError() != null) {
                view.nameView.setText(view.result.getError().getMessage());
                view.nameView.setVisibility(View.VISIBLE);
            } else {
                // A state of 1 selects the edit prompt pair and any other state selects the add
                // prompt pair, for both lines.
                view.nameView.setText(view.result.getState() ==
                    1 ? R.string.haf_postauto_text_edit_favorites_line1 : R.string.haf_postauto_text_add_favorite_line1);
                view.nameView.setVisibility(View.VISIBLE);

                view.arrivalView.setText(view.result.getState() ==
                    1 ? R.string.haf_postauto_text_edit_favorites_line2 : R.string.haf_postauto_text_add_favorite_line2);
                view.arrivalView.setVisibility(View.VISIBLE);
            }

            if (view.loading) {
                if (view.progressBar != null) {
                    view.progressBar.setVisibility(View.VISIBLE);
                }
                view.iconView.setVisibility(View.INVISIBLE);
                view.countdownTextView.setVisibility(View.INVISIBLE);
                view.countdownView.setVisibility(View.INVISIBLE);
                if (view.durationView != null) {
                    view.durationView.setVisibility(View.INVISIBLE);
                }

                if (view.arrivalView != null) {
                    view.arrivalView.setVisibility(View.INVISIBLE);
                }

                view.invalidate();
            } else if (view.result.isAvailable()) {
                Connection connection = view.result.getConnection();
                SectionStop firstSection = connection.getFirstSection();
                CurrentTime now = new CurrentTime();


                // Departure combines the connection's departure date with the time picked from the
                // first section; it is the base for the countdown.
                CurrentTime departure = new CurrentTime(connection.getDeparture().getDate(), ConnectionUtils.pickTime(firstSection, true));

                StopTimeFormatter formatter = new StopTimeFormatter(view.getContext());
                formatter.setReferenceOffset(connection.getDeparture().getDate());
                formatter.setTimeTextStyle(R.style.HaCon_Text_Time);
                boolean isRealTime = firstSection.hasDelay();
                boolean isCancelled = firstSection.isCancelled();
                // Difference of the getMinutes values of departure and now; it feeds the circular
                // countdown below.
                int countDownMinutes = departure.getMinutes() - now.getMinutes();
                view.countdownTextView.setVisibility(View.VISIBLE);
                view.countdownTextView.setText(formatter.buildStopTime(firstSection.getTime(),
                    firstSection.getDelay(), isRealTime, isCancelled,
                    firstSection.getTypeIndex(), false));

                // Spoken form of the departure time, which the result view later reads back when
                // it builds its content description.
                view.countdownTextView.setContentDescription(formatter.describeStopTimeRt(firstSection.getTime(), firstSection.getDelay(), false));

                view.countdownView.setVisibility(View.VISIBLE);
                // The circle shows minutes within the hour against a maximum of 60: 75 gives 15,
                // 120 gives 60 instead of 0, 0 gives 0, and -5 stays -5 because Java's remainder
                // keeps the sign.
                view.countdownView.setValues(countDownMinutes % 60 == 0 && countDownMinutes > 0 ? 60 : countDownMinutes % 60, 60);
                view.iconView.setVisibility(View.INVISIBLE);


                ConfigManager configManager = ConfigManager.from(view.getContext());
                // The real-time warning icon shows only when filtering the connection with the
                // configured pattern option yields at least one entry.
                String rtIconPatterns = configManager.getStringOption("TakeMeThereRTMessageIcon");
                FilteredLocationAdapter rtMsgFilter = new FilteredLocationAdapter(view.getContext(), rtIconPatterns, connection);
                int cntRTIcon = rtMsgFilter.getCount();
                if (cntRTIcon > 0) {
                    ViewUtils.setVisible(view.rtIconView, true);
                } else {
                    ViewUtils.setVisible(view.rtIconView, false);
                }

                if (view.durationView != null) {
                    view.durationView.setVisibility(View.VISIBLE);
                    view.durationView.setText(TextFormatter.formatDuration(view.getContext(),
                        connection.getDuration(), false, true));
                }

                if (view.arrivalView != null) {
                    view.arrivalView.setVisibility(View.VISIBLE);

                    // Arrival uses the departure date together with the last section's arrival
                    // time.
                    CurrentTime arrival = new CurrentTime(connection.getDeparture().getDate(),
                        connection.getLastSection().getArrivalTime());
                    view.arrivalView.setText(view.getContext().getString(
                        R.string.haf_postauto_takemethere_arrival_short,
                            TextFormatter.formatTimeDefault(view.getContext(), arrival)));
                    // The plain time is kept as the description because the result view's content
                    // description inserts it.
                    view.arrivalView.setContentDescription(TextFormatter.formatTimeDefault(view.getContext(), arrival));
                }
            } else {
                view.countdownTextView.setVisibility(View.INVISIBLE);
                view.countdownView.setVisibility(View.INVISIBLE);
                ViewUtils.setVisible(view.rtIconView, false);
                if (view.durationView != null) {
                    view.durationView.setVisibility(View.INVISIBLE);
                }
                if (view.arrivalView != null) {
                    view.arrivalView.setVisibility(View.VISIBLE);

                }

                // Icon priority is error first, then the edit icon for state 1, then the icon for
                // an empty item, with the add icon as fallback when the provider returns null.
                Drawable icon;
                if (view.result.getError() != null) {
                    icon = ContextCompat.getDrawable(view.getContext(),
                        R.drawable.haf_ic_takemethere_error);
                } else if (view.result.getState() == 1) {
                    icon = ContextCompat.getDrawable(view.getContext(),
                        R.drawable.haf_ic_takemethere_edit);
                } else {
                    TakeMeThereIcons iconProvider = new TakeMeThereIcons(view.getContext());
                    icon = iconProvider.getIcon(new TakeMeThereItem());
                }

                if (icon == null) {
                    icon = ContextCompat.getDrawable(view.getContext(),
                        R.drawable.haf_ic_takemethere_add);
                }
                view.iconView.setImageDrawable(icon);
                view.iconView.setVisibility(View.VISIBLE);
            }

            // Requests a redraw after any of the three layouts.
            view.invalidate();
        }
        // Runs after every update so the spoken text matches what was just shown.
        view.updateContentDescription();

    }
}
