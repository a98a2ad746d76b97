package de.talnolor.features.commuter;

public class CommuterUpdater {

}
