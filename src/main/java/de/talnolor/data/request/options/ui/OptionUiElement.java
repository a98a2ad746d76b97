/*
 * Describes one option control on a request, filled by deserialization: "option" maps to the
 * option key, "gui" to the control kind and "icon" to the icon name. It reports itself as
 * Type.OPTION and is visible only when the request carries its option, which is what an enclosing
 * OptionUiGroup uses to decide its own visibility.
 */
package de.talnolor.data.request.options.ui;

import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.gson.annotations.SerializedName;

/**
 * Ein UI-Element auf einem Request. Entspricht in der Regel einer Talnolor-Option.
 *
 */
public class OptionUiElement extends OptionUiDefinition {

    @SerializedName("option")
    private String optionKey;
    /**
     * Has no SerializedName annotation, so it is read under its own field name.
     */
    private String[] valueDescriptions;
    @SerializedName("gui")
    private UiElement uiElement;
    /** The name of the option's icon drawable; null for none. */
    @SerializedName("icon")
    private String iconId;

    @NonNull
    @Override
    public Type getType() {
        return Type.OPTION;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public String[] getValueDescriptions() {
        return valueDescriptions;
    }

    public void setValueDescriptions(String[] valueDescriptions) {
        this.valueDescriptions = valueDescriptions;
    }

    public String getIconId() {
        return iconId;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    public void setUiElement(UiElement uiElement) {
        this.uiElement = uiElement;
    }

    @Override
    public boolean isVisible(@NonNull BaseRequest request) {
        // Visibility depends on nothing but the request holding this element's option key; the
        // control kind and descriptions play no part.
        return request.hasOption(optionKey);
    }

    public enum UiElement {
        CHECKBOX,
        MENU,
        SLIDER
    }
}
