/*
 * Callback with one method, run on the UI thread when some work has finished.
 */
package de.rendavia.mticket.common;

import android.support.annotation.UiThread;

public interface OnFinishedListener
{
  @UiThread
  public void onFinished();
}
