/*
 * Routes NDEF-discovered intents to an NfcTagCallback while started. start() registers the
 * callback with the host's navigation handler for each NDEF action. It then enables foreground
 * dispatch if the activity is resumed, or otherwise attaches an ActivityResumeListener to the
 * activity lifecycle. stop() removes the observer, the handlers and the dispatch, in that order.
 * The intent filters take their MIME type from the MimeTypeProvider and fall back to any type when
 * the provider is unsupported.
 */
package de.talnolor.input.nfc;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.IntentHandler;
import de.talnolor.input.reader.MimeTypeProvider;
import de.talnolor.main.TalnolorApp;
import de.talnolor.utils.AppInfo;

/**
 * Handles NFC foreground dispatch for an activity.
 * Usage: Create once, start/stop when appropriate.
 * If NFC is not available, a NfcUnavailableException will be thrown.
 */

@SuppressLint("MissingPermission")
@RequiresApi(api = Build.VERSION_CODES.GINGERBREAD_MR1)
public class NfcTagListener
{
	MimeTypeProvider mimeProvider;

	private Context context;
	private TalnolorActivityHost talnolorContext;
	private NfcAdapter nfcAdapter;
	private IntentHandler lifecycleCallback;
	private ActivityResumeListener lifecycleListener;


	/**
	 * Creates an NFC Support.
	 */
	public NfcTagListener(@NonNull TalnolorActivityHost talnolorContext, @NonNull MimeTypeProvider mimeProvider) {
		// Basic init
		this.talnolorContext = talnolorContext;
		context = talnolorContext.getContext();
		this.mimeProvider = mimeProvider;
		//Validate state
		if (!isNfcAvailable(talnolorContext.getContext())) {
			// The check runs before the adapter is fetched, so callers should test isNfcAvailable
			// first or handle this unchecked exception.
			throw new NfcUnavailableException("LocationInputNFC created without enabled NFC-Support!");
		}
		if (talnolorContext.getScreenStack() == null) {
			throw new IllegalArgumentException("TalnolorContext MUST provide TalnolorApp!");
		}
		//Do some Initwork
		nfcAdapter = NfcAdapter.getDefaultAdapter(context);
		lifecycleCallback = new NfcTagCallback(this);
	}

	/**
	 * Returns true if nfc support is explicitly allowed in config,
	 * app has android.permission.NFC, and there is an enabled NfcAdapter.
	 */
	public static boolean isNfcAvailable(@NonNull Context context) {
		// The conditions short-circuit: the NFC service is looked up only when the permission is
		// held and the NFC_ENABLED config flag is set. The flag defaults to false, so NFC stays
		// off unless it is configured.
		return AppInfo.hasPermission(context, "android.permission.NFC")
			&& AppConfig.getInstance().getBoolean("NFC_ENABLED", false)
			&& hasNfcAdapter(context);
	}

	private static boolean hasNfcAdapter(@NonNull Context context) {
		NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
		NfcAdapter nfcAdapter = manager.getDefaultAdapter();
		// An adapter that exists but is switched off counts as unavailable.
		return nfcAdapter != null && nfcAdapter.isEnabled();
	}

	public void start() {
		registerDispatcher();
		enableForeground();
	}

	private void registerDispatcher() {
		for (String action: getNdefActions()) {
			// getNdefActions holds only ACTION_NDEF_DISCOVERED, so one handler is registered per
			// start().
			talnolorContext.getNavigationHandler().addIntentHandler(lifecycleCallback, action);
		}
	}

	private String[] getNdefActions() {
		return new String[]{NfcAdapter.ACTION_NDEF_DISCOVERED};
	}

	/**
	 * When the activity is not resumed, enabling is deferred by adding a lifecycle observer
	 * instead of calling the adapter.
	 */
	final void enableForeground() {
		// Foreground dispatch can only be enabled while the activity is resumed
		if (talnolorContext.getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			nfcAdapter.enableForegroundDispatch(
					talnolorContext.getActivity(),
					createPendingIntent(),
					createIntentFilters(),
					getTechLists());
		}
		//Otherwise retry whenever activity comes to foreground again
		else {
			// registerLifecycle adds the observer at most once, however many times this branch
			// runs.
			registerLifecycle();
		}
	}

	private PendingIntent createPendingIntent() {
		// SINGLE_TOP lets dispatch reach the running TalnolorApp instance instead of starting a new
		// one when it is on top.
		Intent nfcIntent = new Intent(context, TalnolorApp.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The PendingIntent uses request code 0 and no flags.
		return PendingIntent.getActivity(context, 0, nfcIntent, 0);
	}

	private IntentFilter[] createIntentFilters() {
		String[] actions = getNdefActions();
		IntentFilter[] filters = new IntentFilter[actions.length];
		for (int i = 0; i < actions.length; i++) {
			IntentFilter filter = new IntentFilter(actions[i]);
			try {
				filter.addDataType(getMimeType());
			} catch (IntentFilter.MalformedMimeTypeException e) {
				// A malformed MIME type from the provider surfaces as an unchecked exception from
				// start().
				throw new RuntimeException("LocationInputNFC.createIntentFilter failed!", e);
			}
			filters[i] = filter;
		}
		return filters;
	}

	private String getMimeType() {
		return mimeProvider.isSupported()? mimeProvider.getMimeType() : "*/*";
	}

	private String[][] getTechLists() {
		// Foreground dispatch uses these lists only to match ACTION_TECH_DISCOVERED. Within one
		// inner array, the tag must support every listed technology.
		final String[][] techList = new String[][] {
				new String[] {
						NfcA.class.getName(),
						NfcB.class.getName(),
						NfcF.class.getName(),
						NfcV.class.getName()
				},
		};
		return techList;
	}

	private void registerLifecycle() {
		// The null check keeps repeated deferrals from adding several observers to the lifecycle.
		if (lifecycleListener == null) {
			lifecycleListener = new ActivityResumeListener(this);
			talnolorContext.getActivity().getLifecycle().addObserver(lifecycleListener);
		}
	}

	public void stop() {
		// The observer is removed first, so a later resume cannot re-enable dispatch after stop().
		unregisterLifecycle();
		unregisterDispatcher();
		disableForeground();
	}

	private void unregisterLifecycle() {
		if (lifecycleListener != null) {
			talnolorContext.getActivity().getLifecycle().removeObserver(lifecycleListener);
		}
		// The field is cleared so that a later start() can register a fresh observer.
		lifecycleListener = null;
	}

	private void unregisterDispatcher() {
		for (String action: getNdefActions()) {
			talnolorContext.getNavigationHandler().removeIntentHandler(action);
		}
	}

	private void disableForeground() {
		// Foreground dispatch is only active while the activity is resumed
		if (talnolorContext.getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			nfcAdapter.disableForegroundDispatch(talnolorContext.getActivity());
		}
	}
}
