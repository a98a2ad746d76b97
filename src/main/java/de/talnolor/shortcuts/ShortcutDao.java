package de.talnolor.shortcuts;

import android.support.annotation.Nullable;

import java.util.List;

public interface ShortcutDao {

    /**
     * Rows that conflict with existing ones are replaced.
     */
    void insertAll(ShortcutCandidate... shortcuts);

    void deleteByTypeAndKey(ShortcutType type, String key);

    /** Deletes all candidates of the given type and returns the number of deleted rows. */
    int deleteByType(ShortcutType type);

    int countByType(ShortcutType type);

    /**
     * Null when no row matches both type and key.
     */
    @Nullable ShortcutCandidate findByTypeAndKey(ShortcutType type, String key);

    /**
     * Matches on systemId despite the parameter name; result order is not tied to list order.
     */
    List<ShortcutCandidate> findBySystemIds(List<String> keys);

    // Returns the four best candidates: priority decays quadratically with the days since last usage,
    // registered shortcuts get a fixed bonus
    List<ShortcutCandidate> getAll();

    // Deletes candidates not used within the last 60 days, except the given system ids
    void deleteNotIn(List<String> keys);

    // Marks exactly the given system ids as registered
    void markRegistered(List<String> systemIds);
}
