/*
 * Serves one pager page per navigate item model, with the full list built once in the constructor.
 * createPageItem wires each page when it is requested: it sets the previous, next and done flags
 * from the position and attaches a click listener that reaches this adapter's listener field.
 */
package de.talnolor.planner.navigate;

import de.talnolor.app.AppConfig;
import de.talnolor.planner.items.SectionItemBuilder;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.ui.adapter.base.ViewModelPagerAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class NavigatePagerAdapter extends ViewModelPagerAdapter {

    private final List<NavigateItemViewModel> items;
    NavigationActions listener;

    public NavigatePagerAdapter(SectionItemBuilder<NavigateItemViewModel> builder) {
        this.items = builder.buildItems();
    }

    @Override
    protected Object createPageItem(int position) {
        NavigateItemViewModel item = items.get(position);

        // With three items, page 0 shows only next, page 1 shows both, and page 2 shows only
        // previous. Page 2 also shows the done button if the KIDS_NAVIGATION_SHOW_FINISH_BUTTON
        // config flag is on, which defaults to off.
        item.setPreviousPageAvailable(position != 0);
        item.setNextPageAvailable(position < items.size() - 1);
        item.setDoneButtonVisible(position == items.size() - 1 && AppConfig.getInstance()
                .getBoolean("KIDS_NAVIGATION_SHOW_FINISH_BUTTON", false));
        item.setOnClickListener(new NavigateItemListener(this, item));

        return item;
    }

    /**
     * Every item model is refreshed, including those whose pages have not been created yet.
     */
    public void updateAllPages() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).onUpdateNavigateData();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setListener(NavigationActions listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.haf_kids_navigate_page;
    }

}
