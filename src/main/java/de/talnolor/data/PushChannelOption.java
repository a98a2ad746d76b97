package de.talnolor.data;

/**
 * An option of a push channel, such as the customer type, with its value.
 */
public class PushChannelOption {

    public enum Type {
        CUSTOMER_TYPE
    }

    public Type type;
    public String value;

    public PushChannelOption(Type type, String value) {
        this.type = type;
        this.value = value;
    }
}
