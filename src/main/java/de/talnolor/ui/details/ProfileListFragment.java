/*
 * Lists stored profiles for selection and deletion. The constructor builds the adapter and sets
 * the title, menu and back target. onCreateView subscribes observers to ProfileStorage's profile
 * list and update errors, which feed the adapter and show toasts. A tap hands the profile to the
 * ProfileSelectionListener and goes back, a long press asks before deleting, and onViewReady
 * deletes at once but offers undo through a snackbar.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;
import de.talnolor.ui.adapter.ProfileListAdapter;
import de.talnolor.ui.view.ViewCallback;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class ProfileListFragment
        extends TalnolorFragment
        implements View.OnClickListener, View.OnLongClickListener, ViewCallback {

    /**
     * Host context captured in the constructor; the error observer and the delete dialog use it.
     */
    Context context;

    ProfileListAdapter profileAdapter;

    private ProfileSelectionListener selectionListener;

    public ProfileListFragment(
            @NonNull TalnolorActivityHost host,
            @Nullable TalnolorFragment parentFragment,
            @NonNull ProfileSelectionListener listener) {

        super(host);
        context = host.getContext();
        // The fragment is passed three times, matching the three callback roles it implements.
        profileAdapter = new ProfileListAdapter(context, this, this, this);
        selectionListener = listener;

        setTitleText(context.getString(R.string.haf_option_profile_select));
        addDefaultMenuActions();
        setOnBackTarget(parentFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Both observers use the view's lifecycle owner, so they stop together with the view.
        ProfileStorage.getInstance().getProfiles().observe(getViewLifecycleOwner(), new ProfileListObserver(this));
        ProfileStorage.getInstance().getProfileUpdates().observe(getViewLifecycleOwner(), new ProfileErrorObserver(this));
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.haf_screen_profile_list, container, false);
        bindProfileList(root);
        return root;
    }

    public void bindProfileList(ViewGroup container) {
        ListView profileList = container.findViewById(R.id.list_profiles);
        // ListView shows the empty view while the adapter reports no rows.
        profileList.setEmptyView(container.findViewById(R.id.profile_list_empty));
        profileList.setAdapter(profileAdapter);
        // Dividers stay at the ListView default unless the resource flag turns them off.
        if (!getContext().getResources().getBoolean(R.bool.haf_dividers_enabled)) {
            profileList.setDivider(null);
        }
    }

    @Override
    public void applyPendingUi() {
        // Refreshes the rows before the base class applies its pending UI.
        profileAdapter.notifyDataSetChanged();
        super.applyPendingUi();
    }

    @Override
    public void onClick(View view) {
        // Each row carries its Profile under R.id.tag_profile; the listener is told before
        // handleBack leaves the screen.
        Profile selectedProfile = (Profile) view.getTag(R.id.tag_profile);
        selectionListener.onProfileSelected(selectedProfile);
        handleBack();
    }

    @Override
    public boolean onLongClick(View view) {
        Profile selectedProfile = (Profile) view.getTag(R.id.tag_profile);
        // Returning false for untagged views leaves the long press unconsumed.
        if (selectedProfile == null) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.haf_profiles_delete)
                .setPositiveButton(R.string.haf_yes, new ProfileDeleteConfirmListener(this, selectedProfile))
                .setNegativeButton(R.string.haf_no, null)
                .show();
        return true;
    }

    @Override
    public void onViewReady(View view) {
        Profile selectedProfile = (Profile) view.getTag(R.id.tag_profile);
        // The profile is removed before the snackbar appears; undo adds it back through
        // ProfileUndoListener.
        ProfileStorage.getInstance().removeProfile(selectedProfile);

        profileAdapter.notifyDataSetChanged();

        View container = this.getView();
        // With no view there is nothing to anchor the snackbar to, so the deletion stands and no
        // undo is offered.
        if (container == null) {
            return;
        }
        Snackbar snackbar = ViewUtils.makeSnackbar(container, context.getResources().getText(R.string.haf_undo_delete_option), Snackbar.LENGTH_LONG);
        // makeSnackbar may return null, and then no undo is offered either.
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_undo, new ProfileUndoListener(this, selectedProfile)).show();
        }
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }
}
