package de.talnolor.ui.takemethere.viewmodel;

import android.databinding.BaseObservable;
import android.text.TextUtils;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;

/**
 * The state of the take-me-there item editor: name, location and icon as edited, compared with
 * the item being edited. Every change is published to the bound views.
 */
public class TakeMeThereItemEditModel extends BaseObservable {
    protected final TakeMeThereItem item;
    private String name;
    private GeoLocation location;
    private String iconId;
    private boolean checkInputMode;

    public TakeMeThereItemEditModel(TakeMeThereItem item) {
        this.item = item;
        this.name = item.getName();
        this.location = item.getLocation();
        this.iconId = item.getIconId();
    }

    public TakeMeThereItem getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (TextUtils.equals(this.name, name)) {
            return;
        }
        this.name = name;
        notifyChange();
        // 88: inputComplete, which the onboarding page follows
        notifyPropertyChanged(88);
    }

    public GeoLocation getLocation() {
        return location;
    }

    public String getLocationName() {
        return location != null ? location.getName() : null;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
        notifyChange();
        notifyPropertyChanged(88);
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
        notifyChange();
    }

    /**
     * While set, missing inputs are marked as warnings.
     */
    public boolean isCheckInputMode() {
        return checkInputMode;
    }

    public void setCheckInputMode(boolean checkInputMode) {
        this.checkInputMode = checkInputMode;
        notifyChange();
    }

    public boolean isChanged() {
        return !TextUtils.equals(name, item.getName()) || !TextUtils.equals(iconId, item.getIconId())
                || (location == null ? item.getLocation() != null : !location.equals(item.getLocation()));
    }

    public boolean isInputComplete() {
        return !TextUtils.isEmpty(name) && location != null;
    }

    /**
     * Only an item that is already saved can be deleted.
     */
    public boolean isDeleteAvailable() {
        return item.getId() != null && TakeMeThereManager.getInstance().findItem(item.getId()) != null;
    }

    /**
     * Writes the edits into the item.
     */
    public TakeMeThereItem applyChanges() {
        item.setName(name);
        item.setLocation(location);
        item.setIconId(iconId);
        return item;
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
