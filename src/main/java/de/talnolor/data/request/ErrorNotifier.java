/*
 * Runnable that carries a request and the exception its computation threw, handing the exception
 * to onError.
 */
package de.talnolor.data.request;

class ErrorNotifier implements Runnable
{
	final AsyncRequest task;
	final Exception error;
	
	ErrorNotifier(AsyncRequest task, Exception error)
	{
		this.task = task;
		this.error = error;
	}
	
	@Override
	public void run()
	{
		task.onError(error);
	}
}
