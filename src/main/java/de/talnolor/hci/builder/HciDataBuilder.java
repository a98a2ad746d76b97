/*
 * Reads subscription data out of an HCI result by walking its list of service result frames and
 * choosing results by their type. For a saved subscription, the first SubscrCreate or SubscrUpdate
 * frame that carries an id wins. For channels, every SubscrUserDetails frame adds its channels in
 * frame order. Each server channel is wrapped in a private PushChannel view that reads through to
 * it.
 */
package de.talnolor.hci.builder;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.PushChannel;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCISubscrChannel;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_SubscrCreate;
import de.talnolor.hci.model.HCIServiceResult_SubscrUpdate;
import de.talnolor.hci.model.HCIServiceResult_SubscrUserDetails;

/**
 * Reads the results of the subscription services.
 */
public class HciDataBuilder {

    /**
     * The id under which the server keeps the saved subscription (SubscrCreate or SubscrUpdate);
     * null when the result holds none.
     */
    public String parseSubscriptionId(HCIResult result) {
        // A missing result or frame list gives null instead of an exception.
        if (result == null || result.getSvcResL() == null) {
            return null;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            HCIServiceResult res = frame.getRes();
            Integer id = null;
            // Frames of other types leave id null and the loop goes on, so a frame list of
            // SubscrUserDetails followed by SubscrCreate with id 42 gives "42".
            if (res instanceof HCIServiceResult_SubscrCreate) {
                id = ((HCIServiceResult_SubscrCreate) res).getSubscrId();
            } else if (res instanceof HCIServiceResult_SubscrUpdate) {
                id = ((HCIServiceResult_SubscrUpdate) res).getSubscrId();
            }
            if (id != null) {
                return String.valueOf(id);
            }
        }
        return null;
    }

    /** The push channels of the user (SubscrUserDetails); empty when the result holds none. */
    public List<PushChannel> parseMonitoredStops(HCIResult result) {
        // The list is created first so every path, including a null result, returns a list rather
        // than null.
        List<PushChannel> channels = new ArrayList<>();
        if (result == null || result.getSvcResL() == null) {
            return channels;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            // Several SubscrUserDetails frames all add their channels, and duplicates are not
            // removed.
            if (frame.getRes() instanceof HCIServiceResult_SubscrUserDetails) {
                for (HCISubscrChannel channel : ((HCIServiceResult_SubscrUserDetails) frame.getRes()).getChannels()) {
                    channels.add(new Channel(channel));
                }
            }
        }
        return channels;
    }

    /** A push channel as the server keeps it. */
    private static final class Channel implements PushChannel {
        private final HCISubscrChannel channel;

        Channel(HCISubscrChannel channel) {
            this.channel = channel;
        }

        @Override
        public String getChannelId() {
            return channel.getChannelId();
        }

        @Override
        public String getName() {
            return channel.getName();
        }

        @Override
        public String getAddress() {
            return channel.getAddress();
        }

        @Override
        public String getLanguage() {
            return channel.getLanguage();
        }

        @Override
        public String getType() {
            // The type enum becomes its constant name, and a missing type stays null.
            return channel.getType() != null ? channel.getType().name() : null;
        }

        @Override
        public boolean isActive() {
            // A null active flag counts as inactive.
            return Boolean.TRUE.equals(channel.getActive());
        }
    }
}
