/*
 * Shows the current avatar on an edit screen, with the save button enabled only while the view
 * model reports a selected avatar. Tapping the avatar icon or the edit icon opens the image source
 * menu through the AvatarEditor callback, and the save button gets a SaveClickListener. Leaving
 * asks for confirmation while a selection is pending; confirming clears that selection and then
 * navigates back to the screen given at construction.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;

import es.treenovum.desktop_app.ui.R;

public class AvatarEditFragment extends LiveDataFragment {

    private final KidsAppAvatarViewModel viewModel;

    private ImageView avatarIcon;
    private Button saveButton;
    private ImageView editIcon;

    TalnolorFragment screen;
    AvatarEditor callback;

    public AvatarEditFragment(TalnolorFragment screen, KidsAppAvatarViewModel viewModel, AvatarEditor callback) {
        super();
        this.screen = screen;
        this.viewModel = viewModel;
        this.callback = callback;
        this.addDefaultMenuActions();
        // Dismissal goes through confirmLeave, which may ask before discarding the selection.
        setDismissCallback(this::confirmLeave);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getContext().getString(R.string.haf_kids_avatar_edit_screen_title));
        View view = inflater.inflate(R.layout.haf_screen_avatar_edit, container, false);
        avatarIcon = view.findViewById(R.id.kidsapp_avatar_icon);
        saveButton = view.findViewById(R.id.kidsapp_avatar_save_button);
        editIcon = view.findViewById(R.id.kidsapp_avatar_edit_icon);

        // Binding and click setup run only after the three views are looked up from the inflated
        // layout; the null checks in setupClickListeners let the layout leave out any of those
        // views.
        bindViewModel();
        setupClickListeners();
        return view;
    }

    private void bindViewModel() {
        bindImage(avatarIcon, viewModel.getAvatarIcon());
        bindEnabledState(saveButton, viewModel.getAvatarSelected());
    }

    private void setupClickListeners() {
        if (avatarIcon != null) {
            avatarIcon.setOnClickListener(new EditClickListener(this));
        }

        if (editIcon != null) {
            editIcon.setOnClickListener(new EditClickListener(this));
        }

        if (saveButton != null) {
           saveButton.setOnClickListener(new SaveClickListener(this));
        }

    }

    private void confirmLeave(){
        // The LiveData value may still be null if nothing was set, so null counts as no pending
        // selection and the screen closes without asking.
        Boolean avatarSelected = viewModel.getAvatarSelected().getValue();
        if(avatarSelected != null && avatarSelected) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.haf_kids_dialog_warning)
                    .setPositiveButton(R.string.haf_yes, this::onWarningConfirmed)
                    .setNegativeButton(R.string.haf_no, null)
                    .show();
        } else {
            // Uses the same navigation call as the confirmed path, so both ways out return to the
            // same screen.
            getViewNavigator().navigate(screen, null, 9);
        }
    }

    /**
     * Runs on the positive button only: it closes the dialog, drops the pending selection so it is
     * not kept, and then returns to the screen; the negative button just closes the dialog.
     */
    private void onWarningConfirmed(DialogInterface onDismissListener, int which) {
        onDismissListener.dismiss();
        viewModel.clearAvatar();
        getViewNavigator().navigate(screen, null, 9);
    }



}
