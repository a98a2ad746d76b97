/*
 * Presents a vector of channel entries through the ItemSet interface. The category argument is
 * ignored, so every call reads the same vector by index. A null vector gives a count of 0 and null
 * titles and dates, while the default value is always 0 and getKeys always returns null.
 */
package de.talnolor.data.rss;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItemSet;

import java.util.Vector;

public class RssDataSource implements ItemSet {

    private String name;// Der Name des Bereichs
    private Vector<DataEntry> channels; // Die Kanaldaten

    public RssDataSource(String name, Vector<DataEntry> channels) {
        this.name = name;
        this.channels = channels;
    }

    /**
     * Gibt die Anzahl der Kanäle zurück.
     *
     * @param category Identifikator des Bereiches ignoriert.
     * @return Anzahl der Kanäle
     */
    @Override
    public int getCount(String category) {
        // Callers should keep indexes within 0 to this count minus one.
        return channels != null ? channels.size() : 0;
    }

    @Override
    public String getTitle(String category, int i) {
        // An index outside the vector's range makes Vector.get throw; the null check only covers a
        // missing vector.
        return channels != null ? channels.get(i).getTitle() : null;
    }

    @Override
    public CurrentTime getStartDate(String category, int i) {
        return channels != null ? channels.get(i).getStartDate() : null;
    }

    @Override
    public CurrentTime getEndDate(String category, int i) {
        return channels != null ? channels.get(i).getEndDate() : null;
    }

    @Override
    public String getName(String category) {
        return name;
    }

    @Override
    public int getDefaultValue(String category) {
        return 0;
    }

    @Override
    public Vector<String> getKeys() {
        return null;
    }

}
