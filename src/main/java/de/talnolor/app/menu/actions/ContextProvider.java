/*
 * Supplies a non-null Android Context on demand, so an action can fetch one when it runs.
 */
package de.talnolor.app.menu.actions;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ContextProvider {

    @NonNull
    Context getContext();

}
