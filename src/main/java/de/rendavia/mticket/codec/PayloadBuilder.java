/*
 * Builds a byte payload from a port description and a fixed byte array. Each part is passed
 * through a mirrored XOR and appended to one shared byte list, in this order: protocol, port,
 * htaccess id, host, then the fixed array. When the port object is null, only the fixed array is
 * encoded. toByteArray then copies the list out in insertion order.
 */
package de.rendavia.mticket.codec;

import de.rendavia.mticket.model.ticket2.HtaccessPort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PayloadBuilder implements PayloadSource {

    private static final byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private List<Byte> bytes;

    public PayloadBuilder(HtaccessPort htaccessPort) {
        bytes = new ArrayList<Byte>();

        if (htaccessPort != null) {
            appendXored(htaccessPort.getProtocol().getBytes());
            // The cast keeps only the low 8 bits of the port and appends them without mirroring,
            // so 443 (0x1BB) becomes 0xBB.
            bytes.add((byte) htaccessPort.getPort());
            appendXored(htaccessPort.getHtaccessId().getBytes());
            appendXored(htaccessPort.getHost().getBytes());
        }
        appendXored(SALT);
    }

    @Override
    public final byte[] toByteArray() {
        // Each call builds a new array of the current list size, so later appends do not alter
        // arrays already returned.
        final byte[] result = new byte[bytes.size()];
        Iterator<Byte> iterator = bytes.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            result[i++] = iterator.next();
        }
        return result;
    }

    // Each byte is XORed with its mirror byte from the other end of the input.
    private void appendXored(byte[] in) {
        // Output is symmetric: {1,2,3} yields {1^3, 2^2, 3^1} = {2,0,2}. A middle byte of
        // odd-length input always becomes 0, and empty input appends nothing.
        for (int i = 0, j = in.length - 1; i < in.length; i++, j--)
            bytes.add((byte) ((in[i] ^ in[j]) & 0xFF));
    }
}
