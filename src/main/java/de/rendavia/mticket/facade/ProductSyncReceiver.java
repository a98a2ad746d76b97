/*
 * Maps product sync result codes from a service onto RenteroSdk state and its listeners. Codes 20
 * and 22 reset sync state and call onSuccess on syncErrorListeners; code 20 does so 100 ms later
 * through a DelayedNotifyTask. Code 1 tells backend listeners the sync finished and then marks it
 * finished. Any code without its own case is a failure: its status is read from the bundle, it may
 * be shown through RenteroSdk, and backend listeners get its status code.
 */
package de.rendavia.mticket.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import de.rendavia.mticket.ProductSyncListener;
import de.rendavia.mticket.ResultCallback;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.services.BaseResultReceiver;

@SuppressLint("ParcelCreator")
final class ProductSyncReceiver extends BaseResultReceiver {

    private Context context;
    /**
     * When true, a failure skips RenteroSdk.handleSyncError, but backend listeners are still told
     * of it.
     */
    private boolean silent;

    private ProductSyncReceiver(Handler handler) {
        super(handler);
    }

    ProductSyncReceiver(Handler handler, Context context, boolean silent) {
        this(handler);
        this.context = context;
        this.silent = silent;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle data) {
        switch (resultCode) {
            case 20:
                RenteroSdk.resetSyncState();
                // The no-argument Handler binds to the current thread's looper and throws if that
                // thread has none.
                Handler handler = new Handler();
                handler.postDelayed(new DelayedNotifyTask(this), 100);
                break;

            case 21:
                for (ResultCallback listener : RenteroSdk.syncErrorListeners) {
                }
                break;

            case 22:
                RenteroSdk.resetSyncState();
                for (ResultCallback listener : RenteroSdk.syncErrorListeners) {
                    listener.onSuccess();
                }
                break;

            case 1:
                for (ProductSyncListener listener : RenteroSdk.backendListeners) {
                    listener.onProductSyncFinished();
                }
                // Sync is marked finished only after every backend listener has been notified.
                RenteroSdk.markSyncFinished();
                break;

            default:
                // The status is read before the silent check because listeners need its status
                // code in both branches.
                HttpResponseStatus httpResponseStatus = convertResultDataToHttpResponseStatus(data);
                if (!silent) {
                    RenteroSdk.handleSyncError(context, httpResponseStatus);
                }
                for (ProductSyncListener listener : RenteroSdk.backendListeners) {
                    listener.onProductSyncFailed(httpResponseStatus.getStatusCode());
                }
                break;
        }
    }

}
