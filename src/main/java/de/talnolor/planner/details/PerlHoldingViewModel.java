/*
 * Base for the details-list rows that draw a connecting line with markers. Rows form a doubly
 * linked chain so each can read its neighbours. Linking a row announces binding changes, so views
 * bound to it refresh.
 */
package de.talnolor.planner.details;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.ui.view.perl.MarkerStyle;

public abstract class PerlHoldingViewModel extends BaseObservable implements ViewTypeProvider {


    protected PerlHoldingViewModel next;
    protected PerlHoldingViewModel previous;

    public void linkPrevious(@NonNull PerlHoldingViewModel prev) {
        // This identity check ends the mutual calls: a.linkPrevious(b) sets a.previous and calls
        // b.linkNext(a), which sets b.next and calls a.linkPrevious(b), which returns here.
        if (previous == prev) {
            return;
        }

        previous = prev;
        prev.linkNext(this);

        // Each id is a binding property id passed to BaseObservable, so bound views read those
        // values again once the link has changed.
        notifyPropertyChanged(50);
        notifyPropertyChanged(66);
        notifyPropertyChanged(33);
        notifyPropertyChanged(45);
        notifyPropertyChanged(68);
    }

    public void linkNext(@NonNull PerlHoldingViewModel pNext) {
        if (next == pNext) {
            return;
        }

        next = pNext;
        pNext.linkPrevious(this);

        notifyPropertyChanged(50);
        notifyPropertyChanged(66);
        notifyPropertyChanged(33);
        notifyPropertyChanged(45);
        notifyPropertyChanged(68);
    }

    @Bindable
    public abstract int getMarkerColor();

    @Bindable
    public abstract MarkerStyle getMarkerStyle();

    @Bindable
    public abstract int getUpperPerlColor();

    @Bindable
    public abstract int getLowerPerlColor();

    @Bindable
    public abstract TalnolorDataTypes.LineStyle getUpperPerlStyle();

    @Bindable
    public abstract TalnolorDataTypes.LineStyle getLowerPerlStyle();
}
