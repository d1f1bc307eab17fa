/*
 * Lets H5 pages run SQL against one SQLite file at a time inside the resource-package folder.
 * getInstance hands out a single shared helper whose db field is the only open handle.
 * openOrCreateDatabase must run before execSQL or query, and switching to another file closes the
 * previous one first. execSQL reports failure as a message string, while query returns a map
 * carrying a code and either rows or msg.
 */
package com.brinerex.hedaplatform.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.app.lib.util.FileUtils;
import com.android.app.lib.util.SharedLocalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * H5 资源包内的 SQLite 数据库（H5 页面 sqlite_execsql / sqlite_query / sqlite_close），同时只开一个；
 * SQL 的参数均以绑定参数传入
 */
public class SQLiteHelper {
    private static SQLiteHelper instance;
    /**
     * Null until a file is opened and again after close; execSQL and query use whatever file was
     * opened last.
     */
    private SQLiteDatabase db;

    public static synchronized SQLiteHelper getInstance() {
        if (instance == null) {
            instance = new SQLiteHelper();
        }
        return instance;
    }

    /**
     * 打开（不存在则创建）H5package/&lt;CONFIG_SN&gt;&lt;relPath&gt;，已打开的是别的库时先关闭
     */
    public void openOrCreateDatabase(String relPath) {
        // The path is the H5package directory, a slash, the stored CONFIG_SN value, then relPath
        // appended as is. With CONFIG_SN "A1" and relPath "/app.db" it ends in "/A1/app.db", so
        // relPath needs its own leading slash.
        String path = FileUtils.getDirsApp("/H5package") + "/" + new SharedLocalData().getString("CONFIG_SN") + relPath;
        // Reopening the same file does nothing, so repeated calls from a page keep the existing
        // handle.
        if (db != null && db.isOpen() && path.equals(db.getPath())) {
            return;
        }
        close();
        db = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    /**
     * 执行一条 SQL，args 依次绑定到 ?；成功返回 null，失败返回错误信息
     */
    public String execSQL(String sql, List<Object> args) {
        try {
            db.execSQL(sql, args == null ? new Object[0] : args.toArray());
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * 查询，args 依次绑定到 ?：{code:0, rows:[{列名:值}]}，失败 {code:1, msg}
     */
    public Map<String, Object> query(String sql, List<String> args) {
        Map<String, Object> result = new HashMap<>(16);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args == null ? null : args.toArray(new String[0]));
            List<Map<String, Object>> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Column order is kept. If two columns share a name, as with SELECT a.id, b.id,
                // the later one overwrites the earlier key.
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row.put(cursor.getColumnName(i), cursor.getBlob(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(cursor.getColumnName(i), null);
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.add(row);
            }
            cursor.close();
            result.put("code", 0);
            result.put("rows", rows);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            result.put("code", 1);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
