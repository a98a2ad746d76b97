/*
 * Dialog button handler that first dismisses the dialog and then reports the confirmed channel
 * model to the listener held by the actions object; which button was pressed is ignored.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.DialogInterface;

class ChannelConfirmListener implements DialogInterface.OnClickListener
{
    final PushChannelActions actions;
    final PushChannelViewModel model;
    
    ChannelConfirmListener(final PushChannelActions actions, final PushChannelViewModel model) {
        this.actions = actions;
        this.model = model;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        this.actions.listener.onChannelConfirmed(this.model);
    }
}
