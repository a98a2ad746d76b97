package de.talnolor.format;

import de.talnolor.data.Section2;

public interface WalkInfoProvider {
    CharSequence getWalkToText();

    CharSequence getAdditionalDurationText(Section2 alterRoute);
}
