/*
 * Runnable that calls the request's onCancelled hook on the UI thread.
 */
package de.talnolor.data.request;

class CancelNotifier implements Runnable
{
	final AsyncRequest task;
	
	CancelNotifier(AsyncRequest task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.onCancelled();
	}
}
