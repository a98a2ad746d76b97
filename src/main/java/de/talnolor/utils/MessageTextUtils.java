package de.talnolor.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.data.Section;

/**
 * The parts of a message: head, lead (a short summary) and text.
 */
public final class MessageTextUtils {

    private MessageTextUtils() {
    }

    /**
     * The message's text, else its head.
     */
    @Nullable
    public static String getText(Section message) {
        return !TextUtils.isEmpty(message.getText()) ? message.getText() : message.getHead();
    }

    /**
     * The message's head, else the given fallback.
     */
    @Nullable
    public static String getHeadText(Section message, @Nullable String fallback) {
        return !TextUtils.isEmpty(message.getHead()) ? message.getHead() : fallback;
    }

    @Nullable
    public static String getLeadText(Section message) {
        return message.getLead();
    }

    /**
     * The lead, else the text.
     */
    @Nullable
    public static String getShortDescription(Section message) {
        return !TextUtils.isEmpty(message.getLead()) ? message.getLead() : getText(message);
    }

    /**
     * The lead followed by the text, each where present.
     */
    @Nullable
    public static String getLongDescription(Section message) {
        String lead = message.getLead();
        String text = message.getText();
        if (TextUtils.isEmpty(lead)) {
            return getText(message);
        }
        return TextUtils.isEmpty(text) || lead.equals(text) ? lead : lead + "\n" + text;
    }
}
