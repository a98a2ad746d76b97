/*
 * Builds the drawables used for contact photos. It prefers a bitmap stored in PreferenceStore
 * under a hash and falls back to a drawable resource.
 */
package de.talnolor.emergencycontact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import de.talnolor.storage.PreferenceStore;

import es.treenovum.desktop_app.ui.R;

public class ContactDrawableProvider {

    private Context context;

    public ContactDrawableProvider(@NonNull Context context) {
        this.context = context;
    }

    /**
     * When PreferenceStore returns null for the hash, the given placeholder resource is loaded
     * instead. Otherwise the stored bitmap is wrapped with this context's resources.
     */
    public synchronized Drawable getDrawable(int storedHash, @DrawableRes int placeholderRes) {
        PreferenceStore prefs = PreferenceStore.getInstance();
        Bitmap photoBitmap = prefs.getBitmap(storedHash);
        if (photoBitmap != null) {
            return new BitmapDrawable(context.getResources(), photoBitmap);
        }else{
            return ContextCompat.getDrawable(context, placeholderRes);
        }
    }

    /**
     * Gives new contacts their starting photo; EditViewModel.loadContact uses it when no existing
     * contact is passed.
     */
    public Drawable getDefaultDrawable(){
        return ContextCompat.getDrawable(context, R.drawable.haf_onboarding_contact);
    }
}
