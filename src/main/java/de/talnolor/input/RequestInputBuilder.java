/*
 * Collects, through chained calls that each return the same builder, the fragment, the time and
 * direction listeners and the compact flag of a station board request input, and build turns them
 * into a RequestInputController. Setters that are not called leave their field null or false.
 */
package de.talnolor.input;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.direction.DirectionInputListener;
import de.talnolor.input.time.TimeInputListener;

/**
 * Builds the date/time and direction input of a station board request screen.
 */
public class RequestInputBuilder {
    private final TalnolorActivityHost host;
    private TalnolorFragment fragment;
    private TimeInputListener timeListener;
    private DirectionInputListener directionListener;
    private boolean compactStyle;

    public RequestInputBuilder(TalnolorActivityHost host) {
        this.host = host;
    }

    public RequestInputBuilder withFragment(TalnolorFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public RequestInputBuilder withTimeListener(TimeInputListener listener) {
        this.timeListener = listener;
        return this;
    }

    public RequestInputBuilder withDirectionListener(DirectionInputListener listener) {
        this.directionListener = listener;
        return this;
    }

    public RequestInputBuilder withCompactStyle(boolean compactStyle) {
        this.compactStyle = compactStyle;
        return this;
    }

    /**
     * Passes null for the date/time and search mode receivers, so the controller reads and writes
     * time and direction only through the two listeners given here.
     */
    public RequestInputController build() {
        return new RequestInputController(host, fragment, timeListener, directionListener, null, null, compactStyle);
    }
}
