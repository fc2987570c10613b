/*
 * Keeps the network model's local copy as a Java-serialized file in the app's files directory.
 * persistToLocal makes the object the model's own, stamps its update time and writes it.
 * restoreFromLocal returns null when the file is missing or unreadable, which sends
 * AbstractNetworkModel to the server. clearObject deletes the file as well.
 */
package com.mirero.sdk.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Network model whose local copy is a serialized file in the app's files directory.
 */
public abstract class FileNetworkModel extends AbstractNetworkModel {

    public FileNetworkModel(Context context) {
        super(context);
    }

    private File getLocalFile() {
        // By default the name is the subclass's full class name, so each model class has its own
        // file.
        return new File(mContext.getFilesDir(), getPersistLocalFileName());
    }

    /** Also makes obj the model's object, so later reads see what was stored. */
    @Override
    protected boolean persistToLocal(NetworkObject obj) {
        File file = getLocalFile();
        // mObject is set before the write, so it holds obj even when the write fails. The
        // timestamp is set first so that it is saved in the file.
        mObject = obj;
        obj.setLastUpdateTime(System.currentTimeMillis());
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates any earlier copy.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(obj);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the file may be missing or half-written. A later restore then fails to
            // read it and returns null.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /** Drops the local copy too. */
    @Override
    public void clearObject() {
        super.clearObject();
        // Without the file, the next getReadOnlyObject cannot restore the old object and asks the
        // server instead.
        getLocalFile().delete();
    }

    @Override
    protected NetworkObject restoreFromLocal() {
        File file = getLocalFile();
        // A missing file is the normal case on first use, not an error.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The cast fails if the file holds some other type; the catch below turns that into
            // null.
            return (NetworkObject) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
