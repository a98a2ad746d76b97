package de.talnolor.ticketing.favorites;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.ResponseListener;
import de.talnolor.main.UrlActionListener;
import de.talnolor.ticketing.dialog.TicketListScreen;

import java.util.Hashtable;

/**
 * Reads a SOAP answer of the ticket server. Its elements, wherever they stand in the envelope:
 * &lt;ticketresponse fasttrack dialog servercheck&gt; (the versions the server expects and the time
 * of the answer), &lt;var name&gt;value (a variable for the next screen), &lt;state name&gt;value and
 * &lt;object id/&gt; (the ticket state), &lt;ticket id&gt; with the ticket data (stored in the ticket
 * list when tickets are kept), &lt;message&gt; (a plain message instead of the ticket process, kept
 * as the variable "message") and &lt;faultstring&gt; (an error).
 */
public class SoapResponseHandler implements ResponseHandler, UrlActionListener {
    private final TalnolorActivityHost context;
    private final ParamMap target;
    private final boolean storeTickets;
    private TalnolorFragment caller;
    private String fasttrackVersion;
    private String dialogVersion;
    private String fault;
    private boolean ticketProcess = true;
    private final Hashtable<String, String> tickets = new Hashtable<>();

    public SoapResponseHandler(TalnolorActivityHost context, ParamMap target, boolean storeTickets) {
        this.context = context;
        this.target = target;
        this.storeTickets = storeTickets;
    }

    /**
     * Reads the given answer at once, as if the server had sent it.
     */
    public SoapResponseHandler(TalnolorActivityHost context, ParamMap target, byte[] data, boolean storeTickets) {
        this(context, target, storeTickets);
        try {
            handle(data);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void setCaller(TalnolorFragment caller) {
        this.caller = caller;
    }

    public String getFasttrackVersion() {
        return fasttrackVersion;
    }

    public String getDialogVersion() {
        return dialogVersion;
    }

    @Override
    public void handle(byte[] data) throws Exception {
        new ResponseListener(this).parse(data);
    }

    @Override
    public boolean isTicketProcess() {
        return ticketProcess;
    }

    @Override
    public void onUpdate() {
        fault = null;
        ticketProcess = true;
        tickets.clear();
    }

    @Override
    public boolean handleUrl(String name, Hashtable<String, String> attributes, boolean isEnd, String text) {
        if (isEnd) {
            return false;
        }
        switch (name) {
            case "ticketresponse":
                fasttrackVersion = attributes.get("fasttrack");
                dialogVersion = attributes.get("dialog");
                if (attributes.get("servercheck") != null) {
                    TicketVariableResolver.setLastServerCheck(context, attributes.get("servercheck"));
                }
                break;
            case "var":
                target.put(attributes.get("name"), text);
                break;
            case "state":
                TicketState.setValue(attributes.get("name"), text);
                break;
            case "object":
                TicketState.addObject(attributes.get("id"));
                break;
            case "ticket":
                if (attributes.get("id") != null) {
                    tickets.put(attributes.get("id"), text);
                }
                break;
            case "message":
                ticketProcess = false;
                target.put("message", text);
                break;
            case "faultstring":
                fault = text;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A fault ends the reading with its text; else the tickets are stored.
     */
    @Override
    public void onClose() {
        if (fault != null) {
            throw new RuntimeException(fault);
        }
        if (storeTickets && !tickets.isEmpty()) {
            TicketListScreen store = new TicketListScreen(context, caller);
            for (String id : tickets.keySet()) {
                try {
                    store.storeTicket(id, tickets.get(id));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new RuntimeException(e.getMessage(), e);
                }
            }
        }
    }
}
