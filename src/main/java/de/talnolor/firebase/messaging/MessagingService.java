/*
 * Receives push messages and new registration tokens and keeps the device awake while each is
 * handled. A message first acquires a partial wake lock, then its data map goes to a
 * PushMessageHandler whose WakeLockReleaseListener releases that same lock when processing ends. A
 * new token is stored through PushRegistrationHandler under a separate wake lock that is released
 * right after the call. Either lock expires after 60 seconds if it is never released. The base
 * context is wrapped by AppInfo before attachment, so every getBaseContext() call here returns the
 * wrapped one.
 */
package de.talnolor.firebase.messaging;

import android.content.Context;
import android.os.PowerManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.talnolor.notification.messaging.PushMessageHandler;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.utils.AppInfo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Upper bound on how long either lock is held: 60 seconds, or 60000 ms. A handler that never
     * reports back therefore cannot keep the CPU awake past it.
     */
    private static final long wakeLockTimeout = TimeUnit.SECONDS.toMillis(60);
    /**
     * Package-private so WakeLockReleaseListener can release it. Created lazily on the first
     * message and reused for later ones.
     */
    PowerManager.WakeLock wakeLock;
    private PowerManager.WakeLock registrationWakeLock;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Acquired before the hand-off because the release comes from the listener once processing
        // ends, not from this method.
        acquireWakeLock();
        handleMessage(message.getData());
    }

    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = createWakeLock();
        }
        // Timed acquire: if no release follows, the system drops this hold after wakeLockTimeout.
        wakeLock.acquire(wakeLockTimeout);
    }

    private void acquireRegistrationWakeLock() {
        if (registrationWakeLock == null) {
            registrationWakeLock = createWakeLock();
        }
        registrationWakeLock.acquire(wakeLockTimeout);
    }

    /**
     * Both locks are partial, which keeps the CPU running while the screen may stay off. Both use
     * the service class name as their tag.
     */
    private PowerManager.WakeLock createWakeLock() {
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(android.content.Context.POWER_SERVICE);
        return pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MessagingService.class.getName());
    }

    private void handleMessage(Map<String, String> data) {
        // A new handler is created for each message. The listener receives this service so it can
        // reach wakeLock.
        PushMessageHandler pushMessageHandler = new PushMessageHandler(this.getBaseContext(), new WakeLockReleaseListener(this));
        pushMessageHandler.onMessage(data);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppInfo.wrapContext(base));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // If setRegistrationId throws, the release below is skipped and the 60-second timeout
        // frees the lock instead.
        acquireRegistrationWakeLock();
        PushRegistrationHandler.getInstance().setRegistrationId(this.getBaseContext(), token);
        registrationWakeLock.release();
    }

}
