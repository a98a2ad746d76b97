package de.talnolor.location.stationtable;

/**
 * Told which option of the two radio pairs of the overview options was checked.
 */
public interface OverviewCallback {
    void selectCountdown();

    void selectTimes();

    void selectLine();

    void selectChrono();
}
