/*
 * Data holder for a client id and an authorization code, with no accessors of its own.
 */
package de.rendavia.mticket.model.auth;

import de.rendavia.mticket.model.BaseModel;

public final class AuthCodeRequest extends BaseModel
{
	private String client_id;
	private String code;
}
