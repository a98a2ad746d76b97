/*
 * Runnable that calls the request's onFinished hook, the last notice AsyncRequest.run posts.
 */
package de.talnolor.data.request;

class FinishNotifier implements Runnable
{
	final AsyncRequest task;
	
	FinishNotifier(AsyncRequest task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.onFinished();
	}
}
