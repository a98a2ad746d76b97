/*
 * Row view for one grouped station board entry. It inflates a fixed layout, binds its child views
 * once, and fills them from a StationBoardJourneyInfo view model. setEntries and setViewModel
 * change the model and then call updateViews. updateViews sets each present child from the model
 * and posts an EllipsizeRunnable to cut the time text to width. It swaps the upper message list
 * adapter only when the selected journey's sections change. Subclasses change the model type and
 * the adapters through three protected factory methods.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.sections.ConfigManager;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.m.journeyinfo.StationBoardJourneyInfo;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.JourneyMessageAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class StationTableEntryGroupedView extends LinearLayout {

    private ProductSignetView lineNameView;
    private TextView arrowView;
    private TextView directionView;
    private TextView anabStationView;
    private TextView canceledView;
    private TextView himView;
    private TextView platformView;
    private ImageView productIconView;
    /**
     * Package-visible because EllipsizeRunnable reads its width and rewrites its text.
     */
    TextView timeView;
    private CustomListView upperMessageList;
    /**
     * Kept so the message list is rebuilt only when the journey's sections change.
     */
    private BaseDataAdapter messageAdapter;
    /**
     * Package-visible for EllipsizeRunnable. It is created in init through createViewModel.
     */
    StationBoardJourneyInfo viewModel;

    public StationTableEntryGroupedView(Context context) {
        super(context);
        init();
    }

    public StationTableEntryGroupedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationTableEntryGroupedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // createViewModel is called from the constructor, so overrides cannot rely on subclass
        // fields being set.
        this.viewModel = this.createViewModel();
        // Inflate layout
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is attached to this view, so bindViews can find the children directly on it.
        inflater.inflate(R.layout.haf_view_stationtable_entry_grouped, this, true);

        bindViews();
    }

    private void bindViews() {
        // Any of these is null if the layout lacks its id, and updateViews checks each one before
        // using it.
        lineNameView = findViewById(R.id.text_line_name);
        arrowView = findViewById(R.id.text_arrow);
        directionView = findViewById(R.id.text_direction);
        anabStationView = findViewById(R.id.text_anabstation);
        canceledView = findViewById(R.id.text_canceled);
        himView = findViewById(R.id.text_him);
        platformView = findViewById(R.id.text_platform);
        productIconView = findViewById(R.id.image_product_icon);
        timeView = findViewById(R.id.text_time);
        upperMessageList = findViewById(R.id.rt_connection_upper_message_list);
    }


    private void updateViews() {
        StationBoardJourneyInfo viewModel = this.viewModel;
        // The model is null only if setViewModel was given null, and in that case nothing is
        // redrawn.
        if (viewModel == null) {
            return;
        }

        if (platformView != null) {
            ViewUtils.setVisible(platformView, viewModel.hasPlatform());
            platformView.setText(viewModel.getPlatform());
            platformView.setTextColor(viewModel.getPlatformColor());
        }
        if (directionView != null) {
            directionView.setMaxLines(viewModel.getMaxItems());
            directionView.setEllipsize(viewModel.getEllipsize());
            directionView.setText(viewModel.getInfoText());
            if (AppInfo.isRightToLeft(getContext())) {
                directionView.setGravity(Gravity.RIGHT);
            }
        }

        if (arrowView != null) {
            arrowView.setText(viewModel.getArrowText());
        }
        if (anabStationView != null) {
            // This line's visibility follows the model's hidden flag, which setEntries fills from
            // startTerminus.
            ViewUtils.setVisible(anabStationView, viewModel.getHidden());
            anabStationView.setText(viewModel.getStationDescription());
        }

        if (productIconView != null) {
            productIconView.setImageBitmap(viewModel.getIconBitmap());
        }
        ViewUtils.setVisible(productIconView, viewModel.hasIcon());

        if (lineNameView != null) {
            lineNameView.setProduct(viewModel.getSelectedJourney());
        }

        if (timeView != null) {
            // The times are shown whole, then cut to the view's width once it is laid out.
            timeView.setText(viewModel.buildText());
            // Reassigning the same layout params makes the view request a new layout.
            timeView.setLayoutParams(timeView.getLayoutParams());
            if (timeView != null) {
                // Posting defers the cut to the view's message queue, after the text set above has
                // been laid out and getWidth is meaningful.
                timeView.post(new EllipsizeRunnable(this));
            }
        }

        // setup upper message list
        if (upperMessageList != null && viewModel.getSelectedJourney() != null) {
            Connection journey = viewModel.getSelectedJourney();
            // The check compares references: a new adapter is made only when none exists or the
            // journey's section list is a different object.
            if (messageAdapter == null || messageAdapter.getData() != journey.getSections()) {

                // The compact-list setting selects the section adapter, and otherwise the message
                // adapter is used. Either factory may return null, which leads to the hidden
                // branch below.
                if (AppConfig.getInstance().isUseCompactList()) {
                    messageAdapter = createListAdapter(journey);
                } else {
                    messageAdapter = createMessageAdapter(journey);
                }

                if (messageAdapter != null && messageAdapter.getCount() > 0) {
                    upperMessageList.setAdapter(messageAdapter);
                    upperMessageList.setVisibility(View.VISIBLE);
                    ViewUtils.setVisible(findViewById(R.id.rt_upper_message_list_divider), true);
                    // The footer takes the adapter's empty text while messages are shown, and it
                    // is cleared when they are hidden.
                    this.viewModel.setFooter(messageAdapter.getEmptyText());
                } else {
                    upperMessageList.setVisibility(View.GONE);
                    ViewUtils.setVisible(findViewById(R.id.rt_upper_message_list_divider), false);
                    this.viewModel.setFooter((CharSequence) null);
                }
            }
        }

        // update accessibility information
        setContentDescription(this.viewModel.buildAccessibilityDescription());
    }


    @Nullable
    protected JourneySectionAdapter createListAdapter(Connection product) {
        ConfigManager cm = ConfigManager.getInstance(getContext());
        // The section layout comes from the "StationBoardJourney" entry of the config manager.
        return new JourneySectionAdapter<>(getContext(), cm.getSectionConfig("StationBoardJourney"), product.getSections(), false);
    }

    @Nullable
    protected JourneyMessageAdapter<Connection> createMessageAdapter(Connection product) {
        return new JourneyMessageAdapter<>(getContext(), product.getSections());
    }

    public final void setEntries(List<Connection> journeys,
                                 boolean forceDepartureInfo,
                                 boolean initInfoClick,
                                 int selected,
                                 CurrentTime filter,
                                 boolean startTerminus) {
        // All inputs are stored in the view model before a single redraw, and selected is passed
        // to the model as the selected index.
        viewModel.setJourneys(journeys);
        viewModel.setDeparture(forceDepartureInfo);
        viewModel.setRealtime(initInfoClick);
        viewModel.setSelectedIndex(selected);
        viewModel.setFilter(filter);
        viewModel.setHidden(startTerminus);
        updateViews();
    }

    /**
     * Replaces the model built in init. The existing message adapter is kept unless the new
     * model's selected journey has a different section list.
     */
    public void setViewModel(StationBoardJourneyInfo viewModel) {
        this.viewModel = viewModel;
        updateViews();
    }


    protected StationBoardJourneyInfo createViewModel() {
        return new StationBoardJourneyInfo(getContext());
    }
}
