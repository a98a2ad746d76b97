package de.talnolor.navigation.view.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.annotation.Nullable;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.CurrentTime;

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
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public void setNextStopIndex(int nextStopIndex) {
        this.nextStopIndex = nextStopIndex;
    }

    /** Whether this model shows the section after the current one. */
    public void setShowsFollowUpSection(boolean followUpSection) {
        this.followUpSection = followUpSection;
    }

    public void setCurrentTime(CurrentTime currentTime) {
        this.currentTime = currentTime;
    }
}
