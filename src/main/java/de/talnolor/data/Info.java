package de.talnolor.data;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Every getter may return null, the attribute list included.
 */
public interface Info {

    @Nullable
    Attribute2 getAttribute();

    @Nullable
    List<Attribute2> getAttributes();

    @Nullable
    String getLabel();

}
