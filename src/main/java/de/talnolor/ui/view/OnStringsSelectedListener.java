package de.talnolor.ui.view;

/**
 * A list of strings is selected.
 *
 */
public interface OnStringsSelectedListener {

    /**
     * @param names The selected names.
     */
    void onSelected(String... names);
}
