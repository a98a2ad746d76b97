/*
 * Sends a ticket request when run as an Action. It resolves its stored keys through the
 * ScreenBuilder's resolver, then passes the results with the flag, format and target to
 * TicketRequest.send.
 */
package de.talnolor.ticketing.favorites;

/**
 * The format must not be null, since execute calls equals on it.
 */
public final class TicketRequestCommand implements Action {
    String primaryKey;

    String secondaryKey;

    String tertiaryKey;

    String valueKey;

    boolean flag;

    private String format;

    private String target;

    TicketRequestCommand(String _primaryKey, String _secondaryKey,
            String _tertiaryKey, String _valueKey, boolean _flag,
            String _format, String _target) {
        primaryKey = _primaryKey;
        secondaryKey = _secondaryKey;
        tertiaryKey = _tertiaryKey;
        valueKey = _valueKey;
        flag = _flag;
        format = _format;
        target = _target;
    }

    @Override
    public int execute(ScreenBuilder sb) {
        // The primary value is resolved plainly for "json" and with resolveForXml for any other
        // format, so it fits the body type being sent.
        String primili = (format.equals("json")) ? sb.getResolver().resolve(primaryKey) : sb.getResolver().resolveForXml(primaryKey);
        // The secondary and tertiary keys are optional; a null key is passed on as null without
        // resolving.
        String seclili = (secondaryKey == null) ? null : sb.getResolver().resolve(secondaryKey);
        String tertlili = (tertiaryKey == null) ? null : sb.getResolver().resolve(tertiaryKey);
        String vallili = sb.getResolver().resolve(valueKey);
        TicketRequest.send(sb.getHost(), primili, seclili, tertlili, vallili, sb, flag, format, target);
        return -1;
    }

}
