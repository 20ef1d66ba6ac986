/*
 * Keeps contacts in one SQLite table behind one shared helper reached through getInstance, since
 * the constructor is private. addContact inserts a row, updateContact rewrites a row by id, and
 * getAllItems reads every row into VideoItem objects. The column names in the CREATE statement and
 * in values() must stay the same.
 */
package com.ralvovo.ronaldo.video.rondoldo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvovo.ronaldo.video.rondoldo.Activity.VideoItem;

import java.util.ArrayList;

/**
 * The saved contacts, a row each. Row ids count from 1 in the order the contacts were added.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "contacts.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity that asks, so the shared helper keeps
            // no screen alive.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when contacts.db does not exist yet; AUTOINCREMENT keeps ids increasing and
        // never reuses one.
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT,"
                + " path TEXT, videoPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addContact(String name, String number, String path, String videoPath) {
        getWritableDatabase().insert("contacts", null, values(name, number, path, videoPath));
    }

    public void updateContact(int id, String name, String number, String path, String videoPath) {
        // Changes only the row whose id matches; with no match no row changes.
        getWritableDatabase().update("contacts", values(name, number, path, videoPath), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Every contact in id order, the name as the title.
     */
    public ArrayList<VideoItem> getAllItems() {
        ArrayList<VideoItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("contacts",
                new String[]{"name", "number", "path", "videoPath"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            items.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3)));
        }
        cursor.close();
        return items;
    }

    private static ContentValues values(String name, String number, String path, String videoPath) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("path", path);
        values.put("videoPath", videoPath);
        return values;
    }
}
