/*
 * Holds title, subtitle, code, name and description strings set through plain accessors; every
 * field starts null, and description has only a getter, so here it stays null.
 */
package de.talnolor.utils;

public class TextInfo {
    private String title;
    private String subtitle;
    private String code;
    private String name;
    private String description;

    public TextInfo() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }
}
