package de.talnolor.utils;

import de.talnolor.app.AppConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the AES-encrypted answers of the ticket server ("xml_aes"), with the key of the setting
 * TICKET_CONFIG_AES_KEY (16, 24 or 32 characters).
 */
public final class AesCrypto {

    private AesCrypto() {
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        String key = AppConfig.getInstance().getString("TICKET_CONFIG_AES_KEY");
        if (key == null || key.length() == 0) {
            throw new IllegalStateException("no AES key configured");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
