/*
 * Encrypts and decrypts short strings with AES-128 in CBC mode. The key comes from a SHA-256 of
 * the PayloadSource bytes, so the same payload always gives the same key. encrypt prepends a fresh
 * random IV to the cipher text and Base64-encodes the result. decrypt splits it back apart. Null
 * input gives null in both directions, and decrypt also returns null on any decode or cipher
 * failure.
 */
package de.rendavia.mticket.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored credentials and settings with AES; the key is the SHA-256 of the payload of a
 * {@link PayloadSource}. The text form is Base64 of a random IV followed by the cipher text.
 */
public final class CredentialCipher {

    /**
     * CBC needs a new IV for every encryption, which encrypt supplies.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CredentialCipher() {
    }

    public static String encrypt(String plain, PayloadSource source) {
        if (plain == null) {
            return null;
        }
        try {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV length equals the cipher block size, 16 bytes for AES.
            final byte[] iv = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key(source), new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the cipher text. Example: a 5-byte text pads to 16
            // bytes, giving 32 bytes in total and 44 Base64 characters.
            final byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Encryption failures are rethrown unchecked, while decrypt reports failures as null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for text that was not encrypted with the same payload.
     */
    public static String decrypt(String encoded, PayloadSource source) {
        if (encoded == null) {
            return null;
        }
        try {
            final byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            final int ivLength = cipher.getBlockSize();
            // Data no longer than one IV holds no cipher text, so it is rejected before the cipher
            // is set up.
            if (data.length <= ivLength) {
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, key(source), new IvParameterSpec(data, 0, ivLength));
            return new String(cipher.doFinal(data, ivLength, data.length - ivLength), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static SecretKeySpec key(PayloadSource source) throws GeneralSecurityException {
        final byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray());
        // Uses the first 16 bytes of the 32-byte digest, which makes an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
