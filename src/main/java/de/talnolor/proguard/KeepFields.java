package de.talnolor.proguard;

public @interface KeepFields {
}
