/*
 * Supplies the result of the all-contacts query as LiveData that is recomputed whenever the
 * emergency_contact table changes. ComputableLiveData runs compute on a background executor. The
 * first run registers a ContactTableObserver with Room's invalidation tracker, and each
 * invalidation makes that observer call invalidate, which schedules another compute and publishes
 * the new list.
 */
package de.talnolor.emergencycontact.storage.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements a getter for querying all contacts on every change like insertion, updating or deletion
 */
class ContactLiveData extends ComputableLiveData<List<ContactEntity>> {
  final EmergencyContactDao_Impl dao;
  final RoomSQLiteQuery statement;

  ContactLiveData(EmergencyContactDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * Created on the first compute. The tracker holds observers only weakly, so this field keeps it
   * alive as long as this object lives.
   */
  private InvalidationTracker.Observer observer;

  @Override
  protected List<ContactEntity> compute() {
    return queryContacts();
  }

  protected List<ContactEntity> queryContacts() {
    if (observer == null) {
      observer = new ContactTableObserver(this, "emergency_contact");
      dao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // Columns are resolved by name, so their order in the table does not matter; a missing column
    // throws before any row is read.
    final Cursor _cursor = dao.database.query(statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfBitmapStorageId = _cursor.getColumnIndexOrThrow("bitmap_storage_id");
      // The list is presized to the row count, and an empty table yields an empty list rather than
      // null.
      final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactEntity _item;
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpBitmapStorageId;
        _tmpBitmapStorageId = _cursor.getInt(_cursorIndexOfBitmapStorageId);
        // The constructor takes name, phone number and storage id in that order, which differs
        // from the column order; uid is set separately afterwards.
        _item = new ContactEntity(_tmpName,_tmpPhoneNumber,_tmpBitmapStorageId);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // The acquired query goes back to Room's pool only when this object is garbage collected.
    statement.release();
  }
}
