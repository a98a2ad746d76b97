/*
 * Builds the built-in avatar list once at construction from the kidsapp_avatars string array,
 * looking up each name as a drawable resource in this package. Callers get copies of that list,
 * its first entry as the default, and helpers that turn a name or a bitmap into a drawable.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarRepository {

    private List<KidsAppAvatar> avatarNames;
    private final Context context;

    public AvatarRepository(@NonNull Context context) {
        this.context = context;

        loadAvatars();
    }

    private void loadAvatars() {
        String[] names = context.getResources().getStringArray(R.array.kidsapp_avatars);

        avatarNames = new ArrayList<>();
        for (String name : names) {
            avatarNames.add(new KidsAppAvatar(name, drawableFor(name)));
        }
    }

    public Drawable drawableFor(@NonNull String name) {
        return ContextCompat.getDrawable(context, resolveDrawableId(name));
    }

    public Drawable toDrawable(@NonNull Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public List<KidsAppAvatar> getAvatars() {
        // Returns a copy so callers cannot change the repository's list; the avatar objects inside
        // are shared, not copied.
        return new ArrayList<>(avatarNames);
    }

    @NonNull
    public KidsAppAvatar getDefaultAvatar() {
        // Throws IndexOutOfBoundsException if the configured array is empty.
        return avatarNames.get(0);
    }

    @DrawableRes
    public int resolveDrawableId(@NonNull String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable with that name exists. An unknown name then
        // falls back to the drawable named by the array's first entry, and if that one is missing
        // too, 0 is returned.
        int imageResource = resources.getIdentifier(name, "drawable", context.getPackageName());
        if (imageResource == 0) {
            // fall back to the first configured avatar
            imageResource = resources.getIdentifier((resources.getStringArray(R.array.kidsapp_avatars))[0], "drawable", context.getPackageName());
        }
        return imageResource;
    }

}
