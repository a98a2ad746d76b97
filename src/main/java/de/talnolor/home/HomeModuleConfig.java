package de.talnolor.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order of the home modules and whether each is shown. It starts as configured (HOME_MODULE,
 * HOME_MODULE_STATE); what the user saves in the editor is kept in the preferences. A configured
 * module that the saved order lacks is added at its end.
 */
public class HomeModuleConfig {

    private static final String PREFERENCES = "homescreen";
    private static final String KEY_MODULES = "HOME_MODULES";
    private static final String KEY_STATES = "HOME_MODULE_STATES";
    private static final String SEPARATOR = ",";

    @NonNull
    private final Context context;
    private final List<HomeUpdateListener> listeners = new ArrayList<>();

    public HomeModuleConfig(@NonNull Context context) {
        this.context = context;
    }

    public void addUpdateListener(@NonNull HomeUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * The shown modules, in their order.
     */
    @NonNull
    public List<HomeModule> getActiveModules() {
        return getModulesIn(HomeModuleState.VISIBLE);
    }

    /**
     * The hidden modules, in their order.
     */
    @NonNull
    public List<HomeModule> getInactiveModules() {
        return getModulesIn(HomeModuleState.INVISIBLE);
    }

    /**
     * The modules that can be added to the home screen: the hidden ones.
     */
    @NonNull
    public List<HomeModule> getModules() {
        return getModulesIn(HomeModuleState.INVISIBLE);
    }

    /**
     * Whether the given order and states differ from the current ones.
     *
     * @param modules all modules, in order
     * @param states  the state of each module, at the same index
     */
    public boolean hasChanges(@NonNull List<HomeModule> modules, @NonNull List<HomeModuleState> states) {
        List<String> names = new ArrayList<>();
        List<HomeModuleState> current = new ArrayList<>();
        load(names, current);
        if (names.size() != modules.size() || !current.equals(states)) {
            return true;
        }
        for (int i = 0; i < names.size(); i++) {
            if (!names.get(i).equals(modules.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the given order and states.
     *
     * @param notify whether the listeners are told
     */
    public void save(@NonNull List<HomeModule> modules, @NonNull List<HomeModuleState> states, boolean notify) {
        List<String> names = new ArrayList<>();
        List<String> stateNames = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            names.add(modules.get(i).getName());
            stateNames.add((i < states.size() ? states.get(i) : HomeModuleState.VISIBLE).name());
        }
        Preferences prefs = PreferenceStore.getPreferences(PREFERENCES);
        prefs.putString(KEY_MODULES, TextUtils.join(SEPARATOR, names));
        prefs.putString(KEY_STATES, TextUtils.join(SEPARATOR, stateNames));
        if (notify) {
            for (HomeUpdateListener listener : new ArrayList<>(listeners)) {
                listener.onModulesChanged();
            }
        }
    }

    @NonNull
    private List<HomeModule> getModulesIn(@NonNull HomeModuleState wanted) {
        List<String> names = new ArrayList<>();
        List<HomeModuleState> states = new ArrayList<>();
        load(names, states);
        List<HomeModule> result = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (states.get(i) == wanted) {
                result.add(new HomeModule(context, names.get(i)));
            }
        }
        return result;
    }

    /**
     * Fills the module names and their states: the saved ones first, then the configured modules
     * that were not saved, with their configured state.
     */
    private void load(@NonNull List<String> names, @NonNull List<HomeModuleState> states) {
        List<String> configured = Arrays.asList(AppConfig.getInstance().getHomeModules());
        HomeModuleState[] configuredStates = AppConfig.getInstance().getHomeModuleStates();

        Preferences prefs = PreferenceStore.getPreferences(PREFERENCES);
        String savedModules = prefs.contains(KEY_MODULES) ? prefs.getString(KEY_MODULES) : null;
        String savedStates = prefs.contains(KEY_STATES) ? prefs.getString(KEY_STATES) : null;
        if (!TextUtils.isEmpty(savedModules)) {
            String[] savedNames = savedModules.split(SEPARATOR);
            String[] savedStateNames = savedStates != null ? savedStates.split(SEPARATOR) : new String[0];
            for (int i = 0; i < savedNames.length; i++) {
                if (configured.contains(savedNames[i]) && !names.contains(savedNames[i])) {
                    names.add(savedNames[i]);
                    states.add(parseState(i < savedStateNames.length ? savedStateNames[i] : null));
                }
            }
        }
        for (int i = 0; i < configured.size(); i++) {
            if (!configured.get(i).isEmpty() && !names.contains(configured.get(i))) {
                names.add(configured.get(i));
                states.add(configuredStates[i]);
            }
        }
    }

    @NonNull
    private static HomeModuleState parseState(String name) {
        try {
            return name != null ? HomeModuleState.valueOf(name) : HomeModuleState.VISIBLE;
        } catch (IllegalArgumentException e) {
            return HomeModuleState.VISIBLE;
        }
    }
}
