package de.talnolor.planner.items;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ItinerarySection;
import de.talnolor.format.SpannableFormatter;
import de.talnolor.planner.ConnectionHelper;
import de.talnolor.planner.details.JourneySummaryViewModel;
import de.talnolor.planner.details.PerlHoldingViewModel;
import de.talnolor.planner.details.StartTripViewModel;
import de.talnolor.planner.details.StopViewModel;
import de.talnolor.planner.details.TransferViewModel;
import de.talnolor.utils.ChangeRoute;

/**
 * Class for building the Items I need on the Connection Detail Screen.
 * Connections have a finite number of sections to be displayed as they are already fixed.
 */
public class DetailsItemBuilder extends SectionItemBuilder<PerlHoldingViewModel> {

    @NonNull
    private final Context context;
    /**
     * Cancel state of the whole connection. It highlights only the first departure, the last
     * arrival and the start-trip header.
     */
    private final boolean cancelled;
    private final SpannableFormatter timeFormatter;

    public DetailsItemBuilder(@NonNull Context context, @NonNull Itinerary connection) {
        super(context, connection);
        this.context = context;
        cancelled = connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
        timeFormatter = new ConnectionHelper(context).createFormatter();
    }

    /**
     * Loadable sections get departure, summary and arrival items. Every other kept section is
     * rendered as a transfer.
     */
    @Override
    protected void addItem(int position) {
        if (getSection(position) instanceof ConnectionLoadable) {
            addSectionItems(position);
        } else {
            addTransferItem(position);
        }
    }

    /**
     * Adds the Items that belong to this position.
     *
     * @param position The current position of the section.
     */
    private void addTransferItem(int position) {
        ItinerarySection section = getSection(position);
        ChangeRoute changeRoute = ChangeRoute.fromConnectionAlt(context, section);

        // A connection that starts with a non-loadable section gets a start-trip header first. One
        // that starts with a journey gets none.
        if (position == 0) {
            addStartTrip(section);
        }

        addModel(new TransferViewModel(true, changeRoute));

        // A trailing transfer is closed by an arrival stop for that section.
        if (position == getSectionCount() - 1) {
            addStop(section, false, position == getSectionCount() - 1 && cancelled);
        }
    }

    /**
     * Adds the items that belong to the loadable section.
     *
     * @param position The current position of the section.
     */
    private void addSectionItems(int position) {
        ItinerarySection section = getSection(position);
        // buildItems passes only indices below getSectionCount, so this cannot trigger from there.
        if (section == null) {
            throw new IllegalStateException("section must not be null");
        }

        ChangeRoute changeRoute = ChangeRoute.fromConnectionAlt(context, section);

        addStop(section, true, position == 0 && cancelled);

        // the section's journey: its train, direction and state
        addModel(new JourneySummaryViewModel(section.getJourney(), changeRoute));

        addStop(section, false, position == getSectionCount() - 1 && cancelled);

        // Two journeys back to back get a transfer item with an empty route between them. At the
        // last section getSection returns null and nothing is added.
        ItinerarySection nextSection = getSection(position + 1);
        if (nextSection instanceof ConnectionLoadable) {
            addWalkTransfer();
        }
    }

    private void addWalkTransfer() {
        ChangeRoute changeRoute = ChangeRoute.empty(context);
        addModel(new TransferViewModel(false, changeRoute));
    }

    /**
     * Add a model for current partial trip to the DetailsItem list.
     * Generates a model and adds it to the list using the helper function addModel.
     *
     * @param section    The current connection section
     * @param departure  true if we should build a departure item, False if it's arrival
     * @param highlihted if this stop is rather important than others.
     */
    private void addStop(ItinerarySection section, boolean departure, boolean highlihted) {
        addModel(new StopViewModel(section, departure, highlihted, timeFormatter));
    }

    private void addStartTrip(ItinerarySection section) {
        addModel(new StartTripViewModel(section, cancelled, timeFormatter));
    }

    /**
     * Each model is linked to the one before it, so stop items can take line colour and style from
     * their neighbours. The first item stays unlinked.
     */
    private void addModel(PerlHoldingViewModel model) {
        if (items.size() > 0) {
            model.linkPrevious(items.get(items.size() - 1));
        }
        items.add(model);
    }
}
