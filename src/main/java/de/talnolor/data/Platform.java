package de.talnolor.data;

public class Platform {
    private String name;

    public String getName() {
        return name;
    }

    public Object getType() {
        return null;
    }
}
