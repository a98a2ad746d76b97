/*
 * Runnable that hands the computed result, held as a plain Object because the request type is raw,
 * to onResult.
 */
package de.talnolor.data.request;

class ResultNotifier implements Runnable
{
	final AsyncRequest task;
	final Object result;
	
	ResultNotifier(AsyncRequest task, Object result)
	{
		this.task = task;
		this.result = result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
    public void run()
	{
		task.onResult(result);
	}
}
