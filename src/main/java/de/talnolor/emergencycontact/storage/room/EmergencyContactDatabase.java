/*
 * Lazily creates a single Room database named emergency_contact_db and exposes its DAO; Room
 * supplies the concrete subclass.
 */
package de.talnolor.emergencycontact.storage.room;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

public abstract class EmergencyContactDatabase extends RoomDatabase {

    private static EmergencyContactDatabase instance;

    public static EmergencyContactDatabase getInstance(@NonNull final Context context) {
        if (instance == null) {
            // The application context keeps the instance free of any activity, and later calls
            // return this first instance whatever context they pass.
            instance = Room.databaseBuilder(context.getApplicationContext(), EmergencyContactDatabase.class, "emergency_contact_db").build();
        }
        return instance;
    }

    public abstract EmergencyContactDao getContactDao();
}
