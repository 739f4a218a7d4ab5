/*
 * Persists ANR errors across process death by Java-serializing a growing list into one file in the
 * JVM temp directory. saveAnr reads the whole list, appends one error and rewrites the file.
 * loadAnrs reads the list and deletes the file, so each error is returned once. Both methods are
 * synchronized on the class, so a save cannot interleave with a load.
 */
package com.zalvera.nativeservices.anr;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps ANRs of a killed process in the app's temporary folder until the next start loads them.
 */
final class ANRDumper {
    private static final String TAG = "ANRDumper";

    private ANRDumper() {
    }

    private static File file() {
        return new File(System.getProperty("java.io.tmpdir"), "anr_errors.ser");
    }

    static synchronized void saveAnr(ANRError error) {
        // This is a read-modify-write. A missing or unreadable file yields an empty list, so a
        // corrupt file is replaced by a list holding only this error.
        final ArrayList<ANRError> errors = read();
        errors.add(error);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(errors);
        } catch (Exception e) {
            Log.w(TAG, "Can't save ANR", e);
        }
    }

    /**
     * The saved ANRs, once: the file is deleted.
     */
    static synchronized ArrayList<ANRError> loadAnrs() {
        final ArrayList<ANRError> errors = read();
        // The file is deleted even when the read failed, so a corrupt file is dropped rather than
        // retried on every start.
        file().delete();
        return errors;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<ANRError> read() {
        if (!file().exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
            return (ArrayList<ANRError>) in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "Can't read ANRs", e);
            return new ArrayList<>();
        }
    }
}
