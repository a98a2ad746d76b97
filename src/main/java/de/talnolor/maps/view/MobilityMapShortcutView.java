package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.talnolor.maps.manager.MapLayerManager;
import de.talnolor.ui.view.ComplexToggleButton;

import java.lang.ref.WeakReference;

/**
 * The quick filter bar of the mobility map: one toggle button per quick selection group, each
 * tagged with its group.
 */
public class MobilityMapShortcutView extends LinearLayout {

    /** Set while button states are written, so the toggle listener does not write them back. */
    boolean updating;
    /** The layer manager whose map state the buttons show. */
    @Nullable
    WeakReference<MapLayerManager> layerManagerRef;

    public MobilityMapShortcutView(Context context) {
        super(context);
    }

    public MobilityMapShortcutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads out the new state of a toggled group for accessibility.
     * @param talkbackKey the key of the string naming the group
     */
    void announceToggle(ComplexToggleButton toggle, @Nullable String talkbackKey, boolean enabled) {
        String name = ConfigText.resolve(getContext(), talkbackKey, String.valueOf(toggle.getText()));
        toggle.announceForAccessibility(name);
    }
}
