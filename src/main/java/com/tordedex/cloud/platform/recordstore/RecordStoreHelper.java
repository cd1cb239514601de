/*
 * Keeps simple keyed string and int entries on top of a RecordStore, one entry per record id. Each
 * read or write opens the store if needed, does its work and closes it again; closing saves the
 * store's config, so every call persists the bookkeeping. A record holds the name in modified
 * UTF-8 followed by either a string or a 4-byte int. Readers skip the stored name without
 * comparing it, so the id alone selects the entry.
 */
package com.tordedex.cloud.platform.recordstore;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RecordStoreHelper {

    private RecordStore store;
    private Context context;
    private String lastKey = null;
    private String storeName;
    /**
     * True between a successful open and the next successful close. It stays false when opening
     * throws.
     */
    private boolean opened = false;

    public RecordStoreHelper(String storeName, Context ctx) {
        super();
        this.storeName = storeName;
        this.context = ctx;
    }

    private void closeIfOpened() {
        if (opened) {
            close();
        }
    }

    private void openIfNeeded() {
        if (storeName != null && opened == false) {
            open();
        }
    }

    /**
     * Any exception from saving is swallowed, and opened is then left unchanged.
     */
    public void close() {
        try {
            store.saveConfig();
            opened = false;
        } catch (Exception e) {
        }
    }

    /**
     * Always opens with create set, so a missing store is made rather than refused. Any exception
     * is swallowed, which leaves the previous store reference and opened false.
     */
    public void open() {
        try {
            store = RecordStore.openRecordStore(storeName, true, context);
            opened = true;
        } catch (Exception e) {
        }
    }

    public void writeEntry(String name, String val, int id) {
        openIfNeeded();
        lastKey = name;
        // Throws NullPointerException for a null value or when no store could be opened.
        if (val == null || store == null)
            throw new NullPointerException();
        DataOutputStream dos = null;
        try {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                dos = new DataOutputStream(bos);
                dos.writeUTF(name);
                dos.writeUTF(val);
                byte b[] = bos.toByteArray();
                // A missing or empty record is added, and an existing one is overwritten in place.
                if (store.getRecord(id) == null || store.getRecord(id).length == 0) {
                    store.addRecord(b, 0, b.length, id);
                } else {
                    store.getName();
                    store.setRecord(id, b, 0, b.length);
                }
                b = null;
                dos.close();
                dos = null;
                bos = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
        dos = null;
        closeIfOpened();
    }

    public void writeIntEntry(String name, int val, int id) {
        openIfNeeded();
        lastKey = name;
        if (store == null)
            throw new NullPointerException();
        DataOutputStream dos = null;
        try {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                dos = new DataOutputStream(bos);
                dos.writeUTF(name);
                // For name "hp" the record is the 2-byte length, the 2 name bytes and then the 4
                // int bytes, 8 bytes in all.
                dos.writeInt(val);
                byte b[] = bos.toByteArray();
                if (store.getRecord(id) == null || store.getRecord(id).length == 0) {
                    store.addRecord(b, 0, b.length, id);
                } else {
                    store.getName();
                    store.setRecord(id, b, 0, b.length);
                }
                b = null;
                dos.close();
                dos = null;
                bos = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
        dos = null;
        closeIfOpened();
    }

    public int readInt(String name, int deflt, int id) {
        openIfNeeded();
        lastKey = name;
        if (store == null)
            throw new NullPointerException();
        DataInputStream dis = null;
        int ret = deflt;
        try {
            try {
                // A store with no records returns the default. A missing record gives a null array
                // that makes the stream constructor throw; the exception is caught, so the default
                // is returned there too.
                if (store.getNumRecords() > 0) {
                    byte b[] = store.getRecord(id);
                    ByteArrayInputStream bis = new ByteArrayInputStream(b);
                    dis = new DataInputStream(bis);
                    dis.readUTF();
                    ret = dis.readInt();
                    dis.close();
                    dis = null;
                    bis = null;
                    b = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
        closeIfOpened();
        return ret;
    }

    public String readString(String name, int id) {
        openIfNeeded();
        lastKey = name;
        if (store == null)
            throw new NullPointerException();
        DataInputStream dis = null;
        String retval = null;
        try {
            try {
                // Returns null when the record is missing or its bytes cannot be parsed as a name
                // and a string.
                byte b[] = store.getRecord(id);
                if (b != null) {
                    ByteArrayInputStream bis = new ByteArrayInputStream(b);
                    dis = new DataInputStream(bis);
                    dis.readUTF();
                    retval = dis.readUTF();
                    dis.close();
                    dis = null;
                    bis = null;
                    b = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
        closeIfOpened();
        return retval;
    }

    /**
     * Uses a default of 0; the second argument is the record id.
     */
    public int readInt(String name, int i) {
        return readInt(name, 0, i);
    }

}
