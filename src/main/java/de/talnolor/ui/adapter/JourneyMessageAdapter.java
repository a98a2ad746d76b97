/*
 * Builds a fixed list of message views for a location item, showing its realtime problems and its
 * own messages. buildMessages runs in the constructor and again on each setData. It first adds
 * generated notices. For an Itinerary, that is either a coach cancellation notice or up to two
 * notices for an alternative and a missed connection. For other ConnectionLoadable data, it is a
 * simple cancellation notice. It then adds one view per message of the item that shouldShowMessage
 * accepts. Each notice is a Section built with MessageBuilder and turned into a row by
 * createMessageView, and getCount and getView only read the stored views.
 */
package de.talnolor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class JourneyMessageAdapter<T extends LocationItem> extends BaseDataAdapter<T> {

    /**
     * Prebuilt rows in display order; each buildMessages call replaces the list, and getView
     * indexes it directly.
     */
    protected List<View> views;

    public JourneyMessageAdapter(Context context, T data) {
        super(context, data);

        // Runs after super has stored context and data, which the builders read.
        buildMessages();
    }

    @Override
    public int getCount() {
        // Counts the rows built at the last buildMessages, which can differ from the item's
        // message count because generated notices are added and rejected messages dropped.
        return views.size();
    }

    @Override
    public View getFooterView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int pos, ViewGroup parent) {
        // pos must lie in 0..getCount()-1; the same View instance is returned each time for a
        // position.
        return views.get(pos);
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        // Rebuilds the rows for the new data but does not notify the list; refresh does that.
        buildMessages();
    }

    protected void buildMessages() {
        views = new ArrayList<>();

        // Null data leaves the list empty.
        if (data != null) {
            Section cancelledMsg = null;
            // Itinerary is tested first, so data that is both a Itinerary and a
            // ConnectionLoadable never reaches the simple cancel branch.
            if (data instanceof Itinerary) {
                // A coach cancellation notice excludes the others: when one exists, no alternative
                // or missed notice is built, even if the problem state is TOOLATE.
                cancelledMsg = createCoachCancelMessage((Itinerary) data);
                if (cancelledMsg != null) {
                    views.add(createMessageView(cancelledMsg));
                } else {
                    // Alternative and missed notices can both appear, alternative first.
                    cancelledMsg = createAlternativeMessage((Itinerary) data);
                    if (cancelledMsg != null) {
                        views.add(createMessageView(cancelledMsg));
                    }
                    cancelledMsg = createMissedMessage((Itinerary) data);
                    if (cancelledMsg != null) {
                        views.add(createMessageView(cancelledMsg));
                    }
                }
            } else if (data instanceof ConnectionLoadable) {
                cancelledMsg = createCancelledMessage((ConnectionLoadable)data);
                if (cancelledMsg != null) {
                    views.add(createMessageView(cancelledMsg));
                }
            }

            // The item's own messages follow the generated notices, in item order.
            for (int i = 0; i < data.getMessageCount(); i++) {
                if (shouldShowMessage(data.getMessage(i))) {
                    views.add(createMessageView(data.getMessage(i)));
                }
            }
        }
    }

    protected Section createMissedMessage(Itinerary conn) {
        // TOOLATE and TOOEARLY both produce the same missed-connection notice; any other state
        // gives none.
        if (conn.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE
                || conn.getProblemState() == TalnolorDataTypes.ProblemState.TOOEARLY) {
            String message = context.getString(R.string.haf_ov_rt_missed);
            MessageBuilder jsec = new MessageBuilder();
            jsec.setType("critical")
                    .setHead(message)
                    .setPriority(1)
                    .setIcon("critical")
                    .setRealtime(true);

            return jsec.build();
        }
        return null;
    }

    protected Section createCancelledMessage(ConnectionLoadable loadable) {
        // Active only with simple cancel messages on, while createCoachCancelMessage needs them
        // off, so for a given config only one of the two cancellation builders can produce a
        // notice.
        if (MainConfig.getInstance().useSimpleCancelMessage()) {
            // Needs both the departure and the arrival cancelled; a partly cancelled run gets no
            // notice here.
            if (loadable.getDeparture().isDepartureCancelled() && loadable.getArrival().isArrivalCancelled()) {
                String message = context.getString(R.string.haf_ov_rt_cancelled);
                MessageBuilder jsec = new MessageBuilder();
                jsec.setType("cancel")
                        .setHead(message)
                        .setPriority(1)
                        .setIcon("cancel")
                        .setRealtime(true)
                        .setTextColor(Color.RED);

                return jsec.build();
            }
        }
        return null;
    }

    protected Section createCoachCancelMessage(Itinerary c) {
        if (!MainConfig.getInstance().useSimpleCancelMessage()) {
            for (int i = 0; i < c.getSectionCount(); i++) {
                ItinerarySection sec = c.getSectionAt(i);
                // A section counts only if it is a ConnectionLoadable whose departure or arrival
                // is cancelled; the first such section with a found stretch decides the notice.
                if (sec instanceof ConnectionLoadable && (sec.getDeparture().isDepartureCancelled() || sec.getArrival().isArrivalCancelled())) {
                    ConnectionLoadable conn = (ConnectionLoadable) sec;

                    SectionStop firstCancel = null;
                    SectionStop lastCancel = null;
                    // firstCancel is the first stop with a cancelled departure, and lastCancel is
                    // the last stop of the following run of cancelled arrivals. For stops A
                    // (runs), B (departure cancelled), C and D (arrival cancelled) and E (arrival
                    // runs), this gives B to D and stops the loop at E.
                    for (int j = 0; j < conn.getStopCount(); j++) {
                        SectionStop stop = conn.getStop(j);

                        if (firstCancel == null && stop.isDepartureCancelled()) {
                            firstCancel = stop;
                        }
                        if (firstCancel != null && stop.isArrivalCancelled()) {
                            lastCancel = stop;
                        }
                        if (lastCancel != null && !stop.isArrivalCancelled()) {
                            // stop at the end of the first cancelled stretch
                            break;
                        }
                    }

                    // Without a complete stretch, the scan moves on to the next section. The text
                    // combines the section name with the first and last cancelled stop names.
                    if (firstCancel != null && lastCancel != null) {
                        String message = context.getString(R.string.haf_cd_rt_cancel,
                                TextFormatter.getSectionName(context, sec),
                                firstCancel.getLocation().getName(),
                                lastCancel.getLocation().getName()
                        );

                        MessageBuilder jsec = new MessageBuilder();
                        jsec.setType("cancel")
                                .setHead(message)
                                .setPriority(1)
                                .setIcon("cancel")
                                .setRealtime(true);

                        return jsec.build();
                    }
                }
            }
        }
        return null;
    }

    protected Section createAlternativeMessage(Itinerary c) {
        // Only items flagged IS_ALTERNATIVE get this notice, drawn in red.
        if (c.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE) {
            String message = context.getString(R.string.haf_cd_rt_alternative);

            MessageBuilder jsec = new MessageBuilder();
            jsec.setType("alternative")
                    .setHead(message)
                    .setPriority(1)
                    .setTextColor(Color.RED)
                    .setIcon("alternative")
                    .setRealtime(true);

            return jsec.build();
        }
        return null;
    }

    @SuppressLint("InflateParams")
    protected View createMessageView(Section message) {
        // Inflated without a parent, hence the lint suppression, so the layout root's params from
        // XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.haf_view_rt_message, null);

        int colorId = message.getTextColor();
        // A color of 0 is treated as unset and falls back to the haf_message_text resource.
        if (colorId == 0) {
            colorId = ContextCompat.getColor(context, R.color.haf_message_text);
        }

        TextView head = (TextView) view.findViewById(R.id.text_rt_message_head);
        TextView lead = (TextView) view.findViewById(R.id.text_rt_message_lead);

        // Both are hidden first so that at most one is shown. Head wins over lead, and a message
        // with neither shows no text line.
        head.setVisibility(View.GONE);
        lead.setVisibility(View.GONE);

        if (message.getHead() != null) {
            ViewUtils.setText(head, message.getHead());
            head.setTextColor(colorId);
            head.setVisibility(View.VISIBLE);
        } else if (message.getLead() != null) {
            ViewUtils.setText(lead, message.getLead());
            lead.setTextColor(colorId);
            lead.setVisibility(View.VISIBLE);
        }

        // The body text is always hidden here; MessageTextAdapter shows it again.
        view.findViewById(R.id.text_rt_message_text).setVisibility(View.GONE);

        ImageView icon = (ImageView) view.findViewById(R.id.image_rt_message_icon);
        icon.setImageDrawable(BitmapUtils.getMessageIcon(context, message));

        // A link only marks the row clickable; no click listener is attached here.
        if (message.getLink() != null) {
            view.setClickable(true);
        }

        return view;
    }

    /**
     * Determines whether the specified message should be added to the list of views.
     * This returns true in the base class but may be overridden in subclasses.
     */
    protected boolean shouldShowMessage(Section msg) {
        return true;
    }

}
