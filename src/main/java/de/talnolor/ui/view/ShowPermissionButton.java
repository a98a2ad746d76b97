/*
 * Builds one horizontal row of an icon, a vertical stack of name and description, and a state
 * word, and fills it from a bindable ShowPermissionButtonModel. setModel moves the
 * property-changed callback from the old model to the new one and redraws at once. After that, any
 * property change of the model reruns update, which rewrites all four views from the current
 * model.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.databinding.Observable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

/**
 * One permission entry of the settings, shown from its {@link ShowPermissionButtonModel}: icon,
 * name and description, and the state word (on/off) in the colour of the state.
 */
public class ShowPermissionButton extends LinearLayout {

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView descriptionView;
    private final TextView stateView;
    @Nullable
    private ShowPermissionButtonModel model;
    /**
     * Kept in a field so the very same instance can be removed from a model later; it ignores the
     * property id and always redraws everything.
     */
    private final Observable.OnPropertyChangedCallback modelCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            update();
        }
    };

    public ShowPermissionButton(Context context) {
        this(context, null);
    }

    public ShowPermissionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        descriptionView = new TextView(context);
        texts.addView(nameView);
        texts.addView(descriptionView);
        // Zero width with weight 1 gives the text stack all the width the icon and state word
        // leave, so a long description wraps instead of pushing the state word out of the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        stateView = new TextView(context);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the model, and again whenever it changes.
     */
    public void setModel(@Nullable ShowPermissionButtonModel model) {
        // Without unregistering, changes of the old model would still trigger redraws, and the old
        // model would keep a reference to this view through the callback.
        if (this.model != null) {
            this.model.removeOnPropertyChangedCallback(modelCallback);
        }
        this.model = model;
        if (model != null) {
            model.addOnPropertyChangedCallback(modelCallback);
        }
        // Redraws right away; a null model clears the icon, name, description and state word.
        update();
    }

    private void update() {
        ShowPermissionButtonModel m = model;
        iconView.setImageDrawable(m != null ? m.getIcon() : null);
        nameView.setText(m != null ? m.getName() : null);
        descriptionView.setText(m != null ? m.getDescription() : null);
        // The state word is picked from isOnOff: the on string when true, the off string when
        // false.
        stateView.setText(m == null ? null : getContext().getString(m.isOnOff() ? R.string.haf_permission_state_on : R.string.haf_permission_state_off));
        // A colour of 0 is the model's unset default, so the state word then keeps whatever colour
        // it had before, possibly one from an earlier model.
        if (m != null && m.getOnOffColor() != 0) {
            stateView.setTextColor(m.getOnOffColor());
        }
    }
}
