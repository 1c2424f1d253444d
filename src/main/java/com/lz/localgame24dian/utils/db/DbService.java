/*
 * Stores every answer in one SQLite table through a per-application singleton. Records come in
 * through DbService.insert from a DBbean. Wrong answers are read back for the error book and
 * counted, and one is removed when it is later answered correctly. Right and wrong totals are also
 * counted per mode. All public methods are synchronized on the instance, so concurrent calls run
 * one after another.
 */
package com.lz.localgame24dian.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lz.localgame24dian.bean.MyResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题记录数据库（对错都记）。错题本读取答错的记录，错题练习答对后删除该条错题。
 * 调用方都在工作线程里同步调用。
 */
public class DbService extends SQLiteOpenHelper {

    private static final String TABLE = "answer_record";
    private static DbService instance;
    private final Context mContext;

    private DbService(Context context) {
        super(context, "localgame24dian.db", null, 1);
        mContext = context;
    }

    public static synchronized DbService getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new helper is created when the application context differs from the one held by the
        // current instance. Otherwise the same instance and its open database are reused.
        if (instance == null || instance.mContext != appContext) {
            instance = new DbService(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id autoincrements, so ordering by it gives insertion order; is_right holds 1 or 0.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, lv_type INTEGER,"
                + " lv_mode INTEGER, lv_content TEXT, is_right INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(DBbean bean) {
        ContentValues values = new ContentValues();
        values.put("uid", bean.getUid());
        values.put("lv_type", bean.getLv_type());
        values.put("lv_mode", bean.getLv_mode());
        values.put("lv_content", bean.getLv_content());
        values.put("is_right", bean.isRight() ? 1 : 0);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 该用户该类型的错题内容，按答题先后排列
     */
    public synchronized List<String> getErrorList(String userid, int lvType) {
        List<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT lv_content FROM " + TABLE
                + " WHERE uid = ? AND lv_type = ? AND is_right = 0 ORDER BY id", new String[]{userid, "" + lvType});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public synchronized int getErrorListCnt(String userid, int lvType) {
        return count("uid = ? AND lv_type = ? AND is_right = 0", userid, "" + lvType);
    }

    /**
     * 错题练习答对后，删除一条内容相同的错题
     */
    public synchronized void removeErrorLvContent(String userid, int lvType, String lvContent) {
        // The subquery picks only the oldest matching wrong record. Content answered wrong twice
        // therefore needs two correct answers to clear, and no match deletes nothing.
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE id = (SELECT id FROM " + TABLE
                        + " WHERE uid = ? AND lv_type = ? AND is_right = 0 AND lv_content = ? ORDER BY id LIMIT 1)",
                new Object[]{userid, lvType, lvContent});
    }

    /**
     * 该用户某类型某模式下答对、答错的题数
     */
    public synchronized MyResultBean getMyResultBean(String userid, int lvType, int lvMode) {
        MyResultBean bean = new MyResultBean();
        String where = "uid = ? AND lv_type = ? AND lv_mode = ? AND is_right = ?";
        bean.setRightCnt(count(where, userid, "" + lvType, "" + lvMode, "1"));
        // Two COUNT queries, with is_right bound to 1 and then to 0, fill the right and wrong
        // totals.
        bean.setErrorCnt(count(where, userid, "" + lvType, "" + lvMode, "0"));
        return bean;
    }

    private int count(String where, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + where, args);
        // COUNT returns one row; the fallback of 0 covers an empty cursor.
        int cnt = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return cnt;
    }
}
