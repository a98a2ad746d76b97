/*
 * Options screen for a station board request, built on AbstractOptionsFragment. createAdapter
 * wires up a DirectionOptionAdapter whose direction field opens a station search. Its sub-screen
 * entries open a new instance of this panel for the chosen option group, and that instance shares
 * this panel's request holder. The option group is loaded lazily from a raw resource unless the
 * constructor received one.
 */
package de.talnolor.ui.stationtable.input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.ResultHolder;
import de.talnolor.data.request.stationboard.RequestCallback;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.location.ListPresenter;
import de.talnolor.ui.adapter.OptionsAdapter;
import de.talnolor.ui.details.AbstractOptionsFragment;
import de.talnolor.ui.stationtable.option.DirectionOptionAdapter;
import de.talnolor.utils.optiondescriptions.OptionUiLoader;

import es.treenovum.desktop_app.ui.R;

public class StationTableInputPanel extends AbstractOptionsFragment<StationBoardRequest> {

    /**
     * Created in createAdapter and read by StationAddClickListener when it builds the location
     * search.
     */
    ListPresenter presenter;
    /**
     * Null for the top-level panel until getOptionUiGroup loads it. It is already set for
     * sub-screens opened by showOptionDialog.
     */
    private OptionUiGroup optionGroup;

    public StationTableInputPanel(TalnolorFragment parent, RequestCallback requestCallback) {
        this(parent, requestCallback, null);
    }


    private StationTableInputPanel(TalnolorFragment parent, ResultHolder<StationBoardRequest> requestCallback, @Nullable OptionUiGroup optionGroup) {
        super(parent, requestCallback);
        this.optionGroup = optionGroup;
    }


    @Override
    protected OptionsAdapter<StationBoardRequest> createAdapter(@NonNull Context context) {
        DirectionOptionAdapter optionsAdapter = new DirectionOptionAdapter(context, request.getItem(), this, this.getOptionUiGroup(context));
        optionsAdapter.setSubScreenListener(this::showOptionDialog);
        optionsAdapter.setDirectionClickListener(new StationAddClickListener(this));
        // The presenter is given this panel and the new adapter, and it is replaced each time an
        // adapter is created.
        this.presenter = new ListPresenter(talnolorContext, this, optionsAdapter, null);
        return optionsAdapter;
    }

    @Override
    @NonNull
    protected OptionUiGroup getOptionUiGroup(@NonNull Context context) {
        // Loaded once and then cached, so later calls return the same group object.
        if (optionGroup == null) {
            optionGroup = OptionUiLoader.loadGroup(context, R.raw.haf_gui_station_table_options);
        }
        return optionGroup;
    }


    private void showOptionDialog(@NonNull OptionUiGroup optionGroup) {
        // The sub-screen receives this panel's request holder together with the chosen group, so
        // it skips loading the group from the raw resource.
        StationTableInputPanel optionsFragment = new StationTableInputPanel(this, this.request, optionGroup);
        getViewNavigator().showFragment(optionsFragment, this, 7);
    }

}
