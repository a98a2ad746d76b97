/*
 * Three view calls for one load: start it, report an error message, and finish it.
 */
package de.talnolor.ui.notification.viewmodel;

public interface LoadingIndicator
{
    void startLoading();
    
    void showError(final String message);
    
    void finishLoading();
}
