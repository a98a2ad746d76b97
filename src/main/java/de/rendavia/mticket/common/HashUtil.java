/*
 * Turns strings into lowercase hex digests for the shop protocol. hash applies SHA-256, and sign
 * applies HMAC-SHA256 keyed with the secret. Both encode the text as UTF-8 and render the result
 * through HexUtils, giving 64 hex characters.
 */
package de.rendavia.mticket.common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes and signatures of the shop protocol, as lowercase hex: hash is SHA-256, sign is
 * HMAC-SHA256 with the backend's secret.
 */
public final class HashUtil
{
  private HashUtil()
  {
  }

  public static String hash(String data)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      // String.valueOf turns null into the text "null", so a null input is hashed instead of
      // throwing.
      return HexUtils.toHexString(digest.digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8)));
    }
    catch (GeneralSecurityException e)
    {
      // Java platforms are required to provide SHA-256, so this path is not expected to run.
      throw new IllegalStateException(e);
    }
  }

  public static String sign(String data, String secret)
  {
    try
    {
      Mac mac = Mac.getInstance("HmacSHA256");
      // A null secret also becomes the text "null", so it signs with those bytes instead of
      // throwing.
      mac.init(new SecretKeySpec(String.valueOf(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      return HexUtils.toHexString(mac.doFinal(String.valueOf(data).getBytes(StandardCharsets.UTF_8)));
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
