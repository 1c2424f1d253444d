package com.lz.localgame24dian.utils.db;

import android.content.Context;

import com.lz.localgame24dian.bean.MyResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DbServiceTest {

    private static void insert(DbService db, int uid, int type, int mode, String content, boolean right) {
        DBbean bean = new DBbean();
        bean.setUid(uid);
        bean.setLv_type(type);
        bean.setLv_mode(mode);
        bean.setLv_content(content);
        bean.setRight(right);
        db.insert(bean);
    }

    @Test
    public void wrongAnswersListedPerTypeAndRemovedWhenCorrected() {
        Context context = RuntimeEnvironment.getApplication();
        DbService db = DbService.getInstance(context);
        insert(db, 5, 1, 1, "{\"num1\":\"3\"}", false);
        insert(db, 5, 1, 1, "{\"num1\":\"4\"}", true);
        insert(db, 5, 1, 2, "{\"num1\":\"9\"}", false);
        insert(db, 5, 2, 0, "{\"num1\":\"8\"}", false);
        insert(db, 6, 1, 1, "{\"num1\":\"1\"}", false);

        assertEquals(Arrays.asList("{\"num1\":\"3\"}", "{\"num1\":\"9\"}"), db.getErrorList("5", 1));
        assertEquals(2, db.getErrorListCnt("5", 1));

        db.removeErrorLvContent("5", 1, "{\"num1\":\"3\"}");
        assertEquals(Arrays.asList("{\"num1\":\"9\"}"), db.getErrorList("5", 1));
        assertEquals(1, db.getErrorListCnt("5", 2));
    }

    @Test
    public void countsPerMode() {
        DbService db = DbService.getInstance(RuntimeEnvironment.getApplication());
        insert(db, 5, 1, 1, "a", true);
        insert(db, 5, 1, 1, "b", true);
        insert(db, 5, 1, 1, "c", false);
        insert(db, 5, 1, 3, "d", false);

        MyResultBean mode1 = db.getMyResultBean("5", 1, 1);
        assertEquals(2, mode1.getRightCnt());
        assertEquals(1, mode1.getErrorCnt());
        MyResultBean mode3 = db.getMyResultBean("5", 1, 3);
        assertEquals(0, mode3.getRightCnt());
        assertEquals(1, mode3.getErrorCnt());
    }
}
