/*
 * Back button of the delete error dialog: it walks three parent links up to the TicketListScreen
 * and passes that screen to addScreen again.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class DeleteErrorClickListener implements DialogInterface.OnClickListener {
    final DeleteConfirmListener parent;

    DeleteErrorClickListener(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.parent.parent.screen.talnolorContext.getScreenStack().addScreen(parent.parent.parent.screen, null, null, 9);
    }
}
