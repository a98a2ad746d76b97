package de.talnolor.ticketing.favorites;

import de.talnolor.app.TalnolorActivityHost;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads the actions of a dialog screen from its definition (see {@link ScreenId}):
 * &lt;action type arg/&gt; for a move between screens ({@link ScreenAction}) and
 * &lt;request url query user password format path skipfallback/&gt; for a request to the ticket
 * server ({@link TicketRequestCommand}). An action with the attributes if and is runs only when
 * its if text, resolved with the screen's values, equals is.
 */
public final class ScreenLoader {

    private ScreenLoader() {
    }

    /**
     * @throws RuntimeException when the screen or one of its actions is not valid
     */
    public static ScreenBuilder screen(TalnolorActivityHost context, String screenId) {
        List<Action> actions = new ArrayList<>();
        List<Hashtable<String, String>> elements = ScreenId.readScreen(context, screenId);
        for (Hashtable<String, String> element : elements.subList(1, elements.size())) {
            Action action;
            if ("action".equals(element.get("tag"))) {
                int type = Integer.parseInt(element.get("type").trim());
                String arg = element.get("arg");
                action = arg != null ? new ScreenAction(type, arg) : new ScreenAction(type);
            } else if ("request".equals(element.get("tag"))) {
                String format = element.get("format");
                action = new TicketRequestCommand(element.get("query"), element.get("user"), element.get("password"),
                        element.get("url"), "1".equals(element.get("skipfallback")), format != null ? format : "soap",
                        element.get("path"));
            } else {
                continue;
            }
            String condition = element.get("if");
            if (condition != null) {
                Action conditional = action;
                String expected = element.get("is") != null ? element.get("is") : "";
                action = builder -> expected.equals(builder.getParams().resolve(condition)) ? conditional.execute(builder) : 0;
            }
            actions.add(action);
        }
        return new ScreenBuilder(context, actions);
    }
}
