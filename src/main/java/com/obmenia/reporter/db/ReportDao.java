/*
 * Keeps reports in one table of a version-1 SQLite database. It offers insert, an id-ordered query
 * filtered by is_right_now, delete by a raw where clause, and a bulk is_right_now update by id.
 * query reads columns by index in CREATE TABLE order, so the table and the query must change
 * together.
 */
package com.obmenia.reporter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obmenia.reporter.pojo.Report;

import java.util.ArrayList;
import java.util.Collections;

public class ReportDao extends SQLiteOpenHelper {
    public ReportDao(Context context) {
        super(context, "reporter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT, click_id TEXT, click_time TEXT,"
                + " user_id TEXT, is_right_now INTEGER, additional_parameters TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Gives the report its row id; -1 when not stored. */
    public long insert(Report report) {
        ContentValues values = new ContentValues();
        values.put("click_id", report.getClick_id());
        values.put("click_time", report.getClick_time());
        values.put("user_id", report.getUser_id());
        // The boolean is stored as 1 or 0, which query matches against its "1" or "0" argument.
        values.put("is_right_now", report.isIs_right_now());
        values.put("additional_parameters", report.getAdditional_parameters());
        // SQLiteDatabase.insert returns -1 on failure, and TaskMaker checks for that value before
        // counting the row.
        long id = getWritableDatabase().insert("report", null, values);
        report.setId(id);
        return id;
    }

    /** args: is_right_now ("1"/"0"), limit. */
    public ArrayList<Report> query(String[] args) {
        ArrayList<Report> reports = new ArrayList<>();
        // e.g. args {"0", "100"} return the 100 oldest interval rows; try-with-resources closes
        // the cursor.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT * FROM report WHERE is_right_now = ? ORDER BY id LIMIT ?", args)) {
            while (c.moveToNext()) {
                Report report = new Report();
                // Indexes follow the CREATE TABLE order, from 0 for id to 5 for
                // additional_parameters.
                report.setId(c.getLong(0));
                report.setClick_id(c.getString(1));
                report.setClick_time(c.getString(2));
                report.setUser_id(c.getString(3));
                report.setIs_right_now(c.getInt(4) == 1);
                report.setAdditional_parameters(c.getString(5));
                reports.add(report);
            }
        }
        return reports;
    }

    public int delete(String where) {
        // where is raw SQL with no bound arguments; a null where deletes every row.
        return getWritableDatabase().delete("report", where, null);
    }

    public int update(boolean isRightNow, String[] ids) {
        ContentValues values = new ContentValues();
        values.put("is_right_now", isRightNow);
        // One placeholder per id, e.g. three ids give id IN(?,?,?) bound to those ids.
        String in = TextUtils.join(",", Collections.nCopies(ids.length, "?"));
        return getWritableDatabase().update("report", values, "id IN(" + in + ")", ids);
    }
}
