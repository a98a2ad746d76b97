/*
 * Callback that receives the key of the icon tapped in the picker.
 */
package de.talnolor.ui.takemethere.screens;

public interface IconSelectionListener {
    void onIconSelected(String key);
}
