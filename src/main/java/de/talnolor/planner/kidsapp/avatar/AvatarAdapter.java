/*
 * Feeds avatar cells to a data-bound grid, building a fresh AvatarSelectionViewModel for each
 * position on bind. The adapter holds both the selected view model and the selected avatar, so
 * each cell can compare itself with the selection and pass clicks to the listener. The avatar
 * given at construction is matched with equals during binding, so its cell becomes the selected
 * view model without any click.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.ui.adapter.base.DataBindingAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends DataBindingAdapter {

    private final Context context;
    private List<KidsAppAvatar> avatars = new ArrayList<>();
    private AvatarSelectionViewModel selectedViewModel = null;
    private KidsAppAvatar selectedAvatar;
    private final AvatarSelectionListener listener;

    public AvatarAdapter(
            @NonNull Context context,
            @Nullable KidsAppAvatar selectedAvatar,
            @NonNull AvatarSelectionListener listener
    ) {
        super(R.layout.haf_kidsapp_avatar);
        this.context = context;
        this.selectedAvatar = selectedAvatar;
        this.listener = listener;
    }

    @Override
    protected Object getItemViewModel(int position) {
        // A new view model is built on every bind, not cached per position, so selectedViewModel
        // ends up as the most recently bound instance whose avatar equals selectedAvatar.
        AvatarSelectionViewModel viewModel = new AvatarSelectionViewModel(this, avatars.get(position));
        if (viewModel.getKidsAppAvatar().equals(selectedAvatar)) {
            selectedViewModel = viewModel;
        }
        return viewModel;
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void setAvatars(@NonNull List<KidsAppAvatar> avatars) {
        // Keeps the given list reference rather than a copy and redraws all rows; the selected
        // view model is set again when a matching cell is next bound.
        this.avatars = avatars;
        notifyDataSetChanged();
    }

    Context getContext() {
        return context;
    }


    AvatarSelectionViewModel getSelectedViewModel() {
        return selectedViewModel;
    }

    void setSelectedViewModel(AvatarSelectionViewModel viewModel) {
        // Keeps both selection fields in step; viewModel must be non-null because its avatar is
        // read.
        this.selectedViewModel = viewModel;
        this.selectedAvatar = viewModel.getKidsAppAvatar();
    }

    AvatarSelectionListener getListener() {
        return listener;
    }

    public KidsAppAvatar getSelectedAvatar() {
        return this.selectedAvatar;
    }
}
