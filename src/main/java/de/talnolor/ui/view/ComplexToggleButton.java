package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A toggle made of an icon and a text. A click flips the checked state; each change is
 * told to the {@link ToggleListener}; checked and unchecked buttons differ in the selected state of their
 * parts and in the icon's alpha.
 */
public class ComplexToggleButton extends LinearLayout implements Checkable {

    private final ImageView imageView;
    private final TextView textView;
    private boolean checked;
    @Nullable
    private ToggleListener listener;
    @Nullable
    private OnClickListener clickListener;

    public ComplexToggleButton(Context context) {
        this(context, null);
    }

    public ComplexToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        imageView = new ImageView(context);
        addView(imageView);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        addView(textView);
        super.setOnClickListener(new ToggleClick());
        refreshState();
    }

    private final class ToggleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toggle();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * A click listener runs after the click has flipped the state.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setImageResource(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(@Nullable CharSequence text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setOnCheckedChangeListener(@Nullable ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state; a change is told to the listener.
     */
    @Override
    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        refreshState();
        if (changed && listener != null) {
            listener.onToggled(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refreshState() {
        setSelected(checked);
        setActivated(checked);
        imageView.setAlpha(checked ? 1f : 0.4f);
        textView.setAlpha(checked ? 1f : 0.6f);
    }
}
