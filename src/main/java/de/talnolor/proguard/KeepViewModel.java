package de.talnolor.proguard;

public @interface KeepViewModel {
}
