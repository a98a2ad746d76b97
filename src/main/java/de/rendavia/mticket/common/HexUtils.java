/*
 * Converts between bytes and lowercase hex text, two characters per byte with the high nibble
 * first.
 */
package de.rendavia.mticket.common;

/**
 * Bytes to lowercase hex and back.
 */
public final class HexUtils
{
  private HexUtils()
  {
  }

  public static String toHexString(byte[] bytes)
  {
    final StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes)
    {
      // Masking with 0xF avoids sign extension. For example, byte 0xAB gives "ab", and -1 gives
      // "ff".
      sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
    }
    return sb.toString();
  }

  public static byte[] fromHexString(String hex)
  {
    // An odd-length string drops its last character. A character that is not hex makes parseInt
    // throw NumberFormatException.
    final byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++)
    {
      bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    }
    return bytes;
  }
}
