/*
 * Swipe-to-refresh handler that asks the push center to refresh, always passing true, each time
 * the user pulls the list down.
 */
package de.talnolor.ui.notification.viewmodel;

import android.support.v4.widget.SwipeRefreshLayout;

class PushRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final PushCenterMain pushCenter;
    
    PushRefreshListener(final PushCenterMain pushCenter) {
        this.pushCenter = pushCenter;
    }
    
    @Override
    public void onRefresh() {
        this.pushCenter.refresh(true);
    }
}
