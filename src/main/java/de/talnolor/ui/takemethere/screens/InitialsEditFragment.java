/*
 * Screen for editing an item's initials, with the text bound to a TakeMeThereInitialsEditModel
 * through data binding. On start the root view takes focus and the soft keyboard opens; resetReady
 * hides it again. A value reaches the listener only through the back action to targetFragment.
 */
package de.talnolor.ui.takemethere.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenTakemethereInitialsEditBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereInitialsEditModel;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class InitialsEditFragment extends TalnolorFragment {

    private final TakeMeThereInitialsEditModel model;
    private InitialsListener listener;
    private View rootView;

    public InitialsEditFragment(TalnolorActivityHost talnolorActivityHost, TalnolorFragment targetFragment, String initials) {
        super(talnolorActivityHost);
        model = new TakeMeThereInitialsEditModel(talnolorContext.getContext(), initials);

        setTitleText(talnolorActivityHost.getContext().getString(R.string.haf_takemethere_image_option_initials));
        addDefaultMenuActions();
        // Going back to targetFragment runs reportInitials, which is the only point where
        // initials reach the listener.
        setOnBackAction(targetFragment, this::reportInitials);
    }

    /**
     * Null or empty initials are dropped, so clearing the field sends nothing; "" reports nothing
     * while "AB" reports "AB".
     */
    private void reportInitials() {
        if (listener != null && model.getInitials() != null && model.getInitials().length() > 0)
            listener.onInitialsChanged(model.getInitials());
    }

    /**
     * Must be set before the user goes back, since reportInitials reads the field at that moment.
     */
    public void setListener(InitialsListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and bound once; later calls return the same view, which keeps the binding to
        // the same model.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.haf_screen_takemethere_initials_edit, container,
                    false);
            HafScreenTakemethereInitialsEditBinding
                    binding =
                    HafScreenTakemethereInitialsEditBinding.bind(rootView);
            binding.setModel(model);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Relies on onCreateView having set rootView, which the fragment lifecycle runs before
        // onStart.
        rootView.requestFocus();
        AppInfo.showKeyboard(getContext(), rootView);
    }

    @Override
    public void resetReady() {
        AppInfo.hideKeyboard(getContext(), rootView);
    }
}
