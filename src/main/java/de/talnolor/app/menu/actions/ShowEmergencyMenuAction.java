/*
 * Menu action that opens GetHelpActivity without a transition animation. It fetches the Context
 * from the ContextProvider only when the action executes, not at construction. Title and icon are
 * set once through the inherited setters in the constructor, while other actions here override the
 * getters instead.
 */
package de.talnolor.app.menu.actions;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import de.talnolor.emergencycontact.gethelp.GetHelpActivity;
import de.talnolor.fragment.MenuAction;

import es.treenovum.desktop_app.ui.R;

public final class ShowEmergencyMenuAction extends MenuAction {

    private ContextProvider contextProvider;

    public ShowEmergencyMenuAction(@NonNull ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        setTitleResId(R.string.haf_action_dial_emergency);
        setIconResId(R.drawable.haf_action_warning);
    }

    protected void launchGetHelp(Context context) {
        Intent intent = new Intent(context, GetHelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void execute() {
        launchGetHelp(contextProvider.getContext());
    }

    @Override
    public int getPriority() {
        // Returns 0, while both stack actions in this package return 20.
        return 0;
    }

}
