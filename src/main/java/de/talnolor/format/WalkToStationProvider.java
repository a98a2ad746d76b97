package de.talnolor.format;

import de.talnolor.data.Section2;

public interface WalkToStationProvider {
    CharSequence getWalkToStationText();

    CharSequence getAfterStationText(Section2 alterRoute);

    CharSequence getAdditionalDurationText(Section2 alterRoute);
}
