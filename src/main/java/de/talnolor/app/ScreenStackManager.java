/*
 * Manages the app's screens as one stack of fragments per tag, with the current tag choosing which
 * stack is shown. Every default method that changes screens calls addScreen, passing a null tag
 * for the current stack and animation 7 when none is given, so navigation runs through that one
 * abstract method. popTo and selectStack first fetch a stack with getScreenStack and then pass its
 * bottom or top screen to addScreen. The getter defaults delegate to getCurrentScreen, peekScreen,
 * getSelectedScreen or getScreenByTag.
 */
package de.talnolor.app;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.ViewlessFragment;

import java.util.Stack;

public interface ScreenStackManager extends ScreenNavigator {

    int insertScreen(TalnolorFragment fragment, TalnolorFragment anchor, String tag, int optionMenu);

    TalnolorFragment peekScreen(boolean viewless);

    void setFragmentManager(ViewlessFragment managerFragment);

    void removeScreen(TalnolorFragment fragment);

    void selectScreen(TalnolorFragment screen, int anim);

    void replaceScreen(TalnolorFragment screen, TalnolorFragment parent, int anim);

    void swapScreen(TalnolorFragment toRemove, TalnolorFragment toAdd, String tag, int anchorId, boolean removeOld);

    void setScreenEnabled(String tag, boolean enabled);

    TalnolorFragment getCurrentScreen();

    Stack<TalnolorFragment> getScreenStack(String tag);

    /**
     * Shows a screen: selects the stack of the tag (the current stack for null), removes the screens
     * above the parent (if the stack holds it) and puts the screen on top. A screen that the stack
     * holds already is shown by removing the screens above it; for a null screen the top screen is
     * removed (going back). anim 7 moves on, 9 goes back.
     */
    void addScreen(TalnolorFragment screen, TalnolorFragment suc, String tag, int anim);

    void setScreenLock(boolean setLocked);

    void removeScreenByTag(String tag);

    TalnolorFragment getScreenByTag(String tag);

    TalnolorFragment findScreen(String tag);

    String getCurrentTag();

    String getPreviousTag();

    TalnolorFragment getSelectedScreen();

    // The forms the screens call; each one is addScreen or a look at the stacks.

    @Override
    default void showScreen(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        // Implements the ScreenNavigator form; the null tag keeps the screen on the current stack.
        addScreen(screen, parent, null, anim);
    }

    @Override
    default void returnToScreen(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        // Like showScreen but with a tag, so the screen goes onto, or back to, the named stack.
        addScreen(screen, parent, tag, anim);
    }

    default void showScreen(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void showScreen(TalnolorFragment screen) {
        // With a null parent, no screens are cut above a parent first; the screen goes on top of
        // the current stack, or the stack is cut back to it if the stack already holds it.
        addScreen(screen, null, null, 7);
    }

    default void show(TalnolorFragment screen) {
        addScreen(screen, null, null, 7);
    }

    default void show(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void show(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void showTagged(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void showWithParent(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void showView(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void showFragment(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    /**
     * Same call as show(screen), open(screen) and showScreen(screen): current stack, no parent,
     * animation 7.
     */
    default void push(TalnolorFragment screen) {
        addScreen(screen, null, null, 7);
    }

    default void push(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void push(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void push(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim, boolean inFlow) {
        addScreen(screen, parent, tag, anim);
    }

    default void pushScreen(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void pushScreen(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void pushScreenInFlow(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim, boolean inFlow) {
        addScreen(screen, parent, tag, anim);
    }

    default void pushWithTag(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void pushNamed(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void navigate(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void navigateTo(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void open(TalnolorFragment screen) {
        addScreen(screen, null, null, 7);
    }

    default void open(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void startFragment(TalnolorFragment screen, TalnolorFragment parent, int anim) {
        addScreen(screen, parent, null, anim);
    }

    default void startFragmentWithTag(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void returnToFragment(TalnolorFragment screen, TalnolorFragment parent, int requestCode, int anim) {
        addScreen(screen, parent, null, anim);
    }

    /**
     * goBack does nothing that addScreen would not do with the same arguments; passing 9 gives the
     * back animation.
     */
    default void goBack(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    default void refreshView(TalnolorFragment screen, TalnolorFragment parent, String tag, int anim) {
        addScreen(screen, parent, tag, anim);
    }

    /**
     * Unlike the abstract three-argument replaceScreen, which implementations define, this
     * overload calls addScreen.
     */
    default void replaceScreen(TalnolorFragment screen, TalnolorFragment parent, TalnolorFragment top, int anim) {
        addScreen(screen, parent, null, anim);
    }

    /**
     * Selects the stack of the tag and goes back to its first screen.
     */
    default void popTo(String tag, boolean animate) {
        // Example: for a stack [A, B, C], A is passed with animation 9; since the stack holds A, B
        // and C are removed. An empty or unknown stack passes null, which addScreen treats as
        // going back.
        Stack<TalnolorFragment> stack = getScreenStack(tag);
        addScreen(stack == null || stack.isEmpty() ? null : stack.firstElement(), null, tag, 9);
    }

    /**
     * Selects the stack of the tag, showing its top screen.
     */
    default void selectStack(String tag, boolean animate) {
        Stack<TalnolorFragment> stack = getScreenStack(tag);
        // Example: for a stack [A, B, C], C is passed with animation 7; C is already on top, so
        // nothing is removed and only the stack is selected.
        addScreen(stack == null || stack.isEmpty() ? null : stack.peek(), null, tag, 7);
    }

    /**
     * @return the request code of the screen result that is awaited (0: none)
     */
    default int getRequestCode() {
        return 0;
    }

    default String getCurrentStackName() {
        // The name of the current stack is the current tag.
        return getCurrentTag();
    }

    default TalnolorFragment getCurrentScreen(boolean viewless) {
        // The boolean forms go to peekScreen and the no-argument forms to getCurrentScreen; these
        // are separate abstract methods, so their results may differ.
        return peekScreen(viewless);
    }

    default TalnolorFragment getCurrent() {
        return getCurrentScreen();
    }

    default TalnolorFragment getCurrent(boolean viewless) {
        return peekScreen(viewless);
    }

    default TalnolorFragment getCurrentFragment() {
        return getCurrentScreen();
    }

    default TalnolorFragment getCurrentFragment(boolean viewless) {
        return peekScreen(viewless);
    }

    default TalnolorFragment getTop() {
        return getCurrentScreen();
    }

    default TalnolorFragment getTopScreen() {
        return getCurrentScreen();
    }

    default TalnolorFragment getTopScreen(boolean viewless) {
        return peekScreen(viewless);
    }

    default TalnolorFragment getLastScreen() {
        return getCurrentScreen();
    }

    default TalnolorFragment getActiveScreen() {
        // "Active" means selected here: this calls getSelectedScreen, not getCurrentScreen.
        return getSelectedScreen();
    }

    default TalnolorFragment getTopFragment(String tag) {
        // Looks the screen up by tag through getScreenByTag rather than taking a stack top;
        // getStackScreen makes the same call.
        return getScreenByTag(tag);
    }

    default TalnolorFragment getStackScreen(String tag) {
        return getScreenByTag(tag);
    }
}
