package de.talnolor.data.request.options.model;

public class RequestOptionConstraint {
}
