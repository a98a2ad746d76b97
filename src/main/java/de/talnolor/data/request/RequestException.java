/*
 * Exception wrapping a RequestError, with its message built as "code (detail): message" from that
 * error's fields.
 */
package de.talnolor.data.request;

import android.support.annotation.NonNull;

public class RequestException extends Exception
{
	private final RequestError error;
	
	public RequestException(@NonNull RequestError error)
	{
		super(String.format("%s (%s): %s", error.code, error.detail, error.message));
		this.error = error;
	}
	
	public RequestError getError()
	{
		return error;
	}
}
