/*
 * Fills the expanded kids navigation page from a NavigateItemViewModel, choosing texts, station,
 * icon or line signet and stop list according to which of four step subclasses the model is.
 * setModel registers the model as observed local field 0, so any change the model reports sets the
 * dirty bit through onFieldChange and schedules another executeBindings. Each pass reads the model
 * again, writes every view, then hands the same model to the included finish button binding and
 * flushes it. The stop list adapter is rebuilt only when a different stops list is shown expanded.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.graphics.drawable.Drawable;

import android.databinding.adapters.TextViewBindingAdapter;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.Product;
import de.talnolor.planner.navigate.viewmodels.DestinationItemViewModel;
import de.talnolor.planner.navigate.viewmodels.EnterProductItemViewModel;
import de.talnolor.planner.navigate.viewmodels.JourneyConSectionItemViewModel;
import de.talnolor.planner.navigate.viewmodels.NavigateItemEvents;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.planner.navigate.viewmodels.StopLineViewModel;
import de.talnolor.planner.navigate.viewmodels.WalkToStationItemViewModel;
import de.talnolor.planner.stoplines.StopLineAdapter;
import de.talnolor.utils.BaseRoute;

import java.util.List;

/**
 * Binding of the haf_kids_navigate_page_expanded layout, the content of a kids navigation page:
 * the step's instruction, the station with its icon or line signet, the step's details and
 * duration, and the buttons to the previous and next step, as the page's model offers them; a
 * ride's page expands to the ride's stops (its stops button). The model is observed, so the page
 * follows the minute updates and its expanded state.
 */
public class HafKidsNavigatePageExpandedBindingImpl extends HafKidsNavigatePageExpandedBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets the slot that the constructor casts at the same index, 1 to 16, in a
        // bindings array of size 17.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_additional_infos, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_bottom_background, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_button_left, 3);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_button_right, 4);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_duration, 5);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_expand_indicator, 6);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_header_icon, 7);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_image_decor, 8);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_instruction, 9);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_station_name, 10);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_stop_list, 11);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_stops_button, 12);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigation_header_signet, 13);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_navigate_container_fab, 14);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_navigate_container_scroll_view, 15);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_navigate_container_view, 16);
    }

    /** The done button, included in the button container. */
    @NonNull
    private final HafKidsNavigateButtonFinishBinding finishButton;
    /** The stop lines that the stop list shows. */
    @Nullable
    private List<StopLineViewModel> shownStops;
    private long mDirtyFlags = -1L;

    public HafKidsNavigatePageExpandedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private HafKidsNavigatePageExpandedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observed local fields; slot 0 is the model that
        // setModel registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (de.talnolor.ui.view.ProductSignetView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.support.v4.widget.NestedScrollView) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[16]
        );
        // The finish button is bound as the first child of the FAB container, so that container
        // must keep the button at index 0.
        this.finishButton = HafKidsNavigateButtonFinishBinding.bind(this.kidsappNavigateContainerFab.getChildAt(0), bindingComponent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 13:
                setModel((de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel model) {
        // Stops listening to the previous model and starts listening to this one, as local field
        // 0.
        updateRegistration(0, model);
        this.mKidsNavigatePageExpandedModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change the observed model reports, whatever the property id, marks the whole page
        // for rebinding; true tells the framework to schedule it.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigateItemViewModel model = mKidsNavigatePageExpandedModel;
        // Nothing is written on a clean pass or for a null model; with a null model the views keep
        // what the previous model put there.
        if ((dirtyFlags & 0x1L) == 0 || model == null) {
            return;
        }
        // Values stay null for the parts a step type does not supply, which clears the matching
        // views below; for example, a walk-to-station page gets no header icon, no line and no
        // stops.
        Drawable icon = null;
        Product line = null;
        BaseRoute route = null;
        CharSequence station = null;
        CharSequence instruction = null;
        CharSequence infos = null;
        CharSequence duration = null;
        List<StopLineViewModel> stops = null;
        // The subclass checks run in this order and the first match wins; a model of none of these
        // types leaves every text empty.
        if (model instanceof WalkToStationItemViewModel) {
            WalkToStationItemViewModel walk = (WalkToStationItemViewModel) model;
            instruction = walk.getTexts().getWalkToStationText();
            // The station shown is where the next ride departs, not where the walk starts.
            station = nameOf(walk.getNextRide().getDepartureLocation());
            route = walk.getProduct();
            infos = walk.getTexts().getAfterStationText(walk.getNextRide());
            duration = walk.getTexts().getAdditionalDurationText(walk.getWalk());
        } else if (model instanceof EnterProductItemViewModel) {
            EnterProductItemViewModel enter = (EnterProductItemViewModel) model;
            instruction = enter.getTexts().formatName(enter.getRide());
            station = nameOf(enter.getRide().getDepartureLocation());
            route = enter.getProduct();
            infos = enter.getTexts().formatAddress(enter.getRide());
            duration = enter.getTexts().formatDescription(enter.getRide());
        } else if (model instanceof JourneyConSectionItemViewModel) {
            // Only the ride step sets the signet's line and a stop list, so only a ride page shows
            // the stops controls; its station is the ride's arrival stop.
            JourneyConSectionItemViewModel ride = (JourneyConSectionItemViewModel) model;
            instruction = ride.getTexts().getDefaultLabel();
            station = nameOf(ride.getRide().getArrivalLocation());
            icon = ride.getLine().getDrawable();
            line = ride.getRide().getLine();
            infos = ride.getTexts().getShortLabel(ride.getRide());
            duration = ride.getTexts().getDetailLabel(ride.getRide());
            stops = ride.getStopLines();
        } else if (model instanceof DestinationItemViewModel) {
            DestinationItemViewModel destination = (DestinationItemViewModel) model;
            instruction = destination.getTexts().getWalkToText();
            // Destination pages name the walk's arrival location and use the destination's
            // drawable as the header icon.
            station = nameOf(destination.getWalk().getArrivalLocation());
            icon = destination.getDestination().getDrawable();
            duration = destination.getTexts().getAdditionalDurationText(destination.getWalk());
        }
        this.kidsNavigateHeaderIcon.setImageDrawable(icon);
        this.kidsNavigationHeaderSignet.setProduct(line);
        // Only the walking and boarding steps supply a route; on other pages the signet keeps the
        // resource provider it had before.
        if (route != null) {
            this.kidsNavigationHeaderSignet.setProductResourceProvider(route);
        }
        TextViewBindingAdapter.setText(this.kidsNavigateStationName, station);
        TextViewBindingAdapter.setText(this.kidsNavigateInstruction, instruction);
        TextViewBindingAdapter.setText(this.kidsNavigateAdditionalInfos, infos);
        TextViewBindingAdapter.setText(this.kidsNavigateDuration, duration);
        // Events may be null, in which case every click listener below is cleared.
        NavigateItemEvents events = model.getOnClickListener();
        // a ride's page expands to its stops
        boolean expanded = stops != null && model.isExpanded();
        // The button and the indicator appear on any ride page, expanded or not; the list itself
        // shows only while the page is expanded.
        this.kidsNavigateStopsButton.setVisibility(stops != null ? View.VISIBLE : View.GONE);
        // The click passes the model's expanded state, read at click time rather than at bind
        // time, to the events object.
        this.kidsNavigateStopsButton.setOnClickListener(stops != null && events != null ? v -> events.setExpandedState(model.isExpanded()) : null);
        this.kidsNavigateExpandIndicator.setVisibility(stops != null ? View.VISIBLE : View.GONE);
        this.kidsNavigateExpandIndicator.setImageResource(expanded ? es.treenovum.desktop_app.ui.R.drawable.haf_ic_collapse : es.treenovum.desktop_app.ui.R.drawable.haf_ic_expand);
        // The lists are compared by reference: rebinding with the same list instance keeps the
        // existing adapter, and a collapsed page leaves shownStops unchanged.
        if (expanded && stops != shownStops) {
            this.kidsNavigateStopList.setAdapter(new StopLineAdapter(stops));
            shownStops = stops;
        }
        this.kidsNavigateStopList.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the space of a missing arrow, so the other arrow does
        // not shift.
        this.kidsNavigateButtonLeft.setVisibility(model.isPreviousPageAvailable() ? View.VISIBLE : View.INVISIBLE);
        this.kidsNavigateButtonLeft.setOnClickListener(events != null ? v -> events.onPreviousClick() : null);
        this.kidsNavigateButtonRight.setVisibility(model.isNextPageAvailable() ? View.VISIBLE : View.INVISIBLE);
        this.kidsNavigateButtonRight.setOnClickListener(events != null ? v -> events.onNextClick() : null);
        // The done button container shows only when the model asks for it, but the finish binding
        // below is updated either way.
        this.kidsappNavigateContainerFab.setVisibility(model.isDoneButtonVisible() ? View.VISIBLE : View.GONE);
        this.finishButton.setModel(model);
        // Flushed at once, so the button's listener matches this pass instead of waiting for its
        // own scheduled bind.
        this.finishButton.executePendingBindings();
    }

    @Nullable
    private static CharSequence nameOf(@Nullable GeoLocation location) {
        // A null location yields null, so a step without that location clears the station text.
        return location != null ? location.getName() : null;
    }
}
