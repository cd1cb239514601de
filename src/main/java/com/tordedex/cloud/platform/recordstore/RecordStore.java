/*
 * Stores numbered byte records for a named store as separate files inside a private app directory,
 * one file per record id, next to a config file that holds the store's bookkeeping.
 * openRecordStore is the only way to get an instance. It either creates the config or loads from
 * it the saved modification time, record count and per-record sizes. addRecord and setRecord
 * update the record files and the in-memory bookkeeping but never rewrite the config, so
 * saveConfig must be called afterwards for the count and sizes to persist.
 */
package com.tordedex.cloud.platform.recordstore;

import android.content.Context;
import android.util.Log;

import com.tordedex.cloud.platform.PlatformHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class RecordStore {

    /**
     * Prefix of the directory name passed to getDir; for example, store "save" uses
     * getDir("rms_save").
     */
    private final static String RECORD_COLL = "rms_";
    private final static String CONFIG = "config";
    /**
     * Record files are named r followed by the decimal id, so id 3 is stored in the file r3.
     */
    private final static String RECORD_PRE = "r";

    private String storeName = "";
    private int currentRecordId;

    private File directory = null;
    private long lastModified;
    private int numRecords;
    /**
     * Byte length of each record in the order the records were added. setRecord treats position
     * recordId - 1 as the size of recordId.
     */
    private Vector<Integer> recordSizes = new Vector<Integer>();

    private RecordStore() {
        numRecords = 0;
        lastModified = 0;
    }

    /**
     * Writes an 8-byte modification time, a 4-byte count, and then one 4-byte size per entry; two
     * records give 8 + 4 + 2*4 = 20 bytes. Nothing is written when the config file does not exist,
     * and I/O errors are only printed.
     */
    public void saveConfig() {

        File config = new File(directory, CONFIG);
        try {
            if (config.exists()) {
                FileOutputStream fos = new FileOutputStream(config);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                dos.writeLong(lastModified);
                dos.writeInt(numRecords);
                for (int i = 0; i < recordSizes.size(); i++) {
                    dos.writeInt(recordSizes.elementAt(i));
                }
                fos.write(bos.toByteArray());
                fos.close();
                bos.close();
                bos = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return int 有多少条记录？
     */
    public int getNumRecords() {
        return numRecords;
    }

    /**
     * 记录存储的名字
     */
    public String getName() {
        return storeName;
    }

    /**
     * Writes the slice to the file for recordId, overwriting any existing content, and returns the
     * new record count rather than the id. The count is raised first and lowered again if the
     * write fails. On success, the count and the size list grow whatever the id is.
     */
    public int addRecord(byte[] data, int offset, int length, int recordId) {

        // Rejects a negative offset or length, and either one being larger than the array.
        if (offset < 0 || offset > data.length || length < 0 || length > data.length) {
            throw new IndexOutOfBoundsException();
        }

        numRecords++;

        File record = new File(directory, RECORD_PRE + Integer.toString(recordId));
        try {
            record.createNewFile();
            FileOutputStream fos = new FileOutputStream(record);
            fos.write(data, offset, length);
            fos.close();
            recordSizes.add(new Integer(length));
            lastModified = System.currentTimeMillis();
        } catch (IOException e) {
            numRecords--;
            Log.e("addRecord", e.toString());
        }
        return numRecords;
    }

    /**
     * Returns the whole file content, or null when no file exists for the id or reading fails. The
     * buffer is sized from available() and filled by a single read, so an empty file gives an
     * empty array.
     */
    public byte[] getRecord(int recordId) {

        File record = new File(directory, RECORD_PRE + Integer.toString(recordId));

        byte data[] = null;
        if (record.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(record);
                data = new byte[fis.available()];
                fis.read(data);
                fis.close();
                fis = null;
            } catch (FileNotFoundException e) {
                Log.e("getRecord", e.toString());
            } catch (IOException e) {
                Log.e("getRecord", e.toString());
            }

        }
        record = null;
        return data;
    }

    /**
     * Overwrites an existing record file only. A missing file raises FileNotFoundException, which
     * the catch below just prints, so the call returns quietly.
     */
    public void setRecord(int recordId, final byte[] newData, int offset, int numBytes) {

        if (offset < 0 || offset > newData.length || numBytes < 0 || numBytes > newData.length) {
            throw new IndexOutOfBoundsException();
        }

        File record = new File(directory, RECORD_PRE + Integer.toString(recordId));

        try {
            if (record.exists()) {
                FileOutputStream fos = new FileOutputStream(record);

                fos.write(newData, offset, numBytes);
                fos.close();
                PlatformHelper.log("numBytes:"+numBytes+"|"+recordId);
                // Ids of 0 or below leave the size list untouched, and id 1 maps to slot 0. An id
                // past the end of the list makes Vector.set throw ArrayIndexOutOfBoundsException,
                // which the IOException catch does not handle.
                if (recordId > 0) {
                    recordSizes.set(recordId - 1, new Integer(numBytes));
                }

                lastModified = System.currentTimeMillis();
            } else {
                throw new FileNotFoundException();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有名字为storeName的RecordStore那么在if参数为true的情况下建立一个
     */
    public static RecordStore openRecordStore(String storeName, boolean create, Context context) {

        // The directory's contents decide which case applies: an empty directory is a store that
        // does not exist yet, and a non-empty one is loaded from its config.
        RecordStore store = new RecordStore();
        int i = 0;
        String coll = RECORD_COLL + storeName;
        store.directory = context.getDir(coll, Context.MODE_PRIVATE);
        // getDir creates the directory when it is absent, so an empty listing is how a store that
        // never existed is detected.
        if (store.directory.list().length == 0) {
            if (create) {
                File config = new File(store.directory, CONFIG);

                store.storeName = storeName;
                store.numRecords = 0;
                store.currentRecordId = -1;
                store.lastModified = System.currentTimeMillis();

                try {
                    config.createNewFile();
                    FileOutputStream fos = new FileOutputStream(config);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(bos);

                    dos.writeLong(store.lastModified);
                    dos.writeInt(store.numRecords);
                    // The fresh config is 16 bytes: the time, a count of 0 and one extra zero int.
                    // Loading reads only count sizes, so that extra int is never read.
                    dos.writeInt(0);
                    fos.write(bos.toByteArray());
                    fos.close();
                    bos.close();
                    bos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return store;
            } else {
                // Without create, the empty directory just made is removed, and the missing store
                // is signalled with a NullPointerException.
                store.directory.delete();
                Log.w("openRecordStore", "the RecordStore named" + storeName + "doesn't exist");
                throw new NullPointerException();
            }
        } else {
            store.storeName = storeName;
            store.currentRecordId = 0;

            File config = new File(store.directory, CONFIG);

            // A non-empty directory without a config yields a store with zero records and no
            // sizes.
            if (config.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(config);
                    // The whole config is read at once and then parsed. If the file is shorter
                    // than its count promises, DataInputStream throws EOFException, an
                    // IOException; it is logged, and the fields read so far are kept.
                    byte config_cont[] = new byte[fis.available()];
                    fis.read(config_cont);
                    ByteArrayInputStream bis = new ByteArrayInputStream(config_cont);

                    DataInputStream dis = new DataInputStream(bis);

                    store.lastModified = dis.readLong();

                    store.numRecords = dis.readInt();

                    for (i = 0; i < store.numRecords; i++) {
                        store.recordSizes.addElement(new Integer(dis.readInt()));
                    }
                    bis.close();
                    fis.close();
                    bis = null;
                    dis = null;
                    fis = null;
                } catch (FileNotFoundException e) {
                    Log.e("OpenRecordStore", e.toString());
                } catch (IOException e) {
                    Log.e("OpenRecordStore", e.toString());
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            Log.e("OpenRecordStore", e.toString());
                        }
                    }
                }
            }
        }

        return store;
    }

}
