/*
 * Stores saved news items in the tb_news SQLite table, reads them back and deletes them, all
 * through the one shared instance from getInstance. Each method gets the database from
 * DatabaseHelper, opens it, runs one statement and closes it again, so no call keeps a connection
 * open. Images enter and leave the class as Bitmaps but are kept as JPEG bytes in blob columns.
 * insertNews compresses them and getSaveListTable decodes them back.
 */
package com.renrezo.ip.app.gcm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrezo.ip.app.gcm.Model.AddToSaveNewsModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AddToSaveNews {

    /**
     * Table name used by every query in this class.
     */
    public static String Tbl_News = "tb_news";

    private final String COLUMN_Id = "id", COLUMN_NewsId = "NewsId",
            COLUMN_NewsTitle = "NewsTitle", COLUMN_NewsDate = "NewsDate", COLUMN_NewsDetails = "NewsDetails",
            COLUMN_NewsLink = "NewsLink", COLUMN_NewsAuthorName = "NewsAuthorName", COLUMN_NewsAuthorImage = "NewsAuthorImage", COLUMN_NewsImage = "NewsImage";

    private static AddToSaveNews instance;

    private AddToSaveNews() {
    }

    public static AddToSaveNews getInstance() {
        if (instance == null) {
            instance = new AddToSaveNews();
        }
        return instance;
    }

    /**
     * A null model does nothing. A null bitmap leaves its blob column null, which getSaveListTable
     * reads back as a null bitmap.
     */
    public void insertNews(final AddToSaveNewsModel addToSaveNews, Bitmap authorImageBitMap,
                           Bitmap newsImage, Context context) {

        if (addToSaveNews != null) {
            DatabaseHelper shReadWriteDatabase = DatabaseHelper
                    .getInstance(context);

            // Inserting Row
            SQLiteDatabase db = shReadWriteDatabase.openDatabase();

            byte[] buffer = null;
            if (newsImage != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting, and the resulting bytes are what the
                // blob column stores.
                newsImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                buffer = out.toByteArray();
            }
            byte[] authorbuffer = null;
            if (authorImageBitMap != null) {
                ByteArrayOutputStream aout = new ByteArrayOutputStream();
                authorImageBitMap.compress(Bitmap.CompressFormat.JPEG, 100, aout);
                authorbuffer = aout.toByteArray();
            }

            ContentValues cvv = new ContentValues();
            cvv.put(COLUMN_NewsId, addToSaveNews.getNewsID());
            cvv.put(COLUMN_NewsTitle, addToSaveNews.getNewsTitle());
            cvv.put(COLUMN_NewsDate, addToSaveNews.getNewsDate());
            cvv.put(COLUMN_NewsDetails, addToSaveNews.getNewsDetails());
            cvv.put(COLUMN_NewsLink, addToSaveNews.getNewsLink());
            cvv.put(COLUMN_NewsAuthorName,
                    addToSaveNews.getNewsAuthorName());
            cvv.put(COLUMN_NewsAuthorImage, authorbuffer);
            cvv.put(COLUMN_NewsImage, buffer);

            // The finally block closes the database whether or not the insert throws.
            try {
                db.insert(Tbl_News, null, cvv);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                shReadWriteDatabase.closeDatabase();
            }
        }
    }

    /**
     * Reads columns by position, so it relies on SELECT * returning them in the order id, NewsId,
     * NewsTitle, NewsDate, NewsDetails, NewsLink, NewsAuthorName, NewsAuthorImage, NewsImage.
     * Reordering the table's columns would put values into the wrong fields.
     */
    public ArrayList<AddToSaveNewsModel> getSaveListTable(Context mContext) {
        ArrayList<AddToSaveNewsModel> result = new ArrayList<AddToSaveNewsModel>();
        DatabaseHelper shReadWriteDatabase = DatabaseHelper.getInstance(mContext);
        SQLiteDatabase db = shReadWriteDatabase.openDatabase();
        try {

            String MY_QUERY = "SELECT * FROM " + Tbl_News + ";";
            Cursor cursor = db.rawQuery(MY_QUERY, null);
            // Empty table returns an empty list.
            if (cursor.getCount() > 0) {
                // moveToFirst before the do-while makes the first row the one read first. The
                // count check above keeps this loop off an empty cursor.
                cursor.moveToFirst();
                do {
                    AddToSaveNewsModel tempData = new AddToSaveNewsModel();
                    tempData.setiD(cursor.getInt(0));
                    tempData.setNewsID(cursor.getInt(1));
                    tempData.setNewsTitle(cursor.getString(2));
                    tempData.setNewsDate(cursor.getString(3));
                    tempData.setNewsDetails(cursor.getString(4));
                    tempData.setNewsLink(cursor.getString(5));
                    tempData.setNewsAuthorName(cursor.getString(6));

                    byte[] authorblob = cursor.getBlob(7);
                    byte[] newsblob = cursor.getBlob(8);
                    Bitmap authorbitmap = null, newsbitmap = null;
                    if (authorblob != null) {
                        // decodeByteArray returns null for bytes it cannot decode, so the bitmap
                        // can still be null after this step.
                        authorbitmap = BitmapFactory.decodeByteArray(authorblob, 0, authorblob.length);
                    }
                    if (newsblob != null) {
                        newsbitmap = BitmapFactory.decodeByteArray(newsblob, 0, newsblob.length);
                    }
                    tempData.setAuthorImageBitmap(authorbitmap);
                    tempData.setNewsImageBitmap(newsbitmap);
                    result.add(tempData);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            shReadWriteDatabase.closeDatabase();
        }
        return result;
    }

    /**
     * An ID of -1 deletes every saved row; any other value deletes the row whose id column
     * matches. Returns true only when at least one row was removed. For example, removeFromNews(5,
     * ctx) with no row of id 5 deletes 0 rows and returns false, and any exception also leads to
     * false.
     */
    public boolean removeFromNews(int ID, Context context) {
        SQLiteDatabase db = null;
        try {
            DatabaseHelper shReadWriteDatabase = DatabaseHelper
                    .getInstance(context);
            db = shReadWriteDatabase.openDatabase();

            int deletedRows=0;

            if (ID != -1) {
                deletedRows = db.delete(Tbl_News, COLUMN_Id + " = ?",
                        new String[]{String.valueOf(ID)});
            } else {
                deletedRows = db.delete(Tbl_News, null, null);
            }

            shReadWriteDatabase.closeDatabase();

            if (deletedRows > 0) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return false;
    }

}
