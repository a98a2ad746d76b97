/*
 * Shows the avatar choices in a three-column grid and returns to the given screen on confirm or on
 * back. The adapter is created in onAttach, seeded with the view model's current selection, and
 * reports taps through AvatarSelectionCallback. onCreateView then attaches the adapter and starts
 * observing the view model's avatar list, which AvatarListObserver copies into the adapter.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.LiveDataFragment;

import es.treenovum.desktop_app.ui.R;

public class AvatarSelectionFragment extends LiveDataFragment {

    final KidsAppAvatarViewModel viewModel;
    public AvatarAdapter adapter;

    TalnolorFragment screen;

    public AvatarSelectionFragment(TalnolorFragment screen, KidsAppAvatarViewModel viewModel) {
        super();
        this.viewModel = viewModel;
        this.screen = screen;
        addDefaultMenuActions();
        setOnBackTarget(screen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Built here, before onCreateView, because the RecyclerView and AvatarListObserver both
        // need the adapter to exist already.
        adapter = new AvatarAdapter(
                getContext(),
                viewModel.getSelectedAvatar().getValue(),
                new AvatarSelectionCallback(this)
        );
        setTitleText(getContext().getString(R.string.haf_kids_heading_choose_avatar));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haf_kidsapp_avatar_select, container, false);
        RecyclerView listView = view.findViewById(R.id.kidsapp_avatar_selection);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        bindConfirmButton(view);
        observeAvatars();

        return view;
    }

    private void observeAvatars() {
        // Using the fragment as lifecycle owner means LiveData stops delivering updates once the
        // fragment is destroyed.
        viewModel.getAvatars().observe(this, new AvatarListObserver(this));
    }

    public void bindConfirmButton(View view) {
        Button confirmButton = view.findViewById(R.id.kidsapp_button_avatar_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }
}
