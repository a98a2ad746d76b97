/*
 * Empty class with no members; it holds no state and defines no behavior.
 */
package de.talnolor.ui.notification.viewmodel;

class EmptyHolder
{
}
