package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.config.layout.ConfigManager;
import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.ItinerarySection;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.planner.details.BikeHeightProfileViewModel;
import de.talnolor.ui.adapter.AttributeAdapter;
import de.talnolor.ui.adapter.JourneyMessageAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.adapter.RealtimeFilterAdapter;
import de.talnolor.ui.adapter.IconizedAttributeAdapter;
import de.talnolor.ui.feedback.FeedbackButtonView;
import de.talnolor.ui.feedback.FeedbackResultView;
import de.talnolor.ui.formatting.ProductTextFormatter;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.AttributeFormatter;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;
import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View to display a section of a connection. Can be expanded and collapsed.
 *
 */
public class ProductLineView extends ExpandableView {

    /**
     * Host handed to the feedback button and result views when refreshContent binds them.
     */
    TalnolorActivityHost screenCallback;
    /**
     * Whole itinerary containing the shown section; refreshContent reads its neighbouring sections
     * to work out the transfer wait time.
     */
    Itinerary sectionList;
    /**
     * Section currently shown; refreshContent, splitAttributes, the description builder and the
     * map checks all read it.
     */
    ItinerarySection journey;

    /**
     * Current expand state; it picks the divider colours and which message adapter's description
     * is used, and it decides whether a released map preview should be reloaded.
     */
    boolean expanded = false;
    /**
     * Only refreshContent reads this, so a change made through setShowBottomDivider shows up at
     * the next setSection or setIsBadElement.
     */
    private boolean showBottomDivider = false;

    /**
     * Position of journey inside sectionList, found by reference comparison in setSection; it
     * stays 0 when the list is null or does not contain the section.
     */
    private int sectionIndex;

    /**
     * Attributes with an icon on a non-walk section, capped by splitAttributes; they are shown in
     * the iconized list and passed on by collectTransferAttributes.
     */
    private List<AttributeEntry<Attribute>> transferAttributes = new ArrayList<>();
    /**
     * Attributes whose priority lies between 0 and the configured importance threshold; they are
     * shown in the high-priority list.
     */
    private List<AttributeEntry<Attribute>> priorityAttributes = new ArrayList<>();
    /**
     * All remaining attributes, after the priority and transfer entries are removed; they fill the
     * expandable attribute list.
     */
    private List<AttributeEntry<Attribute>> otherAttributes = new ArrayList<>();

    private ImageView productIcon;
    private TextView productName;
    private ProductSignetView lineNameSignet;
    private TextView direction;
    private TextView productInfos;
    private ImageButton rightActionButton;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;
    private CustomListView iconizedMessageList;
    private CustomListView highPrioAttrList;
    private CustomListView iconizedAttrList;
    private CustomListView attrList;
    private CustomListView trainInfoList;
    private ImageView transferIcon;
    private TextView productNameTransfer;
    private TextView productCycle;
    private View travelInfosLayout;
    private TextView positiveAltitude;
    private TextView negativeAltitude;
    private TextView maximumAltitude;
    private TextView minimumAltitude;
    private PerlView perlView;
    /**
     * Built anew for each section in setSection; updateBikeHeightProfile asks it whether a bike
     * GIS profile exists and which URL to load.
     */
    private BikeHeightProfileViewModel bikeHeightProfileViewModel;

    /**
     * Assigned only when configurable details are enabled; buildContentDescription picks the
     * closed or opened adapter's description according to expanded.
     */
    private JourneySectionAdapter<ItinerarySection> journeyClosedAdapter;
    private JourneySectionAdapter<ItinerarySection> journeyOpenedAdapter;
    /**
     * Its description is appended at the end of the accessibility text whenever the adapter
     * exists.
     */
    private JourneySectionAdapter<ItinerarySection> journeyInfoAdapter;

    /**
     * Set through setIsBadElement; updateBadElementView shows the hint only while this is true and
     * configurable details are off.
     */
    private boolean badElement = false;

    // feedback form
    private FeedbackButtonView feedbackButton;
    /**
     * refreshContent sets this and feedbackButton to null when feedback does not apply to the
     * section; after that, setFeedbackButtonViewVisibility skips the button.
     */
    private FeedbackResultView feedbackResult;

    /**
     * Runtime id given to the preview container in bindViews; shouldShowPreviewMap looks the
     * container up by this id.
     */
    int mapPreviewId;
    /**
     * Read here only through null checks: its isAdded state decides whether a reload is
     * remembered, and it receives the click listener and description.
     */
    BasicMapScreen mapScreen;
    private View mapPreview;
    /**
     * Context given to the constructor; it is used for resources, adapters, formatters and the
     * config manager.
     */
    Context context;
    MapOverlay mapPresenter;
    /**
     * Kept so the description can be handed to a map screen that appears later;
     * setPreviewMapContentDescription also applies it right away when one exists.
     */
    String previewMapDescription;
    /**
     * Kept for a map screen that appears later, just like previewMapDescription.
     */
    View.OnClickListener previewMapClickListener;

    private boolean attachedToWindow;
    //this field will be set true if a mapPreview-load was requested but the view was not attached or visible yet
    AtomicBoolean pendingMapPreview = new AtomicBoolean(false);

    /**
     * Passes a null attribute set, so applyClickableAttribute finds no clickable value in XML and
     * uses its default.
     */
    public ProductLineView(Context ctx) {
        this(ctx, null);
    }

    public ProductLineView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initialize(ctx, attrs);
    }

    /**
     * defStyleAttr only goes to the superclass; initialize reads the clickable attribute with no
     * default style.
     */
    public ProductLineView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        initialize(ctx, attrs);
    }

    /**
     * The layout has to be inflated into this view before bindViews can find any child, and the
     * clickable flag is set last, after the views exist.
     */
    private void initialize(Context ctx, AttributeSet attrs) {
        context = ctx;
        LayoutInflater.from(getContext()).inflate(
                R.layout.haf_view_product_line, this, true);

        // A background coming from XML or a style is kept; the default background is applied only
        // when none was set.
        if (getBackground() == null) {
            ViewUtils.setDefaultBackground(this);
        }

        bindViews();
        applyClickableAttribute(attrs);
    }

    /**
     * Every field looked up here is null-checked before use elsewhere in the class, so a layout
     * without one of these ids simply skips that feature.
     */
    private void bindViews() {
        perlView = (PerlView) findViewById(R.id.perl);
        productIcon = (ImageView) findViewById(R.id.image_product_icon);
        productName = (TextView) findViewById(R.id.text_product);
        lineNameSignet = (ProductSignetView) findViewById(R.id.text_line_name);
        direction = (TextView) findViewById(R.id.text_direction);
        productInfos = (TextView) findViewById(R.id.text_product_infos);
        rightActionButton = (ImageButton) findViewById(R.id.button_right_action);
        upperMessageList = (CustomListView) findViewById(R.id.rt_upper_message_list);
        lowerMessageList = (CustomListView) findViewById(R.id.rt_lower_message_list);
        iconizedMessageList = (CustomListView) findViewById(R.id.rt_iconized_message_list);
        iconizedAttrList = (CustomListView) findViewById(R.id.iconized_product_attr_list);
        highPrioAttrList = (CustomListView) findViewById(R.id.high_prio_product_attr_list);
        attrList = (CustomListView) findViewById(R.id.product_attr_list);
        trainInfoList = (CustomListView) findViewById(R.id.train_info_list);
        transferIcon = (ImageView) findViewById(R.id.image_product_icon_transfer);
        productNameTransfer = (TextView) findViewById(R.id.text_product_name_transfer);
        productCycle = (TextView) findViewById(R.id.text_product_cycle);
        travelInfosLayout = findViewById(R.id.layout_connection_travel_infos);
        positiveAltitude = (TextView) findViewById(R.id.text_connection_positive_altitude);
        negativeAltitude = (TextView) findViewById(R.id.text_connection_negative_altitude);
        maximumAltitude = (TextView) findViewById(R.id.text_connection_maximum_altitude);
        minimumAltitude = (TextView) findViewById(R.id.text_connection_minimum_altitude);
        feedbackButton = (FeedbackButtonView) findViewById(R.id.haf_feedback_view);
        feedbackResult = (FeedbackResultView) findViewById(R.id.haf_feedback_result_view);

        mapPreview = findViewById(R.id.map_walk_preview);
        // Each instance gives its preview container a freshly generated id, so several rows in one
        // hierarchy do not share the id from the inflated layout.
        if (mapPreview != null) {
            mapPreviewId = ViewUtils.generateViewId();
            mapPreview.setId(mapPreviewId);
        }
    }

    private void applyClickableAttribute(AttributeSet attrs) {
        // Reads android:clickable from the XML attributes; when it is absent, getBoolean falls
        // back to true, which makes the row clickable by default. recycle in the finally block
        // frees the TypedArray even if reading it fails.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable}, 0, 0);
        try {
            setClickable(a.getBoolean(0, true));
        } finally {
            a.recycle();
        }
    }

    /**
     * Copies journey, the flags and the attribute buckets into every bound child view; it relies
     * on setSection and splitAttributes having run first. The content description is rebuilt at
     * the end because it reads the visibilities set here.
     */
    private void refreshContent() {
        // One resource provider for this section, shared by the product icon and the line signet.
        BaseRoute resourceProvider = new BaseRoute(getContext(), journey);

        if (productIcon != null) {
            // The icon bitmap is requested at the maximum icon height dimension, in pixels.
            final int iconHeight = context.getResources().getDimensionPixelSize(R.dimen.haf_journey_details_product_icon_maxheight);
            productIcon.setImageBitmap(resourceProvider.getIcon(iconHeight));
        }

        View bottomDivider = findViewById(R.id.divider_bottom);
        if (bottomDivider != null) {
            // showBottomDivider decides visibility and expanded decides colour; setExpanded later
            // repeats only the colour part.
            int newVisibility = showBottomDivider ? View.VISIBLE : View.GONE;
            bottomDivider.setVisibility(newVisibility);
            bottomDivider.setBackgroundResource(expanded ?
                    R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }

        View bottomDividerStart = findViewById(R.id.divider_bottom_start);
        if (bottomDividerStart != null) {
            // only show the divider at the start, if the value in the theme is "visible"
            TypedArray a = getContext().obtainStyledAttributes(new int[]{R.attr.perlDividerStartVisibility});
            // Reads a theme integer, defaulting to 2, and maps it through ViewUtils.VISIBILITIES;
            // the start divider is shown only when that maps to VISIBLE and the bottom divider is
            // enabled.
            int perlDividerStartVisibility = a.getInteger(0, 2);
            boolean startDividerVisibility = showBottomDivider && ViewUtils.VISIBILITIES[perlDividerStartVisibility] == View.VISIBLE;
            ViewUtils.setVisible(bottomDividerStart, startDividerVisibility);
            a.recycle();

            bottomDividerStart.setBackgroundResource(expanded ?
                    R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }

        // Layouts with a product name text use it; otherwise the line signet is filled instead.
        if (productName != null) {
            productName.setText(ProductTextFormatter.of(context, journey).getProductName());
        } else if (lineNameSignet != null) {
            // Loadable sections get the signet and a direction text with an icon; walk sections
            // hide the signet and show a connection label in the walk style. Any other section
            // type leaves both untouched.
            if (journey instanceof ConnectionLoadable) {
                lineNameSignet.setProduct((ConnectionLoadable) journey);
                lineNameSignet.setProductResourceProvider(resourceProvider);
                lineNameSignet.setVisibility(View.VISIBLE);

                // The arrow image is hidden in both branches, for loadable and for walk sections.
                findViewById(R.id.image_arrow).setVisibility(View.GONE);
                if (direction != null) {
                    direction.setText(TextFormatter.formatDirectionWithIcon(getContext(), (ConnectionLoadable) journey, true));
                }
            } else if (journey instanceof ConnectionWalkSection) {
                lineNameSignet.setVisibility(View.GONE);

                findViewById(R.id.image_arrow).setVisibility(View.GONE);

                if (direction != null) {
                    direction.setText(TextFormatter.getConnectionLabel(context, journey));
                    ViewUtils.setTextStyle(direction, R.style.HaCon_Widget_Stop_Walk);
                }
            }
        }

        // Only loadable sections fill this text and make it visible; for other types the view
        // keeps the visibility it already had.
        if (productInfos != null && journey instanceof ConnectionLoadable) {
            productInfos.setText(TextFormatter.formatStopDescription(getContext(), journey, true, true, false, true));
            productInfos.setVisibility(View.VISIBLE);
        }

        // The transfer row appears only for a walk that has a section before and after it. In a
        // three-section itinerary, a walk at index 1 qualifies, but one at index 0 or 2 does not.
        // When sectionList is null, sectionIndex is 0, so the index check fails before sectionList
        // is used.
        if (transferIcon != null && productNameTransfer != null && sectionIndex - 1 >= 0 && sectionIndex + 1 < sectionList.getSectionCount() && journey instanceof ConnectionWalkSection) {
            // The preceding section's change time is used first; any value below 1 triggers the
            // fallback computed from the neighbouring times.
            int waitTime = sectionList.getSectionAt(sectionIndex - 1).getChangeTime();
            if (waitTime < 1) {
                // Fallback wait time is the next section's departure minus the previous section's
                // arrival, both as total minutes on the itinerary's departure date; for example,
                // 617 minus 605 gives 12.
                waitTime = new CurrentTime(sectionList.getDeparture().getDate(),
                        sectionList.getSectionAt(sectionIndex + 1).getDeparture().getDepartureTime()).getTotalMinutes()
                        - new CurrentTime(sectionList.getDeparture().getDate(),
                        sectionList.getSectionAt(sectionIndex - 1).getArrival().getArrivalTime()).getTotalMinutes();
            }
            // Turns minutes into an hours-times-100-plus-minutes integer before formatting: 75
            // minutes gives 75 / 60 * 100 + 75 % 60 = 100 + 15 = 115.
            productNameTransfer.setText(context.getString(R.string.haf_change_time_min,
                    TextFormatter.formatDurationStyled(context, waitTime / 60 * 100
                            + waitTime % 60, true)));
            // A failure while loading the transfer drawable is caught, so the rest of the refresh
            // still runs.
            try {
                transferIcon.setVisibility(View.VISIBLE);
                transferIcon.setImageDrawable(BaseRoute.getTransferResources(getContext()).getDrawable());
            } catch (Exception e) {
                transferIcon.setVisibility(View.INVISIBLE);
            }

            transferIcon.setVisibility(View.VISIBLE);
            productNameTransfer.setVisibility(View.VISIBLE);
        } else if (transferIcon != null && productNameTransfer != null) {
            transferIcon.setVisibility(View.GONE);
            productNameTransfer.setVisibility(View.GONE);
        }

        // The closed-state message list shows only when it has items and either the row is
        // collapsed or configurable details are off.
        if (upperMessageList != null) {
            if (upperMessageList.getListAdapter() != null && upperMessageList.getListAdapter().getItemCount() > 0
                    && (!isExpanded() || !AppConfig.getInstance().isConfigurableDetailsEnabled())) {
                upperMessageList.setVisibility(View.VISIBLE);
            } else {
                upperMessageList.setVisibility(View.GONE);
            }
        }

        // The opened-state message list shows only when it has items and the row is expanded.
        if (lowerMessageList != null) {
            if (lowerMessageList.getListAdapter() != null && lowerMessageList.getListAdapter().getItemCount() > 0
                    && isExpanded()) {
                lowerMessageList.setVisibility(View.VISIBLE);
            } else {
                lowerMessageList.setVisibility(View.GONE);
            }
        }

        // Iconized messages ignore the expand state; they show whenever the adapter has items.
        if (iconizedMessageList != null) {
            if (iconizedMessageList.getListAdapter() != null && iconizedMessageList.getListAdapter().getItemCount() > 0) {
                iconizedMessageList.setVisibility(View.VISIBLE);
            } else {
                iconizedMessageList.setVisibility(View.GONE);
            }
        }

        if (iconizedAttrList != null) {
            // Built from all of the section's attributes together with the capped transfer bucket;
            // this list's visibility is not changed here.
            IconizedAttributeAdapter adapter = new IconizedAttributeAdapter(getContext(),
                    journey.getAttributes(), transferAttributes);
            iconizedAttrList.setAdapter(adapter);
        }

        if (highPrioAttrList != null) {
            AttributeAdapter adapter;
            // Sections that are JourneyItems get the realtime-filtering adapter; all other
            // sections get a plain adapter over their attribute list. The list is hidden while the
            // priority bucket is empty.
            if (journey instanceof JourneyItem) {
                adapter = new RealtimeFilterAdapter(getContext(), (JourneyItem) journey, priorityAttributes);
            } else {
                adapter = new AttributeAdapter(getContext(), journey.getAttributes(), priorityAttributes);
            }
            highPrioAttrList.setAdapter(adapter);
            highPrioAttrList.setVisibility(priorityAttributes.size() == 0 ? View.GONE
                    : View.VISIBLE);
        }
        if (attrList != null) {

            AttributeAdapter adapter;

            // Adapter choice works the same way as for the priority list, but over the
            // other-attributes bucket.
            if (journey instanceof JourneyItem) {
                adapter = new RealtimeFilterAdapter(getContext(), (JourneyItem) journey, otherAttributes);
            } else {
                adapter = new AttributeAdapter(getContext(), journey.getAttributes(), otherAttributes);
            }

            if (AppConfig.getInstance().showDeviationAttributes()) {
                // The deviation flag is computed only when the config asks for deviation
                // attributes; it is true for walk sections whose GIS type is DEVIATION.
                boolean deviationSection = (journey instanceof ConnectionWalkSection) && ((ConnectionWalkSection) journey).getGisType() == TalnolorDataTypes.IVGisType.DEVIATION;
                adapter.setDeviationSection(deviationSection);
            }

            attrList.setAdapter(adapter);

            // The list is hidden when the section has no attributes at all; otherwise it keeps the
            // visibility that setExpanded last gave it.
            if (journey.getAttributes().size() == 0) {
                attrList.setVisibility(View.GONE);
            }

            // attributes of a deviation walk are shown even when collapsed
            if (AppConfig.getInstance().showDeviationAttributes()
                    && !otherAttributes.isEmpty()
                    && attrList.getVisibility() != View.VISIBLE
                    && !isExpanded()) {
                // Same deviation test as above; it decides whether the collapsed row still shows
                // the remaining attributes.
                boolean deviationSection = (journey instanceof ConnectionWalkSection) && ((ConnectionWalkSection) journey).getGisType() == TalnolorDataTypes.IVGisType.DEVIATION;
                if (deviationSection) {
                    attrList.setVisibility(View.VISIBLE);
                }
            }
        }

        if (perlView != null) {
            // Line style and colour of the route line come from the section's change route.
            ChangeRoute route = ChangeRoute.forSection(context, journey);

            perlView.setLineStyle(route.getLineStyle());
            perlView.setColor(route.getColor());
        }

        if (productCycle != null) {
            CharSequence tentText = TextFormatter.formatFrequency(getContext(), journey);
            productCycle.setText(tentText);

            // TextUtils.isEmpty treats null and empty text alike, so a section without a frequency
            // hides the line.
            productCycle.setVisibility(TextUtils.isEmpty(tentText) ? View.GONE : View.VISIBLE);
        }

        if (positiveAltitude != null) {
            // Altitude lines show only for walk sections; a value below 0 hides the line. The same
            // rule applies to all four altitude figures.
            if (journey instanceof ConnectionWalkSection && journey.getPositiveAltitude() >= 0) {
                positiveAltitude.setText(context.getString(R.string.haf_positive_altitude,
                        TextFormatter.formatAltitude(context, journey.getPositiveAltitude())));
                positiveAltitude.setVisibility(View.VISIBLE);
            } else {
                positiveAltitude.setVisibility(View.GONE);
            }
        }

        if (negativeAltitude != null) {
            if (journey instanceof ConnectionWalkSection && journey.getNegativeAltitude() >= 0) {
                negativeAltitude.setText(context.getString(R.string.haf_negative_altitude,
                        TextFormatter.formatAltitude(context, journey.getNegativeAltitude())));
                negativeAltitude.setVisibility(View.VISIBLE);
            } else {
                negativeAltitude.setVisibility(View.GONE);
            }
        }

        if (maximumAltitude != null) {
            if (journey instanceof ConnectionWalkSection && journey.getMaximumAltitude() >= 0) {
                maximumAltitude.setText(context.getString(R.string.haf_maximum_altitude,
                        TextFormatter.formatAltitude(context, journey.getMaximumAltitude())));
                maximumAltitude.setVisibility(View.VISIBLE);
            } else {
                maximumAltitude.setVisibility(View.GONE);
            }
        }

        if (minimumAltitude != null) {
            if (journey instanceof ConnectionWalkSection && journey.getMinimumAltitude() >= 0) {
                minimumAltitude.setText(context.getString(R.string.haf_minimum_altitude,
                        TextFormatter.formatAltitude(context, journey.getMinimumAltitude())));
                minimumAltitude.setVisibility(View.VISIBLE);
            } else {
                minimumAltitude.setVisibility(View.GONE);
            }
        }

        // Feedback is bound only when both views exist, the section is loadable and has a feedback
        // reference, and feedback is enabled; otherwise both fields are cleared.
        if (feedbackButton == null || feedbackResult == null ||
                !(journey instanceof ConnectionLoadable) || ((ConnectionLoadable) journey).getFeedbackReference() == null
                || !AppConfig.getInstance().isFeedbackEnabled()) {
            feedbackButton = null;
            feedbackResult = null;
        } else {
            feedbackButton.bind(screenCallback, journey);
            feedbackResult.bind(screenCallback, journey);
        }

        // Runs before the description is built, because the description reads the bad-element
        // hint's visibility.
        updateBadElementView();

        setContentDescription(buildContentDescription());
    }

    /**
     * The hint requires both the bad flag and configurable details being off.
     */
    private void updateBadElementView() {
        View badElementView = findViewById(R.id.rt_bad_element);
        ViewUtils.setVisible(badElementView, !AppConfig.getInstance().isConfigurableDetailsEnabled()
                && badElement);
    }

    /**
     * sets up the optional right command button if it exists
     *
     * @param drawable the image resource of the button, or -1 to hide it
     */
    public void setRightCommandButtonIcon(int drawable) {
        if (rightActionButton != null) {
            // -1 stands for no icon; INVISIBLE hides the button but keeps its space in the layout.
            if (drawable == -1) {
                rightActionButton.setVisibility(View.INVISIBLE);
            } else {
                rightActionButton.setImageResource(drawable);
                rightActionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * set description of the optional right command button
     *
     * @param description the description
     */
    public void setRightCommandButtonDescription(String description) {
        if (rightActionButton != null) {
            rightActionButton.setContentDescription(description);
        }
    }

    /**
     * Sets whether the optional right command button is clickable.
     * This does not change the clickable state of the main clickable view!
     *
     * @param clickable true if the right command button should be clickable
     */
    public void setRightCommandButtonClickable(boolean clickable) {
        if (rightActionButton != null) {
            rightActionButton.setClickable(clickable);
        }
    }

    public void setRightCommandButtonBackground(Drawable drawable) {
        if (rightActionButton != null) {
            // ViewCompat sets the background in a way that also works on older API levels.
            ViewCompat.setBackground(rightActionButton, drawable);
        }
    }

    /**
     * sets the listener to the optional right command button if it exists
     *
     * @param listener the callback when the user clicks on the button
     */
    public void setRightCommandButtonListener(View.OnClickListener listener) {
        if (rightActionButton != null) {
            rightActionButton.setOnClickListener(listener);
        }
    }

    /**
     * Sets the section represented by this view.
     *
     * @param screenCallback TalnolorActivityHost of this view
     * @param section the section to be displayed
     * @param sectionList the section list of the connection
     */
    public final void setSection(TalnolorActivityHost screenCallback, ItinerarySection section, Itinerary sectionList) {
        // Setting up a section replaces the previous one in full: fields, adapters, attribute
        // buckets and view content.
        this.screenCallback = screenCallback;
        this.journey = section;
        this.sectionList = sectionList;
        // The index search compares references, so an equal but distinct section object leaves the
        // index at 0.
        this.sectionIndex = 0;
        if (sectionList != null) {
            for (int i = 0; i < sectionList.getSectionCount(); i++) {
                if (sectionList.getSectionAt(i) == section) {
                    this.sectionIndex = i;
                    break;
                }
            }
        }
        // Must be created before any setExpanded call, because updateBikeHeightProfile
        // dereferences it.
        this.bikeHeightProfileViewModel = new BikeHeightProfileViewModel(journey);
        // Without configurable details, only the upper list gets an adapter, one for the section's
        // messages; the configured branch builds up to four lists from named layout configs.
        if (!AppConfig.getInstance().isConfigurableDetailsEnabled()) {
            if (upperMessageList != null) {
                upperMessageList.setAdapter(new JourneyMessageAdapter<>(context,
                        section));
            }
        } else {
            // the lists are built from the configured layout sections
            ConfigManager cm = ConfigManager.getInstance(context);

            if (upperMessageList != null) {
                String identifier = "ConnectionDetailsJourneyClosed";
                // The closed list is shown collapsed and the opened list when expanded; their
                // adapters are kept so the description can use them.
                journeyClosedAdapter = new JourneySectionAdapter<ItinerarySection>(context, cm.getListConfig(identifier), section, false);
                upperMessageList.setAdapter(journeyClosedAdapter);
            }
            if (lowerMessageList != null) {
                String identifier = "ConnectionDetailsJourneyOpened";
                journeyOpenedAdapter = new JourneySectionAdapter<ItinerarySection>(context, cm.getListConfig(identifier), section, false);
                lowerMessageList.setAdapter(journeyOpenedAdapter);
            }
            if (iconizedMessageList != null) {
                String identifier = "ConnectionDetailsJourneyInfo";
                journeyInfoAdapter = new JourneySectionAdapter<ItinerarySection>(context, cm.getListConfig(identifier), section, false);
                iconizedMessageList.setAdapter(journeyInfoAdapter);
            }
            if (trainInfoList != null) {
                String identifier = "ConnectionDetailsTrainRideFooter";
                JourneySectionAdapter<ItinerarySection> adapter = new JourneySectionAdapter<ItinerarySection>(
                        context, cm.getListConfig(identifier), section, false);
                trainInfoList.setAdapter(adapter);
            }
        }

        // Attributes must be split before refreshContent, which builds the attribute adapters from
        // the three buckets.
        splitAttributes();
        refreshContent();
    }

    /**
     * Is called when the content of the journey view changes
     * Use this to adjust the contentDescription
     *
     * @return The content description as CharSequence (should be accessible for impaired users)
     */
    private CharSequence buildContentDescription() {
        // Parts are appended only when their views are visible, so this must run after
        // visibilities are settled. Main parts are separated by "; ", the altitude texts are
        // joined with ", ", and the info adapter's text comes last without a separator.
        SpannableStringBuilder contentDescription = new SpannableStringBuilder();

        contentDescription.append(ConnectionDescriptions.describeSection(getContext(), journey));

        if (productInfos != null && productInfos.getVisibility() == View.VISIBLE) {
            contentDescription.append("; ").append(ConnectionDescriptions.describeSectionShort(getContext(),
                    journey));
        }
        if (productCycle != null && productCycle.getVisibility() == View.VISIBLE) {
            contentDescription.append("; ").append(productCycle.getText());
        }

        // The bad-element view is cast to TextView here, so its text can be read out.
        TextView badElementText = (TextView) findViewById(R.id.rt_bad_element);
        if (badElementText != null && badElementText.getVisibility() == View.VISIBLE) {
            contentDescription.append("; ").append(badElementText.getText());
        }

        // Expanded state selects which message adapter's description is read.
        if (!expanded && journeyClosedAdapter != null) {
            contentDescription.append("; ").append(journeyClosedAdapter.getContentDescription());
        } else if (expanded && journeyOpenedAdapter != null) {
            contentDescription.append("; ").append(journeyOpenedAdapter.getContentDescription());
        }

        if (transferAttributes.size() > 0 || priorityAttributes.size() > 0
                || otherAttributes.size() > 0) {
            // The combined list keeps the order transfer, priority, other.
            List<AttributeEntry<Attribute>> allAttributes = new ArrayList<>();
            allAttributes.addAll(transferAttributes);
            allAttributes.addAll(priorityAttributes);
            allAttributes.addAll(otherAttributes);
            CharSequence attrDesc = ConnectionDescriptions.describeAttributes(getContext(), allAttributes);
            contentDescription.append("; ").append(attrDesc);
        }

        if (positiveAltitude != null && positiveAltitude.getVisibility() == View.VISIBLE) {
            contentDescription.append(positiveAltitude.getText()).append(", ");
        }
        if (negativeAltitude != null && negativeAltitude.getVisibility() == View.VISIBLE) {
            contentDescription.append(negativeAltitude.getText()).append(", ");
        }
        if (minimumAltitude != null && minimumAltitude.getVisibility() == View.VISIBLE) {
            contentDescription.append(minimumAltitude.getText()).append(", ");
        }
        if (maximumAltitude != null && maximumAltitude.getVisibility() == View.VISIBLE) {
            contentDescription.append(maximumAltitude.getText()).append(" ");
        }

        if (journeyInfoAdapter != null) {
            contentDescription.append(journeyInfoAdapter.getContentDescription());
        }

        return contentDescription;
    }

    public PerlView getPerlView() {
        return perlView;
    }

    /**
     * Every attribute goes into otherAttributes; priority and transfer entries are then removed
     * from it, so each entry ends up in exactly one of the three lists. With the default threshold
     * of 2, priority 1 goes to priority, while priority 5 goes to transfer if it has an icon on a
     * non-walk section, or else stays in other.
     */
    private void splitAttributes() {
        transferAttributes.clear();
        priorityAttributes.clear();
        otherAttributes.clear();

        // Walk sections never fill the transfer bucket; their attributes go to priority or other
        // only.
        boolean isSectionAttributesAllowed = !(journey instanceof ConnectionWalkSection);
        boolean limitReached = false;
        for (int i = 0; i < journey.getAttributes().size(); ++i) {
            AttributeEntry<Attribute> item = journey.getAttributes().get(i);

            if (item.getAttribute().getPriority() >= 0
                    && item.getAttribute().getPriority() <= AppConfig.getInstance().getInt("IMPORTANT_ATTRIBUTE_THRESHOLD", 2)) {
                priorityAttributes.add(item);
            } else if (isSectionAttributesAllowed) {
                AttributeFormatter formatter = new AttributeFormatter(getContext(),
                        item.getAttribute());
                if (formatter.hasIcon()) {
                    // The first four icon attributes are added. A fifth one removes the fourth and
                    // sets limitReached, after which nothing more is added, so five or more icon
                    // attributes leave three. The removed entry then stays in otherAttributes.
                    if (transferAttributes.size() == 4) {
                        transferAttributes.remove(3);
                        limitReached = true;
                    } else if (!limitReached) {
                        transferAttributes.add(item);
                    }
                }
            }
            otherAttributes.add(item);
        }

        // removeAll compares with equals and drops every matching occurrence.
        otherAttributes.removeAll(priorityAttributes);
        otherAttributes.removeAll(transferAttributes);
    }

    @Override
    public void setExpanded(boolean expand) {
        expanded = expand;
        if (expanded) {
            if (attrList != null) {
                attrList.setVisibility(View.VISIBLE);
            }
            if (upperMessageList != null) {
                // With configurable details, the closed-state list disappears on expand; without
                // them, it keeps its current visibility.
                if (AppConfig.getInstance().isConfigurableDetailsEnabled()) {
                    upperMessageList.setVisibility(View.GONE);
                }
            }
            if (lowerMessageList != null) {
                // The opened-state list shows on expand only when its adapter has items.
                if (lowerMessageList.getListAdapter() != null && lowerMessageList.getListAdapter().getItemCount() > 0) {
                    lowerMessageList.setVisibility(View.VISIBLE);
                } else {
                    lowerMessageList.setVisibility(View.GONE);
                }
            }
            if (travelInfosLayout != null) {
                travelInfosLayout.setVisibility(View.VISIBLE);
            }
            // show the feedback button when we expand
            setFeedbackButtonViewVisibility(View.VISIBLE);
            // if we are a walk, and we expand, load the preview map
            startMapPreview();
        } else {
            // Collapsing hides the attribute list unconditionally; the exception for deviation
            // walks is applied only in refreshContent.
            if (attrList != null) {
                attrList.setVisibility(View.GONE);
            }
            if (upperMessageList != null) {
                // On collapse, the closed list shows whenever it has items, whatever the
                // configuration mode.
                if (upperMessageList.getListAdapter() != null && upperMessageList.getListAdapter().getItemCount() > 0) {
                    upperMessageList.setVisibility(View.VISIBLE);
                } else {
                    upperMessageList.setVisibility(View.GONE);
                }
            }
            if (lowerMessageList != null) {
                lowerMessageList.setVisibility(View.GONE);
            }
            if (travelInfosLayout != null) {
                travelInfosLayout.setVisibility(View.GONE);
            }
            // hide the feedback button when we collapse
            setFeedbackButtonViewVisibility(View.GONE);

            // hide the walk preview map when we collapse
            hideMapPreview();
        }

        // Runs after the visibility changes above and returns early when the section has no bike
        // GIS profile.
        updateBikeHeightProfile(expand);

        // Only the divider colours follow the expand state here; their visibility is still set by
        // refreshContent.
        View bottomDivider = findViewById(R.id.divider_bottom);
        if (bottomDivider != null) {
            bottomDivider.setBackgroundResource(expanded ?
                    R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }
        View bottomDividerStart = findViewById(R.id.divider_bottom_start);
        if (bottomDividerStart != null) {
            bottomDividerStart.setBackgroundResource(expanded ?
                    R.color.haf_divider_expanded : R.color.haf_divider_collapsed);
        }
        setContentDescription(buildContentDescription());
    }

    public void setFeedbackButtonViewVisibility(int visibility) {
        // Has no effect once refreshContent has cleared feedbackButton, and for sections that are
        // not loadable.
        if (feedbackButton != null && journey instanceof ConnectionLoadable) {
            feedbackButton.setVisibility(visibility);
        }
    }

    private void startMapPreview() {
        // Does nothing unless the preview map applies; otherwise it shows the container and runs
        // the loader on a new thread for each call.
        if (!shouldShowPreviewMap()) return;
        if (mapPreview != null) mapPreview.setVisibility(View.VISIBLE);
        new Thread(new PreviewMapScreenLoader(this)).start();
    }

    final void loadMapScreen() {
        // Posts a fragment replace task for this view through AppInfo.
        AppInfo.post(new FragmentReplaceTask(this));
    }

    private void releaseMapScreen() {
        // Posts a fragment remove task for this view; detaching and going invisible both use it.
        AppInfo.post(new FragmentRemoveTask(this));
    }

    private void hideMapPreview() {
        // Only hides the container; the map screen itself is released on detach or when the view
        // becomes invisible.
        if (mapPreview != null) {
            mapPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Determines whether the current view is in expand mode
     */
    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasMoreContent() {
        // Any remaining attribute, globally available feedback or an applicable preview map means
        // expanding shows more.
        if (otherAttributes.size() > 0 || FeedbackButtonView.isFeedbackAvailable() || shouldShowPreviewMap()) {
            return true;
        }

        // Otherwise the answer is whether the two message lists differ in size: opened 3 and
        // closed 3 gives false, opened 3 and closed 1 gives true.
        if (lowerMessageList != null && lowerMessageList.getListAdapter() != null && upperMessageList != null) {
            return lowerMessageList.getListAdapter().getItemCount() != upperMessageList.getListAdapter().getItemCount();
        }

        return false;
    }

    private boolean shouldShowPreviewMap() {
        // The preview needs the config flag (default true), a walk section, the container found
        // under its generated id, and different departure and arrival positions, so a walk with
        // the same start and end point gets no map.
        return AppConfig.getInstance().getBoolean("DETAILS_SHOW_WALK_PREVIEW_MAP", true)
                && journey instanceof ConnectionWalkSection
                && findViewById(mapPreviewId) != null
                && !(journey.getDeparture().getLocation().getPosition().equals(journey.getArrival().getLocation().getPosition()));
    }

    /**
     * Sets a flag to the JourneyView.
     * If isBadElement is true, a hint for the user appears, that
     * this journey is bad
     *
     * @param isBadElement determines if the JourneyView is a bad journey
     */
    public void setIsBadElement(boolean isBadElement) {
        badElement = isBadElement;
        // Refreshes the whole content, so the hint and the content description are updated
        // together.
        refreshContent();
    }

    /**
     * Is called when we collect the attributes of each JourneyView at a specific
     * ConnectionView. Collect the attributes of the JourneyView to the HashMap of attributes
     * of the ConnectionView
     *
     * @param collectedAttributes HashMap which has the attribute code as key and the Attribute
     *                            entry as value
     */
    public void collectTransferAttributes(HashMap<String, Attribute> collectedAttributes) {
        // Entries are keyed by attribute code, so repeated codes across sections collapse into
        // one, with the later entry replacing the earlier one.
        for (AttributeEntry<Attribute> item : transferAttributes) {
            collectedAttributes.put(item.getAttribute().getCode(), item.getAttribute());
        }
    }

    /**
     * Sets whether a bottom divider should be shown
     * @param show true if a bottom divider should be shown
     */
    public void setShowBottomDivider(boolean show) {
        // No refresh happens here; the new value applies at the next refreshContent.
        showBottomDivider = show;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // compareAndSet clears the flag as it reads it, so one pending request starts the preview
        // only once.
        if (pendingMapPreview.compareAndSet(true, false)) {
            startMapPreview();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // A reload is remembered only if a map screen was actually added, the row is expanded and
        // the preview still applies; the map is released either way.
        boolean mapScreenAvailable = mapScreen != null && mapScreen.isAdded();
        //if we are going to release the map, and tried to load it before:
        //Set pendingMapPreview to true so that we try to reload the map the next time we pass onAttachedToWindow
        pendingMapPreview.set(mapScreenAvailable && expanded && shouldShowPreviewMap());
        releaseMapScreen();
    }

    public void setPreviewMapClickListener(View.OnClickListener clickListener) {
        // Stored for a map screen created later and forwarded now if one exists.
        previewMapClickListener = clickListener;
        if (mapScreen != null) mapScreen.setMapClickListener(previewMapClickListener);
    }

    public void setPreviewMapContentDescription(String description) {
        // Stored and forwarded the same way as the click listener.
        previewMapDescription = description;
        if (mapScreen != null) mapScreen.setMapContentDescription(previewMapDescription);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor changes visibility; hiding is handled like a
        // detach and showing again like an attach.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            boolean mapScreenAvailable = mapScreen != null && mapScreen.isAdded();
            //if we are going to release the map, and tried to load it before:
            // Set pendingMapPreview to true so that we try to reload the map the next time we become visible
            pendingMapPreview.set(mapScreenAvailable && expanded && shouldShowPreviewMap());
            releaseMapScreen();
        } else if (visibility == View.VISIBLE) {
            if (pendingMapPreview.compareAndSet(true, false)) {
                startMapPreview();
            }
        }
    }

    private void updateBikeHeightProfile(boolean expand) {
        // Sections without a bike GIS profile leave all the profile views untouched.
        if (!bikeHeightProfileViewModel.isBikeGisAvailable()) {
            return;
        }

        if (expand) {
            // The stub and the container are switched visible before the WebView lookup, so the
            // lookup happens after that change.
            ViewUtils.setVisible(findViewById(R.id.viewstub_bike_height_profile), true);
            ViewUtils.setVisible(findViewById(R.id.container_bike_height_profile), true);

            WebView webViewProfile = (WebView) findViewById(R.id.webview_bike_height_profile);
            if (webViewProfile != null) {
                // JavaScript and DOM storage are enabled and the client is set before loadUrl, so
                // the client receives the page callbacks; every expand loads the URL again.
                webViewProfile.getSettings().setJavaScriptEnabled(true);
                webViewProfile.getSettings().setDomStorageEnabled(true);
                webViewProfile.setWebViewClient(new ProfileWebViewClient(this, getContext()));
                ViewUtils.setVisible(findViewById(R.id.progress_bike_height_profile), true);
                webViewProfile.loadUrl(bikeHeightProfileViewModel.getGisUrl());
            }
        } else {
            // Collapsing hides only the container; the WebView and the page it loaded stay in the
            // hierarchy.
            ViewUtils.setVisible(findViewById(R.id.container_bike_height_profile), false);
        }
    }
}
