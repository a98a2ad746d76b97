/*
 * Captures ArrayList<AuthorizationEntry> as a TypeToken so stored authorization JSON can be parsed
 * into that list.
 */
package de.rendavia.mticket.sharedprefs;

import de.rendavia.gson.reflect.TypeToken;

import java.util.ArrayList;

final class AuthorizationListType extends TypeToken<ArrayList<de.rendavia.mticket.model.auth.AuthorizationEntry>> {

    AuthorizationListType() {
    }

}
