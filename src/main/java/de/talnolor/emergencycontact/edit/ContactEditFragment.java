/*
 * Shows the form for creating or editing one emergency contact and binds its views to an
 * EditViewModel through LiveData. Save, delete and photo clicks are routed to ContactEditor or to
 * confirmation dialogs. Leaving with unsaved valid changes asks the user first. All exits go back
 * to the screen passed to the constructor.
 */
package de.talnolor.emergencycontact.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import de.talnolor.emergencycontact.ContactEditor;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class ContactEditFragment extends LiveDataFragment {


    /**
     * Screen to return to after save, delete or leave; DeleteClickListener also reads it.
     */
    TalnolorFragment screen;
    ContactEditor editor;
    /**
     * Shared model owned by EmergencyContactViewModels, already loaded by ContactEditor before
     * this fragment is shown.
     */
    EditViewModel viewModel;
    
    private ImageView photoView;
    private ImageView editPhotoView;
    private ErasableEditText nameInput;
    private ErasableEditText phoneInput;
    private Button saveButton;
    private Button deleteButton;
    private View rootView;

    /**
     * Dependencies are passed through the constructor rather than arguments, so the editor and
     * view model exist only in this instance.
     */
    public ContactEditFragment(TalnolorFragment previousFragment, ContactEditor editor, EditViewModel viewModel) {
        super();
        screen = previousFragment;
        this.editor = editor;
        this.viewModel = viewModel;
        addDefaultMenuActions();
        // Dismissing the screen runs confirmLeave, which may ask before discarding edits.
        setDismissCallback(this::confirmLeave);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getContext().getString(R.string.haf_title_emergency_contacts));
        rootView = inflater.inflate(R.layout.haf_screen_emergency_contact_edit, container, false);
        
        photoView = rootView.findViewById(R.id.emergency_contact_image_photo);
        editPhotoView = rootView.findViewById(R.id.emergency_contact_edit_photo);
        nameInput = rootView.findViewById(R.id.emergency_contact_input_name);
        phoneInput = rootView.findViewById(R.id.emergency_contact_input_phonenumber);
        saveButton = rootView.findViewById(R.id.emergency_contact_button_save);
        deleteButton = rootView.findViewById(R.id.emergency_contact_button_delete);

        // Visibility is forced on here, while its enabled state follows the model's save-enabled
        // value.
        saveButton.setVisibility(View.VISIBLE);
        // Click listeners are attached only after the views above are looked up, because
        // setupClickListeners skips any view that is still null.
        setupClickListeners();

        // Binding uses this fragment as the lifecycle owner, so updates stop when it is no longer
        // active.
        bindViewModel();

        return rootView;
    }

    /**
     * Title, text fields, photo, save enabled state and delete visibility each follow one LiveData
     * in the model.
     */
    private void bindViewModel() {

        viewModel.getTitle().observe(this, new TitleObserver(this));

        bindEditText(nameInput, viewModel.getName());

        bindEditText(phoneInput, viewModel.getPhone());

        bindImage(photoView, viewModel.getPhoto());

        bindEnabledState(saveButton, viewModel.getSaveEnabled());

        bindVisibility(deleteButton, viewModel.getDeleteVisible());
    }

    private void setupClickListeners() {
        if (photoView != null) {
            photoView.setOnClickListener(view -> showImageMenu());
        }

        if(editPhotoView != null){
            editPhotoView.setOnClickListener(view -> showImageMenu());
        }

        if (saveButton != null) {
            // Saving goes through the editor, which stores the contact before returning to the
            // previous screen.
            saveButton.setOnClickListener(e -> {
                editor.saveAndExit(screen);
            });
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(e -> confirmDelete());
        }

    }

    private void showImageMenu() {
        editor.showImageMenu(getFragmentManager());
    }

    @Override
    public void onPause(){
        super.onPause();

        // Hides the soft keyboard so it does not stay up over the next screen.
        AppInfo.hideKeyboard(getContext(), rootView);
    }

    /**
     * Puts the current name into an HTML-formatted message. Only the positive button acts, through
     * DeleteClickListener; cancel just closes the dialog.
     */
    final void confirmDelete(){
        new AlertDialog.Builder(getContext())
                .setMessage(Html.fromHtml(getString(R.string.haf_emergency_ask_delete_contact, viewModel.getName().getValue())))
                .setPositiveButton(R.string.haf_delete, new DeleteClickListener(this))
                .setNegativeButton(R.string.haf_cancel, null)
                .show();
    }

    /**
     * Shown when the number of contacts would drop to the configured minimum, so the contact
     * stays.
     */
    void showDeleteBlockedDialog(String name){
        new AlertDialog.Builder(getContext())
                .setMessage(Html.fromHtml(getString(R.string.haf_emergency_delete_contact_not_allowed, name)))
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }

    /**
     * Save-enabled means the input is valid and differs from the loaded contact, so only then is
     * the user asked before changes are lost. A null value counts as nothing to save.
     */
    private void confirmLeave() {
        Boolean saveEnabled = viewModel.getSaveEnabled().getValue();

        if(saveEnabled != null && saveEnabled) {
            AppInfo.hideKeyboard(getContext(), rootView);
            DialogInterface.OnClickListener listener = (DialogInterface dialog, int which) -> {
                dialog.dismiss();
                getViewNavigator().navigateTo(screen, null, 9);
            };
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.haf_emergency_ask_leave_without_save)
                    .setPositiveButton(R.string.haf_kids_leave, listener)
                    .setNegativeButton(R.string.haf_kids_stay, null)
                    .show();
        }else{
            getViewNavigator().navigateTo(screen, null, 9);
        }
    }
}
