// Stands in for the native kernel library (offline timetable kernel); it holds no offline data.
package de.talnolor.jni;

public class HLibTrainHandle {
}
