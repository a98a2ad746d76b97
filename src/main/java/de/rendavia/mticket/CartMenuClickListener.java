/*
 * Forwards a tap on the cart action view to the buy fragment's onOptionsItemSelected, so it acts
 * like selecting the cart menu item.
 */
package de.rendavia.mticket;

import android.view.MenuItem;
import android.view.View;

final class CartMenuClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View paramView)
    {
        fragment.onOptionsItemSelected(menuItem);
    }

    final BaseBuyFragment fragment;
    final MenuItem menuItem;

    CartMenuClickListener(BaseBuyFragment baseBuyfragment, MenuItem menuitem)
    {
        fragment = baseBuyfragment;
        menuItem = menuitem;
    }
}
