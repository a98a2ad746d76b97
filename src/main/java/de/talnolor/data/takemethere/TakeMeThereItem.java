package de.talnolor.data.takemethere;

import de.talnolor.data.Location2;

public class TakeMeThereItem {
    private String arg0;
    private String arg1;
    private Object arg2;
    private int arg3;
    private String id;
    private Location2 location;
    private String name;
    private int iconKey;
    private String iconId;
    private String key;
    private boolean editable;

    public TakeMeThereItem(String arg0, String arg1, Object arg2, int arg3) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public String getId() {
        return id;
    }

    public Location2 getLocation() {
        return location;
    }

    public void setName(String p0) {
        this.name = p0;
    }

    public String getName() {
        return name;
    }

    public int getIconKey() {
        return iconKey;
    }

    public String getIconId() {
        return iconId;
    }

    public String getKey() {
        return key;
    }

    public Object getBitmap() {
        return null;
    }

    public boolean isEditable() {
        return editable;
    }

    public Object getPosition() {
        return null;
    }
}
