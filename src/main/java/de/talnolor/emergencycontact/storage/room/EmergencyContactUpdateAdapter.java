/*
 * Updates existing contact rows by uid, rewriting all four columns from the entity.
 */
package de.talnolor.emergencycontact.storage.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class EmergencyContactUpdateAdapter extends EntityDeletionOrUpdateAdapter<ContactEntity> {
  final EmergencyContactDao_Impl dao;

  EmergencyContactUpdateAdapter(EmergencyContactDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // uid is set to its own value and also used in the WHERE clause, so the key never changes and
    // an unknown uid updates nothing. OR ABORT fails the statement on a constraint error, such as
    // a null name.
    return "UPDATE OR ABORT `emergency_contact` SET `uid` = ?,`phone_number` = ?,`name` = ?,`bitmap_storage_id` = ? WHERE `uid` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
    stmt.bindLong(1, value.getUid());
    if (value.getPhoneNumber() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getPhoneNumber());
    }
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    stmt.bindLong(4, value.getBitmapStorageId());
    // This binds the WHERE parameter, and it carries the same uid as parameter 1.
    stmt.bindLong(5, value.getUid());
  }
}
