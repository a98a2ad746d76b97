package de.rendavia.mticket.model.ticket;

/**
 * Display settings of a ticket template.
 */
public class TemplateConfig {

    private int height;
    private int time_offset;
    private int dots_offset;
    private boolean pager_on_top;

    public final int getHeight() {
        return height;
    }

    /**
     * Minutes before the validity begin from which the ticket is shown as valid.
     */
    public final int getTimeOffset() {
        return time_offset;
    }

    public final int getDotsConfig() {
        return dots_offset;
    }

    public final boolean isPagerOnTop() {
        return pager_on_top;
    }
}
