package de.rendavia.mticket.view.field2.choice;

/**
 * The second input a choice may ask for (for example a card number): its maximum length (0: any),
 * label, hint and the pattern the input must match.
 */
public final class Field2Spec {

    private final int length;
    private final String label;
    private final String hint;
    private final String pattern;

    public Field2Spec(int length, String label, String hint, String pattern) {
        this.length = length;
        this.label = label;
        this.hint = hint;
        this.pattern = pattern;
    }

    public int getLength() {
        return length;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * A spec asks for input if it has a label, a length or a pattern.
     */
    public boolean isDefined() {
        return label != null || length > 0 || (pattern != null && pattern.length() > 0);
    }
}
