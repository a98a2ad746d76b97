package de.talnolor.emergencycontact.storage.room;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An emergency contact: name, phone number and the id of its stored photo (0 for none). The photo
 * itself is not a column; it is loaded from the bitmap storage, or set by the editor and stored when
 * the contact is saved. A uid of 0 stands for a contact that is not stored yet.
 */
@Entity(tableName = "emergency_contact")
public class ContactEntity {

    @PrimaryKey(autoGenerate = true)
    private int uid;

    @NonNull
    @ColumnInfo(name = "phone_number")
    private String phoneNumber;

    @NonNull
    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "bitmap_storage_id")
    private int bitmapStorageId;

    @Ignore
    @Nullable
    private Drawable photo;

    public ContactEntity(@NonNull String name, @NonNull String phoneNumber, int bitmapStorageId) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.bitmapStorageId = bitmapStorageId;
    }

    @Ignore
    public ContactEntity(@NonNull String name, @NonNull String phoneNumber, @Nullable Drawable photo) {
        this(name, phoneNumber, 0);
        this.photo = photo;
    }

    @Ignore
    public ContactEntity(@NonNull ContactEntity other) {
        this(other.name, other.phoneNumber, other.bitmapStorageId);
        this.uid = other.uid;
        this.photo = other.photo;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @NonNull
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @NonNull
    public String getPhone() {
        return phoneNumber;
    }

    public void setPhone(@NonNull String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public int getBitmapStorageId() {
        return bitmapStorageId;
    }

    public void setBitmapStorageId(int bitmapStorageId) {
        this.bitmapStorageId = bitmapStorageId;
    }

    @Nullable
    public Drawable getPhoto() {
        return photo;
    }

    /** The photo to store with the contact; null when it has none. */
    @Nullable
    public Drawable getPhotoKey() {
        return photo;
    }

    public void setPhoto(@Nullable Drawable photo) {
        this.photo = photo;
    }

    /** Sets the id under which the photo is stored. */
    public void setPhoto(int bitmapStorageId) {
        this.bitmapStorageId = bitmapStorageId;
    }
}
