package de.talnolor.hci.parser;

import android.net.Uri;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Segment;
import de.talnolor.hci.model.HCIHimMessage;

/**
 * One event of a board: a message of the server (HimSearch) at the place where it applies.
 */
public class HciEventSegment implements Segment {

    private final HCIHimMessage message;
    private final GeoLocation axis;
    private final CurrentTime begin;

    public HciEventSegment(HCIHimMessage message, GeoLocation axis, CurrentTime begin) {
        this.message = message;
        this.axis = axis;
        this.begin = begin;
    }

    /** The category of the message. */
    @Override
    public String getSegmentName() {
        return message.getCat() != null ? String.valueOf(message.getCat()) : null;
    }

    /** The title of the message. */
    @Override
    public String getSegmentId() {
        return message.getHead();
    }

    /** Messages have no picture. */
    @Override
    public String getSegmentNote() {
        return null;
    }

    @Override
    public GeoLocation getAxis() {
        return axis;
    }

    /** From when the message applies. */
    @Override
    public CurrentTime getBounds() {
        return begin;
    }

    /** The text of the message, as a page that the details screen shows. */
    @Override
    public String getSegmentCode() {
        String text = message.getText() != null ? message.getText() : message.getLead();
        return "data:text/html;charset=utf-8," + Uri.encode(text != null ? text : "");
    }
}
