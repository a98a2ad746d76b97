package de.talnolor.data.progress;

public class ProgressListener {

}
