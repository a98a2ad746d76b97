/*
 * Base for IntentService workers that run one HTTP job per intent on the worker thread and report
 * the outcome to a ResultReceiver taken from the intent extras. onCreate prepares the backend
 * manager and a database provider. onHandleIntent then calls the subclass's handleIntent followed
 * by sendSuccessResult. On an exception it sends RESULT_ERROR with a bundle carrying the service
 * name, the HTTP status when one is known and, for non-HTTP failures, the exception itself. The
 * database provider is closed after every intent and again in onDestroy.
 */
package de.rendavia.mticket.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.ServerResponse;

import java.io.IOException;
import java.util.List;

public abstract class BaseHttpService extends IntentService {

    private static final String TAG = BaseHttpService.class.getSimpleName();

    /**
     * Result codes handed to ResultReceiver.send; senders and receivers must agree on them.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_PROGRESS = 0;

    /**
     * Bundle keys for the service name, a serialized exception and a parcelable HttpResponseStatus
     * in result bundles.
     */
    public static final String SERVICE_NAME = "service_name";
    public static final String EXCEPTION = "exception";
    public static final String HTTP_RESPONSE_STATUS = "http_response_status";

    /**
     * Intent extra key under which the caller puts its ResultReceiver.
     */
    protected static final String RESULT_RECEIVER = "result_receiver";
    protected de.rendavia.mticket.database.DatabaseProvider mDatabaseProvider;

    /**
     * Receiver from the latest intent passed to getReceiver; reused when getReceiver gets null.
     */
    private ResultReceiver mResultReceiver;

    /**
     * Returns true if any running service has exactly the given class name; an empty list gives
     * false.
     */
    protected static boolean isRunning(Context ctx, String className) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services.size() > 0) {
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract void handleIntent(Intent intent) throws MessageException, HttpStatusException, ValidationException, IOException;

    protected abstract void sendSuccessResult(Intent intent);

    protected abstract String getServiceName();

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public BaseHttpService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both must be ready before any intent is handled, since onHandleIntent only runs after
        // onCreate.
        BackendManager.init(getApplicationContext());
        this.mDatabaseProvider = DatabaseProvider.getInstance(getApplicationContext());
    }

    /**
     * Adds the exception under EXCEPTION and returns the same bundle; a null exception leaves it
     * unchanged.
     */
    protected Bundle doInCaseofException(Exception e, Bundle bundle) {
        if (e != null) {
            bundle.putSerializable(EXCEPTION, e);
        }

        return bundle;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A fresh bundle per intent, already holding the service name, so every error result names
        // its service.
        Bundle serviceResultBundle = getServiceResultBundle();

        try {
            handleIntent(intent);
            // Runs only if handleIntent returned without throwing.
            sendSuccessResult(intent);
        } catch (HttpStatusException statusException) {
            HttpResponseStatus status = statusException.getStatus();

            if (status != null) {
                serviceResultBundle.putParcelable(HTTP_RESPONSE_STATUS, status);
            }

            sendResult(getReceiver(intent), RESULT_ERROR, serviceResultBundle);
        } catch (Exception exception) {
            // Other exceptions get a status derived through ServerResponse, which may be null.
            HttpResponseStatus status = new ServerResponse(this, exception).getStatus();

            if (status != null) {
                serviceResultBundle.putParcelable(HTTP_RESPONSE_STATUS, status);
            }

            doInCaseofException(exception, serviceResultBundle);
            // For example, an IOException with message "timeout" is logged as "IOException:
            // timeout".
            String message = exception.getClass().getSimpleName() + ": " + exception.getMessage();
            LogCat.stackTrace(TAG, message, exception);

            sendResult(getReceiver(intent), RESULT_ERROR, serviceResultBundle);
        }
        finally {
            // Runs after success and failure alike; onDestroy closes the provider again.
            mDatabaseProvider.close();
        }
    }

    /**
     * Unlike isRunning, matches the class's full name and also requires the service to be in the
     * foreground.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (serviceClass.getName()
                    .equals(service.service.getClassName()) && service.foreground) {
                return true;
            }
        }

        return false;
    }

    /**
     * The receiver is taken from the given intent each time; a null intent returns the receiver
     * of the last intent seen.
     */
    protected ResultReceiver getReceiver(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // An intent without extras resets the remembered receiver to null.
            mResultReceiver = bundle != null ? (ResultReceiver) bundle.get(RESULT_RECEIVER) : null;
        }
        return mResultReceiver;
    }

    public Bundle getServiceResultBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(SERVICE_NAME, getServiceName());
        return bundle;
    }

    /**
     * Resolving the receiver here also updates mResultReceiver before sending.
     */
    public void sendResult(Intent intent, int result, Bundle bundle) {
        sendResult(getReceiver(intent), result, bundle);
    }

    protected void sendResult(ResultReceiver resultReceiver, int result, Bundle bundle) {
        // Without a receiver the send does nothing, so intents lacking RESULT_RECEIVER still run
        // but report nothing.
        if (resultReceiver != null) {
            resultReceiver.send(result, bundle);
        }
    }

    @Override
    public void onDestroy() {
        mDatabaseProvider.close();
        super.onDestroy();
    }
}
