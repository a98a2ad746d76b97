package de.talnolor.data.request.options.ui;

public enum Type {
    GROUP, OPTION;
}
