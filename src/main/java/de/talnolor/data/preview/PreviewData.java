package de.talnolor.data.preview;

public class PreviewData {
}
