/*
 * Renders a Message in one of three ways: as an inline text layout, as a WebView layout, or as an
 * AlertDialog. Each way maps the message's actions onto buttons. Taps are routed to the
 * MessageActionHandler given through setListener. Showing, dismissing and choosing "never show
 * again" are each written to the message's MessageHistory through MessageHistoryDao. These writes
 * use server time from SyncState and the current session id from SessionHelper, and
 * SessionHelper.filterVisibleMessages later reads the same history to decide what to show again.
 */
package de.rendavia.mticket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.ticket2.Message;
import de.rendavia.mticket.model.ticket2.MessageAction;
import de.rendavia.mticket.model.ticket2.MessageHistory;
import de.rendavia.mticket.p.store.MessageHistoryDao;
import de.rentero.mobile.android.R;

import java.util.Date;

public class MessageDialogPresenter {

    public final static String TAG = "bk";
    /**
     * Stays null until setListener is called. The inline and web layouts check it when buttons are
     * bound, so it must be set before populating a layout. Dialog buttons check it only when
     * clicked.
     */
    MessageActionHandler listener;

    /**
     * The last dialog shown by this presenter, kept so the next showDialog can dismiss it first.
     */
    private AlertDialog dialog;
    /**
     * Replaced with a new builder on each showDialog call; it is not reused across dialogs.
     */
    private AlertDialog.Builder dialogBuilder;

    public final void setListener(MessageActionHandler listener) {
        this.listener = listener;
    }

    /**
     * Expects messageView to contain title, content, button1 to button3 and cancel views. Null
     * title or content hides the matching view. Up to three non-cancel actions fill the buttons in
     * list order, and any further actions are ignored. Showing the message is recorded as the last
     * step.
     */
    public final void populateInlineLayout(final Context context, final Message message, final LinearLayout messageView) {
        final TextView title = (TextView) messageView.findViewById(R.id.title);
        final TextView content = (TextView) messageView.findViewById(R.id.content);
        final Button button1 = (Button) messageView.findViewById(R.id.button1);
        final Button button2 = (Button) messageView.findViewById(R.id.button2);
        final Button button3 = (Button) messageView.findViewById(R.id.button3);
        final Button cancelButton = (Button) messageView.findViewById(R.id.cancel);

        final String titleText = message.getTitle();
        if (titleText != null) {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        final String contentText = message.getContent();
        if (contentText != null) {
            content.setText(contentText);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        // A null action list hides all three buttons. Otherwise each button is shown only when the
        // list is longer than its index. For example, two actions show button1 and button2 and
        // hide button3.
        if (message.getNonCancelActions() != null) {
            if (message.getNonCancelActions().size() > 0) {
                button1.setVisibility(View.VISIBLE);
                button1.setText(message.getNonCancelActions().get(0).getLabel());

                this.bindButtonAction(context, button1, message.getNonCancelActions().get(0), message);
            } else {
                button1.setVisibility(View.GONE);
            }

            if (message.getNonCancelActions().size() > 1) {
                button2.setVisibility(View.VISIBLE);
                button2.setText(message.getNonCancelActions().get(1).getLabel());
                this.bindButtonAction(context, button2, message.getNonCancelActions().get(1), message);
            } else {
                button2.setVisibility(View.GONE);
            }

            if (message.getNonCancelActions().size() > 2) {
                button3.setVisibility(View.VISIBLE);
                button3.setText(message.getNonCancelActions().get(2).getLabel());
                this.bindButtonAction(context, button3, message.getNonCancelActions().get(2), message);
            } else {
                button3.setVisibility(View.GONE);
            }
        } else {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
        }

        // The cancel button is shown only when the message defines a cancel action, and it gets
        // that action's click behaviour.
        if (message.getCancelAction() != null) {
            this.bindButtonAction(context, cancelButton, message.getCancelAction(), message);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        recordShown(context, message);
    }

    /**
     * Shows the message content as HTML in the layout's WebView and binds the same buttons as the
     * inline layout. Used buttons are never set to VISIBLE here, so they keep the visibility the
     * layout gives them. Unused ones are hidden.
     */
    public final void populateWebLayout(final Context context, final Message message, final LinearLayout messageView) {
        final WebView webView = (WebView) messageView.findViewById(R.id.webview);
        final Button button1 = (Button) messageView.findViewById(R.id.button1);
        final Button button2 = (Button) messageView.findViewById(R.id.button2);
        final Button button3 = (Button) messageView.findViewById(R.id.button3);
        final Button cancelButton = (Button) messageView.findViewById(R.id.cancel);

        // The content string is treated as UTF-8 HTML with an empty base URL and history URL.
        webView.loadDataWithBaseURL("", message.getContent(), "text/html", "UTF-8", "");

        // With a null action list the three buttons are left untouched rather than hidden.
        if (message.getNonCancelActions() != null) {
            if (message.getNonCancelActions().size() > 0) {
                button1.setText(message.getNonCancelActions().get(0).getLabel());
                this.bindButtonAction(context, button1, message.getNonCancelActions().get(0), message);
            } else {
                button1.setVisibility(View.GONE);
            }

            if (message.getNonCancelActions().size() > 1) {
                button2.setText(message.getNonCancelActions().get(1).getLabel());
                this.bindButtonAction(context, button2, message.getNonCancelActions().get(1), message);
            } else {
                button2.setVisibility(View.GONE);
            }

            if (message.getNonCancelActions().size() > 2) {
                button3.setText(message.getNonCancelActions().get(2).getLabel());
                this.bindButtonAction(context, button3, message.getNonCancelActions().get(2), message);
            } else {
                button3.setVisibility(View.GONE);
            }
        }

        if (message.getCancelAction() != null) {
            cancelButton.setText(message.getCancelAction().getLabel());
            this.bindButtonAction(context, cancelButton, message.getCancelAction(), message);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        recordShown(context, message);
    }

    /**
     * Builds and shows a standard AlertDialog. Any earlier dialog from this presenter is dismissed
     * first, so only one is on screen at a time.
     */
    public final void showDialog(final Context context, final Message message) {
        dialogBuilder = new AlertDialog.Builder(context);

        // Dismissing only after the new builder exists means the old dialog closes before the new
        // one is shown.
        if (dialog != null) {
            dialog.dismiss();
        }

        final String titleText = message.getTitle();
        if (titleText != null) {
            dialogBuilder.setTitle(titleText);
        }

        final String contentText = message.getContent();
        if (contentText != null) {
            dialogBuilder.setMessage(contentText);
        }

        // Uses getActions, not getNonCancelActions, so a cancel action can take one of the three
        // slots. Index 0 becomes the positive button, index 1 the negative and index 2 the neutral
        // button. Any actions beyond three are dropped.
        if (message.getActions() != null) {
            if (message.getActions().size() > 0) {
                addDialogButton(context, dialogBuilder, message.getActions().get(0), message, 0);
            }

            if (message.getActions().size() > 1) {
                addDialogButton(context, dialogBuilder, message.getActions().get(1), message, 1);
            }

            if (message.getActions().size() > 2) {
                addDialogButton(context, dialogBuilder, message.getActions().get(2), message, 2);
            }
        }

        // With no actions, a cancel action labelled with the dialog_cancel string is built on the
        // spot so the dialog always has at least one button.
        if (message.getActions() == null || message.getActions().size() == 0) {
            MessageAction action = new MessageAction();
            action.setActionType("cancel");
            action.setLabel(context.getResources().getString(R.string.dialog_cancel));
            addDialogButton(context, dialogBuilder, action, message, 0);
        }

        // A back press or outside touch cancels the dialog and records a dismissal through
        // onCancel. Clicking a button does not fire onCancel.
        dialogBuilder.setCancelable(true);

        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                recordDismissal(context, message);
            }
        });

        // The show is recorded before the dialog appears, and the returned dialog is kept for
        // later dismissal.
        recordShown(context, message);
        this.dialog = dialogBuilder.show();
    }

    /**
     * Attaches a click listener for the action type. When no listener is set, or the type is not
     * one of the four handled strings, the button gets no click behaviour.
     */
    private void bindButtonAction(final Context context, final Button button, final MessageAction action, final Message message) {
        if (listener == null) {
            return;
        }
        // The message type decides what follows the click. For "fullscreen_launch" messages,
        // openFullscreen is called. For "inline_dashboard" and "inline_cart" messages,
        // showInlineContent is called, but only after "never-show-again" or "cancel".
        switch (action.getActionType()) {
            case "web":
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // For web and store actions, a dismissal is recorded only for
                        // fullscreen_launch messages. For inline messages, opening the URL leaves
                        // the history unchanged.
                        listener.openWebUrl(action.getUrl());
                        
                        if (message.getType().equals("fullscreen_launch")) {
                            listener.openFullscreen();
                            recordDismissal(context, message);
                        }
                    }
                });
                break;

            case "store":
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        listener.openStoreUrl(action.getUrl());
                        
                        if (message.getType().equals("fullscreen_launch")) {
                            listener.openFullscreen();
                            recordDismissal(context, message);
                        }
                    }
                });
                break;

            // The never-show-again flag is persisted first. Then control goes back to the inline
            // content or fullscreen view, depending on the message type.
            case "never-show-again":
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        markNeverShowAgain(context, message);

                        if (message.getType().equals("inline_dashboard") || message.getType().equals("inline_cart")) {
                            listener.showInlineContent();
                        }

                        if (message.getType().equals("fullscreen_launch")) {
                            listener.openFullscreen();
                        }
                    }
                });
                break;

            // Records a dismissal for the current session, which makes filterVisibleMessages hide
            // this message for the rest of the session. It then returns to the underlying content
            // in the same way as never-show-again.
            case "cancel":
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        recordDismissal(context, message);

                        if (message.getType().equals("inline_dashboard") || message.getType().equals("inline_cart")) {
                            listener.showInlineContent();
                        }

                        if (message.getType().equals("fullscreen_launch")) {
                            listener.openFullscreen();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Index 0, 1 and 2 select the positive, negative and neutral slot of the dialog. Any other
     * index adds no button. The three handlers behave the same way. Unlike the inline bindings,
     * they never call showInlineContent or openFullscreen.
     */
    private void addDialogButton(final Context context, AlertDialog.Builder builder, final MessageAction action, final Message message, int index) {
        String text = action.getLabel();

        if (index == 0) {
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The listener is checked at click time, so one set after showDialog still
                    // takes effect. With none set, the click writes no history.
                    if (listener == null) {
                        return;
                    }

                    switch (action.getActionType()) {
                        case "web":
                            listener.openWebUrl(action.getUrl());
                            break;

                        case "store":
                            listener.openStoreUrl(action.getUrl());
                            break;

                        // Only never-show-again and cancel write history and dismiss explicitly.
                        // Web and store only pass the URL to the listener.
                        case "never-show-again":
                            markNeverShowAgain(context, message);
                            dialog.dismiss();
                            break;

                        case "cancel":
                            recordDismissal(context, message);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else if (index == 1) {
            builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (listener == null) {
                        return;
                    }

                    switch (action.getActionType()) {
                        case "web":
                            listener.openWebUrl(action.getUrl());
                            break;

                        case "store":
                            listener.openStoreUrl(action.getUrl());
                            break;

                        case "never-show-again":
                            markNeverShowAgain(context, message);
                            dialog.dismiss();
                            break;

                        case "cancel":
                            recordDismissal(context, message);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }

        // A plain if rather than else-if, but it is still exclusive because index holds only one
        // value.
        if (index == 2) {
            builder.setNeutralButton(text, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (listener == null) {
                        return;
                    }

                    switch (action.getActionType()) {
                        case "web":
                            listener.openWebUrl(action.getUrl());
                            break;

                        case "store":
                            listener.openStoreUrl(action.getUrl());
                            break;

                        case "never-show-again":
                            markNeverShowAgain(context, message);
                            dialog.dismiss();
                            break;

                        case "cancel":
                            recordDismissal(context, message);
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Stores the current session id and server-time date as the last cancel on the message's
     * history. Unlike the other two recorders it calls update rather than insert. It is
     * package-visible, so other classes in the package can record a dismissal too.
     */
    static void recordDismissal(final Context context, final Message message) {
        long currentTime = SyncState.getServerTimeMillis();
        Date currentDate = new Date(currentTime);
        String currentSession = SessionHelper.getInstance().getSessionId(context);

        MessageHistory history = getOrCreateRecord(message);
        history.setId(message.getId());
        history.setLastCancelSessionId(currentSession);
        history.setLastCancelDate(currentDate);

        MessageHistoryDao historyDao = new MessageHistoryDao(context, DatabaseProvider.getInstance(context));
        historyDao.update(history);
    }

    /**
     * Stores the server-time date and session id of this showing. filterVisibleMessages compares
     * this date against the start of the day, week and month.
     */
    private static void recordShown(final Context context, final Message message) {
        long currentTime = SyncState.getServerTimeMillis();
        Date currentDate = new Date(currentTime);
        String currentSession = SessionHelper.getInstance().getSessionId(context);

        MessageHistory history = getOrCreateRecord(message);
        history.setId(message.getId());
        history.setLastShownDate(currentDate);
        history.setLastShownSessionId(currentSession);

        new MessageHistoryDao(context, DatabaseProvider.getInstance(context)).insert(history);
    }

    /**
     * Sets only the never-show-again flag. Dates and session ids already on an attached history
     * are kept and written back unchanged.
     */
    static void markNeverShowAgain(final Context context, final Message message) {
        MessageHistory history = getOrCreateRecord(message);
        history.setId(message.getId());
        history.setNeverShowAgain(true);

        new MessageHistoryDao(context, DatabaseProvider.getInstance(context)).insert(history);
    }

    /**
     * Reuses the history attached to the message so fields set earlier survive the next write.
     * Otherwise it starts from an empty record, whose id the callers then set to the message id.
     */
    private static MessageHistory getOrCreateRecord(final Message message) {

        return message.getHistory() != null ? message.getHistory() : new MessageHistory();
    }
}
