/*
 * Builds a row of text field, voice button and search button, and runs a search from the trimmed
 * text on a background thread. The voice button registers SpeechResultListener on the current
 * screen and then starts the recognizer from that screen, so the result comes back through the
 * screen's activity results. SearchFieldUpdater is posted after construction, after setApp and
 * after each text change, so it runs after the current step on the view's queue.
 * onConnectionsLoaded keeps only the last found position.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.talnolor.app.ActivityResultRegistry;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoPoint;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.TextWatcherAdapter;

import es.treenovum.desktop_app.ui.R;

/**
 * Module: one text field for a free search ("from A to B", a station's name). The first found
 * request is opened: a connection search or a station board. Without text a microphone button
 * offers voice input (request code 9022), which is searched at once unless
 * HOME_MODULE_ONE_FIELD_SEARCH_SUBMIT_SPEECH is false.
 */
public class HomeModuleOneFieldSearchView extends HomeModuleView implements ConnectionLoadListener {

    /**
     * Request code passed to startActivityForResult when starting the recognizer.
     */
    static final int REQUEST_SPEECH = 9022;

    TalnolorActivityHost host;
    GeoPoint location;
    ActivityResultRegistry activityResults;
    /**
     * Read for each instance at construction; it is true when the key is absent.
     */
    final boolean submitOnResult = AppConfig.getInstance().getBoolean("HOME_MODULE_ONE_FIELD_SEARCH_SUBMIT_SPEECH", true);
    final EditText editText;
    final ImageButton clearButton;
    final Button searchButton;

    public HomeModuleOneFieldSearchView(Context context) {
        this(context, null);
    }

    public HomeModuleOneFieldSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setHint(R.string.haf_home_module_one_field_search_hint);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the keyboard's search action is consumed; other actions return false, so their
        // default handling still runs.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch();
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Posted rather than run at once, so the update happens after the text change has
                // finished.
                post(new SearchFieldUpdater(HomeModuleOneFieldSearchView.this));
            }
        });
        // A width of 0 with weight 1 lets the field take whatever width the two buttons leave.
        row.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        clearButton.setContentDescription(context.getString(R.string.haf_home_module_one_field_search));
        // This button shows the speak-now icon, and a click on it starts voice input.
        clearButton.setOnClickListener(v -> startSpeechInput());
        row.addView(clearButton);
        searchButton = new Button(context);
        searchButton.setText(R.string.haf_home_module_one_field_search_go);
        searchButton.setOnClickListener(v -> startSearch());
        row.addView(searchButton);
        setContentView(row);
        setCaption(context.getString(R.string.haf_home_module_one_field_search));
        // Host is still null here, so this first update sees no host.
        post(new SearchFieldUpdater(this));
    }

    public void setApp(TalnolorActivityHost app) {
        this.host = app;
        // Posted again because isClearAllowed depends on host, which is set only here.
        post(new SearchFieldUpdater(this));
    }

    /**
     * Whether voice input can be offered: an app must answer the recognizer intent.
     */
    boolean isClearAllowed() {
        // Needs both a host and an installed activity that resolves the recognize-speech intent;
        // without such an app the check is false.
        return host != null && new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .resolveActivity(getContext().getPackageManager()) != null;
    }

    private void startSearch() {
        String query = editText.getText().toString().trim();
        // A query of only spaces trims to empty, so nothing is searched and nothing is tracked.
        if (host == null || query.isEmpty()) {
            return;
        }
        trackModulePressed();
        // The query is captured now, so typing after the press does not change the running search.
        new Thread(new SearchResultHandler(this, query)).start();
    }

    private void startSpeechInput() {
        if (host == null) {
            return;
        }
        TalnolorFragment screen = host.getScreenStack().getCurrentScreen(true);
        // Without a current screen there is nothing to start the recognizer from, so the press is
        // ignored and not tracked.
        if (screen == null) {
            return;
        }
        trackModulePressed();
        // The screen is stored and gets the listener before the recognizer starts, so the listener
        // is in place when the result arrives.
        activityResults = screen;
        activityResults.addActivityResultListener(new SpeechResultListener(this));
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for the web-search language model, which suits short free-form queries.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        screen.startActivityForResult(intent, REQUEST_SPEECH);
    }

    @Override
    public void onConnectionsLoaded(LocationResult result, LocationSearchState searchState, boolean showGpsError) {
        // Only a found position replaces location; any other outcome keeps the previous one.
        if (searchState == LocationSearchState.FOUND && result != null) {
            location = result.getGeoPoint();
        }
    }
}
