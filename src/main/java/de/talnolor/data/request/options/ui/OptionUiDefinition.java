package de.talnolor.data.request.options.ui;

import de.talnolor.data.request.BaseRequest;

/**
 * An entry of the request options screen: a group, a single option, or a special entry
 * (products, direction). The options file names its string resource and how it is described.
 */
public class OptionUiDefinition {

    public enum Type {
        GROUP, OPTION, PRODUCTS, VIA, ANTI_VIA, LINE_FILTER, DIRECTION
    }

    /** How an entry is summed up in the options description. */
    public enum DescriptionProviderType {
        DEFAULT, EMPTY, PRODUCTS
    }

    private Type type;
    private String nameId;
    private DescriptionProviderType descriptionProvider = DescriptionProviderType.DEFAULT;

    public Type getType() {
        return type;
    }

    /** Whether the entry is shown for the given request; special entries always are. */
    public boolean isVisible(BaseRequest request) {
        return true;
    }

    public DescriptionProviderType getDescriptionProvider() {
        return descriptionProvider;
    }

    /** The name of the entry's string resource. */
    public String getNameId() {
        return nameId;
    }
}
