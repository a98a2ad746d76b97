/*
 * Runnable that calls the request's onStart hook, the first notice AsyncRequest.run posts.
 */
package de.talnolor.data.request;

class StartNotifier implements Runnable
{
	final AsyncRequest task;
	
	StartNotifier(AsyncRequest task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.onStart();
	}
}
