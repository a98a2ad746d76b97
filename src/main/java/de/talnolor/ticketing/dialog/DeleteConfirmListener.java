/*
 * Receives the answer to the delete question for a long-pressed ticket. On yes, it deletes the
 * ticket and rebuilds the list adapter. Any exception brings up an error dialog whose back button
 * is handled by DeleteErrorClickListener.
 */
package de.talnolor.ticketing.dialog;

import android.support.v7.app.AlertDialog;

import de.talnolor.main.ChoiceListener;

import es.treenovum.desktop_app.ui.R;

class DeleteConfirmListener implements ChoiceListener {
    final TicketMenuListener parent;

    DeleteConfirmListener(TicketMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void setYesOrNo(boolean yes, int alarmId) {
        try {
            // Nothing happens on no, or when no entry was found at the pressed position. The fresh
            // adapter makes the list drop the deleted row.
            if (yes && parent.item != null) {
                TicketListScreen.deleteTicket(parent.parent.screen.talnolorContext, parent.item.getId());
                parent.parent.screen.listView.setAdapter(new TicketListAdapter(parent.parent.screen));
            }
        } catch (Exception ex) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(parent.parent.screen.talnolorContext.getContext());
            dlg.setMessage(ex.getMessage())
                    .setTitle(parent.parent.screen.getContext().getResources().getString(R.string.haf_error_caption))
                    .setNegativeButton(R.string.haf_back, new DeleteErrorClickListener(this));
            dlg.show();
        }
    }
}
