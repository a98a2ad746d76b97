/*
 * Runnable that makes the session listener's activity rebuild its options menu; it is posted to
 * the UI thread after logout.
 */
package de.rendavia.mticket;

final class MenuInvalidator implements Runnable {
    final SessionChangeListener owner;

    MenuInvalidator(SessionChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.invalidateOptionsMenu();
    }


}
