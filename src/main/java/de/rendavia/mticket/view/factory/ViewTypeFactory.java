/*
 * Base for the factories: each subclass maps a field model to a FormField, and the constructor
 * runs that mapping once and caches it for getViewType.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.FormField;

public abstract class ViewTypeFactory
{
    private final FormField viewType;
    private LayoutField context;

    ViewTypeFactory(final LayoutField context)
    {
        // Assigned before createViewType runs so subclasses can call getContext() inside it.
        this.context = context;
        this.viewType = createViewType(context.getModel());
    }

    public final LayoutField getContext()
    {
        return this.context;
    }

    public final FormField getViewType()
    {
        return this.viewType;
    }

    public abstract FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields);

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName();
    }
}
