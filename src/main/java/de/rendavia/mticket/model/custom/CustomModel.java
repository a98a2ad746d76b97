package de.rendavia.mticket.model.custom;

import de.rendavia.gson.JsonElement;

/**
 * Shop content of a kind the app shows as it comes: the json is kept as it is.
 */
public class CustomModel {

    private final JsonElement content;

    public CustomModel(JsonElement content) {
        this.content = content;
    }

    public final JsonElement getContent() {
        return content;
    }
}
