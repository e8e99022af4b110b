package com.renrezo.ip.app.gcm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single helper over the app's database, which holds the saved news in tb_news.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "news.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AddToSaveNews reads the columns by position, so their order is fixed.
        db.execSQL("CREATE TABLE " + AddToSaveNews.Tbl_News + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " NewsId INTEGER, NewsTitle TEXT, NewsDate TEXT, NewsDetails TEXT, NewsLink TEXT,"
                + " NewsAuthorName TEXT, NewsAuthorImage BLOB, NewsImage BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database again after a close.
     */
    public synchronized SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        close();
    }
}
