/*
 * Abstract factory whose subclasses turn one input of type P into a ListItem that wraps it.
 */
package de.talnolor.ui.notification.viewmodel.list;

import de.talnolor.ui.notification.viewmodel.ListItem;

public abstract class ViewModelFactory<P> {
    public abstract ListItem<P> create(P input);
}
