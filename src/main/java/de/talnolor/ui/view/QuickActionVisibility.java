package de.talnolor.ui.view;

/**
 * Which quick actions of the connection details are shown, and the label of the tariff action.
 */
public abstract class QuickActionVisibility {

    public abstract boolean showNavigate();

    public abstract boolean showMap();

    public abstract boolean showShare();

    public abstract boolean showCalendar();

    public abstract boolean showSave();

    public abstract boolean showPush();

    public abstract boolean showTariff();

    public abstract boolean hasTariffTicket();

    public abstract String getTariffLabel();

    public abstract boolean showWatch();
}
