package de.rendavia.mticket.services.sync;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.errors.ValidationException;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.services.BaseHttpService;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;

import java.io.IOException;

/**
 * Base for services that record when they last synced under their own preference key. Subclasses
 * keep the running request in mSyncRequest so a failure can report the HTTP status of that
 * request.
 */
public abstract class SyncService<T extends BaseHttpRequest> extends BaseHttpService {
    /**
     * Preference key under which the last sync date is stored.
     */
    private MobileShopPrefKey mPrefKey;

    protected T mSyncRequest;

    public SyncService(final String name, final MobileShopPrefKey prefKey) {
        super(name);
        mPrefKey = prefKey;
    }

    @Override
    protected void handleIntent(Intent intent) throws MessageException, HttpStatusException, ValidationException, IOException {
        // update last sync time or start time of further syncs
        updateLastSyncDateOnSharedPrefs(SystemClock.uptimeMillis());
    }

    /**
     * @return true, if this synchronisation has never been performed before
     */
    protected boolean isFirstSync() {
        // Any negative value counts as never synced; -1 is the default when the key is missing.
        return getLastSyncDate() < 0;
    }

    /**
     * Gets the date of last synchronisation encoded as a system timestamp (long)
     *
     * @return The last sync date encoded as a system timestamp (long) or -1 if no last sync is
     * present in the shared preferences
     */
    protected long getLastSyncDate() {
        return MobileShopPrefs.getLong(getApplicationContext(), mPrefKey, -1L);
    }

    protected void updateLastSyncDateOnSharedPrefs(final long timestamp) {
        MobileShopPrefs.putLong(getApplicationContext(), mPrefKey, timestamp);
    }

    @Override
    protected Bundle doInCaseofException(Exception e, Bundle b) {
        HttpResponseStatus status = null;
        // mSyncRequest may be null, for example once a subclass has cleared it after a successful
        // request. Then no status is added.
        if ((mSyncRequest != null) && (mSyncRequest.getLastResponse() != null)) {
            status = mSyncRequest.getLastResponse().getStatus();
        }

        if (status != null) {
            b.putParcelable("http_response_status", status);
        }

        return super.doInCaseofException(e, b);
    }
}
