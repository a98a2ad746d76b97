/*
 * When run, copies the display settings of a LocationViewModel onto a LocationView: visibilities
 * of headers and buttons, texts, padding, line and marker styles, colours and focus and click
 * behaviour. It ends by requesting a layout and refreshing the view, so the new values are
 * measured and shown together.
 */
package de.talnolor.ui.view;

import de.talnolor.ui.viewmodel.LocationViewModel;

class LocationViewUpdater implements Runnable {

    final LocationView view;
    final LocationViewModel model;

    LocationViewUpdater(LocationView view, LocationViewModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void run() {
        view.setHeaderVisibility(model.getHeaderVisibility());
        view.setStartFlagVisibility(model.getStartFlagVisibility());
        view.setLeftHeaderVisibility(model.getLeftHeaderVisibility());
        view.setFloatingPencilVisibility(model.getFloatingPencilVisibility());
        view.setUpperPencilVisibility(model.getUpperPencilVisibility());
        view.setRemoveButtonVisibility(model.getRemoveButtonVisibility());
        // A view whose below-text is fixed keeps its own text and ignores the model's.
        if (!view.belowTextFixed) {
            view.setBelowText(model.showsBelowText() ? model.getLocation() : null);
        }
        // Null is passed when the model does not show pizza time; otherwise the model's location
        // is passed.
        view.setPizzaTime(model.showsPizzaTime() ? model.getLocation() : null);
        view.updateContent();
        // The padding size is applied only when padding is enabled; disabling it leaves any
        // earlier size untouched.
        if (model.hasPadding()) {
            view.setPadding(true);
            view.setPaddingSize(model.getPaddingSize());
        } else {
            view.setPadding(false);
        }
        view.setHeaderMarker(model.getHeaderMarker());
        view.setTopLineStyle(model.getTopLineStyle());
        view.setBottomLineStyle(model.getBottomLineStyle());
        view.setMarkerStyle(model.getMarkerStyle());
        view.setLocationColor(model.getLocationColor());
        // The side text is computed from the view's nameView, so nameView must exist before run.
        view.setWhichSideText(model.getWhichSideText(view.nameView));

        view.setFocusable(model.isFocusable());
        view.setClickable(model.isClickable());
        view.setNonInteractiveChildFocusable(model.isNonInteractiveChildFocusable());
        view.setStartFlagColor(model.getStartFlagColor());
        view.nameView.setFocusable(model.isNameFocusable());
        // Requested after all setters, so size changes from visibilities and padding are measured
        // in one pass before the refresh.
        view.requestLayout();
        view.refresh();
    }
}
