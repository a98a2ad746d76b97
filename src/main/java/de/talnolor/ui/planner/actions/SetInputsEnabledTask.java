/*
 * Sets the enabled state of the request screen's inputs and controls in one pass. setInputsEnabled
 * receives the flag as given, while each control listed afterwards that exists receives its
 * negation. For example, enabled true passes true to setInputsEnabled and disables the search, now
 * and options buttons, the helpers, the position, switch and delete buttons and both text inputs.
 * Each control is null-checked, so missing views are skipped.
 */
package de.talnolor.ui.planner.actions;

class SetInputsEnabledTask implements Runnable {
    final ConnectionRequestScreen fragment;
    final boolean enabled;

    SetInputsEnabledTask(ConnectionRequestScreen fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {

        fragment.setInputsEnabled(this.enabled);
        if (fragment.searchButton != null) {
            fragment.searchButton.setEnabled(!this.enabled);
        }
        if (fragment.nowButton != null) {
            fragment.nowButton.setEnabled(!this.enabled);
        }
        if (fragment.optionsButton != null) {
            fragment.optionsButton.setEnabled(!this.enabled);
        }
        if (fragment.optionsToggle != null) {
            fragment.optionsToggle.setEnabled(!this.enabled);
        }
        if (fragment.requestHelper != null) {
            fragment.requestHelper.setEnabled(!this.enabled);
        }
        if (fragment.searchHelper != null) {
            fragment.searchHelper.setEnabled(!this.enabled);
        }
        if (fragment.currentPositionButton != null) {
            fragment.currentPositionButton.setEnabled(!this.enabled);
        }
        if (fragment.switchDirectionButton != null) {
            fragment.switchDirectionButton.setEnabled(!this.enabled);
        }
        if (fragment.deleteStartButton != null) {
            fragment.deleteStartButton.setEnabled(!this.enabled);
        }
        if (fragment.startInput != null) {
            fragment.startInput.setEnabled(!this.enabled);
        }
        if (fragment.targetInput != null) {
            fragment.targetInput.setEnabled(!this.enabled);
        }
    }
}
