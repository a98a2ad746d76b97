package de.talnolor.utils;

/**
 * The weights with which the bar graph of a connection balances its column widths; the debug
 * penalty editor changes them while the app runs.
 */
public final class PenaltySettings {

    private static final PenaltySettings INSTANCE = new PenaltySettings();

    /** Cost of a column too narrow for its label. */
    private int overlapPenalty = 10000;
    /** Cost of a column too narrow even for its icon. */
    private int noLabelPenalty = 100000;
    /** Cost of columns of the same width where the durations differ. */
    private int monoPenalty = 100;
    /** How closely (0-100) each column keeps its share of the duration. */
    private int sectionProportion = 50;
    /** How closely (0-100) the whole graph keeps the proportions of the durations. */
    private int globalProportion = 50;
    /** Whether a short connection fills the whole width. */
    private boolean useFullWidth;

    private PenaltySettings() {
    }

    public static PenaltySettings getInstance() {
        return INSTANCE;
    }

    public int getOverlapPenalty() {
        return overlapPenalty;
    }

    public void setOverlapPenalty(int overlapPenalty) {
        this.overlapPenalty = overlapPenalty;
    }

    public int getNoLabelPenalty() {
        return noLabelPenalty;
    }

    public void setNoLabelPenalty(int noLabelPenalty) {
        this.noLabelPenalty = noLabelPenalty;
    }

    public int getMonoPenalty() {
        return monoPenalty;
    }

    public void setMonoPenalty(int monoPenalty) {
        this.monoPenalty = monoPenalty;
    }

    public int getSectionProportion() {
        return sectionProportion;
    }

    public void setSectionProportion(int sectionProportion) {
        this.sectionProportion = sectionProportion;
    }

    public int getGlobalProportion() {
        return globalProportion;
    }

    public void setGlobalProportion(int globalProportion) {
        this.globalProportion = globalProportion;
    }

    public boolean isUseFullWidth() {
        return useFullWidth;
    }

    public void setUseFullWidth(boolean useFullWidth) {
        this.useFullWidth = useFullWidth;
    }
}
