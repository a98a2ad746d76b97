package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.RequestOptionsFormatter;

/**
 * Gives view models what they need from the application: its context and the formatting of
 * request options.
 */
public class ViewModelFactory {

    private final Context context;

    public ViewModelFactory(@NonNull Context applicationContext) {
        this.context = applicationContext;
    }

    public Context getContext() {
        return context;
    }

    public RequestOptionsFormatter createOptionsFormatter(@NonNull ConnectionRequest request) {
        return new RequestOptionsFormatter(context, request);
    }
}
