package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.config.adapter.AdapterConfig;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;
import de.talnolor.ui.view.MessageViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the messages of a data item that a message list configuration names, each in the view
 * of its display type. The views are built up front, and again on each new data item.
 */
public class JourneySectionAdapter<T extends LocationItem> extends BaseDataAdapter<T> {

    protected final AdapterConfig config;
    private final BaseLineProvider lineProvider;
    private final MessageViewFactory viewFactory;
    private List<View> views = new ArrayList<>();

    public JourneySectionAdapter(Context context, AdapterConfig config, T data) {
        this(context, config, data, true);
    }

    /**
     * @param moreEnabled true if the message views offer their More Info link
     */
    public JourneySectionAdapter(Context context, AdapterConfig config, T data, boolean moreEnabled) {
        this(context, config, new BaseLineProvider(context, config), data, moreEnabled);
    }

    /**
     * @param lineProvider picks the messages of the data that are shown
     */
    public JourneySectionAdapter(Context context, AdapterConfig config, BaseLineProvider lineProvider, T data, boolean moreEnabled) {
        super(context, data);
        this.config = config;
        this.lineProvider = lineProvider;
        this.viewFactory = new MessageViewFactory(context, moreEnabled);
        buildViews();
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        buildViews();
    }

    private void buildViews() {
        List<View> list = new ArrayList<>();
        for (Section line : lineProvider.getLines(data)) {
            View view = viewFactory.createView(line, config.getDisplaySettings(line));
            if (view != null) {
                list.add(view);
            }
        }
        views = list;
    }

    /**
     * @return the descriptions of the message views for accessibility, separated by "; "
     */
    public CharSequence getContentDescription() {
        StringBuilder description = new StringBuilder();
        for (View view : views) {
            CharSequence text = view.getContentDescription();
            if (text != null && text.length() > 0) {
                if (description.length() > 0) {
                    description.append("; ");
                }
                description.append(text);
            }
        }
        return description;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return views.get(position);
    }
}
