/*
 * Callback that receives the index of the clicked via, duration or anti-via slot.
 */
package de.talnolor.ui.planner.options;

public interface ViaClickListener {
    void onViaIndexClicked(int i);
}
