/*
 * Opens a scrollable dialog with a message when a tagged list item is clicked. The clicked view
 * must carry the section and an optional tag under the two tag ids. A view is built only for
 * message sections or short tags. A click with no section, or one where no view was built, does
 * nothing.
 */
package de.talnolor.ui.expand;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import de.talnolor.app.messaging.tagging.MessageTag;
import de.talnolor.app.message.tag.TagSize;
import de.talnolor.data.Section;
import de.talnolor.data.message.MessageSection;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.ui.view.MessageViewFactory;

import es.treenovum.desktop_app.ui.R;

public class MessageDialogHelper implements ItemClickListener {

    private Context context;
    MessageViewFactory messageView;

    public MessageDialogHelper(Context context) {
        this.context = context;
        messageView = new MessageViewFactory(this.context, false);
    }

    @Override
    public void onItemClick(ViewGroup parent, View itemView, int itemIndex) {

        Section item = (Section) itemView.getTag(R.id.tag_tagged_message);
        MessageTag tag = (MessageTag) itemView.getTag(R.id.tag_tagged_tag);

        if (item == null) {
            return;
        }

        View view = null;

        // A non-message section with no tag, or with a tag that is not short, gets no view, so the
        // click ends at the null check below.
        if (item instanceof MessageSection || (tag != null && tag.getSize() == TagSize.SHORT)) {
            view = messageView.createViewFor(item);
        }

        if (view == null) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The ScrollView keeps long message content reachable inside the dialog.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(view);
        dialog.setView(scrollView);
        dialog.show();
    }

}
