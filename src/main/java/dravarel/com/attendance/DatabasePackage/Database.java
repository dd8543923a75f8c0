package dravarel.com.attendance.DatabasePackage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one local SQLite database. Created with no arguments anywhere (field initialisers,
 * mappers), so it reaches the database through the context the Application hands over at start.
 */
public class Database {
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        helper = new SQLiteOpenHelper(context, "attendance.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public void createTableIfNotExists(String table, String[] columns) {
        db().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + String.join(", ", columns) + ")");
    }

    /** True when the table holds a row; false when it is empty or missing. */
    public boolean data_exists(String table) {
        try {
            return DatabaseUtils.queryNumEntries(db(), table) > 0;
        } catch (SQLiteException e) {
            return false;
        }
    }

    public void deleteAllRow(String table) {
        db().delete(table, null, null);
    }

    public void insertRow(String table, Map<String, String> values) {
        db().insert(table, null, contentValues(values));
    }

    public void update(String table, Map<String, String> values, String keyColumn) {
        db().update(table, contentValues(values), keyColumn + " = ?", new String[]{values.get(keyColumn)});
    }

    /** The first row whose keyColumn holds keyValue, column by column; empty when none does. */
    public Map<String, String> fetchRow(String table, String keyColumn, String keyValue) {
        Map<String, String> row = new HashMap<>();
        try (Cursor cursor = db().query(table, null, keyColumn + " = ?", new String[]{keyValue}, null, null, null)) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        }
        return row;
    }

    public long rowCount(String table) {
        return DatabaseUtils.queryNumEntries(db(), table);
    }

    private static ContentValues contentValues(Map<String, String> values) {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            contentValues.put(entry.getKey(), entry.getValue());
        }
        return contentValues;
    }
}
