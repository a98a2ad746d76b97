package de.talnolor.ui.notification.push;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.PushItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.notification.push.PushItemSender;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.utils.AppInfo;
import es.treenovum.desktop_app.ui.R;

/**
 * Sets up or edits the push alarm of a push item: it shows what the alarm covers, and saving
 * sends the item to the push server. Once the server has it, the listener is told; cancelling
 * returns to the parent screen.
 */
public class PushSetupScreen extends TalnolorFragment {

    /**
     * Told when the push item was saved at the push server.
     */
    public interface OnSavedListener {
        void onSaved(PushSetupScreen screen);
    }

    private final PushItem pushItem;
    private final boolean isNew;
    final TalnolorFragment parentScreen;
    private final OnSavedListener listener;

    public PushSetupScreen(TalnolorActivityHost host, PushItem pushItem, boolean isNew, TalnolorFragment parentScreen, OnSavedListener listener) {
        super(host);
        this.pushItem = pushItem;
        this.isNew = isNew;
        this.parentScreen = parentScreen;
        this.listener = listener;
        setTitleText(getContext().getString(R.string.haf_pushdialog_set_connection_alert));
        setOnBackTarget(parentScreen);
        addDefaultMenuActions();
    }

    /**
     * Edits an existing subscription and returns to the parent screen once it is saved.
     */
    public PushSetupScreen(TalnolorActivityHost host, TalnolorFragment parentScreen, PushItem pushItem) {
        this(host, pushItem, false, parentScreen, TalnolorFragment::handleBack);
    }

    public PushItem getPushItem() {
        return pushItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText(pushItem.getTitle());
        root.addView(title);
        TextView description = new TextView(getContext());
        description.setText(pushItem.getDescription());
        root.addView(description);

        Button save = new Button(getContext());
        save.setText(R.string.haf_ok);
        save.setOnClickListener(v -> save());
        root.addView(save);
        Button cancel = new Button(getContext());
        cancel.setText(R.string.haf_cancel);
        cancel.setOnClickListener(v -> handleBack());
        root.addView(cancel);
        return root;
    }

    private void save() {
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage(getContext().getString(R.string.haf_pushdialog_set_connection_alert));
        new PushItemSender(getContext(), HttpClientFactory.create(getContext())).startSingle(pushItem, new SyncCallback() {
            @Override
            public void onStart() {
                AppInfo.runOnMainThread(progress::show);
            }

            @Override
            public void onError(String message) {
                AppInfo.runOnMainThread(() -> {
                    progress.dismiss();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onFinish() {
                AppInfo.runOnMainThread(() -> {
                    progress.dismiss();
                    if (listener != null) {
                        listener.onSaved(PushSetupScreen.this);
                    }
                });
            }
        });
    }

    /**
     * Tells the user that the alarm is set up.
     */
    public void showResult() {
        Toast.makeText(getContext(), isNew ? R.string.haf_push_setup_success : R.string.haf_push_edit_success, Toast.LENGTH_SHORT).show();
    }
}
