/*
 * Builds AlertDialog.Builder chains for failed HTTP requests. buildErrorDialog first lets
 * getErrorMessage set a title and pick a localized text from the status code. An ErrorDialog sent
 * with the response may then override the message and supply up to three buttons. The other static
 * builders wrap plain messages in the same error-titled dialog with an OK button.
 */
package de.rendavia.mticket;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import de.rendavia.mticket.dialog.DialogAction;
import de.rendavia.mticket.device.GraphicText;
import de.rendavia.mticket.model.errordialog.ErrorDialog;
import de.rendavia.mticket.model.errordialog.ErrorDialogButton;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rentero.mobile.android.R;

import java.util.List;

public class HttpErrorDialog extends BaseAlertDialog
{
    private final static String logTag = "bb";
    /**
     * Row n gives the button slots for n server buttons: 0 none, 1 neutral, 2 neutral then
     * positive, 3 negative, neutral, positive. The values are the DialogInterface BUTTON
     * constants.
     */
    private static final int[][] buttonStyles = {{}, {-3}, {-3, -1}, {-2, -3, -1}};

    public HttpErrorDialog(final Context context)
    {
        super(context);
    }

    public static AlertDialog.Builder createErrorBuilder(final Context context)
    {
        // Starts from the neutral dialog_set button of createOkBuilder and adds the error title.
        return BaseAlertDialog.createOkBuilder(context).setTitle(R.string.error);
    }

    public static AlertDialog.Builder buildErrorDialog(final Context context, final HttpResponseStatus responseStatus)
    {
        final AlertDialog.Builder errorBuilder = createErrorBuilder(context);
        // Passing the builder lets it set the title, and for status 4 a settings button, before
        // any server buttons are applied. A server button in the positive slot replaces that
        // settings button.
        CharSequence message = getErrorMessage(context, responseStatus, errorBuilder);

        if (responseStatus.getErrorDialog() != null)
        {
            final ErrorDialog dialogErrorMessage = responseStatus.getErrorDialog();
            if (dialogErrorMessage.getMessage() != null)
            {
                message = dialogErrorMessage.getMessage();
            }

            final List<ErrorDialogButton> djButtons = dialogErrorMessage.getButtons();
            // The count is capped at 3, so extra server buttons are ignored. Worked: two buttons
            // pick {-3, -1}, putting the first in the neutral slot, where it replaces the default
            // OK, and the second in the positive slot. An empty list picks the empty row, and the
            // default OK stays.
            final int[] buttonPositions = buttonStyles[Math.min(djButtons.size(), buttonStyles.length - 1)];
            int i = 0;
            for (final int buttonPosition : buttonPositions)
            {
                final ErrorDialogButton djButton = djButtons.get(i);
                final String text = djButton.getText();
                DialogAction action = null;

                // Only "action" buttons get a listener, built from the identifier parameter.
                // Cancel and any other type pass null, which just dismisses the dialog.
                if ("action".equals(djButton.getType()))
                {
                    action = DialogAction.create(context, (String) djButton.getParameters().get("identifier"));
                } else if ("cancel".equals(djButton.getType()))
                {
                    // cancel buttons get no action
                }

                switch (buttonPosition)
                {
                    case BUTTON_POSITIVE:
                        errorBuilder.setPositiveButton(text, action);
                        break;
                    case BUTTON_NEGATIVE:
                        errorBuilder.setNegativeButton(text, action);
                        break;
                    case BUTTON_NEUTRAL:
                        errorBuilder.setNeutralButton(text, action);
                        break;
                }
                ++i;
            }
        }

        // Set last so a message from the ErrorDialog wins over the status-code text.
        errorBuilder.setMessage(message);

        return errorBuilder;
    }

    public static AlertDialog.Builder buildMessageDialog(final Context context, final CharSequence message)
    {
        return createErrorBuilder(context).setMessage(message);
    }

    public static AlertDialog.Builder buildMessageResDialog(final Context context, final int messageRes)
    {
        return createErrorBuilder(context).setMessage(messageRes);
    }

    /**
     * Maps the status code to a title and text resource; codes not listed use the unknown-error
     * pair. The title is set only when a builder is given, but the text is returned either way.
     */
    public static CharSequence getErrorMessage(final Context context, final HttpResponseStatus status, @Nullable final AlertDialog.Builder dialog)
    {
        int errorText;
        int errorTitle;
        boolean showSettings = false;
        switch (status.getStatusCode())
        {
            case 0:
                errorTitle = R.string.error_network_unreachable_title;
                errorText = R.string.error_network_unreachable;
                break;

            case 1:
                errorTitle = R.string.error_network_unreachable_title;
                errorText = R.string.error_network_no_http_response;
                break;

            case 2:
                errorTitle = R.string.error_network_unreachable_title;
                errorText = R.string.error_network_connection_timeout;
                break;

            case 3:
                errorTitle = R.string.error_network_unreachable_title;
                errorText = R.string.error_network_socket_timeout;
                break;

            case 4:
                // Only this code adds a positive button that opens the Wi-Fi settings.
                showSettings = true;
                errorTitle = R.string.error_network_unreachable_title;
                errorText = R.string.error_network_no_internet;
                break;

            case 5:
                errorTitle = R.string.error_network_unreachable_title;
                errorText = R.string.error_invalid_signature;
                break;

            case 400:
                errorTitle = R.string.error_unknown_error_occured_title;
                errorText = R.string.error_request_structure_wrong;
                break;

            case 401:
                errorTitle = R.string.error_wrong_auth_title;
                errorText = R.string.error_wrong_auth;
                break;

            case 404:
                errorTitle = R.string.error_network_unreachable_title;
                errorText = R.string.error_not_found;
                break;

            case 500:
                errorTitle = R.string.error_internal_server_error_title;
                errorText = R.string.error_internal_server_error;
                break;

            case 503:
                errorTitle = R.string.error_system_maintenance_title;
                errorText = R.string.error_system_maintenance;
                break;

            case 410:
                errorTitle = R.string.error_app_version_outdated_title;
                errorText = R.string.error_os_version_outdated;
                break;

            case 409:
                errorTitle = R.string.error_app_version_outdated_title;
                errorText = R.string.error_app_version_outdated;
                break;

            default:
                errorTitle = R.string.error_unknown_error_occured_title;
                errorText = R.string.error_unknown_error_occured;
                break;
        }

        if (dialog != null)
        {
            dialog.setTitle(errorTitle);
            if (showSettings)
            {
                dialog.setPositiveButton(R.string.dialog_settings, new WifiSettingsClickListener(context));
            }
        }
        final CharSequence localizedError = context.getText(errorText);

        // A server message that GraphicText.isPrintable accepts replaces the localized text
        // entirely.
        return GraphicText.isPrintable(status.getServerMessage()) ? status.getServerMessage() : localizedError;
    }

    @Override
    @Deprecated
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
