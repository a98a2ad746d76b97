package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkMode;

/**
 * The search button of the request screens. In a hybrid app a switch beside it chooses between the
 * online and the offline search (kept in the preferences); a click reports the chosen mode. An
 * online app always searches online.
 */
public class OnlineOfflineSearchButton extends LinearLayout {

    @Nullable
    OnOnlineSearchStateListener stateListener;
    private final Button searchButton;
    @Nullable
    private SwitchCompat onlineSwitch;

    public OnlineOfflineSearchButton(Context context) {
        this(context, null);
    }

    public OnlineOfflineSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        NetworkMode mode = MainConfig.getInstance().getNetworkMode();
        if (mode == NetworkMode.HYBRID) {
            onlineSwitch = new SwitchCompat(context);
            onlineSwitch.setChecked(!AppPreferences.getInstance().isOffline());
            onlineSwitch.setOnCheckedChangeListener(new OnlineSearchCheckListener(this));
            addView(onlineSwitch);
        }
        searchButton = new Button(context);
        searchButton.setText(android.R.string.search_go);
        searchButton.setOnClickListener(mode == NetworkMode.ONLINE ? new OnlineSearchClickListener(this) : new ToggleStateClickListener(this));
        addView(searchButton);
    }

    public void setOnSearchListener(@Nullable OnOnlineSearchStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Whether the search runs online: the switch's state in a hybrid app, else the app's mode.
     */
    public boolean isOnline() {
        if (onlineSwitch != null) {
            return onlineSwitch.isChecked();
        }
        return !AppPreferences.getInstance().isOffline();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        searchButton.setEnabled(enabled);
        if (onlineSwitch != null) {
            onlineSwitch.setEnabled(enabled);
        }
    }
}
