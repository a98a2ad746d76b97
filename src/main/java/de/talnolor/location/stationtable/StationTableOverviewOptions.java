/*
 * Options panel for the station board: it inflates one of two layouts, wires its radio buttons,
 * product filter bar and backdrop views to listener classes, and keeps two booleans as the source
 * of truth for the radio pairs. countdownMode chooses between the countdown and times buttons,
 * lineMode between line and chrono; each select method changes a flag and then updateRadioButtons
 * pushes it to both buttons of its pair. Product selection changes reach the listener given to
 * setOnSelectionChangedListener through OptionsSelectionListener. Both constructors inflate and
 * bind at once, so the view is usable right after construction.
 */
package de.talnolor.location.stationtable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.OnFilterIndexChangedListener;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class StationTableOverviewOptions extends TableLayout {

    RadioButton countdownButton, timesButton, lineButton, chronoButton;
    ProductFilterBar productFilterBar;
    LinearLayout transportsLayout;
    View blackBackground;

    /**
     * Both start false, so a new view shows times and chronological order checked.
     */
    boolean lineMode;
    boolean countdownMode;

    OverviewCallback callback;
    /**
     * Read by OptionsSelectionListener at each change; may stay null.
     */
    OnFilterIndexChangedListener selectionListener;

    public StationTableOverviewOptions(Context context) {
        super(context);
        inflateLayout();
    }

    public StationTableOverviewOptions(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout();
    }

    private void inflateLayout() {
        // The STATIONTABLE_FILTER_VERTICAL config flag, false by default, selects the layout with
        // a vertical product filter.
        boolean showProductFilterVertical = AppConfig.getInstance().getBoolean("STATIONTABLE_FILTER_VERTICAL", false);
        int layoutRes;
        if (showProductFilterVertical) {
            layoutRes = R.layout.haf_view_stationtable_overview_options_prods_vertical;
        } else {
            layoutRes = R.layout.haf_view_stationtable_overview_options;
        }
        // Inflated into this view and attached, so the findViewById calls that follow find the
        // children.
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        // Order matters: views are looked up before listeners are attached, and listeners are
        // attached before the first checked states are set, so any state that first update changes
        // is reported to them.
        bindViews();
        bindListeners();
        updateRadioButtons();
    }

    private void bindViews() {
        blackBackground = findViewById(R.id.opts_blackbg);
        // opts_blackbg is expected in both layouts and is used without a null check, while
        // opts_blackbg2 is optional.
        blackBackground.setOnTouchListener(new BackgroundTouchListener(this));
        View tmp;
        tmp = findViewById(R.id.opts_blackbg2);
        if (tmp != null) {
            tmp.setOnTouchListener(new SecondBackgroundTouchListener(this));
        }
        countdownButton = (RadioButton) findViewById(R.id.opts_countdown);
        timesButton = (RadioButton) findViewById(R.id.opts_times);
        lineButton = (RadioButton) findViewById(R.id.opts_line);
        chronoButton = (RadioButton) findViewById(R.id.opts_chrono);
        transportsLayout = (LinearLayout) findViewById(R.id.opts_transports_layout);
        productFilterBar = (ProductFilterBar) findViewById(R.id.check_products_filter);
    }

    private void bindListeners() {
        countdownButton.setOnCheckedChangeListener(new FirstOptionListener(this));
        timesButton.setOnCheckedChangeListener(new SecondOptionListener(this));
        lineButton.setOnCheckedChangeListener(new ThirdOptionListener(this));
        chronoButton.setOnCheckedChangeListener(new FourthOptionListener(this));
        productFilterBar.setSelectionChangedListener(new OptionsSelectionListener(this));
        productFilterBar.setOnItemClickListener(new SmartFilterClickListener(this));
    }

    public void setCountdownVisibility(boolean visibility) {
        ViewUtils.setVisible(findViewById(R.id.opts_time_layout), visibility);
    }

    public void setGroupVisibilty(boolean visibility) {
        ViewUtils.setVisible(findViewById(R.id.opts_grouping_layout), visibility);
    }

    public void setProductFilterVisibilty(boolean visibility) {
        // The transports layout may be absent from the inflated layout, in which case the call
        // does nothing.
        if (transportsLayout != null) {
            ViewUtils.setVisible(transportsLayout, visibility);
        }
    }

    /**
     * Each pair gets opposite states, so exactly one button of each pair is checked after this
     * call.
     */
    private void updateRadioButtons() {
        countdownButton.setChecked(countdownMode);
        timesButton.setChecked(!countdownMode);
        lineButton.setChecked(lineMode);
        chronoButton.setChecked(!lineMode);
    }

    public void selectCountdown() {
        countdownMode = true;
        updateRadioButtons();
    }

    public void selectTimes() {
        countdownMode = false;
        updateRadioButtons();
    }

    public void selectLine() {
        lineMode = true;
        updateRadioButtons();
    }

    public void selectChrono() {
        lineMode = false;
        updateRadioButtons();
    }

    public void setCallback(OverviewCallback callback) {
        this.callback = callback;
    }

    public void setOnSelectionChangedListener(OnFilterIndexChangedListener changedListener) {
        this.selectionListener = changedListener;
    }

    /**
     * Updates available products for checkbox
     */
    public void setAvailableProducts(int showproductvect, int showproductbits) {
        if (productFilterBar != null)
            productFilterBar.setAvailableProducts(showproductvect, showproductbits);
    }

    public void setSelectedProducts(int aValue) {
        // Skips the update when the bar already holds this value, so no repeated selection is
        // pushed.
        if (aValue == productFilterBar.getSelectedProducts()) {
            return;
        }
        this.productFilterBar.setSelectedProducts(aValue);
    }
}
