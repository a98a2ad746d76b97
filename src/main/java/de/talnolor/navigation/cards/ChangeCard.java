/*
 * Shows a change between rides as a walk card whose header carries the section name and the walk
 * duration. All views, listeners and refresh rules come from WalkCard; only the header text
 * differs here.
 */
package de.talnolor.navigation.cards;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.core.Navigation;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

import java.lang.ref.WeakReference;

public class ChangeCard extends WalkCard {

    public ChangeCard(Navigation navigation, @NonNull ConnectionWalkSection leg, int section,
                      @Nullable ConnectionLoadable journey, WeakReference<BasicMapScreen> mapScreenRef) {
        // Passes false for lastSection, so the inherited last-section header variant is never
        // chosen for a change card.
        super(navigation, leg, section, journey, false, mapScreenRef);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return super.createView(inflater, container);
    }

    @Override
    protected CharSequence getHeadText() {
        String headSectionName = TextFormatter.getSectionName(getContext(), leg.getSection());
        // The duration from WalkCard.getDurationText fills the second slot of the change header,
        // after the section name.
        return getResources().getString(R.string.haf_navigate_card_change_head, headSectionName, getDurationText());
    }

}
