package de.talnolor.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import de.talnolor.main.TalnolorApp;

/**
 * The configure activity of the widgets: the app, opened on the set-up of the new widget. Left
 * without adding, the widget is not placed.
 */
public class WidgetSetupActivity extends TalnolorApp {

    @Override
    public boolean handleStartIntent() {
        Intent intent = getIntent();
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (!AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(intent.getAction()) || widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return super.handleStartIntent();
        }
        setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        WidgetSetupScreen screen = new WidgetSetupScreen(this, widgetId);
        // Back leaves the set-up (the widget is not placed), not into the app's stacks
        screen.setDismissCallback(this::finish);
        getScreenStack().showScreen(screen, null, 7);
        return true;
    }
}
