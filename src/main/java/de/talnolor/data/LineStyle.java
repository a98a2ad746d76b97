package de.talnolor.data;

public interface LineStyle {
}
