package de.rendavia.mticket.codec;

import android.content.Context;

import de.rendavia.mticket.device.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

public final class ContextPayloadBuilder implements PayloadSource {
    private Context context;
    private static final byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};

    private List<Byte> bytes;

    public ContextPayloadBuilder(Context context, String str) {
        this.context = context;
        bytes = new ArrayList<Byte>();
        appendXored(str.getBytes());
        appendXored(DeviceIdProvider.getDeviceId(context).getBytes());
        appendXored(SALT);
    }

    // Interleaves the bytes from the front with the bytes from the back.
    @Override
    public final byte[] toByteArray() {
        final byte[] ordered = new byte[bytes.size() * 2];
        for (int i = 0, j = bytes.size() - 1, k = 0; i < ordered.length; k++, j--) {
            ordered[i++] = bytes.get(k);
            ordered[i++] = bytes.get(j);
        }
        return ordered;
    }

    // Each byte is XORed with its mirror byte from the other end of the input.
    private void appendXored(byte[] in) {
        for (int i = 0, j = in.length - 1; i < in.length; i++, j--)
            bytes.add((byte) ((in[i] ^ in[j]) & 0xFF));
    }
}
