/*
 * Provides the process-wide profile repository and content-based helpers for profiles. The
 * repository type is chosen once from the CLOUD_PROFILES_ENABLED config flag. Ids and match checks
 * both serialize profiles with the org.json serializer, so every field that serializer writes
 * affects them.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;
import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Single entry point for getting the data repository
 */
public final class ProfileStorage {
    private static ProfileRepository instance;

    public static ProfileRepository getInstance() {
        // Built on the first call and reused afterwards.
        if (instance == null) {
            instance = createRepository();
        }
        return instance;
    }

    private static ProfileRepository createRepository() {
        // The flag defaults to false, so a missing entry selects locally persisted storage.
        if (MainConfig.getInstance().getBoolean("CLOUD_PROFILES_ENABLED", false)) {
            return new MergedProfileStorage();
        } else {
            return new PersistedProfileStorage(new OrgJsonProfileSerializer());
        }
    }

    @NonNull
    static String computeProfileId(@NonNull Profile profile) {
        // The id is the SHA-1 digest of the profile's org.json form, or its MD5 digest if SHA-1 is
        // unavailable, encoded by ByteArrayTools; if neither algorithm exists, the first error is
        // thrown wrapped in a RuntimeException.
        ProfileSerializer s = new OrgJsonProfileSerializer();
        String str = s.serializeProfile(profile);
        MessageDigest md = null;
        RuntimeException exc = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            Log.e("ProfileStorage", "Error while generating ID! Falling back to MD5...");
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e2) {
                Log.e("ProfileStorage", "Error while generating ID! No Fallback left!");
                exc = new RuntimeException(e);
            }
        }
        if (md != null) {
            md.reset();
            return ByteArrayTools.encode(md.digest(StringUtils.toBytes(str)));
        }

        // exc is non-null at this point, because md stays null only when both lookups failed.
        throw exc;
    }


    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean profilesMatch(Profile p1, Profile p2) {
        ProfileSerializer s = new OrgJsonProfileSerializer();
        String ser1 = p1 != null ? s.serializeProfile(p1) : null;
        String ser2 = p2 != null ? s.serializeProfile(p2) : null;
        // True when both are null or both serialize to identical strings; if only one is null, the
        // result is false.
        return (ser1 == null && ser2 == null) || (ser1 != null && ser1.equals(ser2));
    }
}
