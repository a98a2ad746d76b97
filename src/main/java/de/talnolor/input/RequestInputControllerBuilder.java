/*
 * Chained setters gather a screen, a date/time receiver, a search mode receiver and the compact
 * flag, and build hands them to a RequestInputController for a connection request screen. Each
 * setter returns this builder, so the calls can be joined in any order before build.
 */
package de.talnolor.input;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.request.RequestOptions;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.datetime.DateTimeReceiver;
import de.talnolor.input.mode.SearchModeReceiver;

/**
 * Builds the date/time and search mode input of a connection request screen.
 */
public class RequestInputControllerBuilder {
    private final TalnolorActivityHost host;
    private TalnolorFragment screen;
    private DateTimeReceiver dateTimeReceiver;
    private SearchModeReceiver searchModeReceiver;
    private boolean compactStyle;

    public RequestInputControllerBuilder(TalnolorActivityHost host) {
        this.host = host;
    }

    public RequestInputControllerBuilder setScreen(TalnolorFragment screen) {
        this.screen = screen;
        return this;
    }

    public RequestInputControllerBuilder setDateTimeReceiver(DateTimeReceiver receiver) {
        this.dateTimeReceiver = receiver;
        return this;
    }

    public RequestInputControllerBuilder setSearchModeReceiver(SearchModeReceiver receiver) {
        this.searchModeReceiver = receiver;
        return this;
    }

    /** The options stay with the screen; the input only handles time and search mode. */
    public RequestInputControllerBuilder setRequestOptions(RequestOptions options) {
        return this;
    }

    public RequestInputControllerBuilder setCompactStyle(boolean compactStyle) {
        this.compactStyle = compactStyle;
        return this;
    }

    /**
     * The two listener slots are passed as null, so time and direction go only to the receivers; a
     * receiver that was never set stays null, and the controller then skips it when writing and
     * falls back when reading.
     */
    public RequestInputController build() {
        return new RequestInputController(host, screen, null, null, dateTimeReceiver, searchModeReceiver, compactStyle);
    }
}
