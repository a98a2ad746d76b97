/*
 * Shows every CharSequence emitted by a LiveData in a TextView; a null value is passed straight to
 * setText.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.TextView;

final class TextObserver implements Observer {

    final TextView textView;

    TextObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        CharSequence text = (CharSequence) o;
        applyText(text);
    }

    public void applyText(@Nullable CharSequence text) {
        textView.setText(text);
    }
}
