/*
 * Wraps a named private SharedPreferences file so each value goes through CredentialCipher.encrypt
 * on write and CredentialCipher.decrypt on read. Both calls get a ContextPayloadBuilder built from
 * the context and the entry key.
 */
package de.rendavia.mticket.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import de.rendavia.mticket.codec.ContextPayloadBuilder;
import de.rendavia.mticket.codec.CredentialCipher;

public final class SecurePreferences {

    protected String prefsName;

    public SecurePreferences(String str) {
        this.prefsName = str;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public final boolean contains(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public final void putSecureString(Context context, String key, String value) {
        String encoded = CredentialCipher.encrypt(value, new ContextPayloadBuilder(context, key));
        // commit writes synchronously before returning; its success result is not checked.
        getEditor(context).putString(key, encoded).commit();
    }

    public final String getSecureString(Context context, String key, String defaultValue) {
        String contents = getPrefs(context).getString(key, defaultValue);
        // A missing entry makes getString hand back the default itself, which is returned without
        // decrypting; with a null default a missing entry yields null.
        if (contents == null || contents.equals(defaultValue)) {
            return defaultValue;
        }
        return CredentialCipher.decrypt(contents, new ContextPayloadBuilder(context, key));
    }

    public final Integer getSecureInteger(Context context, String key, int defaultValue) {
        Integer result;
        // The default travels as text, so a missing entry parses back to it, e.g. 0 for a default
        // of 0; unparsable text also falls back to the default.
        String secureString = getSecureString(context, key, String.valueOf(defaultValue));
        try {
            result = Integer.valueOf(secureString);
        } catch (NumberFormatException exc) {
            result = defaultValue;
        }
        return result;
    }

    public final void remove(Context context, String key) {
        getEditor(context).remove(key).commit();
    }
}
