/*
 * Static helpers that connect a LiveData to one view property by attaching the matching observer
 * under the given lifecycle owner, so updates reach the view only while the owner is active.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.ui.view.ErasableEditText;

public class DataBinding {

    /**
     * False or null makes the view INVISIBLE, which keeps its layout space.
     */
    public static void bindVisibility(@NonNull LifecycleOwner lifecycleOwner, @NonNull View view, @NonNull LiveData<Boolean> visible) {
        visible.observe(lifecycleOwner, new VisibilityObserver(view));
    }

    /**
     * False or null makes the view GONE, which removes it from layout.
     */
    public static void bindGoneVisibility(@NonNull LifecycleOwner lifecycleOwner, @NonNull View view, @NonNull LiveData<Boolean> visible) {
        visible.observe(lifecycleOwner, new GoneVisibilityObserver(view));
    }

    public static <T extends CharSequence> void bindText(@NonNull LifecycleOwner lifecycleOwner, @NonNull TextView view, @NonNull LiveData<T> text) {
        text.observe(lifecycleOwner, new TextObserver(view));
    }

    public static void bindStringResource(@NonNull LifecycleOwner lifecycleOwner, @NonNull TextView textView, @NonNull LiveData<StringResource> data) {
        data.observe(lifecycleOwner, new StringResourceObserver(textView));
    }

    /**
     * Two-way binding: the observer pushes LiveData values into the field and the watcher writes
     * typed text back. Both sides skip equal values, which stops one change from bouncing back and
     * forth between them.
     */
    public static void bindErasableText(@NonNull LifecycleOwner lifecycleOwner, @NonNull ErasableEditText editText, @NonNull MutableLiveData<String> text) {
        text.observe(lifecycleOwner, new ErasableTextObserver(editText));
        editText.addTextWatcher(new EditTextWatcher(text));
    }

    /**
     * A null value leaves the enabled state unchanged.
     */
    public static void bindEnabled(@NonNull LifecycleOwner lifecycleOwner, @NonNull View view, @NonNull LiveData<Boolean> enabled) {
        enabled.observe(lifecycleOwner, new EnabledObserver(view));
    }

    public static void bindDrawable(@NonNull LifecycleOwner lifecycleOwner, @NonNull ImageView view, @NonNull LiveData<Drawable> drawable) {
        drawable.observe(lifecycleOwner, new ImageDrawableObserver(view));
    }

    public static void bindContentDescription(@NonNull LifecycleOwner lifecycleOwner, @NonNull View view, @NonNull LiveData<String> contentDescription) {
        contentDescription.observe(lifecycleOwner, new ContentDescriptionObserver(view));
    }
}
