package de.talnolor.ui.view;

/**
 * Which map actions of the journey details are shown.
 */
public abstract class DetailsActionState {

    public abstract boolean isShowMapVisible();

    public abstract boolean isMapPreviewVisible();
}
