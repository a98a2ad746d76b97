/*
 * Puts the selected tariff ticket's text on the booking button, led by a booking icon. The owning
 * fragment registers it on the ticket LiveData, and each emitted value is cast to TariffTicket and
 * rendered.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.Button;

import de.talnolor.data.TariffTicket;
import de.talnolor.ui.span.IconSpan;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * Observer that rewrites the booking button's label whenever the ticket info LiveData emits.
 */
class BookingTextObserver implements Observer {
    final LocationInfoFragment owner;
    final Button bookingButton;

    BookingTextObserver(LocationInfoFragment owner, Button bookingButton) {
        this.owner = owner;
        this.bookingButton = bookingButton;
    }

    @Override
    public void onChanged(@Nullable Object tariffTicket) {
        showBookingText((TariffTicket) tariffTicket);
    }

    /**
     * A null ticket returns early and leaves the button's current text as it is. Otherwise the
     * label is a single space carrying the IconSpan, then a no-break space, then the ticket text.
     * The exclusive-exclusive flag keeps the appended text from joining the icon span. The
     * no-break space keeps the icon and the first word on one line.
     */
    public void showBookingText(@Nullable TariffTicket ticket) {
        if (ticket != null) {
            SpannableStringBuilder content = new SpannableStringBuilder();
            TextFormatter.appendWithSpan(content, " ", new IconSpan(owner.getContext(), R.drawable.haf_ic_booking), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append("\u00A0");
            content.append(ticket.getText());

            bookingButton.setText(content);
        }
    }
}
