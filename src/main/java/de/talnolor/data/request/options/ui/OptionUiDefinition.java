package de.talnolor.data.request.options.ui;

import de.talnolor.data.request.Request2;

public class OptionUiDefinition {
    public Object Type;
    public Object DescriptionProviderType;
    private String nameId;

    public Type getType() {
        return null;
    }

    public boolean isVisible(Request2 request) {
        return false;
    }

    public Object getDescriptionProvider() {
        return null;
    }

    public String getNameId() {
        return nameId;
    }
}
