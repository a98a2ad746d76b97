/*
 * Screen for naming a home-screen shortcut built from a ShortcutRequest and asking the launcher to
 * pin it. onCreateView fills the name field with the request's display title, attaches a text
 * watcher and binds the add button. applyPendingUi enables that button only while the name is
 * non-empty. Tapping add copies both checkbox states into the request and requests a pinned
 * shortcut whose intent comes from the request. It then goes back toward the target, hiding the
 * keyboard.
 */
package de.talnolor.ui.details;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.shortcuts.ShortcutRequest;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class ShortcutEditorFragment extends TalnolorFragment {
    Button addButton;
    private EditText nameInput;
    private CheckBox autoRequestBox;
    private CheckBox currentTimeBox;
    private View rootView;
    private ShortcutRequest shortcut;

    public ShortcutEditorFragment(TalnolorFragment target, ShortcutRequest shortcut) {
        this.shortcut = shortcut;

        // The back action registered for target hides the soft keyboard for rootView.
        setOnBackAction(target, () -> {
            hideKeyboard();
        });
    }

    private void hideKeyboard() {
        AppInfo.hideKeyboard(getContext(), this.rootView);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        addDefaultMenuActions();
        setTitleText(ctx.getString(R.string.haf_shortcut_editor_screen_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.haf_screen_shortcut_editor, container, false);

        autoRequestBox = this.rootView.findViewById(R.id.check_auto_request);
        currentTimeBox = this.rootView.findViewById(R.id.check_current_time);
        addButton = this.rootView.findViewById(R.id.btn_shortcut_add);
        nameInput = this.rootView.findViewById(R.id.input_shortcut_name);
        nameInput.setText(shortcut.getDisplayTitle(requireContext()));
        watchNameInput(this.nameInput);
        bindAddButton(this.addButton);

        return this.rootView;
    }

    private void bindAddButton(Button button) {
        button.setOnClickListener((View v) -> onAddClicked(v));
    }

    private void onAddClicked(View v) {
        addShortcut();
        // Going back happens even when pinning is unsupported and nothing was added.
        handleBack();
    }

    private void addShortcut() {
        // On launchers without pin support, this method does nothing at all.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) {
            // These flags are set before createIntent below, so the shortcut's intent reflects the
            // checkboxes.
            shortcut.setSearch(autoRequestBox.isChecked());
            shortcut.setTime(currentTimeBox.isChecked());

            // The present time in milliseconds, as a string such as "1234567890123", becomes the
            // shortcut id. Adds made in different milliseconds therefore get distinct ids.
            String timestamp = "" + new CurrentTime().getTimeInMillis();
            // The label is the name field text as typed. Source type 2 gets the connection icon,
            // and any other type gets the station icon.
            ShortcutInfoCompat.Builder shortcutBuilder = new ShortcutInfoCompat.Builder(requireContext(), timestamp)
                    .setShortLabel(nameInput.getText().toString())
                    .setIcon(IconCompat.createWithResource(requireContext(),
                            (shortcut.getSourceType() == 2
                                    ? R.mipmap.haf_icon_connection
                                    : R.mipmap.haf_icon_station)))
                    .setIntent(shortcut.createIntent(requireContext()));
            // This local shadows the field, so from here on shortcut means the built
            // ShortcutInfoCompat, not the request.
            ShortcutInfoCompat shortcut = shortcutBuilder.build();
            // The launcher sends this result intent as a broadcast through the PendingIntent once
            // the pin succeeds.
            Intent pinnedShortcutCallbackIntent =
                    ShortcutManagerCompat.createShortcutResultIntent(requireContext(), shortcut);
            PendingIntent successCallback = PendingIntent.getBroadcast(getContext(), /* request code */ 0,
                    pinnedShortcutCallbackIntent, /* flags */ 0);
            ShortcutManagerCompat.requestPinShortcut(requireContext(), shortcut,
                    successCallback.getIntentSender());
        }

    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        // An empty name disables the add button.
        addButton.setEnabled(nameInput.getText().length() != 0);
    }

    private void watchNameInput(EditText input) {
        input.addTextChangedListener(new ShortcutNameWatcher(this));
    }
}
