/*
 * Mutable holder for a view's texts, size and position, filled through setters after the
 * no-argument constructor. hint has a setter but no getter, so it can be stored but not read back
 * here; size starts at 0 and position at null until set.
 */
package de.talnolor.utils;

import android.graphics.Point;

public class ViewData
{
    private String title;
    private String subtitle;
    private String code;
    private String name;
    private String hint;
    private int size;
    private Point position;

    public ViewData()
    {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the given Point itself, so later changes to its x or y show through getPosition.
     */
    public void setPosition(Point point)
    {
        position = point;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(int size)
    {
        this.size = size;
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

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public int getSize()
    {
        return size;
    }

    public Point getPosition()
    {
        return position;
    }
}
