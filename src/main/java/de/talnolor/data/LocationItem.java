package de.talnolor.data;

public interface LocationItem {

}
