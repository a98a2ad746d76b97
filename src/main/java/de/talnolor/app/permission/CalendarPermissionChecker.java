package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;

/**
 * Checks the permissions to read and write the calendar.
 */
public class CalendarPermissionChecker extends PermissionChecker {

    public CalendarPermissionChecker(Context context) {
        super(context, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }
}
