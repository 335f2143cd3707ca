/*
 * Stores categories in one SQLite table, tbl_category, whose rows hold an auto-incremented ID, a
 * NAME and a STATUS string. The helper creates the table when the database is first opened. On a
 * version change it drops the table and recreates it, so every stored row is lost. Callers read
 * rows through cursors, which they must close, and write rows with insertCategory and
 * updateCategoryStatus.
 */
package com.prisanex.naturewallpaper.wallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CategoryDatabaseHelper extends SQLiteOpenHelper
{
    public CategoryDatabaseHelper(Context context)
    {
        super(context,"gifanimation.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // create Category Table
        db.execSQL("create table tbl_category (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME varchar2,STATUS varchar2)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // drop tables to recreate
        db.execSQL("DROP TABLE IF EXISTS tbl_category");

        // call onCreate method to create tables with upgraded version
        onCreate(db);
    }

    public Cursor getCategories()
    {
        // prepare query
        String query = "select * from tbl_category";

        // open connection
        SQLiteDatabase db = this.getWritableDatabase();

        // get cursor to query result
        Cursor cursor = db.rawQuery(query,null);

        return cursor;
    }

    /**
     * The id is bound as a query parameter, not joined into the SQL. If no row matches, the cursor
     * comes back empty rather than null.
     */
    public Cursor getCategoryById(String id)
    {
        // open connection
        SQLiteDatabase db = this.getReadableDatabase();

        // get Category record
        return db.rawQuery("select * from tbl_category where ID = ?",new String[] {id});
    }

    public boolean insertCategory(String categoryName, String categoryStatus)
    {
        // get database to store
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("STATUS", categoryStatus);
        contentValues.put("NAME", categoryName);
        // SQLiteDatabase.insert returns the new row ID, or -1 on failure, so only -1 maps to
        // false.
        long insertStatus = db.insert("tbl_category", null,contentValues);
        if (insertStatus==-1)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public void updateCategoryStatus(String ID,String STATUS)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("ID",ID);
        cv.put("STATUS",STATUS);

        // Only rows whose ID equals the given ID get the new STATUS. An unknown ID changes no
        // rows.
        db.update("tbl_category",cv,"ID = ?",new String[] {ID});
        db.close();
    }
}
