/*
 * Builds a text report of build, backend, device, library, server-time-offset, sync and locale
 * details, shows it, and lets the user send it through an app chooser. onCreateView calls
 * buildAppInfo once and keeps the result in versionText, and onClick sends that same string, so
 * the sent text matches what was shown when the view was created. buildAppInfo calls buildSyncInfo
 * for the last-manifest-sync line. The screen is marked as not needing authentication.
 */
package de.rendavia.mticket.fragment.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.os.ConfigurationCompat;
import android.support.v4.os.LocaleListCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.device.AppInfo;
import de.rendavia.mticket.facade.LibraryStatus;
import de.rendavia.mticket.listeners.ChangeListener;
import de.rendavia.mticket.listeners.ListenerRegistry;
import de.rentero.mobile.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppInfoFragment extends RenteroFragment implements View.OnClickListener, ChangeListener {
    /**
     * Log tag used by both error logs in this class.
     */
    private static final String TAG = "a";

    private TextView versionView;
    private Button sendButton;
    /**
     * Report text saved by onCreateView so that onClick sends exactly the text on screen instead
     * of building a new report.
     */
    private String versionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_info, container, false);
        versionView = view.findViewById(R.id.rentero_app_info_version);
        sendButton = view.findViewById(R.id.btn_send);
        // The fragment handles the send button click itself in onClick.
        sendButton.setOnClickListener(this);

        versionText = buildAppInfo();
        versionView.setText(versionText);
        return view;
    }

    private String buildAppInfo() {
        // The active backend is read once here and supplies the name, base URL and API version
        // lines below.
        Backend backend = BackendManager.getActiveBackend();
        StringBuilder info = new StringBuilder()
                .append(AppInfo.getAppName(getActivity())).append(" ")
                .append(AppInfo.getBuildType()).append(" ")
                .append(AppInfo.getVersionName(getActivity())).append("\n")
                .append("Branch ").append(getActivity().getString(R.string.rentero_branch_mticket)).append("\n")
                .append("Revision ").append(getActivity().getString(R.string.rentero_revision_mticket))
                .append(" - ").append(getActivity().getString(R.string.rentero_commithash_mticket)).append("\n");

        // The build-date string resource must match this pattern; it is parsed in the device's
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
        Date date;
        try {
            date = format.parse(getActivity().getString(R.string.rentero_build_date));
        } catch (ParseException e) {
            // If parsing fails, the date falls back to epoch 0, so the report still builds and
            // shows the epoch start in local time.
            date = new Date(0);
            LogCat.e(TAG, "onCreateView Date ParseException" + e.getMessage());
        }
        // Re-formats the parsed date as a medium date with a short time, following the device
        // locale.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.SHORT, Locale.getDefault());
        info.append(df.format(date)).append("\n\n");
        info.append(backend.getName()).append("\n")
                .append(backend.getBaseUrl()).append(" ").append(Backend.getApiVersion()).append("\n");

        info.append("\n")
                .append(Backend.getPlatformName()).append(" ").append(Backend.getOsVersion()).append("\n")
                .append(Backend.getDeviceInfo()).append("\n")
                .append(LibraryStatus.describeLibraries(getContext())).append("\n");

        // server time offset here
        info.append("\n").append("ServerTimeOffset: ");
        long serverTimeOffset = SyncState.getServerTimeOffset();
        // Only the magnitude is formatted, and the sign is added below. Example: an offset of
        // -90061000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1
        // second, shown as -01d:01h:01m:01s. The fixed German locale keeps the digit formatting
        // the same on every device.
        long milliSeconds = Math.abs(serverTimeOffset);
        String time = String.format(Locale.GERMANY, "%02dd:%02dh:%02dm:%02ds", TimeUnit.MILLISECONDS.toDays(milliSeconds),
                TimeUnit.MILLISECONDS.toHours(milliSeconds) % TimeUnit.DAYS.toHours(1),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) % TimeUnit.MINUTES.toSeconds(1)
        );
        // A positive offset gets "+". Zero and negative offsets both get "-".
        if (serverTimeOffset > 0) {
            info.append("+").append(time);
        } else {
            info.append("-").append(time);
        }

        info.append("\n").append("\n");
        // The refresh interval is shown in seconds by dividing it by 1000.
        info.append("CartProductLifeTime: ").append(BackendManager.getActiveBackend().getRefreshInterval() / 1000 + " Seconds").append("\n");
        info.append("LastManifestSync: ").append(buildSyncInfo()).append("\n");
        BackendManager.getActiveBackend();
        info.append("").append("\n");
        // Lists the default locale list and then the locales of this fragment's resource
        // configuration, as language tags, so the two can be compared.
        info.append("\n").append("Locales in Preferences: ").append(LocaleListCompat.getDefault().toLanguageTags()).append("\n");
        info.append("Locales in Configuration: ").append(ConfigurationCompat.getLocales(getResources().getConfiguration()).toLanguageTags()).append("\n");
        Locale locale = getResources().getConfiguration().locale;
        // Locale.toLanguageTag is only called on Lollipop and later. Older devices show just the
        // language code.
        info.append("Default Locale: ").append((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) ? locale.toLanguageTag() : locale.getLanguage());
        return info.toString();
    }

    @Override
    public void onClick(View view) {
        // Fire new intent to start email with the version information
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppInfo.getAppName(getActivity()) + " Version");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, versionText);

        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, getString(R.string.btn_send)));
    }

    private String buildSyncInfo() {
        String sync;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
            // Adds the difference between wall-clock time and uptime since boot to the stored
            // last-manifest-sync value before formatting it.
            long tmpManifest = SyncState.getLastManifestSync(getContext()) + System.currentTimeMillis() - SystemClock.uptimeMillis();
            // A result of zero or less is shown as "-" instead of a date.
            sync = (tmpManifest > 0) ? format.format(new Date(tmpManifest)) : "-";

        } catch (Exception e) {
            // Any exception while computing or formatting also yields "-", and the message is
            // logged.
            sync = "-";
            LogCat.e(TAG, "onCreateView Date ParseException" + e.getMessage());
        }

        // A fixed 20 minutes, or 1200000 ms. It formats as 0 hours and 20 - 0 = 20 minutes, giving
        // "00h:20m".
        final long offsetValue = Math.abs(20 * 60000L); // 20 min
        String time = String.format(Locale.GERMANY, "%02dh:%02dm", TimeUnit.MILLISECONDS.toHours(offsetValue),
                TimeUnit.MILLISECONDS.toMinutes(offsetValue) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(offsetValue)));

        // The result has the form "<sync time or -> (00h:20m)".
        return sync + " (" + time + ")";
    }

    @Override
    public void onStop() {
        // Removes this fragment as a change listener from the registry when the fragment stops.
        ListenerRegistry.getInstance(getContext()).removeListener(this);
        super.onStop();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }
}
