/*
 * Loads the tariff filter configuration off the main thread and hands it back to the fragment
 * together with a filter state built from it. doInBackground fills both fields and reports
 * success, and onPostExecute reads them only after a success, so they are always set before use.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.tariff.filters.TariffFilterState;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

import java.lang.ref.WeakReference;

class FilterConfigLoadTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * A weak reference, so a pending task does not keep a fragment alive; both callbacks give up
     * when it has been collected.
     */
    private final WeakReference<TariffFragment> fragmentRef;
    private TariffFilterConfig filterConfig;
    private TariffFilterState filterHelper;

    FilterConfigLoadTask(TariffFragment tariffFragment) {
        this.fragmentRef = new WeakReference<>(tariffFragment);
    }

    @Override
    protected Boolean doInBackground(Void... voidArr) {
        TariffFragment tariffFragment = this.fragmentRef.get();
        Context context = null;
        if (tariffFragment != null) {
            context = tariffFragment.getContext();
        }
        if (context == null) {
            return Boolean.valueOf(false);
        }
        this.filterConfig = TariffFilterConfig.load(context);
        this.filterHelper = new TariffFilterState(this.filterConfig);
        return Boolean.valueOf(true);
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        TariffFragment tariffFragment = this.fragmentRef.get();
        // If the fragment is gone or no longer added, the loaded config is dropped.
        if (loaded.booleanValue() && tariffFragment != null && tariffFragment.isAdded()) {
            tariffFragment.onFiltersLoaded(this.filterConfig, this.filterHelper);
        }
    }
}
