package de.talnolor.data.json;

public class JsonUtils {
}
