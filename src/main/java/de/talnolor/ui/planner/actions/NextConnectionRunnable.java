/*
 * Moves the details screen to the connection after the current one once later connections have
 * loaded, then updates the pager adapter and the head pager.
 */
package de.talnolor.ui.planner.actions;

class NextConnectionRunnable implements Runnable {
   final ConnectionSearchListener owner;

   NextConnectionRunnable(ConnectionSearchListener owner) {
      this.owner = owner;
   }

   public void run() {
      // If the current connection is not found by identity, the last index is used, so the
      // selection lands on the last connection.
      int prev = this.owner.fragment.connectionSet.size() - 1;

      for(int i = 0; i < this.owner.fragment.connectionSet.size(); ++i) {
         if(this.owner.fragment.connectionSet.getConnectionAt(i) == this.owner.fragment.connection) {
            prev = i;
         }
      }

      if(this.owner.fragment.pagerAdapter != null) {
         this.owner.fragment.pagerAdapter.setConnectionSet(this.owner.fragment.connectionSet);
         // The adapter takes the new set before the pager moves, so the target page exists.
         this.owner.fragment.pagerAdapter.notifyDataSetChanged();
      }

      // At the last index the selection stays where it is; for example, with 6 connections and the
      // current one at index 3, the new index is 4.
      boolean prevIndex = prev < this.owner.fragment.connectionSet.size() - 1;
      if(prevIndex) {
         ++prev;
      }

      this.owner.fragment.setConnection(this.owner.fragment.connectionSet.getConnectionAt(prev));
      // With earlier connections to load (a leading loading page) the pager position is one past
      // the set index, e.g. index 4 is page 5.
      prev += this.owner.fragment.connectionSet.isSorted()?1:0;
      if(this.owner.fragment.headPager != null) {
         this.owner.fragment.headPager.setCurrentItem(prev, false);
      }

   }
}
