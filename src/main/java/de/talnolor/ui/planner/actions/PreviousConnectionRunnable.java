/*
 * Moves the details screen to the connection before the current one once earlier connections have
 * loaded, then updates the pager adapter and the head pager.
 */
package de.talnolor.ui.planner.actions;

class PreviousConnectionRunnable implements Runnable {
   final ConnectionSearchListener owner;

   PreviousConnectionRunnable(ConnectionSearchListener owner) {
      this.owner = owner;
   }

   public void run() {
      // If the current connection is not found by identity, index 0 is kept.
      int prev = 0;

      for(int i = 0; i < this.owner.fragment.connectionSet.size(); ++i) {
         if(this.owner.fragment.connectionSet.getConnectionAt(i) == this.owner.fragment.connection) {
            prev = i;
         }
      }

      if(this.owner.fragment.pagerAdapter != null) {
         this.owner.fragment.pagerAdapter.setConnectionSet(this.owner.fragment.connectionSet);
         this.owner.fragment.pagerAdapter.notifyDataSetChanged();
      }

      // At index 0 the selection stays where it is; with the current connection at index 3, the
      // new index is 2.
      boolean prevIndex = prev > 0;
      if(prevIndex) {
         --prev;
      }

      this.owner.fragment.setConnection(this.owner.fragment.connectionSet.getConnectionAt(prev));
      // With earlier connections to load (a leading loading page) the pager position is one past
      // the set index, e.g. index 2 is page 3.
      prev += this.owner.fragment.connectionSet.isSorted()?1:0;
      if(this.owner.fragment.headPager != null) {
         this.owner.fragment.headPager.setCurrentItem(prev, false);
      }

   }
}
