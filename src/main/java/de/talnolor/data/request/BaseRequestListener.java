package de.talnolor.data.request;

public interface BaseRequestListener {

}
