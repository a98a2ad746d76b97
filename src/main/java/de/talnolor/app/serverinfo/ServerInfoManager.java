package de.talnolor.app.serverinfo;

import android.support.annotation.Nullable;

import de.talnolor.app.config.ConfigStore;

import java.util.Map;

/**
 * Gives access to the server info, the values the server hands over (kept in {@link ConfigStore}).
 */
public class ServerInfoManager {

    private static final ServerInfoManager INSTANCE = new ServerInfoManager();

    public static ServerInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the server's values, or null while the server has handed over none
     */
    @Nullable
    public Map<String, String> getServerInfo() {
        Map<String, String> info = ConfigStore.getInstance().getServerValues();
        return info.isEmpty() ? null : info;
    }
}
