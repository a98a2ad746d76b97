/*
 * Builds the step list for guided navigation from an itinerary's visible sections.
 * SectionItemBuilder walks the sections in order and calls addItem for each one. addItem looks one
 * section ahead to decide which steps to add. Each step model gets its section, a route or
 * destination text built from the context, and display options from the shared ConnectionHelper.
 */
package de.talnolor.planner.items;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ItinerarySection;
import de.talnolor.planner.navigate.viewmodels.DestinationItemViewModel;
import de.talnolor.planner.navigate.viewmodels.EnterProductItemViewModel;
import de.talnolor.planner.navigate.viewmodels.JourneyConSectionItemViewModel;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.planner.navigate.viewmodels.WalkToStationItemViewModel;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.DestinationText;

public class NavigateItemBuilder extends SectionItemBuilder<NavigateItemViewModel> {
    public NavigateItemBuilder(@NonNull Context context, @NonNull Itinerary connection) {
        super(context, connection);
    }

    @Override
    public void addItem(int position) {
        ItinerarySection section = getSection(position);
        ItinerarySection nextSection = getSection(position + 1);
        boolean isWalkSection = section instanceof ConnectionWalkSection;
        // A walk before a loadable section becomes a walk-to-station step, the last walk becomes
        // the destination step, and a loadable section adds two steps. For sections walk, train,
        // walk this gives walk-to-station, enter product, journey, destination. A walk followed by
        // another walk adds nothing.
        if (isWalkSection && nextSection != null
                && nextSection instanceof ConnectionLoadable) {
            addWalkToStationItem(position);
        } else if (isWalkSection && nextSection == null) {
            addDestinationItem(position);
        } else if (section instanceof ConnectionLoadable) {
            addProductItem(position);
        }
    }

    private void addWalkToStationItem(int position) {
        // The route shown is built from the following section, the one being walked to.
        WalkToStationItemViewModel walkToStationItemViewModel = new WalkToStationItemViewModel((ConnectionWalkSection) getSection(position),
                        (ConnectionLoadable) getSection(position + 1),
                        new BaseRoute(context, getSection(position + 1)),
                connectionHelper.getWalkToStationOptions()
        );
        items.add(walkToStationItemViewModel);
    }

    private void addDestinationItem(int position) {
        // The destination text uses the arrival location of this last walk.
        DestinationItemViewModel viewModel = new DestinationItemViewModel(
                (ConnectionWalkSection) getSection(position),
                new DestinationText(context, getSection(position).getArrival().getLocation()),
                connectionHelper.getDestinationOptions());

        items.add(viewModel);
    }

    private void addProductItem(int position) {
        ConnectionLoadable section = (ConnectionLoadable) getSection(position);

        // The enter step is added before the ride step, which keeps the list in travel order.
        EnterProductItemViewModel enterProductItemViewModel =new EnterProductItemViewModel((ConnectionLoadable) getSection(position),
                new BaseRoute(context, getSection(position)),
                connectionHelper.getEnterProductOptions());
        items.add(enterProductItemViewModel);

        JourneyConSectionItemViewModel viewModel = new JourneyConSectionItemViewModel(
                section,
                ChangeRoute.fromConnectionAlt(context, getSection(position)),
                connectionHelper.getJourneySectionOptions()
        );
        items.add(viewModel);
    }
}
