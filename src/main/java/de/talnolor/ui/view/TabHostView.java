package de.talnolor.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab host whose tabs are given as {@link TabDefinition}s: the tab row shows the titles (or
 * icons) and the content area the fragment of the current tab. The last tab can be remembered.
 */
public class TabHostView extends TabHost {

    private static final String PREFERENCES = "tabhost";

    private ContentType contentType = ContentType.TEXT;
    private TabFragmentAdapter adapter;
    private final List<TabDefinition> definitions = new ArrayList<>();
    private boolean saveLastTab;
    private boolean animated;
    @Nullable
    private OnTabChangeListener externalListener;

    public TabHostView(Context context) {
        this(context, null);
    }

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the tab row and the content area and connects them to the fragment manager.
     */
    public void setup(ContentType contentType, FragmentManager fragmentManager) {
        this.contentType = contentType;
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            TabWidget tabs = new TabWidget(getContext());
            tabs.setId(android.R.id.tabs);
            layout.addView(tabs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            FrameLayout content = new FrameLayout(getContext());
            content.setId(android.R.id.tabcontent);
            layout.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (adapter != null) {
            // set up again (e.g. for the fragment manager of a new view): the tabs start over
            clearAllTabs();
            definitions.clear();
        }
        super.setup();
        // without an adapter the new one registers itself as the tab host's listener
        adapter = null;
        adapter = new TabFragmentAdapter(fragmentManager, this, null);
        adapter.setOnTabChangeListener(new TabChangeForwarder());
    }

    /**
     * Adds one tab per definition; a null list adds none. A remembered tab is selected again.
     */
    public void setTabDefinitions(@Nullable List<TabDefinition> tabDefinitions) {
        if (tabDefinitions == null) {
            return;
        }
        for (TabDefinition definition : tabDefinitions) {
            TabSpec spec = newTabSpec(definition.getTag());
            CharSequence title = definition.getTitleResource() != 0 ? getContext().getString(definition.getTitleResource()) : "";
            if (contentType == ContentType.ICON && definition.getIconResource() != 0) {
                spec.setIndicator("", ContextCompat.getDrawable(getContext(), definition.getIconResource()));
            } else {
                spec.setIndicator(title);
            }
            definitions.add(definition);
            adapter.addTab(spec, definition.getFragment(), null);
        }
        String lastTab = saveLastTab ? preferences().getString(preferenceKey(), null) : null;
        if (lastTab != null) {
            setCurrentTabByTag(lastTab);
        }
        adapter.syncSelectedTab();
        updateTabs();
    }

    /**
     * Shows the tabs' fragments through another fragment manager, e.g. the one of a new view of
     * the hosting fragment; the tabs and the current tab stay.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        if (adapter == null) {
            return;
        }
        int current = getCurrentTab();
        List<TabDefinition> tabs = new ArrayList<>(definitions);
        clearAllTabs();
        definitions.clear();
        // without an adapter the new one registers itself as the tab host's listener
        adapter = null;
        adapter = new TabFragmentAdapter(fragmentManager, this, null);
        adapter.setOnTabChangeListener(new TabChangeForwarder());
        setTabDefinitions(tabs);
        if (current >= 0 && current < tabs.size()) {
            setCurrentTab(current);
        }
    }

    public void setSaveLastTab(boolean saveLastTab) {
        this.saveLastTab = saveLastTab;
    }

    /**
     * The listener hears every tab change after the tab's fragment is shown.
     */
    @Override
    public void setOnTabChangedListener(@Nullable OnTabChangeListener listener) {
        if (adapter == null) {
            super.setOnTabChangedListener(listener);
        } else {
            externalListener = listener;
        }
    }

    public void setOnTabChangeListener(@Nullable OnTabChangeListener listener) {
        externalListener = listener;
    }

    @Nullable
    public TalnolorFragment getCurrentFragment() {
        int current = getCurrentTab();
        return current >= 0 && current < definitions.size() ? definitions.get(current).getFragment() : null;
    }

    /**
     * Marks the indicator of the current tab as selected.
     */
    public void updateTabs() {
        TabWidget tabs = getTabWidget();
        if (tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getChildTabViewAt(i).setSelected(i == getCurrentTab());
        }
        View content = getTabContentView();
        if (animated && content != null) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(150).start();
        }
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private String preferenceKey() {
        return "last_tab_" + getId();
    }

    private final class TabChangeForwarder implements OnTabChangeListener {
        @Override
        public void onTabChanged(String tabId) {
            if (saveLastTab) {
                preferences().edit().putString(preferenceKey(), tabId).apply();
            }
            if (externalListener != null) {
                externalListener.onTabChanged(tabId);
            }
        }
    }
}
