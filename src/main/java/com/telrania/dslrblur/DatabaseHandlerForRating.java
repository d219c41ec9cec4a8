/*
 * Keeps one SQLite table of id and name rows in the database "rateManager", created on first open.
 * Each method opens the database, runs one statement and closes it again. addContact must have
 * stored an id before getContact reads it, because getContact takes the first matching row without
 * checking that one exists.
 */
package com.telrania.dslrblur;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the rating record (a RateDatabase row: id and name). FinalActivity adds the record with
 * id 1 on every start; only the first add is kept, so a record changed by updateContact stays
 * changed.
 */
public class DatabaseHandlerForRating extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "rateManager";
    private static final String TABLE_RATE = "rate";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    public DatabaseHandlerForRating(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a second row with the same id conflicts, and addContact relies
        // on that.
        db.execSQL("CREATE TABLE " + TABLE_RATE + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addContact(RateDatabase contact) {
        SQLiteDatabase db = getWritableDatabase();
        // On a duplicate id the insert is skipped and the stored name is kept: after
        // updateContact(1, "Rated"), a later addContact with id 1 leaves "Rated" in place.
        db.insertWithOnConflict(TABLE_RATE, null, values(contact), SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
    }

    public RateDatabase getContact(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_RATE, new String[]{KEY_ID, KEY_NAME}, KEY_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();
        RateDatabase contact = new RateDatabase(cursor.getInt(0), cursor.getString(1));
        cursor.close();
        db.close();
        return contact;
    }

    public void updateContact(RateDatabase contact) {
        SQLiteDatabase db = getWritableDatabase();
        // Matches by id only, so if no row has that id nothing is written.
        db.update(TABLE_RATE, values(contact), KEY_ID + " = ?", new String[]{String.valueOf(contact.getID())});
        db.close();
    }

    private ContentValues values(RateDatabase contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, contact.getID());
        values.put(KEY_NAME, contact.getName());
        return values;
    }
}
