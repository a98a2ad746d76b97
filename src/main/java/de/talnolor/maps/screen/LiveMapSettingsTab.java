/*
 * Builds the live map settings tab: a product list, check boxes for train numbers and for trains
 * without rt, and a button for the train position mode. All of them read and write one shared
 * LiveMapSettings. The package listener classes hold this tab and use its package fields to change
 * liveMapData and then call notifyListener on it. setMapModel has to run before onCreateView
 * because the product adapter is built with the stored model, and MapSettingsScreen does this
 * while it builds its tabs. The mode dialog and its listener each call parseZugPosModes and match
 * entries by index.
 */
package de.talnolor.maps.screen;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.overlay.LineNumberStatus;
import de.talnolor.maps.overlay.LiveMapSettings;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.maps.overlay.MapModel;
import de.talnolor.maps.overlay.TrainsWithoutRtStatus;
import de.talnolor.ui.adapter.LiveMapProductAdapter;
import de.talnolor.ui.dialog.DialogUtils;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

public class LiveMapSettingsTab extends MapSettingsTab {
    /**
     * Supplies the config flag that decides whether the train numbers option may be shown.
     */
    private MapConfig settings;
    private MapModel mapModel;
    /**
     * Kept so LiveMapTrainPosDialogListener can refresh its summary after a choice. It stays null
     * when the layout lacks the button.
     */
    ComplexButton trainPosModeButton;
    // needs to be default scope
    de.talnolor.fragment.TalnolorFragment parentScreen;
    /**
     * Set only in onCreateView, and only when the product list exists. LiveMapProductClickListener
     * reads products from it.
     */
    LiveMapProductAdapter productAdapter;
    de.talnolor.maps.overlay.LiveMapSettings liveMapData;

    public LiveMapSettingsTab(TalnolorFragment baseScreen, MapConfig settingsTabCollection, LiveMapSettings data, TalnolorActivityHost hostScreen) {
        super(hostScreen);
        parentScreen = baseScreen;
        settings = settingsTabCollection;
        liveMapData = data;
        // Back navigation returns to the screen that opened this tab.
        setOnBackTarget(baseScreen);
        addDefaultMenuActions();
    }
    
    
    @Override
    public void setMapModel(MapModel model) {
    	super.setMapModel(model);
        // The local copy feeds the LiveMapProductAdapter created in onCreateView.
        mapModel = model;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.haf_screen_livemap_settings, container, false);
        // One instance of each listener serves all of its views, and the listeners tell the views
        // apart by id.
        LiveMapButtonClickListener buttonListener = new LiveMapButtonClickListener(this);
        LiveMapCheckedChangeListener checkListener = new LiveMapCheckedChangeListener(this);

        CustomListView view_list_products = (CustomListView) view.findViewById(R.id.list_livemap_products);
        if (view_list_products != null) {
            productAdapter = new LiveMapProductAdapter(getContext(), mapModel, liveMapData.getProducts());
            view_list_products.setAdapter(productAdapter);
            view_list_products.setOnItemClickListener(new LiveMapProductClickListener(this));
        }

        Button button_ok = (Button) view.findViewById(R.id.button_livemap_ok);
        if (button_ok != null) {
            button_ok.setOnClickListener(buttonListener);
        }

        CheckBox check_train_numbers = (CheckBox) view.findViewById(R.id.check_livemap_trainnumbers);
        if (check_train_numbers != null) {
            // The box is checked before the listener is attached, so restoring the stored state
            // does not fire a change or a notification.
            check_train_numbers.setChecked(liveMapData.getLineNumberStatus() == LineNumberStatus.Activated);
            // The box is hidden when the config turns the option off or the status is
            // NotAvailable, and a hidden box gets no listener.
            if (!settings.getLiveMapConfig().getShowTrainNumberOption() || liveMapData.getLineNumberStatus() == LineNumberStatus.NotAvailable) {
                check_train_numbers.setVisibility(View.GONE);
            } else {
                check_train_numbers.setOnCheckedChangeListener(checkListener);
            }
        }

        CheckBox check_trains_without_rt = (CheckBox) view.findViewById(R.id.check_livemap_trains_without_rt);
        if (check_trains_without_rt != null) {
            check_trains_without_rt.setChecked(liveMapData.getTrainsWithoutRtStatus() == TrainsWithoutRtStatus.Activated);
            if (liveMapData.getTrainsWithoutRtStatus() == TrainsWithoutRtStatus.NotAvailable) {
                check_trains_without_rt.setVisibility(View.GONE);
            } else {
                check_trains_without_rt.setOnCheckedChangeListener(checkListener);
            }
        }

        trainPosModeButton = (ComplexButton) view.findViewById(R.id.button_livemap_trainposmode);
        if (this.trainPosModeButton != null) {
            // With fewer than two modes there is nothing to pick, so the button is hidden and gets
            // no listener.
            if (liveMapData.parseZugPosModes().length < 2) {
                trainPosModeButton.setVisibility(View.GONE);
            } else {
                trainPosModeButton.setSummaryText(getTrainPosModeText(liveMapData.getZugPosMode()));
                trainPosModeButton.setOnClickListener(buttonListener);
            }
        }


        TextView text_prod_zoom_nearer = (TextView) view.findViewById(R.id.text_livemap_prod_zoom_nearer);
        // The zoom hint reads the productAdapter built above and is hidden once all products are
        // visible.
        if (text_prod_zoom_nearer != null && productAdapter.allProductsVisible()) {
            text_prod_zoom_nearer.setVisibility(View.GONE);
        }
            
        return view;
    }

    @Override
    public int getTitleResId() {
        return R.string.haf_map_filter_tab_product;
    }
    
    /**
     * The labels follow the order of parseZugPosModes, and the dialog listener maps the tapped
     * index back through the same call.
     */
    final void showTrainPosModeDialog() {
    	TalnolorDataTypes.ZugPosMode[] posModes = this.liveMapData.parseZugPosModes();
    	String[] descriptions = new String[posModes.length];
    	for (int i = 0; i < descriptions.length; i++) {
    		descriptions[i] = getTrainPosModeText(posModes[i]);
    	}
    	
    	final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.haf_livemap_trainposmode_title).setItems(
                descriptions, new LiveMapTrainPosDialogListener(this));
        
        AlertDialog alertDialog;
    	// When AppInfo.screen is set, the DialogUtils wrapper is used instead of the plain builder
    	// result.
    	if (AppInfo.screen) {
    		alertDialog = DialogUtils.createDialog(builder, R.string.haf_livemap_trainposmode_title);
    	} else {
    		alertDialog = builder.create();
    	}
        
        alertDialog.show();
    }
    
    /**
     * Maps each of the seven known modes to its string resource, and any other value, null
     * included, gives an empty string. It needs an attached context because it calls
     * requireContext.
     */
    String getTrainPosModeText(final TalnolorDataTypes.ZugPosMode mode) {
    	String descr = "";
    	if (mode == TalnolorDataTypes.ZugPosMode.REPORT_ONLY) {
    		descr = this.requireContext().getResources().getString(R.string.haf_livemap_trainposmode_report_only);
    	} else if (mode == TalnolorDataTypes.ZugPosMode.CALC) {
    		descr = this.requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc);
    	} else if (mode == TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT_START) {
    		descr = this.requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_for_report_start);
    	} else if (mode == TalnolorDataTypes.ZugPosMode.CALC_REPORT) {
    		descr = this.requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_report);
    	} else if (mode == TalnolorDataTypes.ZugPosMode.CALC_ONLY) {
    		descr = this.requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_only);
    	} else if (mode == TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT) {
    		descr = this.requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_for_report);
    	} else if (mode == TalnolorDataTypes.ZugPosMode.REPORT_ONLY_WITH_STOPS) {
    		descr = this.requireContext().getResources().getString(R.string.haf_livemap_trainposmode_report_only_with_stops);
    	}
    	return descr;
    }

}
