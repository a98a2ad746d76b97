/*
 * Screen for creating a new request profile, driven by NewRequestProfileScreenViewModel. init must
 * be called with the parent screen and view model before the fragment is attached, because
 * onAttach sets the back target and onCreateView observes the view model. onCreateView binds the
 * views, wires the create button to CreateProfileClickListener and registers observers that fill
 * the two descriptions and react to duplicate warnings, a created connection and errors.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.ui.viewmodel.NewRequestProfileScreenViewModel;

import es.treenovum.desktop_app.ui.R;

public class NewRequestProfileFragment extends TalnolorFragment {
    /**
     * Set only by init; observeViewModel needs it to be set.
     */
    NewRequestProfileScreenViewModel viewModel;

    /**
     * These views are package-visible so the click listener and the observers in this package can
     * read and fill them.
     */
    ErasableEditText nameEdit;
    TextView optionDescription;
    TextView notSavedDescription;

    private View createButton;

    private TalnolorFragment parentScreen;

    public void init(TalnolorFragment parentScreen, NewRequestProfileScreenViewModel viewModel) {
        this.parentScreen = parentScreen;
        this.viewModel = viewModel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addDefaultMenuActions();
        setOnBackTarget(parentScreen);
        setTitleRes(R.string.haf_profiles_new_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haf_screen_new_request_profile, container, false);

        optionDescription = (TextView) view.findViewById(R.id.profile_new_option_description);
        notSavedDescription = (TextView) view.findViewById(R.id.profile_new_not_saved_description);
        nameEdit = (ErasableEditText) view.findViewById(R.id.profile_new_name_edittext);

        createButton = view.findViewById(R.id.profile_new_button_create);

        setupCreateButton();

        // Observing after the views are bound means every observer finds its target view already
        // set.
        observeViewModel();

        return view;
    }

    private void observeViewModel() {
        // The observers use the view's lifecycle owner, so they stop together with the view.
        viewModel.getOptionDescription().observe(getViewLifecycleOwner(), new OptionDescriptionObserver(this));
        viewModel.getNotSavedDescription().observe(getViewLifecycleOwner(), new NotSavedDescriptionObserver(this));
        viewModel.getDuplicateWarning().observeEvent(getViewLifecycleOwner(), new DuplicateWarningObserver(this));
        viewModel.getConnection().observeEvent(getViewLifecycleOwner(), new ConnectionObserver(this));
        viewModel.getError().observeEvent(getViewLifecycleOwner(), new ErrorObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener drops its reference to this fragment once the view is gone.
        if (createButton != null)
            createButton.setOnClickListener(null);
    }

    private void setupCreateButton() {
        if (createButton != null)
            createButton.setOnClickListener(new CreateProfileClickListener(this));
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }
}
