/*
 * Deletes contacts with one statement per entity, matching rows on uid alone.
 */
package de.talnolor.emergencycontact.storage.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class EmergencyContactDeleteAdapter extends EntityDeletionOrUpdateAdapter<ContactEntity> {
  final EmergencyContactDao_Impl dao;

  EmergencyContactDeleteAdapter(EmergencyContactDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `emergency_contact` WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
    // Only the uid is bound, so the entity's name, number and storage id play no part in the
    // delete.
    stmt.bindLong(1, value.getUid());
  }
}
