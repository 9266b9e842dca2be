package com.obvivik.core.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single shared SQLite helper for the "secdb" file at schema version 2; obtain it only through
 * getInstance.
 */
public class SecureDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;
    /**
     * volatile keeps other threads from seeing a half-built instance through the unlocked first
     * check in getInstance.
     */
    private static volatile SecureDatabase instance;
    public static String databaseName = "secdb";

    private SecureDatabase(Context context) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    /**
     * Only the first caller's Context is used; later calls return the same instance and ignore
     * theirs.
     */
    public static SecureDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SecureDatabase.class) {
                if (instance == null) {
                    instance = new SecureDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * IF NOT EXISTS lets this run again on an existing database without failing or touching stored
     * rows.
     */
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "settings"
                + " (_id INTEGER PRIMARY KEY autoincrement," + "settings_key TEXT," + "settings_value TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + "categories" + " (_id INTEGER PRIMARY KEY," + " cat_name TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + "spamsig" + " (_id INTEGER PRIMARY KEY autoincrement," + "sha TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + "diseng" + " (_id INTEGER PRIMARY KEY autoincrement," + "name TEXT);");

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
