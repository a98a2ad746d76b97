/*
 * Room DAO for the emergency_contact table. Each write method runs its adapter inside a
 * transaction of its own, and getAllContacts returns LiveData backed by ContactLiveData that
 * requeries after changes.
 */
package de.talnolor.emergencycontact.storage.room;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import java.util.List;

@SuppressWarnings("unchecked")
public class EmergencyContactDao_Impl implements EmergencyContactDao {
  /**
   * Shared with the adapters and ContactLiveData, which run statements and register change
   * tracking through it.
   */
  final RoomDatabase database;
  private final EntityInsertionAdapter insertAdapter;
  private final EntityDeletionOrUpdateAdapter deleteAdapter;
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public EmergencyContactDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EmergencyContactInsertAdapter(this, database);
    this.deleteAdapter = new EmergencyContactDeleteAdapter(this, database);
    this.updateAdapter = new EmergencyContactUpdateAdapter(this, database);
  }

  @Override
  public void insertContacts(ContactEntity... contacts) {
    // setTransactionSuccessful is reached only when the adapter returns normally. If it throws,
    // endTransaction in finally rolls back the batch, so either all given contacts are written or
    // none are.
    database.beginTransaction();
    try {
      insertAdapter.insert(contacts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteContacts(ContactEntity... contacts) {
    database.beginTransaction();
    try {
      // One DELETE runs per entity; a uid without a row affects nothing and raises no error.
      deleteAdapter.handleMultiple(contacts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateContacts(ContactEntity... contacts) {
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(contacts);
      // A constraint failure under UPDATE OR ABORT throws here, and the whole batch is rolled
      // back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<ContactEntity>> getAllContacts() {
    final String _sql = "SELECT * FROM emergency_contact";
    // The query has no placeholders, hence zero arguments. The statement is released by
    // ContactLiveData's finalizer, not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ContactLiveData(this, _statement).getLiveData();
  }
}
