/*
 * Connects the "textString" binding attribute of an ErasableEditText in both directions: binding
 * reads the current text through getTextString, and the listener adapter makes each edit of the
 * inner edit text call the binding's InverseBindingListener, which then reads the text back
 * through that getter.
 */
package de.talnolor.ui.view;

import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Two-way data binding of the text of an {@link ErasableEditText} ("textString").
 */
public class ErasableEditTextBindingAdapter {

    /**
     * Only static adapters live here, so no instance is ever created.
     */
    private ErasableEditTextBindingAdapter() {
    }

    @InverseBindingAdapter(attribute = "textString")
    public static String getTextString(ErasableEditText view) {
        return view.getText();
    }

    /**
     * Tells the listener after each change of the text.
     */
    @BindingAdapter("textStringAttrChanged")
    public static void setTextStringListener(ErasableEditText view, @Nullable final InverseBindingListener listener) {
        // Without a listener nothing is attached, so edits are not reported.
        if (listener == null) {
            return;
        }
        view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onChange();
            }
        });
    }
}
