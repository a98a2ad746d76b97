/*
 * Dialog cancel listener that calls cancel on the notification lookup it was built with whenever
 * the dialog is canceled, which ties the dialog's lifetime to that lookup.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.DialogInterface;

import de.talnolor.notification.push.NotificationLookup;

class MessageCancelHandler implements DialogInterface.OnCancelListener
{
    final MessageList messageList;
    private final NotificationLookup loader;
    
    MessageCancelHandler(final MessageList messageList, final NotificationLookup loader) {
        this.messageList = messageList;
        this.loader = loader;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        this.loader.cancel();
    }
}
