/*
 * Lazily creates one shared registry holding a set of canonical class names; remove drops a
 * class's name while holding the registry's lock.
 */
package de.talnolor.utils;

import java.util.HashSet;
import java.util.Set;

public class ClassNameRegistry {

    private static ClassNameRegistry instance;
    private Set<String> classNames = new HashSet<String>();


    private ClassNameRegistry() {

    }

    public static ClassNameRegistry getInstance() {
        if (instance == null) {
            instance = new ClassNameRegistry();
        }
        return instance;
    }


    public synchronized void remove(Class clazz) {
        // Keys are canonical names, so a class without one is removed as null.
        classNames.remove(clazz.getCanonicalName());
    }

}
