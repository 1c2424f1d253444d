package com.lz.localgame24dian.utils;

import android.content.Context;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.bean.TiliBean;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TiLiUtilTest {

    private static final String SCENE = "tl_24_pt";
    private Context context;
    private IndexActivity indexActivity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance(context).setUserid("7");
        // 场景配置：每天 2 次，每天最多看 1 次广告
        TiliBean bean = new TiliBean();
        bean.setScene(SCENE);
        bean.setTl_num("2");
        bean.setTl_reset_day("1");
        bean.setDay_max_ad_times("1");
        indexActivity = Robolectric.buildActivity(IndexActivity.class).get();
        ReflectionHelpers.setField(indexActivity, "mListTiliBeans", Collections.singletonList(bean));
        AppManager.getInstance().addActivity(indexActivity);
    }

    @After
    public void tearDown() {
        AppManager.getInstance().removeActivity(indexActivity);
    }

    @Test
    public void allowanceRunsOutAndAdRestoresIt() {
        assertTrue(TiLiUtil.hasTili(context, SCENE));
        TiLiUtil.cutTili(context, SCENE);
        assertTrue(TiLiUtil.hasTili(context, SCENE));
        TiLiUtil.cutTili(context, SCENE);
        assertFalse(TiLiUtil.hasTili(context, SCENE));
        assertEquals(TiLiUtil.TiliFloatType.AD_VIP, TiLiUtil.checkFloatType(context, SCENE));

        TiLiUtil.addAdTimes(context, SCENE);
        TiLiUtil.clearTili(context, SCENE);
        assertTrue(TiLiUtil.hasTili(context, SCENE));
        TiLiUtil.cutTili(context, SCENE);
        TiLiUtil.cutTili(context, SCENE);
        assertFalse(TiLiUtil.hasTili(context, SCENE));
        // 今天的广告次数用完，只能开通会员
        assertEquals(TiLiUtil.TiliFloatType.VIP, TiLiUtil.checkFloatType(context, SCENE));
    }

    @Test
    public void vipIsUnlimited() {
        SharedPreferencesUtil.getInstance(context).setIsVip(true);
        for (int i = 0; i < 5; i++) {
            TiLiUtil.cutTili(context, SCENE);
        }
        assertTrue(TiLiUtil.hasTili(context, SCENE));

        SharedPreferencesUtil.getInstance(context).setIsVip(false);
        assertTrue(TiLiUtil.hasTili(context, SCENE));
    }
}
