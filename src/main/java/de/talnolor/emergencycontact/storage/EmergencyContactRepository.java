package de.talnolor.emergencycontact.storage;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import de.talnolor.emergencycontact.ContactDrawableProvider;
import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.emergencycontact.storage.room.EmergencyContactDao;
import de.talnolor.emergencycontact.storage.room.EmergencyContactDatabase;
import de.talnolor.storage.BitmapStorage;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.ListResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Single entry point for contact storage. All writes and picture loads run on ioExecutor, away
 * from the main thread.
 */
public class EmergencyContactRepository {

    // Singleton instance
    private static EmergencyContactRepository instance;
    // Executes the db transactions on a separate background thread
    final Executor ioExecutor;
    // Database reference
    final EmergencyContactDao contactDao;
    // Picture provider reference
    final BitmapStorage bitmapStorage;
    // Drawables
    final ContactDrawableProvider imageStore;

    /**
     * Built once, so every caller shares one query chain and one set of loaded pictures.
     */
    private LiveData<ListResult<ContactEntity>> cachedContacts;

    /**
     * Creates the repository for emergency contacts.
     * It expects all relevant references instance to create it.
     *
     * @param pExecutor Executor which should create a single threaded executor for concurrency
     * @param pDao      Reference to Dao interface to manage room entity
     * @param pStore    Reference to bitmap storage
     */
    @VisibleForTesting
    EmergencyContactRepository(Executor pExecutor, EmergencyContactDao pDao, BitmapStorage pStore, ContactDrawableProvider pProvider) {
        this.ioExecutor = pExecutor;
        this.contactDao = pDao;
        this.bitmapStorage = pStore;
        this.imageStore = pProvider;
    }

    /**
     * Allows the EmergencyContact repository to be instantiated via its static getter rather than the constructor
     *
     * @param pContext Context used to create the repository on first call
     * @return EmergencyContactRepository instance
     */
    public static EmergencyContactRepository getInstance(Context pContext) {
        // Only the first call's context is used, and only its application context, so the instance
        // holds no activity.
        if (instance == null) {
            // A single thread runs inserts, deletes, updates and picture loads one at a time, in
            // the order they were submitted.
            instance = new EmergencyContactRepository(Executors.newSingleThreadExecutor(),
                    EmergencyContactDatabase.getInstance(pContext.getApplicationContext()).getContactDao(),
                    PreferenceStore.getBitmapStorage(),
                    new ContactDrawableProvider(pContext.getApplicationContext()));
        }
        return instance;
    }

    /**
     * Background thread to insert new contacts into the database
     *
     * @param pContacts Contacts which should be added
     */
    public void insertContacts(@NonNull final ContactEntity... pContacts) {
        // Returns at once; the insert itself runs later on ioExecutor.
        ioExecutor.execute(new InsertContactsTask(this, pContacts));
    }

    /**
     * Background thread that deletes the stored pictures of the given contacts and removes them from the database
     *
     * @param pContacts Contacts whose pictures are deleted
     */
    public void deleteContacts(@NonNull final ContactEntity... pContacts) {
        // Each contact's stored picture is deleted, then its row is removed.
        ioExecutor.execute(new DeleteContactsTask(this, pContacts));
    }

    /**
     * Background thread to update a contacts in the database
     *
     * @param pContacts Contacts to update
     */
    public void updateContacts(@NonNull final ContactEntity... pContacts) {
        ioExecutor.execute(new UpdateContactsTask(this, pContacts));
    }

    /**
     * Fetches all current entries from persisted database and maps the bitmapStorageIds to a real picture
     *
     * @return A mapped result of the all contact entries
     */
    @NonNull
    public LiveData<ListResult<ContactEntity>> getContacts() {
        if (cachedContacts == null) {
            // Every new list from the database starts a fresh picture load, and only the latest
            // load's result reaches observers.
            cachedContacts = Transformations.switchMap(contactDao.getAllContacts(), new ContactListLoader(this));
        }
        return cachedContacts;
    }

    /**
     * Loads a bitmap based on its key and sets it to the contact
     *
     * @param pItem ContactEntity which should get its bitmap synchronized
     */
    synchronized void resolveBitmap(ContactEntity pItem) {
        // Synchronized, so calls on this repository run one at a time. Without a photo key the
        // contact gets the default drawable and its storage id is reset to 0, and that 0 is
        // written to the row afterwards.
        if (pItem.getPhotoKey() != null) {
            pItem.setPhoto(bitmapStorage.load(BitmapUtils.decode(pItem.getPhotoKey())));
        } else {
            pItem.setPhoto(imageStore.getDefaultDrawable());
            pItem.setBitmapStorageId(0);
        }
    }
}
