package de.talnolor.navigation.view.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.navigation.NavigationTimes;
import de.talnolor.utils.TextFormatter;
import es.treenovum.desktop_app.ui.R;

/**
 * One section of the navigated connection on the home screen: the current one, or the one that
 * follows it.
 */
public class HomeNaviagationSegmentViewModel extends BaseObservable {

    private final Context context;
    private ConnectionLoadable section;
    private int sectionIndex;
    private int nextStopIndex;
    private boolean followUpSection;
    private CurrentTime currentTime = new CurrentTime();

    public HomeNaviagationSegmentViewModel(Context context) {
        this.context = context;
    }

    /** Null when there is no such section. */
    public void setSection(@Nullable ConnectionLoadable section) {
        this.section = section;
        notifyChange();
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
        notifyChange();
    }

    public void setNextStopIndex(int nextStopIndex) {
        this.nextStopIndex = nextStopIndex;
        notifyChange();
    }

    /** Whether this model shows the section after the current one. */
    public void setShowsFollowUpSection(boolean followUpSection) {
        this.followUpSection = followUpSection;
        notifyChange();
    }

    public void setCurrentTime(CurrentTime currentTime) {
        this.currentTime = currentTime;
        notifyChange();
    }

    /** Gone when there is no such section. */
    public int getVisibility() {
        return section != null ? View.VISIBLE : View.GONE;
    }

    @Nullable
    public String getProductName() {
        return section != null ? section.getProductName() : null;
    }

    @Nullable
    public String getDirectionName() {
        return section != null ? section.getDirectionName() : null;
    }

    /** The next stop of the current section, or the stop where the follow-up section starts. */
    @Nullable
    public String getStopText() {
        SectionStop stop = section != null && nextStopIndex < section.getStopCount() ? section.getStopAt(nextStopIndex) : null;
        if (stop == null) {
            return null;
        }
        return context.getString(followUpSection ? R.string.haf_home_dashboard_follow_up_stop : R.string.haf_home_dashboard_next_stop,
                stop.getLocation().getName());
    }

    /** The stops and the time of the ride, as the navigation cards head it: what is left of the current one. */
    @Nullable
    public String getRideText() {
        if (section == null) {
            return null;
        }
        boolean inProgress = !followUpSection && nextStopIndex > 0;
        int stops = inProgress ? section.getStopCount() - nextStopIndex : section.getStopCount() - 1;
        int duration = NavigationTimes.getClockTime(section, currentTime, inProgress);
        String durationText = TextFormatter.formatDuration(context, ConnectionUtils.toMinutesFromClock(duration), true, duration > 60);
        return context.getResources().getQuantityString(inProgress ? R.plurals.haf_navigate_card_ride_x_stops_remaining
                : R.plurals.haf_navigate_card_ride_x_stops_overall, stops, stops, durationText);
    }
}
