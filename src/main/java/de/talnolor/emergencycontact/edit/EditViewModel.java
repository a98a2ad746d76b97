/*
 * Holds the editable state of one emergency contact as LiveData for ContactEditFragment and writes
 * it to EmergencyContactRepository. loadContact fills the name, phone, photo, title and delete
 * visibility for an existing or new contact. Two derived flags follow these inputs:
 * saveEnabledData, which also needs a change against the loaded contact, and
 * pageInputCompleteData, which only needs valid input. saveContact inserts or updates depending on
 * whether a contact was loaded.
 */
package de.talnolor.emergencycontact.edit;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.emergencycontact.ContactDrawableProvider;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.planner.kidsapp.onboarding.PageState;
import de.talnolor.utils.ListResult;
import de.talnolor.utils.livedata.StringResource;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

import es.treenovum.desktop_app.ui.R;

public class EditViewModel implements PageState {
    @NonNull
    private final MutableLiveData<StringResource> titleData = new MutableLiveData<>();
    @NonNull
    final MutableLiveData<String> nameData = new MutableLiveData<>();
    @NonNull
    final MutableLiveData<String> phoneData = new MutableLiveData<>();
    @NonNull
    final MutableLiveData<Drawable> photoData = new MutableLiveData<>();
    /**
     * Starts hidden; loadContact shows it only for existing contacts.
     */
    @NonNull
    private final MutableLiveData<Boolean> deleteVisibleData = new ThreadSafeLiveData<>(false);
    /**
     * True only when all three inputs are valid and at least one differs from storedContact; see
     * InputCompleteMediator.
     */
    @NonNull
    private final LiveData<Boolean> saveEnabledData = new InputCompleteMediator(this);
    /**
     * Unlike saveEnabledData, it does not check for changes; it is exposed to PageState users
     * through getPageInputComplete.
     */
    @NonNull
    private final MediatorLiveData<Boolean> pageInputCompleteData = new MediatorLiveData<>();
    @NonNull
    private final EmergencyContactRepository storage;
    @NonNull
    private final ContactDrawableProvider drawables;

    /**
     * Null means a new contact. Otherwise the validity observers compare inputs against it, and
     * save and delete use it.
     */
    ContactEntity storedContact;

    public EditViewModel(@NonNull EmergencyContactRepository storage, @NonNull ContactDrawableProvider drawables){
        this.storage = storage;
        this.drawables = drawables;
        // Any change to name, phone or photo recomputes the page-complete flag through the three
        // change observers.
        pageInputCompleteData.addSource(nameData, new NameChangeObserver(this));
        pageInputCompleteData.addSource(phoneData, new PhoneChangeObserver(this));
        pageInputCompleteData.addSource(photoData, new PhotoChangeObserver(this));
    }

    /**
     * Uses postValue, so the new flag is delivered asynchronously on the main thread. Example:
     * name "Ann", phone "" and any photo post false.
     */
    final void updateInputComplete() {
        String name = nameData.getValue();
        String phone = phoneData.getValue();
        Drawable drawable = photoData.getValue();
        boolean inputComplete = isNotEmpty(name) && isNotEmpty(phone) && drawable != null;
        pageInputCompleteData.postValue(inputComplete);
    }

    /**
     * storedContact is set before values change, so the observers compare the new inputs against
     * the right contact.
     */
    public void loadContact(@Nullable ContactEntity existingContact) {
        if (existingContact != null) {
            storedContact = new ContactEntity(existingContact);
            titleData.postValue(new StringResource(R.string.emergency_title_editscreen_edit));
            nameData.postValue(storedContact.getName());
            phoneData.postValue(storedContact.getPhone());
            photoData.postValue(storedContact.getPhoto());
            setDeleteVisible(true);
        }else{
            storedContact = null;
            titleData.postValue(new StringResource(R.string.emergency_title_editscreen_new));
            // The new-contact path uses setValue, which must run on the main thread and updates
            // the values at once, while the edit path posts them.
            nameData.setValue("");
            phoneData.setValue("");
            photoData.setValue(drawables.getDefaultDrawable());
            setDeleteVisible(false);
        }
    }

    public LiveData<StringResource> getTitle() {
        return titleData;
    }

    public void setDeleteVisible(boolean visible) {
        deleteVisibleData.postValue(visible);
    }

    @NonNull
    public MutableLiveData<String> getName() {
        return nameData;
    }

    @NonNull
    public MutableLiveData<String> getPhone() {
        return phoneData;
    }

    @NonNull
    public MutableLiveData<Drawable> getPhoto() {
        return photoData;
    }

    /**
     * The change reaches observers later; both derived flags then recompute.
     */
    public void setPhoto(@NonNull Drawable drawable){
        photoData.postValue(drawable);
    }

    /**
     * Does nothing for a new contact that was never saved.
     */
    public void deleteContact() {
        if(storedContact != null) {
            storage.deleteContacts(storedContact);
        }
    }

    public LiveData<Boolean> getSaveEnabled(){
        return saveEnabledData;
    }

    public LiveData<Boolean> getDeleteVisible(){
        return deleteVisibleData;
    }

    public LiveData<ListResult<ContactEntity>> getContacts(){
        return storage.getContacts();
    }

    /**
     * Compares the loaded list size with EMERGENCY_CONTACT_MIN_COUNT, which defaults to 0.
     * Example: with a minimum of 1, two contacts give true and one gives false. A missing list
     * gives false.
     */
    public boolean hasMultipleContacts(){
        return storage.getContacts().getValue() != null && storage.getContacts().getValue().size() > AppConfig.getInstance().getInt("EMERGENCY_CONTACT_MIN_COUNT", 0);
    }

    /**
     * Reads the current LiveData values, so values posted but not yet delivered are not included.
     */
    public void saveContact() {

        if(storedContact == null){
            //create
            ContactEntity newContact = new ContactEntity(nameData.getValue(), phoneData.getValue(), photoData.getValue());
            storage.insertContacts(newContact);
        }else{
            //update
            storedContact.setName(nameData.getValue());
            storedContact.setPhone(phoneData.getValue());
            storedContact.setPhoto(photoData.getValue());
            storage.updateContacts(storedContact);
        }
    }

    @NonNull
    @Override
    public LiveData<Boolean> getPageInputComplete() {
        return pageInputCompleteData;
    }

    /**
     * Null and "" both count as empty; whitespace counts as content.
     */
    boolean isNotEmpty(String string){
        return string != null && string.length() > 0;
    }
}
