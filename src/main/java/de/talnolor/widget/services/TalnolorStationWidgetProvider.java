package de.talnolor.widget.services;

import de.talnolor.android.TalnolorWidgetProvider;

/**
 * The home screen widget of a station; it is updated like every widget of the app.
 */
public class TalnolorStationWidgetProvider extends TalnolorWidgetProvider {
}
