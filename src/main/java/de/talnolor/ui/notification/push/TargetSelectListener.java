/*
 * Turns a tap in the target list into the request's selected target and redraws the request.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * The picked row names a stop after the alarm's start; it becomes the alarm's target.
 */
class TargetSelectListener implements DialogInterface.OnClickListener {
    final TargetPickerClick owner;
    final ArrayAdapter<String> rows;

    TargetSelectListener(TargetPickerClick owner, ArrayAdapter<String> rows) {
        this.owner = owner;
        this.rows = rows;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationRequest request = owner.owner;
        // Rows start after the selected start, so row 0 with selectedIndex 2 picks targets[3]; a
        // pick past the end changes nothing.
        int index = request.selectedIndex + 1 + which;
        if (index < request.targets.length) {
            request.selectedTarget = request.targets[index];
            request.updateView();
        }
    }
}
