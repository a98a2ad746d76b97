package de.talnolor.ui.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.title.DialogTitleLayout;

/**
 * Builds the title view of a fragment shown as a dialog: its title and a close button.
 */
public class DialogTitleBuilder {

    private final DialogTitleLayout layout;

    public DialogTitleBuilder(Context context, TalnolorFragment fragment) {
        layout = new DialogTitleLayout(context, fragment);
    }

    public DialogTitleBuilder setTitle(@Nullable CharSequence title) {
        layout.setTitle(title);
        return this;
    }

    public View build() {
        return layout.build();
    }
}
