/*
 * Gives fragments null-tolerant helpers that bind views to LiveData. Each helper checks its view
 * and then passes this fragment, the view and the data to one DataBinding method. A layout that
 * lacks an optional view therefore skips that binding instead of failing.
 */
package de.talnolor.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.livedata.DataBinding;
import de.talnolor.utils.livedata.StringResource;

public class LiveDataFragment extends TalnolorFragment {

    /**
     * The fragment framework needs this no-argument constructor when it recreates the fragment.
     */
    public LiveDataFragment() {
        super();
    }

    /**
     * Kept only for the host-based construction path of TalnolorFragment.
     */
    @Deprecated
    public LiveDataFragment(TalnolorActivityHost talnolorContext) {
        super(talnolorContext);
    }

    protected final void bindVisibility(View view, @NonNull LiveData<Boolean> stateData) {
        if (view != null) {
            DataBinding.bindVisibility(this, view, stateData);
        }
    }

    /**
     * Routes the boolean to DataBinding.bindGoneVisibility rather than to bindEnabled;
     * bindEnabledState below is the helper that calls DataBinding.bindEnabled.
     */
    protected final void bindEnabled(View view, @NonNull LiveData<Boolean> stateData) {
        if (view != null) {
            DataBinding.bindGoneVisibility(this, view, stateData);
        }
    }

    /**
     * Generic over CharSequence, so LiveData holding String, Spanned or other text types all fit
     * the same helper.
     */
    protected final <T extends CharSequence> void bindText(TextView textView, @NonNull LiveData<T> dataLiveData) {
        if (textView != null) {
            DataBinding.bindText(this, textView, dataLiveData);
        }
    }

    /**
     * Binds StringResource values instead of plain text; they go to
     * DataBinding.bindStringResource.
     */
    protected final void bindTextStyle(TextView textView, @NonNull LiveData<StringResource> dataLiveData) {
        if (textView != null) {
            DataBinding.bindStringResource(this, textView, dataLiveData);
        }
    }


    /**
     * Takes a MutableLiveData, not a plain LiveData, since the edits are written back.
     */
    protected final void bindEditText(ErasableEditText editText, @NonNull MutableLiveData<String> dataLiveData) {
        if (editText != null) {
            DataBinding.bindErasableText(this, editText, dataLiveData);
        }
    }

    protected final void bindEnabledState(View view, @NonNull LiveData<Boolean> dataLiveData) {
        if (view != null) {
            DataBinding.bindEnabled(this, view, dataLiveData);
        }
    }

    protected final void bindImage(ImageView imageView, @NonNull LiveData<Drawable> drawableLiveData) {
        if (imageView != null) {
            DataBinding.bindDrawable(this, imageView, drawableLiveData);
        }
    }

    protected final void bindContentDescription(View view, @NonNull LiveData<String> dataLiveData) {
        if (view != null) {
            DataBinding.bindContentDescription(this, view, dataLiveData);
        }
    }
}
