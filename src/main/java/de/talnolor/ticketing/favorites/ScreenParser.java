/*
 * Fills a DialogScreen from one screen of the dialog definition. parse reads the screen's elements
 * once and applies the first element's attributes to the screen. It then turns each following item
 * element into a TicketItem whose texts are resolved through the ParamMap. The items go to the
 * screen in definition order, together with the index of the last one marked selected; elements
 * whose tag is not an item are skipped.
 */
package de.talnolor.ticketing.favorites;

import android.content.Context;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.ticketing.dialog.DialogScreen;
import de.talnolor.ticketing.item.BoolItem;
import de.talnolor.ticketing.item.DateItem;
import de.talnolor.ticketing.item.ItemKey;
import de.talnolor.ticketing.item.KeyItem;
import de.talnolor.ticketing.item.TicketItem;
import de.talnolor.ticketing.item.TimeItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Builds the items of a dialog screen from its definition (see {@link ScreenId}): the screen's
 * attributes title, mode, showmode, backoption and selectedkey, and the item elements text, key,
 * bool, time and date, each with the attributes var, value, nextkey, checked, selected and
 * disabled. Texts and values are resolved with the screen's variables.
 */
public class ScreenParser {
    private final TalnolorActivityHost context;
    private final DialogScreen screen;
    private final ParamMap params;
    private final String screenId;

    public ScreenParser(TalnolorActivityHost context, DialogScreen screen, ParamMap params, String screenId) {
        this.context = context;
        this.screen = screen;
        this.params = params;
        this.screenId = screenId;
    }

    public void parse() {
        // Throws a RuntimeException if no screen with this id exists, so nothing on the screen is
        // changed in that case.
        List<Hashtable<String, String>> elements = ScreenId.readScreen(context, screenId);
        Hashtable<String, String> attributes = elements.get(0);
        if (attributes.get("title") != null) {
            screen.setTitleText(params.resolve(attributes.get("title")));
        }
        // A missing or non-numeric mode becomes 0 through parseInt.
        screen.setMode(parseInt(attributes.get("mode")));
        screen.setShowMode(attributes.get("showmode"));
        // resolve returns null for null, so a missing selectedkey sets null.
        screen.setSelectedKey(params.resolve(attributes.get("selectedkey")));
        if (attributes.get("backoption") != null) {
            screen.setBackOption(attributes.get("backoption"));
        }

        Context ctx = context.getContext();
        List<TicketItem> items = new ArrayList<>();
        TicketItem selected = null;
        for (Hashtable<String, String> element : elements.subList(1, elements.size())) {
            String label = params.resolve(element.get("text"));
            String value = params.resolve(element.get("value"));
            String variable = element.get("var");
            TicketItem item;
            // readScreen puts a tag into every element after the first, so the switch never sees
            // null here.
            switch (element.get("tag")) {
                case "text":
                    item = new TicketItem(ctx, label, value);
                    break;
                case "key":
                    item = new KeyItem(ctx, label, value);
                    break;
                case "bool":
                    item = new BoolItem(ctx, label, value, "1".equals(params.resolve(element.get("checked"))));
                    break;
                case "time":
                    // Time and date items take their start value from the variable named by var,
                    // not resolved as a template; when CurrentTime.parse gives null they start at
                    // the current time.
                    item = new TimeItem(ctx, label, parseTime(params.get(variable)));
                    break;
                case "date":
                    item = new DateItem(ctx, label, parseTime(params.get(variable)));
                    break;
                default:
                    // actions are read by the ScreenLoader
                    continue;
            }
            item.setAttribute(ItemKey.Variable, variable);
            item.setAttribute(ItemKey.NextKey, params.resolve(element.get("nextkey")));
            // Only the exact text 1 disables or selects an item, and the disabled attribute is not
            // resolved.
            item.setDisabled("1".equals(element.get("disabled")));
            // When several items are marked, the last one wins.
            if ("1".equals(element.get("selected"))) {
                selected = item;
            }
            items.add(item);
        }
        // -1 tells the screen that no item is selected. indexOf finds the same object, since each
        // item is added to the list once.
        screen.setItems(items, selected != null ? items.indexOf(selected) : -1);
        if (selected != null) {
            screen.setSelectedItem(selected);
        }
    }

    /**
     * Example: " 3 " gives 3, while "abc" or null gives 0.
     */
    private static int parseInt(String text) {
        try {
            return text != null ? Integer.parseInt(text.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the time of a variable's value (as CurrentTime.parse reads it), or now
     */
    private static CurrentTime parseTime(String text) {
        CurrentTime time = CurrentTime.parse(text);
        return time != null ? time : new CurrentTime();
    }
}
