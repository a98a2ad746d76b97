package de.talnolor.utils;

import android.support.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hashes as lower-case hex text.
 */
public final class Hashing {

    private Hashing() {
    }

    /**
     * The MD5 hash of the text's UTF-8 bytes.
     */
    @NonNull
    public static String hash(@NonNull String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The salt and the key joined as one hex text, to be appended to a hashed text.
     */
    @NonNull
    public static String mix(@NonNull byte[] salt, @NonNull byte[] key) {
        return toHex(salt) + toHex(key);
    }

    @NonNull
    private static String toHex(@NonNull byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
