/*
 * Keeps PerlView items in display order and feeds them one shared progress value from a progress
 * source chosen by configuration. Each view is added with optional time data, which the source
 * turns into a center progress; a negative center means the view has no time. After any list
 * change, the next updateProgress call recomputes every view's min and max boundaries from the
 * timed views, then refreshes the source and pushes its progress to all views. startTimer drives
 * updateProgress from a Timer thread every 800 ms until stopTimer.
 */
package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Itinerary;
import de.talnolor.data.JourneyItem;
import de.talnolor.ui.view.perl.PerlView;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class PerlProgressController {
    /**
     * Views in display order, read by the timer thread through updateProgress while add, insert
     * and remove calls may change the list.
     */
    private CopyOnWriteArrayList<PerlView> perlViews = new CopyOnWriteArrayList<>();
    /**
     * False means the list changed since boundaries were last computed; updateProgress then
     * recomputes them once and sets this to true.
     */
    private boolean dirty = false;
    /**
     * Last progress pushed to all views; a newly inserted view starts with it so it matches its
     * siblings until the next update.
     */
    private int progress;
    private Timer progressTimer;

    private final BaseTimeTable progressSource;
    private PerlView centerView;

    /**
     * When PERL_USE_SERVER_PROGRESS is false, a TimeOffsetCalculator is used, which the field type
     * shows is a kind of BaseTimeTable.
     */
    public PerlProgressController() {
        if (MainConfig.getInstance().getBoolean("PERL_USE_SERVER_PROGRESS", false)) {
            progressSource = new BaseTimeTable();
        }
        else {
            progressSource = new TimeOffsetCalculator();
        }
    }

    /**
     * New data resets the source and drops all views, so perls must be added again after this
     * call.
     */
    public void setLocationData(JourneyItem location) {
        progressSource.reset();
        progressSource.setLocationData(location);
        clearPerls();
    }

    public void setRouteData(Itinerary route) {
        progressSource.reset();
        progressSource.setRouteData(route);
        clearPerls();
    }

    public void addPerl(@NonNull PerlView perl, int minute, int departureDate) {
        insertPerl(perl, null, minute, departureDate);
    }

    private void addPerlWithProgress(@NonNull PerlView perl, int progress) {
        addPerl(perl, 0, progress);
    }

    public void addPerlFullRange(@NonNull PerlView perl) {
        addPerl(perl, -1, -1);
    }

    /**
     * Until the next boundary pass, a timed view is pinned to its own center, and an untimed view
     * copies the nearest neighbour's edge so it shows at once; a lone untimed view keeps the
     * bounds it already had.
     */
    private void insertPerl(@NonNull PerlView perl, @Nullable PerlView sibling, int minute, int departureDate) {
        perl.setCenterProgress(progressSource.computeProgress(minute, departureDate));

        // indexOf gives -1 for a sibling that is not in the list, which makes this an append.
        int index = perlViews.indexOf(sibling);
        if (index < 0) { // append
            index = perlViews.size();
        } else { // insert after sibling
            index++;
        }

        perlViews.add(index, perl);
        dirty = false;

        perl.setProgress(progress);
        if (perl.getCenterProgress() >= 0) {
            // we got time data for this item, let's calculate our proportion boundaries at once
            // to immediately show items
            setFixedProgress(perl, perl.getCenterProgress());
        } else if (index > 0) {
            // fill upper proportion boundary with last filled boundary
            setFixedProgress(perl, perlViews.get(index - 1).getMaxProgress());
        } else if (index < perlViews.size() - 1) {
            // fill lower proportion boundary with first filled boundary
            setFixedProgress(perl, perlViews.get(index + 1).getMinProgress());
        }
    }

    private void setFixedProgress(@NonNull PerlView perl, int progress) {
        perl.setMinProgress(progress);
        perl.setMaxProgress(progress);
    }

    public void insertPerlAfter(@NonNull PerlView perl, @Nullable PerlView sibling) {
        insertPerl(perl, sibling, -1, -1);
    }

    public void removePerl(@NonNull PerlView perl) {
        if (perlViews.remove(perl)) {
            dirty = false;
        }
    }

    public void clearPerls() {
        perlViews.clear();
        dirty = false;
    }

    public void updateProgress() {
        if (!dirty) {
            computeBoundaries();
            dirty = true;
        }

        progressSource.refresh();
        setAllProgress(progressSource.getProgress());
    }

    public void resetProgress() {
        setAllProgress(0);
    }

    private void setAllProgress(int progress) {
        this.progress = progress;

        for (int i = 0; i < perlViews.size(); ++i) {
            perlViews.get(i).setProgress(this.progress);
        }
    }

    /**
     * The first run fires at once, then every 800 ms on the Timer's own thread, not on the
     * caller's thread.
     */
    public void startTimer() {
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressUpdateTask(this), 0, 800);
    }

    public void stopTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Pairs each timed view with the next timed view and interpolates across the untimed views
     * between them. With fewer than two timed views no pair forms, and neither leading nor
     * trailing bounds are set.
     */
    private void computeBoundaries() {
        int firstStart = -1;
        int lastEnd = -1;

        for (int i = 0; i < perlViews.size(); ) {
            // find start view
            while (i < perlViews.size() && perlViews.get(i).getCenterProgress() < 0) {
                ++i;
            }

            // find end view
            int j = i + 1;
            while (j < perlViews.size() && perlViews.get(j).getCenterProgress() < 0) {
                ++j;
            }

            if (j < perlViews.size()) {
                // interpolate between items if we found both a start and an end item
                if (firstStart < 0) {
                    firstStart = i;
                }

                interpolateBounds(i, j);
                lastEnd = j;
                i = j;
            } else {
                // we apparently reached the end
                break;
            }
        }

        // try to distribute start & end boundaries if possible.
        applyLeadingBounds(firstStart);
        applyTrailingBounds(lastEnd);
    }

    /**
     * Views before the first timed view collapse to its center (min equals max), and that timed
     * view's lower edge is set to the same center.
     */
    private void applyLeadingBounds(int firstStart) {
        if (firstStart < 0) {
            return;
        }

        int progress = perlViews.get(firstStart).getCenterProgress();

        for (int i = 0; i <= firstStart; ++i) {
            perlViews.get(i).setMinProgress(progress);
        }

        for (int i = 0; i < firstStart; ++i) {
            perlViews.get(i).setMaxProgress(progress);
        }
    }

    /**
     * Views after the last timed view collapse to its center, and that timed view's upper edge is
     * set to the same center.
     */
    private void applyTrailingBounds(int lastEnd) {
        if (lastEnd < 0) {
            return;
        }

        int progress = perlViews.get(lastEnd).getCenterProgress();

        for (int i = lastEnd; i < perlViews.size(); ++i) {
            perlViews.get(i).setMaxProgress(progress);
        }

        for (int i = lastEnd + 1; i < perlViews.size(); ++i) {
            perlViews.get(i).setMinProgress(progress);
        }
    }

    /**
     * Splits the time between two timed views evenly over the views from start to end, with each
     * edge halfway between two neighbouring slots.
     */
    private void interpolateBounds(int start, int end) {
        int startTime = perlViews.get(start).getCenterProgress();
        int deltaTime = perlViews.get(end).getCenterProgress() - startTime;

        int deltaPercentage = end - start;
        deltaPercentage *= 2;

        int progress = 0;

        for (int i = start; i <= end; ++i) {
            if (i > start) {
                perlViews.get(i).setMinProgress(progress);
            }

            if (i < end) {
                // For start 0, end 2 and centers 10 and 30: deltaTime 20 and divisor 4, so view 0
                // gets max 1*20/4+10 = 15, view 1 gets min 15 and max 3*20/4+10 = 25, and view 2
                // gets min 25. Integer division truncates.
                progress = (((i - start) * 2 + 1) * deltaTime) / deltaPercentage + startTime;
                perlViews.get(i).setMaxProgress(progress);
            }
        }
    }

    public void setCenterView(PerlView view) {
        this.centerView = view;
    }

    /**
     * If perl is already listed, its old slot is filled with centerView. A pos past the end pads
     * the list with centerView up to pos and then adds perl with a center computed from minute 0
     * and pos; a smaller pos overwrites that slot with perl.
     */
    public void setPerlAt(PerlView perl, int pos) {
        if (perlViews.contains(perl)) {
            perlViews.set(perlViews.indexOf(perl), centerView);
        }

        if (pos >= perlViews.size()) {
            for (int i = perlViews.size(); i < pos; ++i) {
                perlViews.add(centerView);
            }

            addPerlWithProgress(perl, pos);
        } else {
            perl.setCenterProgress(progressSource.computeProgress(0, pos));

            perlViews.set(pos, perl);
            dirty = false;
        }
    }
}
