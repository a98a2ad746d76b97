package de.talnolor.proguard;

public @interface Keep {
}
