package de.talnolor.data;

import java.util.List;

public class PushChannel {
    private String channelId;
    private boolean active;
    private String name;

    public String getChannelId() {
        return channelId;
    }

    public List<PushChannelOption> getOptions() {
        return null;
    }

    public List<PushSubscriptionType> getSubscriptionTypes() {
        return null;
    }

    public boolean isActive() {
        return active;
    }

    public String getAddress() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    public String getName() {
        return name;
    }

    public Object getType() {
        return null;
    }
}
