/*
 * ConnectionAlarmAction builds this listener with the lookup it is about to start and hands it to
 * showCancelableMessage, so canceling that message calls cancel on the lookup.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.DialogInterface;

import de.talnolor.notification.push.NotificationLookup;

class MessageCancelListener implements DialogInterface.OnCancelListener
{
    final GlobalMessageList messageList;
    private final NotificationLookup loader;
    
    MessageCancelListener(final GlobalMessageList messageList, final NotificationLookup loader) {
        this.messageList = messageList;
        this.loader = loader;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        this.loader.cancel();
    }
}
