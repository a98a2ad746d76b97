package de.talnolor.data.request.stationtable;

public class StationTableRequest {
}
