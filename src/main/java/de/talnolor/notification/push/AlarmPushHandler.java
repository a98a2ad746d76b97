/*
 * Keeps alarm subscriptions in step with the push server. loadSession fetches the registered push
 * ids, resolves them into a search result, keeps only type 5 items as alarms, re-saves those with
 * a near deadline and wraps them in an AlarmCollection. The add methods read the alarms for a key
 * from lastResult. doAddWith turns an encoded pattern into one alarm per time range, saving reused
 * or new alarms and ending the leftovers.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.ServerException;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushItemList;
import de.talnolor.data.PushItem;
import de.talnolor.data.SearchResult;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.PushServerClient;
import de.talnolor.notification.registration.PushRegistrationHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AlarmPushHandler extends AbstractStore {

    protected AlarmPushHandler(@NonNull Context context, @NonNull StoreCallback callback) {
        super(context, callback);
    }

    @Override
    protected int doAddWith(@NonNull String key, @Nullable String value) throws ServerException, ErrorWithCode, JSONException {
        // A null or malformed value gives a pattern without a day mask, which distribute turns
        // into a single alarm for every day with no time range.
        ValidityPattern validityPattern = ValidityPattern.parse(value);
        List<MonitorSubscription> alarms = lastResult.alarmsFor(key);
        List<MonitorSubscription> pushAlarms = new ArrayList<>();
        List<MonitorSubscription> surplus = new ArrayList<>();
        // pushAlarms and surplus must be empty here, because distribute starts its surplus index
        // at pushAlarms.size().
        validityPattern.distribute(key, alarms, pushAlarms, surplus);

        for (PushItem it : pushAlarms) {
            PushServerClient.saveItem(context, HttpClientFactory.create(context), it);
        }

        // Surplus alarms get type -1, which ends them on the push server.
        for (PushItem it : surplus) {
            PushServerClient.updateType(context, HttpClientFactory.create(context),
                    PushRegistrationHandler.getInstance().getToken(context), it.getId(), -1);
        }

        // Only saved alarms are counted, not ended surplus ones; for example, two ranges over
        // three stored alarms returns 2.
        return pushAlarms.size();
    }

    @Override
    protected int doAdd(@NonNull String key) throws ServerException, ErrorWithCode, JSONException {
        // Every alarm under the key is sent with type -1, which ends it, and all of them are counted.
        List<MonitorSubscription> alarms = lastResult.alarmsFor(key);
        for (PushItem it : alarms) {
            PushServerClient.updateType(context, HttpClientFactory.create(context),
                    PushRegistrationHandler.getInstance().getToken(context), it.getId(), -1);
        }

        //return the number of ended alarms
        return alarms.size();
    }

    @Override
    protected PushItemList loadSession() throws Exception {

        List<String> ids = PushServerClient.loadPushIds(context,
                PushRegistrationHandler.getInstance().getToken(context),
                HttpClientFactory.create(context));
        SearchResult result = PushServerClient.fetchSearchResult(context,
                PushRegistrationHandler.getInstance().getToken(context), ids);

        List<MonitorSubscription> alarms = new ArrayList<>();
        for (PushItem it : result.getConnections()) {
            if (it.getType() == 5) {
                // The cast requires every type 5 item to be a MonitorSubscription, and any other
                // class here throws ClassCastException.
                alarms.add((MonitorSubscription) it);
            }
        }

        refreshUpcoming(alarms);
        return new AlarmCollection(alarms);
    }

    private void refreshUpcoming(List<MonitorSubscription> alarms) throws ServerException, ErrorWithCode, JSONException {
        for (MonitorSubscription it : alarms) {
            // Only getDay() values are compared, so any deadline whose day is less than 100 ahead
            // is re-saved, including past ones with a negative difference.
            if (it.getDeadline() != null && it.getDeadline().getDay() - new CurrentTime().getDay() < 100) {
                PushServerClient.saveItem(context, HttpClientFactory.create(context), it);
            }
        }
    }
}
