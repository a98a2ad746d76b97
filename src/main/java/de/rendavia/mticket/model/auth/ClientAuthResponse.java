package de.rendavia.mticket.model.auth;

/**
 * Holds only the access token, and toString prints its value in full.
 */
public class ClientAuthResponse
{
	private String access_token;

	@Override
	public String toString()
	{
		return "TClientAuthResponse{" +
				"access_token='" + access_token + '\'' +
				'}';
	}
}
