/*
 * Groups option definitions into a tree, where each child is either an OptionUiElement or another
 * OptionUiGroup. The "gui" value picks how the group is shown, and it falls back to INLINE when
 * the data gives none. Visibility is decided recursively: a group shows when at least one element
 * anywhere below it has its option present on the request.
 */
package de.talnolor.data.request.options.ui;

import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Fasst mehrere OptionUiElementen zusammen.
 *
 */
public class OptionUiGroup extends OptionUiDefinition {

    @SerializedName("gui")
    private GroupType groupType = GroupType.INLINE;
    private boolean addDividers;
    private String trackingKey;
    /** The page that the group's info button opens; null for none. */
    private String url;
    /**
     * Starts as an empty list, so a group with no children in the data can still be iterated, and
     * it is then reported as invisible.
     */
    private List<OptionUiDefinition> children = new ArrayList<>();

    @NonNull
    @Override
    public Type getType() {
        return Type.GROUP;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public boolean isAddDividers() {
        return addDividers;
    }

    public void setAddDividers(boolean addDividers) {
        this.addDividers = addDividers;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public void setTrackingKey(String trackingKey) {
        this.trackingKey = trackingKey;
    }

    public List<OptionUiDefinition> getChildren() {
        return children;
    }

    public void setChildren(List<OptionUiDefinition> children) {
        this.children = children;
    }

    /**
     * Eine Gruppe wird sichtbar, wenn irgendeines ihrer Kinder sichtbar ist
     */
    @Override
    public boolean isVisible(@NonNull BaseRequest request) {
        // Stops at the first visible child. Example: children [element A whose option is missing,
        // group G holding element B whose option is present]: A gives false, G recurses into B and
        // gives true, so the result is true.
        for (OptionUiDefinition child : children) {
            if (child.isVisible(request)) {
                return true;
            }
        }
        // Reached when the list is empty or no child is visible.
        return false;
    }

    public enum GroupType {
        INLINE,
        FRAME,
        SUBSCREEN
    }
}
