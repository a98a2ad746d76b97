/*
 * Exposes an optional single attribute, an optional attribute list and an optional label.
 */
package de.talnolor.data;

import android.support.annotation.Nullable;

import java.util.List;

public interface Info {

    @Nullable
    InfoAttribute getAttribute();

    @Nullable
    List<InfoAttribute> getAttributes();

    @Nullable
    String getLabel();

}
