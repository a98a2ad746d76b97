/*
 * Runs a computation on a worker thread and reports each stage to the UI thread. run posts a start
 * notice, calls computeResult, then posts either the result or the error, a cancel notice if
 * cancelled, and then a finish notice. Each notice wraps this request in a small Runnable passed
 * to AppInfo.runOnUiThread, which calls the matching empty hook that subclasses override.
 */
package de.talnolor.data.request;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import de.talnolor.utils.AppInfo;

public abstract class AsyncRequest<T> extends Request {

	@Override
	public final void run() {
		postStart();
		if (!isCancelled()) {
			try {
				T result = computeResult();
				if (!isCancelled()) {
					postResult(result);
				}
			} catch (Exception ex) {
				if (!isCancelled()) {
					postError(ex);
				}
			}
		}
		// Cancellation is checked again after computing, so a cancel during computeResult
		// suppresses both result and error but still posts onCancelled before onFinished.
		if(isCancelled()) {
			postCancelled();
		}
		postFinished();
	}

	private void postResult(T result) {
		AppInfo.runOnUiThread(new ResultNotifier(this, result));
	}

	private void postStart() {
		AppInfo.runOnUiThread(new StartNotifier(this));
	}

	private void postFinished() {
		AppInfo.runOnUiThread(new FinishNotifier(this));
	}

	private void postCancelled() {
		AppInfo.runOnUiThread(new CancelNotifier(this));
	}

	private void postError(Exception ex) {
		AppInfo.runOnUiThread(new ErrorNotifier(this, ex));
	}


    @WorkerThread
    protected abstract T computeResult() throws Exception;


    @MainThread
    protected void onStart() {
    }

    @MainThread
    protected void onResult(T result) {
    }

    @MainThread
    protected void onFinished() {
    }

    @MainThread
    protected void onCancelled() {
    }

    @MainThread
    protected void onError(Exception ex) {
    }
}
