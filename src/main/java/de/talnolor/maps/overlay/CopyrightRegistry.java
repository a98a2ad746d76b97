package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.maps.pojo.OfflineSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Knows the offline tile packages of the map modes and the copyright notices shipped with them
 * (a copyright.txt in the package folder).
 */
public final class CopyrightRegistry {
    private static final CopyrightRegistry INSTANCE = new CopyrightRegistry();
    private final Map<String, OfflineSupport> packages = new HashMap<>();

    private CopyrightRegistry() {
    }

    public static CopyrightRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A null support is ignored, so an earlier registration for the mode stays.
     */
    public synchronized void register(@NonNull String modeId, @Nullable OfflineSupport offlineSupport) {
        if (offlineSupport != null) {
            packages.put(modeId, offlineSupport);
        }
    }

    @Nullable
    public synchronized String getCopyright(@NonNull String modeId, @NonNull Context context) {
        OfflineSupport support = packages.get(modeId);
        if (support == null || support.getBasePackage() == null) {
            return null;
        }
        File file = new File(new File(context.getExternalFilesDir("tiles"), support.getBasePackage()), "copyright.txt");
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length and filled in a loop, since one read may
            // return fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the file ends early, only the bytes read so far are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // The text is decoded as UTF-8 and trimmed; any read error gives null.
            return new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
