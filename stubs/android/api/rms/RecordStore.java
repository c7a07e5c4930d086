/*
 * Small working replacement for the J2ME-style record store that SmsSDK and TalkingGame use; no
 * package registry serves it. A store is a folder in the app's private files, a record a file
 * named by its id (ids count from 1), so records persist across launches.
 */
package android.api.rms;

import android.app.ActivityThread;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class RecordStore {
    private final File dir;

    private RecordStore(File dir) {
        this.dir = dir;
    }

    public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws IOException {
        File dir = new File(ActivityThread.currentApplication().getFilesDir(), "rms/" + name);
        if (!dir.isDirectory() && !(createIfNecessary && dir.mkdirs())) {
            throw new IOException("no record store " + name);
        }
        return new RecordStore(dir);
    }

    public int getNumRecords() {
        return dir.list().length;
    }

    public byte[] getRecord(int id) throws IOException {
        return Files.readAllBytes(record(id).toPath());
    }

    public void setRecord(int id, byte[] data, int offset, int length) throws IOException {
        if (!record(id).isFile()) {
            throw new IOException("no record " + id);
        }
        write(id, data, offset, length);
    }

    public int addRecord(byte[] data, int offset, int length) throws IOException {
        int id = getNumRecords() + 1;
        write(id, data, offset, length);
        return id;
    }

    public void closeRecordStore() {
    }

    private File record(int id) {
        return new File(dir, String.valueOf(id));
    }

    private void write(int id, byte[] data, int offset, int length) throws IOException {
        Files.write(record(id).toPath(), Arrays.copyOfRange(data, offset, offset + length));
    }
}
