/*
 * Hosts the get-help screen. It builds the contact list and creates the view model with its
 * formatters and repositories. It then wires the view model's LiveData to the message text, the
 * progress indicator, the SMS buttons and the contact rows, and asks for permissions when they are
 * missing. Location tracking follows the screen's lifecycle: it starts in onResume and stops in
 * onPause through the view model.
 */
package de.talnolor.emergencycontact.gethelp;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import de.talnolor.app.permission.DefaultPermissionState;
import de.talnolor.app.permission.PermissionCheck;
import de.talnolor.app.permission.PermissionDialogs;
import de.talnolor.app.permission.PermissionState;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.positioning.RequestManager;
import de.talnolor.location.lookup.LocationRepository;
import de.talnolor.ui.view.DividerItemDecoration;
import de.talnolor.utils.TimeFormatter;
import de.talnolor.utils.livedata.DataBinding;

import es.treenovum.desktop_app.ui.R;

public class GetHelpActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * viewModel and adapter are read directly by the helper listeners and observers that hold this
     * activity.
     */
    GetHelpViewModel viewModel;
    ContactListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.haf_screen_get_help);
        setupStatusBar();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The adapter must exist before setupListeners and bindObservers, because the action
        // handler and both observers reach it through this activity.
        adapter = new ContactListAdapter();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.emergency_contact_list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.haf_divider));

        viewModel = new GetHelpViewModel(
                new MessageFormatter(this),
                new TimeFormatter(this),
                RequestManager.getInstance(this),
                EmergencyContactRepository.getInstance(this),
                new LocationRepository(getApplicationContext()));

        // The view model and adapter are created above, so the bindings and observers set up here
        // can use them straight away.
        setupListeners();
        bindObservers();
        checkPermissions();
    }

    private void setupStatusBar() {
        // Status bar colouring needs API 21 (Lollipop); older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.haf_kidsapp_statusbar_background_get_help));
        }
    }

    private void setupListeners() {
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        adapter.setListener(new ContactActionHandler(this));
    }

    private void bindObservers() {

        DataBinding.bindText(
                this,
                (TextView) findViewById(R.id.emergency_text_message),
                viewModel.getMessage());

        DataBinding.bindGoneVisibility(
                this,
                findViewById(R.id.progress_emergency_location_update),
                viewModel.isLocating());

        viewModel.getSmsAvailable().observe(this, new SmsEnabledObserver(this));
        viewModel.getContacts().observe(this, new ContactListObserver(this));
    }

    private void checkPermissions() {
        // The check and its dialogs run only when DefaultPermissionState reports a permission as
        // not granted; otherwise nothing is asked.
        PermissionState state = new DefaultPermissionState(getApplicationContext());
        if (!state.isGranted()) {
            new PermissionCheck(new PermissionRequester(this), state, new PermissionDialogs(this), new UnusedCallback(this)).run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the location listener each time the screen becomes visible; onPause removes it
        // and stops any running request.
        viewModel.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.pause();
    }
}
