package de.rendavia.mticket.view.field2.choice;

/**
 * One option of a choice field: its key, the label shown, and optionally a second input (see
 * {@link Field2Spec}) whose value is sent as "key|input".
 */
public final class Choice {

    private final String key;
    private final String label;
    private final Field2Spec spec;
    private final int semesterType;
    private String inputValue;

    public Choice(String key) {
        this(key, key);
    }

    public Choice(String key, String label) {
        this(key, label, null, 0);
    }

    public Choice(String key, String label, Field2Spec spec, int semesterType) {
        this.key = key;
        this.label = label;
        this.spec = spec;
        this.semesterType = semesterType;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public Field2Spec getSpec() {
        return spec != null ? spec : new Field2Spec(0, null, null, null);
    }

    public int getSemesterType() {
        return semesterType;
    }

    public boolean hasInputField() {
        return spec != null && spec.isDefined();
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    /**
     * The value of the field: the key, and the input after a "|" if there is one.
     */
    public String getFieldValue() {
        return inputValue != null ? key + "|" + inputValue : key;
    }

    public String getRequestValue() {
        return getFieldValue();
    }

    @Override
    public String toString() {
        return label;
    }
}
