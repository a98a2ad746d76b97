/*
 * Shows a screen that loads account settings from the server, displays them as layout blocks and
 * requires an authenticated user. onCreateView binds the big progress bar, its text, the block
 * container and the horizontal progress bar. onStart hides the container, shows the progress
 * views, disables the navigation action and runs a settings request whose result goes to
 * CustomerCreditCallback. That callback calls showContent and fills the container through the
 * protected and package-visible fields here.
 */
package de.rendavia.mticket.fragment.customercredit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.model.customer.SettingsResponseModel;
import de.rendavia.mticket.request.settings.SettingsRequest;
import de.rendavia.mticket.view.LayoutBlock;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rentero.mobile.android.R;

import java.util.ArrayList;

public class CustomerCreditFragment extends RenteroFragment {
    public static final String TAG = "a";
    /**
     * Last model received with status 200; null until the first successful load.
     */
    protected SettingsResponseModel credit;
    protected LinearLayout inflationArea;
    protected ProgressBar progressBar;
    protected TextView bigProgressText;

    /**
     * Block views currently in inflationArea, in display order; the callback clears and refills
     * this list on each successful result.
     */
    ArrayList<LayoutBlock> creditViews = new ArrayList<>();

    /**
     * A single callback instance for the fragment's lifetime, reused by every request started in
     * onStart.
     */
    private final TaskListener<SettingsResponseModel> callback = new CustomerCreditCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_credit, container, false);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.rentero_progressbar_big_bar);
        this.bigProgressText = (TextView) rootView.findViewById(R.id.rentero_progressbar_big_text);
        this.inflationArea = (LinearLayout) rootView.findViewById(R.id.rentero_customer_credit_inflation_area);

        this.mProgressbarHorizontal = (RelativeLayout) rootView.findViewById(R.id.progressbar_horizontal);
        this.mProgressbarText = (TextView) rootView.findViewById(R.id.progressbar_text);
        return rootView;
    }

    @Override
    protected void setupNavigation() {
        getNavigationController().setTitle(R.string.headline_customer_credit);
        getNavigationController().hideActions();
    }

    @Override
    public void onStart() {
        super.onStart();
        getNavigationController().setActionEnabled(false);
        updateProgressBar(true, "");
        int msg = R.string.progress_passwordchange_fields;
        this.inflationArea.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.bigProgressText.setText(msg);
        this.bigProgressText.setVisibility(View.VISIBLE);
        SettingsRequest request = new SettingsRequest(this.mActivity);
        new RequestTask<SettingsResponseModel>(getActivity(), callback).execute(request);
    }

    /**
     * Reverses the visibility set in onStart: the progress views are hidden and the block
     * container is shown.
     */
    public final void showContent() {
        this.progressBar.setVisibility(View.GONE);
        this.bigProgressText.setVisibility(View.GONE);
        this.inflationArea.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }
}
