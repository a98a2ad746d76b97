package de.rendavia.mticket.options.items;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.rendavia.mticket.options.BaseOptionFragment;

/**
 * Writes an e-mail to the receiver from the option file, with its subject.
 */
public class EmailOptionItem extends BaseOptionItem {

    private String receiver;
    private String subject;

    public EmailOptionItem(Context context) {
        super(context);
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void onAction(BaseOptionFragment fragment) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (receiver != null ? receiver : "")));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no mail app on the device: nothing to open
        }
    }
}
