package de.talnolor.maps.floorchooser;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Level;

import java.util.List;

/**
 * The floors of the building shown on a map and the one chosen. A floor chosen by the user is
 * handed to the selection listener.
 */
public class FloorChooserViewModel {
    private final MutableLiveData<List<Level>> floors = new MutableLiveData<>();
    private final MutableLiveData<Level> selectedFloor = new MutableLiveData<>();
    @Nullable
    private FloorSelectionListener listener;

    public MutableLiveData<List<Level>> getFloors() {
        return floors;
    }

    public MutableLiveData<Level> getSelectedFloor() {
        return selectedFloor;
    }

    /**
     * The chooser is shown when there is more than one floor to choose from.
     */
    public boolean isFloorChooserVisible() {
        List<Level> list = floors.getValue();
        return list != null && list.size() > 1;
    }

    public void setLevels(@NonNull List<Level> levels) {
        set(floors, levels);
    }

    public void selectFloor(@Nullable Level level) {
        set(selectedFloor, level);
        if (listener != null) {
            listener.onFloorSelected(level);
        }
    }

    public void setFloorSelectionListener(@Nullable FloorSelectionListener listener) {
        this.listener = listener;
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
