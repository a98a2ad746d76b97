/*
 * Holds one message with an id, from and to dates, type, interval, title, content, a list of
 * actions and a MessageHistory. Actions are split by type: the action typed "cancel" is looked up
 * on its own, and the others come back as a separate list, both in the original order.
 */
package de.rendavia.mticket.model.ticket2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message read from JSON.
 */
public final class Message {
    private String id;
    private Date from;
    private Date to;
    private String type;
    private String interval;
    private String title;
    private String content;
    private List<MessageAction> actions;
    private MessageHistory history;

    public Message() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    public void clearTo() {
        to = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MessageAction> getActions() {
        return actions;
    }

    /**
     * Returns the first action whose type is exactly "cancel", or null when there is none or no
     * action list is set; the match is case-sensitive, so "Cancel" does not count.
     */
    public MessageAction getCancelAction() {
        if (actions != null) {
            for (MessageAction action : actions) {
                if (action.getType().equals("cancel")) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * @return A list without "cancel" actions.
     */
    public List<MessageAction> getNonCancelActions() {
        // A null action list yields null rather than an empty list, so callers must check;
        // otherwise the result is a new list, and editing it leaves actions unchanged. Example:
        // types ok, cancel, later give ok, later.
        if (actions != null) {
            List<MessageAction> messageActions = new ArrayList<>();
            for (MessageAction action : actions) {
                if (!action.getType().equals("cancel")) {
                    messageActions.add(action);
                }
            }
            return messageActions;
        }
        return null;
    }

    public void setActions(List<MessageAction> actions) {
        this.actions = actions;
    }

    public MessageHistory getHistory() {
        return history;
    }

    public void setHistory(MessageHistory history) {
        this.history = history;
    }

    @Override
    public String toString() {
        // Includes every field, calling toString on the actions list and the history.
        return "Message{" +
                "id='" + id + '\'' +
                ", from=" + from +
                ", to=" + to +
                ", type='" + type + '\'' +
                ", interval='" + interval + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", actions=" + actions +
                ", history=" + history +
                '}';
    }
}
