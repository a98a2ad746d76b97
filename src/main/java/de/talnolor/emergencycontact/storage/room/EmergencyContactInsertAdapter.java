/*
 * Writes contacts with INSERT OR REPLACE, binding each entity's fields in the column order of the
 * query.
 */
package de.talnolor.emergencycontact.storage.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class EmergencyContactInsertAdapter extends EntityInsertionAdapter<ContactEntity> {
  final EmergencyContactDao_Impl dao;

  EmergencyContactInsertAdapter(EmergencyContactDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns a uid of 0 into NULL so SQLite assigns a new id, while a non-zero uid
    // replaces any row that has it. For example, uid 0 adds a row and uid 7 overwrites row 7.
    return "INSERT OR REPLACE INTO `emergency_contact`(`uid`,`phone_number`,`name`,`bitmap_storage_id`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
    stmt.bindLong(1, value.getUid());
    // A null number or name is bound as NULL. The NOT NULL columns then reject it and the insert
    // transaction fails.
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
  }
}
