package de.rendavia.mticket.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;

/**
 * Helper class to en/decrypt RenteRo ticket payload.
 * <p/>
 */
public final class PayloadCrypto
{
    private static final String TAG = "t";


    public static Key createAesKey()
    {
        Backend activeBackend = BackendManager.getActiveBackend();
        byte[] aesKey = activeBackend.getSecret().getBytes();
        if (aesKey.length <= 16) // AES-128
        {
            aesKey = Arrays.copyOf(aesKey, 16);
        }
        else if (aesKey.length <= 24) // AES-192
        {
            aesKey = Arrays.copyOf(aesKey, 24);
        }
        else // AES-256
        {
            aesKey = Arrays.copyOf(aesKey, 32);
        }
        return new SecretKeySpec(aesKey, "AES");
    }

    /**
     * Symmetric decryption of given data wit given key.
     * <p/>
     *
     * @param inputData the content to be decrypted
     * @return the decrypted content
     */
    public static byte[] decrypt(byte[] inputData, Key aesKey)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            byte[] iv = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParamsSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParamsSpec);
            return cipher.doFinal(inputData);
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch (InvalidAlgorithmParameterException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uncompress data given in compressedData Buffer.
     * <p/>
     * Method should only be used for data that has been compressed with gzip.
     * <p/>
     *
     * @param compressedData the data to be uncompressed
     * @return a String containing the uncompressed data (which is of yet unknown format)
     * @throws IOException if data is not proper gzipped format
     */
    public static String gunzip(byte[] compressedData) throws IOException
    {
        // collect all bytes first so multi-byte characters are not split between chunks
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        ByteArrayInputStream bis = new ByteArrayInputStream(compressedData);
        int size;
        byte[] buffer = new byte[32];
        GZIPInputStream zis = null;

        try
        {
            zis = new GZIPInputStream(bis, 32);
            while (-1 != (size = zis.read(buffer)))
            {
                msg.write(buffer, 0, size);
            }
        }
        finally
        {
            try
            {
                if (null != zis)
                {
                    zis.close();
                }
                bis.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return msg.toString();
    }

}
