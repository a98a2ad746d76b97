/*
 * Offers a setting for choosing the main stack from the stack names listed in the app config. The
 * constructor keeps only the names that also appear in the navigation resource array. It pairs
 * each kept name with the title at the same resource position, giving two parallel lists. onSelect
 * shows those titles as a single-choice dialog with the current stack checked.
 * MainStackClickListener then applies the tap by indexing into stackValues.
 */
package de.talnolor.ui.details;

import android.app.AlertDialog;
import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.PreferenceStore;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MainStackSetting implements SettingsItem {
    final SettingsFragment owner;
    /**
     * stackValues and stackTitles always keep the same length and order, so index i of one matches
     * index i of the other.
     */
    List<String> stackValues;
    List<String> stackTitles;

    public MainStackSetting(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
        this.stackValues = new ArrayList<>();
        this.stackTitles = new ArrayList<>();
        String[] allStacks = settingsFragment.getContext().getResources().getStringArray(R.array.haf_nav_stacknames);
        String[] allTitles = this.owner.getContext().getResources().getStringArray(R.array.haf_nav_titles);

        String[] configStacks = AppConfig.getInstance().getStringArray("SETTINGS_MAIN_STACK_VALUES", "");
        List<String> allStacksList = Arrays.asList(allStacks);

        for (String configStack : configStacks) {
            if (allStacksList.contains(configStack)) {
                this.stackValues.add(configStack);
                // Titles are looked up by the name's position in the resource stack list. The two
                // resource arrays must therefore list the same stacks in the same order. For
                // example, config [x, b] with resources [a, b] keeps only b, paired with the title
                // at index 1. A name that appears twice in the config is added twice.
                int titleId = allStacksList.indexOf(configStack);
                this.stackTitles.add(allTitles[titleId]);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Needs the config flag plus at least two choices, since a single entry leaves nothing to
        // pick.
        return AppConfig.getInstance().getBoolean("SETTINGS_MAIN_STACK", false) && stackValues.size() > 1;
    }

    @Override
    public String getSummary() {
        return stackTitles.get(getSelectedIndex());
    }

    @Override
    public void onSelect(DoneCallback cb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
        builder.setTitle(this.owner.getContext().getString(R.string.haf_settings_main_stack));
        String[] titleArr = stackTitles.toArray(new String[stackTitles.size()]);

        builder.setSingleChoiceItems(titleArr, getSelectedIndex(), new MainStackClickListener(this, cb));
        builder.create().show();
    }

    @NonNull
    private int getSelectedIndex() {
        // Falls back in this order: the stored preference, then the MAIN_STACK config value, then
        // "connection". If that name is not in stackValues, the index of "connection" is used, and
        // 0 if that is missing too. Example: values [a, connection] with "z" stored gives 1.
        String currentStack = PreferenceStore.open("appstack").get("mainstack");
        if (currentStack == null) {
            currentStack = AppConfig.getInstance().getString("MAIN_STACK", "");
        }
        if (currentStack == null) {
            currentStack = "connection";
        }
        int index = stackValues.indexOf(currentStack);
        if (index < 0) {
            index = stackValues.indexOf("connection");
        }
        return index < 0 ? 0 : index;
    }

    @NonNull
    @Override
    public String getKey() {
        return "open-with";
    }
}
