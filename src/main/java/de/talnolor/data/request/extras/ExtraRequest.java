package de.talnolor.data.request.extras;

public class ExtraRequest {
}
