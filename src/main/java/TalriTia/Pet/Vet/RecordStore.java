package TalriTia.Pet.Vet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * J2ME-style record store: numbered byte records kept in one file per store in the app's private
 * storage, so they outlast the process. Closing keeps the records readable through the same object.
 */
public class RecordStore {
    private static long lastStamp;

    private final File file;
    private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
    private int nextId = 1;
    private long lastModified;

    private RecordStore(File file) {
        this.file = file;
    }

    private static File file(String name) {
        return new File(Main.midlet.getFilesDir(), name + ".rms");
    }

    public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
        RecordStore rs = new RecordStore(file(name));
        if (rs.file.exists()) {
            rs.read();
        } else if (createIfNecessary) {
            rs.write();
        } else {
            throw new RecordStoreNotFoundException(name);
        }
        return rs;
    }

    public static void deleteRecordStore(String name) throws RecordStoreException {
        if (!file(name).delete()) {
            throw new RecordStoreNotFoundException(name);
        }
    }

    /** Adds a copy of length bytes of data from offset and returns the new record's id. */
    public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        int id = nextId++;
        records.put(id, copy);
        write();
        return id;
    }

    public byte[] getRecord(int id) throws RecordStoreException {
        byte[] data = records.get(id);
        if (data == null) {
            throw new RecordStoreException("no record " + id);
        }
        return data.clone();
    }

    /** Time of the last change; of two changes in one process the later one has the larger value. */
    public long getLastModified() {
        return lastModified;
    }

    public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated) {
        return new RecordEnumeration(records.keySet());
    }

    public void closeRecordStore() {
    }

    private void read() throws RecordStoreException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            lastModified = in.readLong();
            nextId = in.readInt();
            for (int n = in.readInt(); n > 0; n--) {
                int id = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                records.put(id, data);
            }
        } catch (IOException e) {
            throw new RecordStoreException(e.toString());
        }
    }

    private void write() throws RecordStoreException {
        synchronized (RecordStore.class) {
            lastModified = lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(lastModified);
            out.writeInt(nextId);
            out.writeInt(records.size());
            for (Map.Entry<Integer, byte[]> r : records.entrySet()) {
                out.writeInt(r.getKey());
                out.writeInt(r.getValue().length);
                out.write(r.getValue());
            }
        } catch (IOException e) {
            throw new RecordStoreException(e.toString());
        }
    }
}
