package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Supplies the views of an {@link ExpandView}: the title container, the views shown while
 * collapsed (left) and the views shown while expanded (right).
 */
public interface ChildViewProvider {
    ViewGroup findContainer(ViewGroup parent);

    List<View> getLeftViews(ViewGroup parent);

    List<View> getRightViews(ViewGroup parent);
}
