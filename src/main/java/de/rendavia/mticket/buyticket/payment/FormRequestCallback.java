/*
 * Handles the response to a payment form posted by PaymentParameterFragment.submitPayment. A 301
 * or 302 answer carries a redirect, and its URL is handed back to the fragment through
 * submitRedirectQuery. Any other HTTP error shows an error dialog. A successful answer is treated
 * as a failure: it is shown as an unknown error and stored as a critical log entry. When the task
 * finishes, the fragment's busy state is cleared through onRequestFinished.
 */
package de.rendavia.mticket.buyticket.payment;

import de.rendavia.mticket.model.log.LogLevel;
import android.content.Context;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.messagelog.LogMessageDao;
import de.rendavia.mticket.model.log.GelfLog;
import de.rendavia.mticket.request.ServerResponse;
import de.rentero.mobile.android.R;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class FormRequestCallback extends RequestTask {

    /**
     * Owning fragment; supplies the payment with its form action and the redirect and finish
     * hooks.
     */
    final PaymentParameterFragment fragment;

    FormRequestCallback(PaymentParameterFragment fragment, Context context) {
        super(context, null, null);
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(final Object error) {
        // A 200 answer to the form post is a page instead of the expected redirect: an error.
        // The error object is expected to be a String. Any other type fails this cast.
        final String errorMessage = (String) error;

        final String unknownError = fragment.getString(R.string.error_unknown_error_occured);
        HttpErrorDialog.buildMessageDialog(getContext(), unknownError).create().show();

        GelfLog gelfLog = new GelfLog(LogLevel.LEVEL_CRITICAL,
                "Fehler beim Speichern des Payments " + fragment.payment.getId(),
                getContext());
        // The full message pairs the form action URL with the raw response text, so the failed
        // post can be traced from the stored log.
        gelfLog.setFullMessage("Url:" + fragment.payment.getForm().getAction() +
                "\nResponse: " + errorMessage);
        LogMessageDao logMessageDao = new LogMessageDao(getContext(),
                DatabaseProvider.getInstance(getContext()));
        logMessageDao.insert(gelfLog);
    }

    @Override
    protected final void handleHttpError(final ServerResponse response) {
        final int status = response.getStatus().getStatusCode();
        if (status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP) {
            // Only the Location header is used; the fragment later forwards just its query string
            // to the backend.
            final String redirect = response.getHeader("Location");
            try {
                fragment.submitRedirectQuery(new URL(redirect));
            } catch (MalformedURLException e) {
                LogCat.e(PaymentParameterFragment.TAG, "executeHtmlFormRequest: " + e.getMessage());
            }
        } else {
            HttpErrorDialog.buildErrorDialog(getContext(), response.getStatus()).create().show();
        }
    }

    @Override
    protected final void onFinished() {
        // Resets the fragment's progress bar, touch blocking and action button before the base
        // class finishes the task.
        fragment.onRequestFinished();
        super.onFinished();
    }
}
