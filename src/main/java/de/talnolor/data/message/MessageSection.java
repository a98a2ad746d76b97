package de.talnolor.data.message;

import de.talnolor.data.Section;

/**
 * A message shown as a section of its own (a message list row) rather than as a remark of a
 * connection. Clicking one opens the message in a dialog (ui.expand.MessageDialogHelper); it has
 * the values of any other message.
 */
public class MessageSection extends Section {
}
