/*
 * Tells DiffUtil how an old and a new contact list differ, judging identity by uid and content by
 * name, phone number and bitmap storage id.
 */
package de.talnolor.emergencycontact.overview;

import android.support.v7.util.DiffUtil;

import de.talnolor.emergencycontact.storage.room.ContactEntity;

import java.util.List;

public class EmergencyContactDiffCallback extends DiffUtil.Callback {
    private List<ContactEntity> oldList;
    private List<ContactEntity> newList;

    EmergencyContactDiffCallback(List<ContactEntity> pOldList, List<ContactEntity> pNewList) {
        this.oldList = pOldList;
        this.newList = pNewList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0, so a first comparison against no previous list reports
        // every new row as inserted.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows count as the same contact when their uids match, even if the name or number was
        // edited; areContentsTheSame then decides whether the row needs rebinding.
        return oldList.get(oldItemPosition).getUid() == newList.get(newItemPosition).getUid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ContactEntity oldEntry = oldList.get(oldItemPosition);
        ContactEntity newEntry = newList.get(newItemPosition);
        // Only the storage id of the picture is compared, not the picture, so a new image stored
        // under the same id counts as unchanged.
        return oldEntry.getName().contentEquals(newEntry.getName()) &&
                oldEntry.getPhoneNumber().contentEquals(newEntry.getPhoneNumber()) &&
                oldEntry.getBitmapStorageId() == newEntry.getBitmapStorageId();
    }
}
