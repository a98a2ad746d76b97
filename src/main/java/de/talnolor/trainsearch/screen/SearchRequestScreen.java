/*
 * Builds the train search form and keeps a TrainSearchRequest in step with it. Config flags read
 * in the constructor decide which optional sections are shown: stop, date, time and country
 * filter. The view tree is inflated once and reused, while each onCreateView attaches listeners
 * again. The package's listeners edit request through package-private fields and then call
 * updateViews, which copies the request back into the widgets. search runs a SearchRequestTask on
 * a new thread, and its SearchRequestCallback opens the result screen.
 */
package de.talnolor.trainsearch.screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.SearchRequestTask;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.request.SearchHandler;
import de.talnolor.input.request.SearchHandlerImpl;
import de.talnolor.ui.details.SearchTab;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class SearchRequestScreen extends TalnolorFragment implements SearchTab {
    /*Display para pedir la info, y boton para iniciar la llamada*/


    private ViewGroup rootView = null;
    private TextView startInput;
    private TextView stopInput;
    private ImageButton clearStopButton;
    CheckBox dateCheckBox;
    private TextView dateButton;
    CheckBox timeCheckBox;
    private TextView timeButton;
    private TextView timeNowButton;
    CheckBox countryCheckBox;
    private OnlineOfflineSearchButton searchButton;

    SearchHandler searchHandler;

    TrainSearchRequest request;

    private TextWatcher inputWatcher;

    private boolean stopVisible;
    boolean dateVisible;
    boolean timeVisible;
    String uicFilter;
    private boolean numbersOnly;

    public SearchRequestScreen(TalnolorActivityHost host, TalnolorFragment parent) {
        super(host);
        setTitleText(host.getContext().getResources().getString(R.string.haf_nav_title_trainsearch));

        stopVisible = AppConfig.getInstance().getBoolean("TRAINSEARCH_STOP_VISIBLE", false);
        dateVisible = AppConfig.getInstance().getBoolean("TRAINSEARCH_DATE_VISIBLE", false);
        timeVisible = AppConfig.getInstance().getBoolean("TRAINSEARCH_TIME_VISIBLE", false);

        // uicFilter becomes null unless the configured filter is non-empty and
        // TRAINSEARCH_COUNTRY_VISIBLE is true; for example, a non-empty filter with country
        // visibility off gives null. A null filter hides the country checkbox and the separator.
        uicFilter = AppConfig.getInstance().getString("TRAINSEARCH_UIC_FILTER", "");

        uicFilter = !uicFilter.isEmpty()
                && AppConfig.getInstance().getBoolean("TRAINSEARCH_COUNTRY_VISIBLE", false)
                ? uicFilter : null;

        // numbersOnly is applied in onCreateView, where it switches the start field to numeric
        // input.
        numbersOnly =  AppConfig.getInstance().getBoolean("TRAINSEARCH_NAME_ACCEPT_ONLY_NUMBERS", false);

        createRequest();
        addDefaultMenuActions();
        setOnBackTarget(parent);
    }

    /**
     * Defaults are current time, returnTrip false and fastestOnly true. updateViews() shows these two
     * flags inverted as the date and time checkbox states.
     */
    private void createRequest() {
        // Defaults are the current time, returnTrip false and fastestOnly true. updateViews
        // therefore starts with both the date and time boxes checked.
        request = new TrainSearchRequest();
        request.setTime(new CurrentTime());
        request.setReturnTrip(false);
        request.setFastestOnly(true);

        // The integer resource is passed through StringUtils.productFilter to build the default
        // ticket filter.
        int defaultProduct = getContext().getResources()
                .getInteger(R.integer.haf_default_trainsearch_request_product_bits);

        request.setTicketFilter(StringUtils.productFilter(defaultProduct));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call. Later calls detach the cached view from
        // its previous parent before returning it, because a view can have only one parent.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_trainsearch_request, container, false);

            startInput = (TextView) rootView.findViewById(R.id.trainsearch_input_start);
            // The numeric input type also allows decimal and signed input.
            if(numbersOnly && startInput != null){
                startInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            stopInput = (TextView) rootView.findViewById(R.id.trainsearch_input_stop);

            clearStopButton = (ImageButton) rootView.findViewById(R.id.trainsearch_button_clear_stop);

            ViewUtils.setVisible(rootView.findViewById(R.id.trainsearch_layout_stop), stopVisible);

            dateCheckBox = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_date);
            dateButton = (TextView) rootView.findViewById(R.id.button_date);

            ViewUtils.setVisible(rootView.findViewById(R.id.trainsearch_layout_date), dateVisible);

            timeCheckBox = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_time);
            timeButton = (TextView) rootView.findViewById(R.id.button_time);

            ViewUtils.setVisible(rootView.findViewById(R.id.trainsearch_layout_time), timeVisible);

            timeNowButton = (TextView) rootView.findViewById(R.id.trainsearch_button_time_now);
            // The now button appears only when both the date and the time sections are visible.
            ViewUtils.setVisible(rootView.findViewById(R.id.trainsearch_button_time_now), dateVisible && timeVisible);

            // The separator shows only when at least one of date or time is visible and the
            // country filter exists.
            ViewUtils.setVisible(rootView.findViewById(R.id.trainsearch_separator_date_time),
                    (dateVisible || timeVisible) && uicFilter !=null);

            countryCheckBox = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_country);
            ViewUtils.setVisible(countryCheckBox, uicFilter != null);

            searchButton = (OnlineOfflineSearchButton) rootView.findViewById(R.id.trainsearch_button_search);

            // The handler is bound to this request object, and setRequest rebuilds it when the
            // request is replaced.
            searchHandler = new SearchHandlerImpl(talnolorContext, this, request);
        } else if (rootView.getParent() != null) {
            (((ViewGroup) rootView.getParent())).removeView(rootView);
        }
        // Runs on every call, including for the reused view, so the click and search listeners set
        // here replace earlier ones.
        addListeners();
        return rootView;
    }

    /**
     * The boxes show the request flags inverted: returnTrip false checks the date box and
     * fastestOnly false checks the time box, and each button is enabled only while its box is
     * checked. startInput and both boxes are used without null checks, so this must run only after
     * onCreateView.
     */
    final void updateViews() {
        startInput.setText(request.getStartName());

        dateCheckBox.setChecked(!request.isReturnTrip());
        timeCheckBox.setChecked(!request.isFastestOnly());

        if (dateButton != null) {
            dateButton.setEnabled(dateCheckBox.isChecked());
        }

        if (timeButton != null) {
            timeButton.setEnabled(timeCheckBox.isChecked());
        }

        // The handler refreshes only once a start location is set.
        if (searchHandler != null && request.getStart() != null) {
            searchHandler.refresh();
        }

        if (stopInput != null) {
            String stopName = request.getStop() != null ? request.getStop().getName() : "";
            stopInput.setText(stopName);
        }

        if (countryCheckBox != null) {
            // The box is checked only when a country filter is configured and the request carries
            // a filter name.
            countryCheckBox.setChecked(uicFilter !=null && request.getFilterName() != null);
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        updateViews();
    }

    /**
     * An empty start name shows the incomplete-input message and nothing is requested. Otherwise a
     * SearchRequestTask runs on a new thread, given the request, a callback carrying useCache and
     * the stack's current screen.
     */
    public void search(boolean useCache) {
        if (getRequest().getStartName().length() > 0) {
            SearchRequestTask request = new SearchRequestTask(getActivity(), talnolorContext.getScreenStack(), talnolorContext.getSearchRequester(),
                    getRequest(), new SearchRequestCallback(this, useCache), this, talnolorContext.getScreenStack().getCurrentScreen());
            Thread requestThread = new Thread(request);
            requestThread.start();
        } else {
            ViewUtils.showMessage(talnolorContext.getContext(), getContext().getString(R.string.haf_incomplete_input), true);
        }
    }

    public TrainSearchRequest getRequest() {
        return request;
    }

    /**
     * Before the view exists only the field changes, and onCreateView later builds the handler
     * from the new request.
     */
    public void setRequest(@NonNull TrainSearchRequest request) {
        this.request = request;
        if (rootView != null) {
            searchHandler = new SearchHandlerImpl(talnolorContext, this, request);
            updateViews();
        }
    }

    private void addListeners() {
        // The watcher is created once and reused across onCreateView calls.
        if (inputWatcher == null) {
            inputWatcher = new SearchInputWatcher(this);
        }

        startInput.addTextChangedListener(inputWatcher);

        if (stopInput != null) {
            stopInput.setOnClickListener(new StopClickListener(this));
        }

        if (clearStopButton != null) {
            clearStopButton.setOnClickListener(new ClearStopClickListener(this));
        }

        if (dateCheckBox != null) {
            dateCheckBox.setOnClickListener(new DateCheckListener(this));
        }

        if (timeCheckBox != null) {
            timeCheckBox.setOnClickListener(new TimeCheckListener(this));
        }

        if (timeNowButton != null) {
            timeNowButton.setOnClickListener(new TimeNowClickListener(this));
        }

        if (countryCheckBox != null) {
            countryCheckBox.setOnClickListener(new CountryCheckListener(this));
        }

        if (searchButton != null) {
            searchButton.setOnSearchListener(new SearchButtonListener(this));
        }
    }
}
