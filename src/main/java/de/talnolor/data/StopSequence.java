/*
 * Indexed access to a sequence of section stops, with info texts kept over ranges.
 */
package de.talnolor.data;

public interface StopSequence {
    int getStopCount();

    SectionStop getStop(int value);

    RangedValueList<Object> getInfoTexts();
}
