package de.rendavia.mticket.common;

/**
 * Keys under which content (for example a profile image) is stored: the hash of the content, so
 * the same content always gets the same key.
 */
public final class KeyUtils
{
  private KeyUtils()
  {
  }

  public static String createKey(String content)
  {
    return HashUtil.hash(content);
  }
}
