package de.talnolor.utils;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lombok.SneakyThrows;

/** Provides convenience methods for encoding and decoding byte arrays */
public final class ByteArrayTools {

    /**
     * @return a Base64 represented string (without newline) given a byte array
     */
    public static String encode(byte[] bytes) {
        // NO_WRAP keeps line breaks out; decode uses the same flag.
        return StringUtils.usedCache((Base64.encode(bytes, Base64.NO_WRAP)));
    }

    /**
     * @return a byte array given a Base64 represented string
     */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    /**
     * @return a Base64 represented string of the serialized input object
     * @throws RuntimeException when writing the serialized object fails. A
     * NotSerializableException is rethrown unchanged.
     */
    @SneakyThrows
    public static String serialize(Serializable serializable) throws NotSerializableException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(outputStream);
            out.writeObject(serializable);
            // close flushes the buffered object data, so it must happen before toByteArray.
            out.close();
        } catch (NotSerializableException e) {
            throw e;
        } catch (IOException e) {
            if (AppInfo.isLoggingEnabled()) {
                Log.e("ByteArrayTools", "Exception while serializing " + serializable, e);
            }
            throw new RuntimeException(e);
        }

        return ByteArrayTools.encode(outputStream.toByteArray());
    }

    /**
     * @return a deserialized object given a string as returned by ByteArrayTools.serialize().
     * @throws RuntimeException when the deserialization fails which is not expected, unless
     * invalid serialized string input is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String string) {
        // Input that is not valid Base64 throws IllegalArgumentException here, outside the try.
        byte[] bytes = ByteArrayTools.decode(string);
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object obj = in.readObject();
            in.close();
            // The cast is unchecked, so a wrong T fails at the caller's assignment, not here.
            return (T) obj;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new RuntimeException(e);
        }
    }
}
