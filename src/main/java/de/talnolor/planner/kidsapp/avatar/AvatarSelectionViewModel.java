/*
 * Binds one avatar cell: its icon, plus a highlight background shown only while the adapter's
 * selected view model is this exact instance.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.talnolor.proguard.KeepViewModel;

import es.treenovum.desktop_app.ui.R;

@KeepViewModel
public class AvatarSelectionViewModel extends BaseObservable {

    private AvatarAdapter adapter;
    private final KidsAppAvatar avatar;

    public AvatarSelectionViewModel(AvatarAdapter adapter, KidsAppAvatar avatar){
        this.adapter = adapter;
        this.avatar = avatar;
    }

    public KidsAppAvatar getKidsAppAvatar(){
        return avatar;
    }

    public void onAvatarClicked(View callerView){
        // The old selection is read before it is replaced so that both cells can be refreshed. The
        // listener receives the adapter's selected avatar, which is this cell's avatar by that
        // point. The previous cell is then notified, followed by this one, using the same property
        // id.
        AvatarSelectionViewModel currentSelection = adapter.getSelectedViewModel();
        adapter.setSelectedViewModel(this);
        adapter.getListener().onAvatarSelected(adapter.getSelectedAvatar());
        if(currentSelection != null) {
            currentSelection.notifyPropertyChanged(70);
        }
        notifyPropertyChanged(70);
    }

    @Bindable
    public Drawable getBackgroundDrawable(){
        // Compares by identity, so a rebuilt view model for the same avatar is highlighted only
        // after the adapter has switched to it.
        return adapter.getSelectedViewModel() == this ? ContextCompat.getDrawable(adapter.getContext(), R.drawable.haf_circle_highlight) : null;
    }

    public Drawable getIcon(){
        return avatar.getIcon();
    }


}
