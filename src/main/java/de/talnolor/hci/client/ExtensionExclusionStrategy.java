package de.talnolor.hci.client;

import de.talnolor.gson.ExclusionStrategy;
import de.talnolor.gson.FieldAttributes;
import de.talnolor.gson.annotations.Extension;

import java.util.Arrays;

/**
 * A field marked @Extension is only read and written when the
 * configured extension is one of its values.
 */
public final class ExtensionExclusionStrategy implements ExclusionStrategy {

    private final String extension;

    public ExtensionExclusionStrategy(String extension) {
        this.extension = extension;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        Extension ext = f.getAnnotation(Extension.class);
        return ext != null && !Arrays.asList(ext.value()).contains(extension);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
