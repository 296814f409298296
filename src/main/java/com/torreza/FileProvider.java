/*
 * Serves files to other apps by their absolute path. getUriForFile puts a file's path after the
 * authority in a content URI, and each other method reads that path back with uri.getPath() to
 * open, type or describe the file. Writes are not supported: insert returns null, and delete and
 * update report 0 rows.
 */
package com.torreza;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app's own provider of its files to other apps, used before Android 11 by debug builds
 * (authority package + ".Files"): a file's URI is the authority followed by the file's path,
 * and the provider hands out the file read-only.
 */
public class FileProvider extends ContentProvider {
    public static Uri getUriForFile(File file, String authority) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored and the file always opens read-only; a missing file throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // A file with no extension, or one MimeTypeMap does not know, is reported as generic
        // binary data.
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(uri.getPath());
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // Every path gets exactly one row; a file that does not exist gets size 0, as File.length
        // returns.
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
