/*
 * Resolves a StringResource against the TextView's context and shows the result.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.TextView;

final class StringResourceObserver implements Observer {

    final TextView textView;

    StringResourceObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        StringResource resource = (StringResource) o;
        applyStringResource(resource);
    }

    public void applyStringResource(@Nullable StringResource resource) {
        if (resource == null) {
            // A null resource leaves the current text unchanged.
            return;
        }
        if (resource.formatArgs == null) {
            // Null arguments select the plain resource text. An empty array still goes through
            // getString with no arguments, so for example (id, 5) formats 5 into the string.
            textView.setText(resource.resId);
        } else {
            textView.setText(textView.getContext().getString(resource.resId, resource.formatArgs));
        }
    }
}
