/*
 * Opens line details when a product row is tapped. It builds a LineInfo from the tapped Line and
 * pushes a LineInfoScreen for the target fragment with code 7.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.data.line.Line;
import de.talnolor.ui.details.LineInfoScreen;

class ProductClickHandler implements ProductClickListener {
    final LocationInfoFragment owner;

    ProductClickHandler(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProductClick(View v, Line line) {
        LineInfoScreen lineInfoScreen = new LineInfoScreen(owner.talnolorContext, owner.targetFragment, de.talnolor.data.lineinfo.LineInfo.from(line));

        owner.getViewNavigator().push(lineInfoScreen, owner.targetFragment, 7);
    }
}
