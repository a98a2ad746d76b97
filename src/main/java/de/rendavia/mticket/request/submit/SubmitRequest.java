package de.rendavia.mticket.request.submit;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.SubmitModel;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.mticket.request.SignedRequest;

/**
 * {@link SubmitRequest} sends a {@link SubmitModel} to the backend; the response is not parsed.
 */
public final class SubmitRequest extends SignedRequest {
    /**
     * Creates a new {@link SubmitRequest}.
     *
     * @param context
     *            {@link Context}
     * @param submitModel
     *            {@link SubmitModel} to be sent.
     */
    public SubmitRequest(final Context context, SubmitModel submitModel) {
        // The submit model is serialized as JSON; nothing is read back from the response.
        super(context, BackendManager.getActiveBackend().getSubmitUrl(), GsonProvider.getGson().toJson(submitModel));
    }

    @Override
    protected final boolean needsAuth() {
        // Submitting never authenticates, whatever the session state.
        return false;
    }

    @Override
    protected final Object parseResponse(ServerResponse response) {
        // Always null, so callers get no result object for a submit.
        return null;
    }
}
