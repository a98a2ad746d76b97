/*
 * Shows the app's about screen. The constructor sets the title from the settings-about string,
 * adds the default menu actions and makes the parent the back target. onCreateView inflates the
 * data-binding layout and binds an AppInfoViewModel, built from the host context, as its info
 * variable.
 */
package de.talnolor.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenAppInfoBinding;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.viewmodel.AppInfoViewModel;

import es.treenovum.desktop_app.ui.R;

public class AppInfoScreen extends TalnolorFragment {

    public AppInfoScreen(TalnolorActivityHost cont, TalnolorFragment parent) {
        super(cont);
        setTitleText(cont.getContext().getResources().getString(R.string.haf_settings_about));
        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HafScreenAppInfoBinding binding = HafScreenAppInfoBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        // A new view model is created on each onCreateView call.
        binding.setInfo(new AppInfoViewModel(talnolorContext));
        return rootView;
    }
}
