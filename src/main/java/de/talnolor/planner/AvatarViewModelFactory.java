/*
 * Holds a Context and builds a new AvatarRepository from it on every createAvatarModel call;
 * PlannerViewModels calls this once for its avatar view model.
 */
package de.talnolor.planner;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.planner.kidsapp.avatar.AvatarRepository;

public class AvatarViewModelFactory {

    @NonNull
    private final Context context;

    public AvatarViewModelFactory(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public AvatarRepository createAvatarModel() {
        return new AvatarRepository(context);
    }


}
