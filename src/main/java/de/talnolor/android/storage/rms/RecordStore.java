package de.talnolor.android.storage.rms;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A named store of numbered byte records (numbers from 1), kept in the app's files: each record is
 * a file in a folder named after the store.
 */
public class RecordStore {

    private final File folder;

    protected RecordStore(File folder) {
        this.folder = folder;
    }

    /**
     * A store on the records of another one.
     */
    protected RecordStore(RecordStore other) {
        this(other.folder);
    }

    private static File folder(Context context, String name) {
        return new File(new File(context.getFilesDir(), "rms"), name);
    }

    /**
     * @param create whether a missing store is created; else a missing store fails
     */
    public static RecordStore openRecordStore(Context context, String name, boolean create) throws IOException {
        File folder = folder(context, name);
        if (!folder.isDirectory()) {
            if (!create) {
                throw new FileNotFoundException("no record store " + name);
            }
            if (!folder.mkdirs()) {
                throw new IOException("cannot create record store " + name);
            }
        }
        return new RecordStore(folder);
    }

    public static void deleteRecordStore(Context context, String name) throws IOException {
        File folder = folder(context, name);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    throw new IOException("cannot delete " + file);
                }
            }
        }
        if (folder.exists() && !folder.delete()) {
            throw new IOException("cannot delete record store " + name);
        }
    }

    public int getNumRecords() {
        int count = 0;
        while (record(count + 1).exists()) {
            count++;
        }
        return count;
    }

    /**
     * Adds a record with the bytes (none for null).
     *
     * @return the number of the new record
     */
    public int addRecord(byte[] data, int offset, int length) throws IOException {
        int id = getNumRecords() + 1;
        write(id, data, offset, length);
        return id;
    }

    public void setRecord(int id, byte[] data, int offset, int length) throws IOException {
        if (!record(id).exists()) {
            throw new FileNotFoundException("no record " + id);
        }
        write(id, data, offset, length);
    }

    /**
     * @return the bytes of the record (empty for an empty record)
     */
    public byte[] getRecord(int id) throws IOException {
        File file = record(id);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return data;
    }

    /**
     * Nothing is held open between the calls; closing ends the use of the store.
     */
    public void closeRecordStore() {
    }

    private void write(int id, byte[] data, int offset, int length) throws IOException {
        try (OutputStream out = new FileOutputStream(record(id))) {
            if (data != null) {
                out.write(data, offset, length);
            }
        }
    }

    private File record(int id) {
        return new File(folder, id + ".rec");
    }
}
