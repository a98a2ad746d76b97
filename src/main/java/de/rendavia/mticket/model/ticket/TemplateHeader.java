/*
 * Wraps the background of an html ticket template's header; it stays null until set.
 */
package de.rendavia.mticket.model.ticket;

/**
 * Header of the html ticket template.
 */
public class TemplateHeader {

    private HeaderBackground background;

    public final HeaderBackground getBackground() {
        return background;
    }

    public final void setBackground(HeaderBackground background) {
        this.background = background;
    }
}
