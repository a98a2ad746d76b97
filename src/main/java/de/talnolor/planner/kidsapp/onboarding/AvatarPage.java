/*
 * Onboarding page for picking an avatar. The constructor builds one AvatarRepository and hands it
 * to both the AvatarStore and the view model, then ties an AvatarEditor to that view model. The
 * same view model is returned as the page state. createView inflates the layout, sets the click
 * listener on the picture container and binds the icon to the view model's avatar drawable. onNext
 * saves through the view model before advancing.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.planner.kidsapp.avatar.AvatarEditor;
import de.talnolor.planner.kidsapp.avatar.AvatarRepository;
import de.talnolor.planner.kidsapp.avatar.AvatarStore;
import de.talnolor.planner.kidsapp.avatar.KidsAppAvatarViewModel;
import de.talnolor.utils.livedata.DataBinding;

import es.treenovum.desktop_app.ui.R;

public class AvatarPage extends OnboardingPage {

    private KidsAppAvatarViewModel viewModel;

    /**
     * Used as the lifecycle owner when binding the avatar drawable, so icon updates follow the
     * host fragment's lifecycle.
     */
    TalnolorFragment host;

    AvatarEditor avatarController;

    private FrameLayout avatarContainer;
    private ImageView avatarIcon;

    AvatarPage(TalnolorActivityHost activityHost, TalnolorFragment host) {
        super(activityHost.getContext());
        this.host = host;
        // One repository instance feeds both the store and the view model, so both work against
        // the same repository object.
        AvatarRepository repository = new AvatarRepository(context);
        this.viewModel = new KidsAppAvatarViewModel(new AvatarStore(repository), repository);
        avatarController = new AvatarEditor(activityHost, viewModel);
    }

    @Override
    public PageState getState() {
        return viewModel;
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.haf_view_kidsapp_onboarding_avatar,
                container, false);
        avatarContainer = view.findViewById(R.id.avatar_picture_container);
        avatarIcon = view.findViewById(R.id.kidsapp_avatar_icon);
        // The listener is set before the drawable binding, and only if the container view was
        // found in the layout.
        bindClickListener();
        bindAvatar();
        return view;
    }

    @Override
    public void onNext(@NonNull Runnable goNext) {
        // The save call comes before goNext, so the pager moves on only after save returns.
        viewModel.save();
        goNext.run();
    }

    private void bindAvatar() {
        DataBinding.bindDrawable(host, avatarIcon, viewModel.getAvatarDrawable());
    }

    private void bindClickListener() {
        // A layout without this container gets no click handling instead of failing.
        if (avatarContainer != null) {
            avatarContainer.setOnClickListener(new AvatarClickListener(this));
        }
    }
}
