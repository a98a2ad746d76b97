/*
 * Screen that lists the emergency contacts and offers an add button. onAttach builds the view
 * models, the contact editor and the row adapter before any view exists. onCreateView then
 * inflates the layout, gives the adapter to the RecyclerView, wires the click listeners and
 * subscribes to the overview model. The contact list reaches the adapter through
 * ContactListObserver, and the limit flag drives the add button's visibility.
 */
package de.talnolor.emergencycontact.overview;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.emergencycontact.ContactEditor;
import de.talnolor.emergencycontact.EmergencyContactViewModels;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows a list of all current emergency contacts.
 * It also offers functionality to add a new emergency contact.
 */
public class EmergencyContactOverviewFragment extends LiveDataFragment {
    /**
     * Kept so onAttach can pass it to setOnBackTarget.
     */
    private TalnolorFragment talnolorFragment;

    private EmergencyContactViewModels contactViewModels;
    private View rootView;
    ContactRowAdapter rowAdapter;
    ContactEditor contactAdapter;

    public EmergencyContactOverviewFragment(TalnolorFragment talnolorFragment) {
        this.talnolorFragment = talnolorFragment;
    }

    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);

        // These have to exist before onCreateView, which hands rowAdapter to the RecyclerView and
        // observes contactViewModels.
        contactViewModels = new EmergencyContactViewModels(getContext());
        contactAdapter = new ContactEditor(talnolorContext, getActivity(), contactViewModels);
        rowAdapter = new ContactRowAdapter(R.layout.haf_emergency_contact_row);

        addDefaultMenuActions();
        setOnBackTarget(talnolorFragment);
        setTitleText(getContext().getString(R.string.haf_title_emergency_contacts));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.haf_screen_emergency_contact_overview, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.emergency_contact_list);
        recyclerView.setAdapter(rowAdapter);
        // Listeners and observers look up views in rootView, so they must come after inflation.
        // Observing comes last, so the first emitted list finds the adapter already attached.
        setupClickListeners();
        observeViewModel();
        return rootView;
    }

    /**
     * Register watching observers on data changes to update UI accordingly
     */
    private void observeViewModel() {
        // The button's visibility follows the mapped flag, which is true while the list is below
        // the configured maximum or the limit is disabled.
        bindVisibility(rootView.findViewById(R.id.emergency_contact_fab_add), contactViewModels.getOverviewModel().getLimitReached());
        // The fragment is the lifecycle owner, so LiveData delivers lists only while it is active
        // and removes the observer once it is destroyed.
        contactViewModels.getOverviewModel().getContacts().observe(this, new ContactListObserver(this));
    }

    /**
     * Sets all click listeners
     */
    private void setupClickListeners() {
        FloatingActionButton fabAdd = rootView.findViewById(R.id.emergency_contact_fab_add);
        // Both checks skip wiring instead of throwing when the layout has no such button or the
        // adapter was never created.
        if (fabAdd != null)
            fabAdd.setOnClickListener(new AddContactClickListener(this));
        if (rowAdapter != null)
            rowAdapter.setRowClickListener(new ContactRowClickListener(this));
    }
}
