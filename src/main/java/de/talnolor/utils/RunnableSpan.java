package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Use that if you do not want to create a new class
 * for every link you want to add.
 */
final class RunnableSpan extends ClickableSpan {


    final Runnable runnable;


    RunnableSpan(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * A null runnable is allowed; the span stays clickable but a click then does nothing.
     */
    @Override public void onClick(@NonNull View widget) {
        if (runnable != null) {
            runnable.run();
        }
    }

}
