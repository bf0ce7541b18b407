/*
 * Exposes card profiles, groups and a raw card data buffer through a ContentProvider, choosing the
 * handler by the last segment of each URI. Profile and group requests go to managers looked up in
 * ManagerRegistry. The cardData path works on a byte array held by this provider: insert fills it,
 * delete empties it and openFile streams it out through a pipe, so a non-empty insert must come
 * before openFile. Unknown paths make delete, insert, query and update throw RuntimeException.
 */
package com.zenravel.libesmartvirtualcard.controller;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.zenravel.libesmartvirtualcard.R;
import com.zenravel.libesmartvirtualcard.controller.manager.CardProfileRelManager;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class DataProviderRel extends ContentProvider {
    public static final String BUFFER_DATA = "BUFFER_DATA";
    public static final String CARD_DATA_CONTENT = "cardData";
    public static final String PIN_CHANGE = "cardsList";
    public static final String CARD_COMPLETE_CONTENT = "cardProfile";
    public static final String CARDS_LIST_CONTENT = "cardsList";
    public static final String GROUPS_LIST = "groupsList";
    public static final String GROUP_COMPLETE_CONTENT = "group";
    public static final String GROUP_CRUTCH_CONTENT = "groupCrutch";

    public static Uri CONTENT_URI;
    /**
     * Raw card data for the cardData path; while it is empty, openFile refuses to open a pipe.
     */
    private byte[] byteBuffer;

    @Override public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Only the last segment is compared, so any path ending in cardProfile reaches the profile
        // branch.
        String path = uri.getLastPathSegment();
        if (CARD_DATA_CONTENT.equals(path)) {
            byteBuffer = new byte[]{};
            return 1;
        } else if (CARD_COMPLETE_CONTENT.equals(path)) {
            CardProfileRelManager relManager = ManagerRegistry.get(CardProfileRelManager.class);
            return relManager.deleteByKey(selectionArgs);
        } else if (GROUP_COMPLETE_CONTENT.equals(path)) {
            GroupManager groupManager = ManagerRegistry.get(GroupManager.class);
            return groupManager.deleteByKey(selectionArgs);
        } else if (CARDS_LIST_CONTENT.equals(path)) {
            CardProfileRelManager relManager = ManagerRegistry.get(CardProfileRelManager.class);
            // Deleting the whole list resets the profile manager instead of deleting by key, and
            // the count comes from reset.
            return relManager.reset();
        }
        throw new RuntimeException("Operation not supported");
    }

    @Override public String getType(@NonNull Uri uri) {
        String path = uri.getLastPathSegment();
        if (CARD_DATA_CONTENT.equals(path)) {
            return "application/octet-stream";
        } else if (CARD_COMPLETE_CONTENT.equals(path)) {
            return "esmart/card-data";
        } else if (CARDS_LIST_CONTENT.equals(path)) {
            return "esmart/cards-list";
        } else if (GROUPS_LIST.equals(path)) {
            return "esmart/groups-list";
        } else if (GROUP_COMPLETE_CONTENT.equals(path)) {
            return "esmart/group-data";
        }
        // Any other segment, including groupCrutch, is reported as text/plain instead of failing.
        return "text/plain";
    }

    @Override public Uri insert(@NonNull Uri uri, ContentValues values) {
        String path = uri.getLastPathSegment();
        if (CARD_DATA_CONTENT.equals(path)) {
            // Replaces the buffer with the array stored under BUFFER_DATA; every handled path
            // returns the same URI, not a row URI.
            byteBuffer = values.getAsByteArray(BUFFER_DATA);
            return uri;
        } else if (CARD_COMPLETE_CONTENT.equals(path)) {
            CardProfileRelManager relManager = ManagerRegistry.get(CardProfileRelManager.class);
            relManager.insertAsNew(values);
            return uri;
        } else if (GROUP_COMPLETE_CONTENT.equals(path)) {
            GroupManager gKeeper = ManagerRegistry.get(GroupManager.class);
            gKeeper.onValuesChanged(values);
            return uri;
        }
        throw new RuntimeException("Operation not supported");
    }

    @Override public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            String authority = context.getString(R.string.authority);
            CONTENT_URI = Uri.parse(String.format("content://%s/", authority));
            byteBuffer = new byte[]{};
            return true;
        }
        // Without a context, creation is reported as failed and both CONTENT_URI and the buffer
        // stay unset.
        return false;
    }

    @Override public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        ParcelFileDescriptor[] pipe;
        // The URI and mode do not select any data; every call streams the current buffer.
        if (byteBuffer.length == 0) {
            throw new RuntimeException("Configuration does not exist or not ready to flash");
        }
        try {
            pipe = ParcelFileDescriptor.createPipe();
            // The buffer is written on the calling thread before the read end is returned
            PipeWriter dataWriter = new PipeWriter(new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]));
            dataWriter.run();
        } catch (IOException e) {
            // A pipe failure is reported as FileNotFoundException, the only checked exception this
            // method may throw.
            throw new FileNotFoundException("Could not open pipe for: " + uri.toString());
        }
        // Returns the read end; PipeWriter has already closed the write end, so the reader reaches
        // end of stream after the buffer.
        return (pipe[0]);
    }

    @Override public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getLastPathSegment();
        if (CARD_DATA_CONTENT.equals(path)) {
            // Raw card data can be read only through openFile, never as a cursor.
            throw new RuntimeException("Operation not supported");
        } else if (CARD_COMPLETE_CONTENT.equals(path)) {
            CardProfileRelManager relManager = ManagerRegistry.get(CardProfileRelManager.class);
            return relManager.queryCursor(selectionArgs);
        } else if (CARDS_LIST_CONTENT.equals(path)) {
            CardProfileRelManager relManager = ManagerRegistry.get(CardProfileRelManager.class);
            // The list path calls the same profile query with an empty key array instead of the
            // caller's selection arguments.
            return relManager.queryCursor(new String[0]);
        } else if (GROUPS_LIST.equals(path)) {
            GroupManager gKeeper = ManagerRegistry.get(GroupManager.class);
            // The groups list is filtered by the raw selection string, while the single-group path
            // uses selectionArgs.
            return gKeeper.queryGroups(selection);
        } else if (GROUP_COMPLETE_CONTENT.equals(path)) {
            GroupManager gKeeper = ManagerRegistry.get(GroupManager.class);
            return gKeeper.queryCursor(selectionArgs);
        }
        throw new RuntimeException("Operation not supported");
    }

    @Override public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = uri.getLastPathSegment();
        if (CARD_DATA_CONTENT.equals(path)) {
            CardProfileRelManager relManager = ManagerRegistry.get(CardProfileRelManager.class);
            // For cardData, update ignores the supplied values and returns whatever
            // saveToPreferences reports.
            return relManager.saveToPreferences();
        } else if (CARD_COMPLETE_CONTENT.equals(path)) {
            CardProfileRelManager relManager = ManagerRegistry.get(CardProfileRelManager.class);
            return relManager.insertValues(values);
        } else if (GROUP_COMPLETE_CONTENT.equals(path)) {
            GroupManager gKeeper = ManagerRegistry.get(GroupManager.class);
            return gKeeper.updateValues(values);
        } else if (GROUP_CRUTCH_CONTENT.equals(path)) {
            GroupManager gKeeper = ManagerRegistry.get(GroupManager.class);
            // groupCrutch is handled only here; insert, delete and query on it throw.
            return gKeeper.resetDefaultGroup();
        }
        throw new RuntimeException("Operation not supported");
    }

    /**
     * Writes the whole buffer to the given stream, then flushes and closes it so the reading side
     * sees end of stream.
     */
    class PipeWriter extends Thread {
        private OutputStream stream;

        public PipeWriter(OutputStream stream) {
            this.stream = stream;
        }

        @Override public void run() {
            if (byteBuffer.length > 0) {
                try {
                    stream.write(byteBuffer);
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    // A write failure is only printed, and the caller still receives the read end,
                    // which may then yield fewer bytes.
                    e.printStackTrace();
                }
            } else {
                // When called from openFile, this branch is hit only if the buffer was emptied
                // after openFile's own length check.
                throw new RuntimeException("Configuration does not exist or not ready to flash");
            }
        }
    }
}
