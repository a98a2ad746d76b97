package de.talnolor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.talnolor.android.BuildConfig;
import de.talnolor.app.MainConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Facts about the running app and device (version, tablet layout, network, locale) and small
 * helpers for threads, keyboard and system intents.
 * <p>
 * The layout flags are set by {@link #applyConfiguration(Configuration)}; all tablet flags follow
 * the configuration's smallest width (600dp and more is a tablet).
 */
public final class AppInfo {

    /** Tablet (two pane) layout. */
    public static boolean isTablet;
    /** Tablet layout: screens are shown side by side instead of stacked. */
    public static boolean screen;
    /** Tablet layout: views use their tablet variants. */
    public static boolean tabletLayout;
    /** Tablet layout: the station table has no live map command of its own. */
    public static boolean screenMode;
    /** Tablet layout: detail screens have no map of their own. */
    public static boolean restricted;
    /** Tablet layout: the top screen stays in front of a map. */
    public static boolean keepTopScreen;
    /** Tablet layout: the map screen always offers a search. */
    public static boolean b;
    /** Maps are enabled in the configuration. */
    public static boolean mapEnabled = true;
    /** The app runs on a watch. */
    public static boolean isWear;
    /** The app runs on a watch and the phone owns the tracking. */
    public static boolean owner;

    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    private static Context appContext;
    private static Locale locale = Locale.getDefault();
    private static Handler mainHandler;
    private static ExecutorService executor;

    private AppInfo() {
    }

    /**
     * Reads the layout flags and the locale from the given configuration.
     */
    public static void applyConfiguration(@NonNull Configuration configuration) {
        isTablet = configuration.smallestScreenWidthDp >= 600;
        screen = isTablet;
        tabletLayout = isTablet;
        screenMode = isTablet;
        restricted = isTablet;
        keepTopScreen = isTablet;
        b = isTablet;
        isWear = (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_WATCH;
        owner = isWear;
        if (MainConfig.getInstance() != null) {
            mapEnabled = MainConfig.getInstance().getBoolean("MAP_ENABLED", true);
        }
        if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            locale = configuration.getLocales().get(0);
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Returns a context for the app's locale, and keeps the application context for later use.
     */
    public static Context localizeContext(@NonNull Context base) {
        remember(base);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return base.createConfigurationContext(configuration);
    }

    /**
     * Same as {@link #localizeContext(Context)}, for services and receivers.
     */
    public static Context wrapContext(@NonNull Context base) {
        return localizeContext(base);
    }

    /** The application context, once a context was localized; null before. */
    @Nullable
    static Context getAppContext() {
        return appContext;
    }

    private static void remember(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static boolean isTablet(@NonNull Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isRightToLeft(@NonNull Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(@NonNull Context context) {
        return isRightToLeft(context);
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isLoggingEnabled() {
        return isDebug();
    }

    public static boolean isWearSupported() {
        return BuildConfig.HAS_WEAR;
    }

    /**
     * Whether Google Play services are installed on this device.
     */
    public static boolean isPlayServicesAvailable() {
        return appContext != null && isAppAvailable(appContext, "com.google.android.gms");
    }

    // ---- version and names

    /**
     * @param full with the build number, else only the version ("5.5.1")
     */
    public static String getVersionName(boolean full) {
        String name = BuildConfig.VERSION_NAME;
        if (full) {
            return name;
        }
        int space = name.indexOf(' ');
        return space < 0 ? name : name.substring(0, space);
    }

    public static String getVersion(boolean full) {
        return getVersionName(full);
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * The build description; empty for a release build.
     */
    public static String getDescription() {
        return BuildConfig.BUILD_DEVELOP_INFO;
    }

    public static String getYear() {
        return TextUtils.isEmpty(BuildConfig.BUILD_YEAR)
                ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : BuildConfig.BUILD_YEAR;
    }

    /**
     * @param full with the flavour ("Transit prod"), else the plain label
     */
    public static String getAppName(boolean full) {
        return (full ? BuildConfig.BUILD_VERSION_LABEL_FULL : BuildConfig.BUILD_VERSION_LABEL).trim();
    }

    public static String getDefaultName() {
        if (appContext != null) {
            CharSequence label = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager());
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        }
        return getAppName(false);
    }

    /**
     * The platform this app runs on, as a server client reports it.
     */
    public static String getTitle() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getAppCode(@NonNull Context context) {
        return context.getPackageName();
    }

    public static String getUserAgent(@NonNull Context context) {
        return getAppName(false) + "/" + getVersionName(false) + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "; " + context.getPackageName() + ")";
    }

    /**
     * The authority of the app's file provider.
     */
    public static String screen(@NonNull Context context) {
        return context.getPackageName() + FILE_PROVIDER_SUFFIX;
    }

    // ---- configuration

    /**
     * Whether an active connection is refreshed from the server when it is shown.
     */
    public static boolean isConnectionReloadEnabled(@NonNull Context context) {
        return MainConfig.getInstance().getBoolean("ACTIVE_CONNECTION_RELOAD", true) && isNetworkAvailable(context);
    }

    public static boolean isIndoorMapEnabled(@NonNull Context context) {
        return MainConfig.getInstance().getBoolean("MAP_INDOOR_ENABLED", false);
    }

    /**
     * Reads the raw resource of that name, a JSON object, as a map. Object and array values are
     * handed out as their JSON text, other values as they are.
     */
    public static Map<String, Object> getResourceMap(@NonNull Context context, @NonNull String name) {
        Map<String, Object> map = new HashMap<>();
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return map;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            StreamUtils.copy(in, out);
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                map.put(key, value instanceof JSONObject || value instanceof JSONArray ? value.toString() : value);
            }
        } catch (IOException | JSONException e) {
            if (isLoggingEnabled()) {
                android.util.Log.w("AppInfo", "Cannot read resource map " + name, e);
            }
        }
        return map;
    }

    // ---- device

    public static boolean isNetworkAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(@Nullable Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppAvailable(@NonNull Context context, @Nullable String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canOpenUrl(@NonNull Context context, @Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void hideKeyboard(@Nullable Context context, @Nullable View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard before the pager shows another page.
     */
    public static void screen(@Nullable Context context, @Nullable View view) {
        hideKeyboard(context, view);
    }

    public static void showKeyboard(@Nullable Context context, @Nullable View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- system intents

    /**
     * Opens the messaging app with a text to the given number.
     *
     * @throws ActivityNotFoundException without a messaging app
     */
    public static void screen(@NonNull Activity activity, @Nullable String message, @NonNull String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

    /**
     * Opens the dialer with the given number.
     *
     * @throws ActivityNotFoundException without a phone app
     */
    public static void screen(@NonNull Activity activity, @NonNull String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }

    public static void shareText(@NonNull Context context, @Nullable String subject, @NonNull CharSequence text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, subject);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareText(@NonNull Context context, @NonNull CharSequence text) {
        shareText(context, null, text);
    }

    public static void openAppSettings(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the app's page in the store, or in the browser without a store app.
     */
    public static void rateApp(@NonNull Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /**
     * Starts the app anew from its launcher activity and ends the given one.
     */
    public static void restartApp(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Opens the app's search (the launcher activity with the search action).
     */
    public static void startSearch(@NonNull Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.setAction(Intent.ACTION_SEARCH);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- threads

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once on the main thread, else queues it there.
     */
    public static void runOnUiThread(@NonNull Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    public static void runOnMainThread(@NonNull Runnable task) {
        runOnUiThread(task);
    }

    /**
     * Runs the task on the main thread; a task started there runs at once.
     */
    public static void screen(@NonNull Runnable task) {
        runOnUiThread(task);
    }

    public static void postToMainThread(@NonNull Runnable task) {
        runOnUiThread(task);
    }

    /**
     * Queues the task on the main thread, also when called there.
     */
    public static void post(@NonNull Runnable task) {
        mainHandler().post(task);
    }

    public static void postRunnable(@NonNull Runnable task) {
        post(task);
    }

    public static void postOnMainThread(@NonNull Runnable task) {
        post(task);
    }

    public static void postToMainThreadLater(@NonNull Runnable task) {
        post(task);
    }

    /**
     * Runs the task on a background thread.
     */
    public static synchronized void runAsync(@NonNull Runnable task) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    public static void execute(@NonNull Runnable task) {
        runAsync(task);
    }
}
