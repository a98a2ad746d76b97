package de.talnolor.app;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.ViewlessFragment;

import java.util.Stack;

/**
 * Keeps one stack of screens per tag, and the current tag selects which stack is active.
 */
public interface ScreenStackManager {

    int insertScreen(TalnolorFragment fragment, TalnolorFragment anchor, String tag, int optionMenu);

    TalnolorFragment peekScreen(boolean viewless);

    void setFragmentManager(ViewlessFragment managerFragment);

    void removeScreen(TalnolorFragment fragment);

    void selectScreen(TalnolorFragment screen, int anim);

    void replaceScreen(TalnolorFragment toRemove, TalnolorFragment toAdd, int anim);

    void swapScreen(TalnolorFragment toRemove, TalnolorFragment toAdd, String tag, int anchorId, boolean removeOld);

    void setScreenEnabled(String tag, boolean enabled);

    TalnolorFragment getCurrentScreen();

    /**
     * Callers that peek this stack must ensure it is not empty, because Stack.peek throws on an
     * empty stack.
     */
    Stack<TalnolorFragment> getScreenStack(String tag);

    void addScreen(TalnolorFragment screen, TalnolorFragment suc, String tag, int anim);

    void setScreenLock(boolean setLocked);

    /**
     * Used after onboarding and startup to close whatever screen sits under the current tag.
     */
    void removeScreenByTag(String tag);

    TalnolorFragment getScreenByTag(String tag);

    TalnolorFragment findScreen(String tag);

    String getCurrentTag();

    String getPreviousTag();

    TalnolorFragment getSelectedScreen();
}
