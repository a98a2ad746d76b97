package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

import es.treenovum.desktop_app.ui.R;

/**
 * Dialog in which the user may select the push and reminder options for navigation.
 */
@SuppressLint("InflateParams")
public class NavigateOptionsDialog {

    private final Activity activity;
    private final Context context;

    private AlertDialog dialog;
    Preferences preferences;
    final OptionsCallback callback;

    CheckBox pushCheckBox;
    CheckBox reminderCheckBox;

    /**
     * Creates a new NavigateOptionsDialog.
     *
     * @param activity              The activity, in which the dialog should be opened.
     * @param context               The context, in which the dialog should be opened.
     * @param title                 The title of the dialog.
     * @param pushAllowed           Whether the push option is shown.
     * @param reminderAllowed       Whether the reminder option is shown.
     * @param navigateOptionsClient The class, which receives the selections of the user.
     */
    public NavigateOptionsDialog(Activity activity, Context context, @StringRes int title,
                                 boolean pushAllowed, boolean reminderAllowed,
                                 OptionsCallback navigateOptionsClient) {
        this.activity = activity;
        this.context = context;
        this.callback = navigateOptionsClient;

        // Must be opened before createDialog, because building the view reads the stored options.
        preferences = PreferenceStore.open("ConnectionDetails");

        createDialog(title, pushAllowed, reminderAllowed);
    }

    private void createDialog(@StringRes int title, boolean pushAllowed,
                              boolean reminderAllowed) {

        View v = createDialogView(pushAllowed, reminderAllowed);

        // Cancel only closes the dialog and does not call the callback.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(v)
                .setPositiveButton(R.string.haf_ok,
                        new NavigateOptionsClickListener(this, pushAllowed,
                                reminderAllowed))
                .setNegativeButton(R.string.haf_cancel, null)
                .create();
    }

    /**
     * Inflated without a parent, since the dialog supplies the container.
     */
    private View createDialogView(boolean showPush, boolean showReminder) {
        ViewGroup v = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.haf_dialog_navigate_options, null);
        pushCheckBox = v.findViewById(R.id.check_push);
        reminderCheckBox = v.findViewById(R.id.check_reminder);

        // Both boxes are optional in the layout.
        if (pushCheckBox != null) {
            // A hidden box is still set from the stored value.
            if (!showPush) {
                pushCheckBox.setVisibility(View.GONE);
            }
            pushCheckBox.setChecked(readOption("NavigateOptionPush"));
        }

        if (reminderCheckBox != null) {
            if (!showReminder) {
                reminderCheckBox.setVisibility(View.GONE);
            }
            reminderCheckBox.setChecked(readOption("NavigateOptionReminder"));
        }

        return v;
    }

    /**
     * A missing key counts as true. A stored value other than "true", ignoring case, counts as
     * false.
     */
    private boolean readOption(String key) {
        if (preferences.contains(key)) {
            return Boolean.parseBoolean(preferences.get(key));
        } else {
            return true;
        }
    }

    /**
     * Show this dialog.
     */
    public void show() {
        // The dialog is built once in the constructor, so each call shows the same instance.
        dialog.show();
    }
}
