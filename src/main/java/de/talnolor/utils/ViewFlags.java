/*
 * Mutable holder for five boolean view states and a label, each read and written through its own
 * getter and setter. The flags start false and the label null until set, and no method ties one
 * flag to another.
 */
package de.talnolor.utils;

public class ViewFlags
{
    private boolean active;
    private boolean visible;
    private boolean selected;
    private boolean expanded;
    private boolean locked;
    private String label;

    public ViewFlags()
    {

    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
