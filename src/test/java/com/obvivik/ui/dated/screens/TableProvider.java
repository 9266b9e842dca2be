package com.obvivik.ui.dated.screens;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stands in for a system provider (SMS, call log, contacts): the first segment of a URI's path
 * names a table of an in-memory database. Unknown tables answer null.
 */
public class TableProvider extends ContentProvider {

    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    static TableProvider install(String authority) {
        return Robolectric.setupContentProvider(TableProvider.class, authority);
    }

    TableProvider table(String name, String columns) {
        db.execSQL("CREATE TABLE " + name + " (" + columns + ")");
        return this;
    }

    TableProvider row(String table, Object... namesAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
        db.insert(table, null, values);
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
