// Stand-in for Google Play services wearable (com.google.android.gms.wearable.DataClient): the data layer that the
// phone shares with its watch. Items are kept here, in this process, as the local node's items; with no watch connected
// nothing is passed on.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataClient {
    public static final int FILTER_LITERAL = 0;
    public static final int FILTER_PREFIX = 1;

    /** The local node's items, by path. */
    private static final Map<String, DataItem> items = new LinkedHashMap<>();

    DataClient() {
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        final Uri uri = request.getUri();
        final byte[] data = request.getData();
        DataItem item = new DataItem() {
            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public byte[] getData() {
                return data;
            }
        };
        synchronized (items) {
            items.put(uri.getPath(), item);
        }
        TaskCompletionSource<DataItem> source = new TaskCompletionSource<>();
        source.setResult(item);
        return source.getTask();
    }

    /** Ends with the number of items deleted. */
    public Task<Integer> deleteDataItems(Uri uri, int filterType) {
        String path = uri.getPath();
        int count = 0;
        synchronized (items) {
            for (Iterator<String> it = items.keySet().iterator(); it.hasNext(); ) {
                String itemPath = it.next();
                if (itemPath.equals(path) || (filterType == FILTER_PREFIX && itemPath.startsWith(path + "/"))) {
                    it.remove();
                    count++;
                }
            }
        }
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        source.setResult(count);
        return source.getTask();
    }

    public Task<DataItemBuffer> getDataItems() {
        List<DataItem> all;
        synchronized (items) {
            all = new ArrayList<>(items.values());
        }
        TaskCompletionSource<DataItemBuffer> source = new TaskCompletionSource<>();
        source.setResult(new DataItemBuffer(all));
        return source.getTask();
    }
}
