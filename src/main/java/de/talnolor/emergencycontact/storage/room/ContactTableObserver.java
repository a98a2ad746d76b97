/*
 * Links Room's invalidation tracker to a ContactLiveData, so a change to the watched table makes
 * the owner recompute.
 */
package de.talnolor.emergencycontact.storage.room;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

class ContactTableObserver extends InvalidationTracker.Observer {
  final ContactLiveData owner;

  ContactTableObserver(ContactLiveData owner, String firstTable,
      String... rest) {
    super(firstTable, rest);
    this.owner = owner;
  }

  @Override
  public void onInvalidated(@NonNull Set<String> tables) {
    // The set of changed tables is ignored, and every notification triggers a full requery.
    owner.invalidate();
  }
}
