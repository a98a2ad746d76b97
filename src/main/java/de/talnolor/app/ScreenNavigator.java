package de.talnolor.app;

import de.talnolor.fragment.TalnolorFragment;

/**
 * Shows screens: the part of {@link ScreenStackManager} that screens use to move on and back.
 */
public interface ScreenNavigator {

    TalnolorFragment getCurrentScreen();

    /**
     * Shows the screen above the parent screen (see {@link ScreenStackManager#addScreen}).
     */
    void showScreen(TalnolorFragment screen, TalnolorFragment parent, int anim);

    /**
     * Goes back to the screen (see {@link ScreenStackManager#addScreen}).
     */
    void returnToScreen(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim);
}
