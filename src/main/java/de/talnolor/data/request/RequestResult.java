package de.talnolor.data.request;

public class RequestResult {
    public boolean hasError() {
        return false;
    }

    public Object getErrorCode() {
        return null;
    }
}
