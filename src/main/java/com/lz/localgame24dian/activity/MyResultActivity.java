/*
 * Shows a report card of answer counts and pass rates for seven score groups: four ranges of
 * exercise type 1, and one group each for types 2, 3 and 4. innitView binds three TextViews per
 * group (total, right, rate). It then reads one MyResultBean per group from DbService on a worker
 * thread and hands all seven to setData on the UI thread. The data loads only once, when the
 * activity is created, so it does not refresh on resume. setData takes the total as right count
 * plus error count and formats every group's rate with the same three-band rule.
 */
package com.lz.localgame24dian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.MyResultBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.db.DbService;

import java.text.DecimalFormat;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 成绩单界面
 */
public class MyResultActivity extends BaseActivity {

    private TextView mTextKslxTenAllCnt;//口算练习10以内答题总次数
    private TextView mTextKslxTenRightCnt;//口算练习10以内答对总次数
    private TextView mTextKslxTenRate;//口算练习10以内通过总率

    private TextView mTextKslxTwentyAllCnt;//口算练习20以内答题总次数
    private TextView mTextKslxTwentyRightCnt;//口算练习20以内答对总次数
    private TextView mTextKslxTwentyRate;//口算练习20以内通过总率

    private TextView mTextKslxFiftyAllCnt;//口算练习50以内答题总次数
    private TextView mTextKslxFiftyRightCnt;//口算练习50以内答对总次数
    private TextView mTextKslxFiftyRate;//口算练习50以内通过总率

    private TextView mTextKslxOneHundredAllCnt;//口算练习100以内答题总次数
    private TextView mTextKslxOneHundredRightCnt;//口算练习100以内答对总次数
    private TextView mTextKslxOneHundredRate;//口算练习100以内通过总率

    private TextView mTextPhdsAllCnt;//平衡等式答题总次数
    private TextView mTextPhdsRightCnt;//平衡等式答对总次数
    private TextView mTextPhdsRate;//平衡等式通过总率

    private TextView mTextCsdrAllCnt;//拆数达人答题总次数
    private TextView mTextCsdrRightCnt;//拆数达人答对总次数
    private TextView mTextCsdrRate;//拆数达人通过总率

    private TextView mTextSsdrAllCnt;//算术达人答题总次数
    private TextView mTextSsdrRightCnt;//算术达人答对总次数
    private TextView mTextSsdrRate;//算术达人通过总率

    /**
     * Screen width from ScreenUtils, used only to size the background image.
     */
    private int mIntScreenWidth;

    /**
     * The only handled click is the back button, and repeated taps are filtered in
     * onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_result);

        // innitView also starts the data load, so the report is filled once per creation.
        innitView();
    }

    private void innitView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);

        ImageView imageBg = findViewById(R.id.iv_bg);
        // Same sizing as the error list: a width of 750 gives a background height of 881.
        LayoutParamsUtil.setFrameLayoutParams(imageBg, ViewGroup.LayoutParams.MATCH_PARENT, mIntScreenWidth * 881 / 750, null);

        ScrollView scrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        //口算练习相关,10以内
        mTextKslxTenAllCnt = findViewById(R.id.tv_allcnt_kslx_ten);
        mTextKslxTenRightCnt = findViewById(R.id.tv_rightcnt_kslx_ten);
        mTextKslxTenRate = findViewById(R.id.tv_rate_kslx_ten);

        //口算练习20以内
        mTextKslxTwentyAllCnt = findViewById(R.id.tv_allcnt_kslx_twenty);
        mTextKslxTwentyRightCnt = findViewById(R.id.tv_rightcnt_kslx_twenty);
        mTextKslxTwentyRate = findViewById(R.id.tv_rate_kslx_twenty);

        //口算练习50以内
        mTextKslxFiftyAllCnt = findViewById(R.id.tv_allcnt_kslx_fifty);
        mTextKslxFiftyRightCnt = findViewById(R.id.tv_rightcnt_kslx_fifty);
        mTextKslxFiftyRate = findViewById(R.id.tv_rate_kslx_fifty);

        //口算练习100以内
        mTextKslxOneHundredAllCnt = findViewById(R.id.tv_allcnt_kslx_one_hundred);
        mTextKslxOneHundredRightCnt = findViewById(R.id.tv_rightcnt_kslx_one_hundred);
        mTextKslxOneHundredRate = findViewById(R.id.tv_rate_kslx_one_hundred);

        //平衡等式
        mTextPhdsAllCnt = findViewById(R.id.tv_allcnt_phds);
        mTextPhdsRightCnt = findViewById(R.id.tv_rightcnt_phds);
        mTextPhdsRate = findViewById(R.id.tv_rate_phds);

        //拆数达人
        mTextCsdrAllCnt = findViewById(R.id.tv_allcnt_csdr);
        mTextCsdrRightCnt = findViewById(R.id.tv_rightcnt_csdr);
        mTextCsdrRate = findViewById(R.id.tv_rate_csdr);

        //算术达人
        mTextSsdrAllCnt = findViewById(R.id.tv_allcnt_ssdr);
        mTextSsdrRightCnt = findViewById(R.id.tv_rightcnt_ssdr);
        mTextSsdrRate = findViewById(R.id.tv_rate_ssdr);

        // The seven queries run one after another on a pool thread. With no stored user id the
        // task returns, and the views keep their layout text. The second argument uses the
        // exercise types 1 to 4. The third argument picks the range 1 to 4 for type 1 and is 0 for
        // the other types.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String userid = SharedPreferencesUtil.getInstance(MyResultActivity.this).getUserid();
                if (TextUtils.isEmpty(userid)){
                    return;
                }

                //口算练习10以内
                final MyResultBean kslxTen = DbService.getInstance(MyResultActivity.this).getMyResultBean(userid, 1, 1);
                //口算练习20以内
                final MyResultBean kslxTwenty = DbService.getInstance(MyResultActivity.this).getMyResultBean(userid, 1, 2);
                //口算练习50以内
                final MyResultBean kslxFifty = DbService.getInstance(MyResultActivity.this).getMyResultBean(userid, 1, 3);
                //口算练习100以内
                final MyResultBean kslxOneHundred = DbService.getInstance(MyResultActivity.this).getMyResultBean(userid, 1, 4);
                //平衡等式
                final MyResultBean phds = DbService.getInstance(MyResultActivity.this).getMyResultBean(userid, 2, 0);
                //拆数达人
                final MyResultBean csdr = DbService.getInstance(MyResultActivity.this).getMyResultBean(userid, 3, 0);
                //算术达人
                final MyResultBean ssdr = DbService.getInstance(MyResultActivity.this).getMyResultBean(userid, 4, 0);

                // All seven beans are captured as final locals and applied together in one pass on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(kslxTen,kslxTwenty,kslxFifty,kslxOneHundred,phds,csdr,ssdr);
                    }
                });
            }
        });
    }

    /**
     * Fills the seven groups in a fixed order. Each group is handled the same way: a zero guard, a
     * total and right count, then a rate in one of three display bands.
     */
    private void setData(MyResultBean kslxTen,MyResultBean kslxTwenty,MyResultBean kslxFifty,MyResultBean kslxOneHundred,
                         MyResultBean phds,MyResultBean csdr,MyResultBean ssdr) {
        // If any single bean is null, no view is updated at all, not even the groups that did
        // load.
        if (kslxTen == null || kslxTwenty == null || kslxFifty == null || kslxOneHundred == null || phds == null ||
                csdr == null || ssdr == null) {
            return;
        }

        // The pattern always prints one decimal with a leading digit, e.g. 0.8 prints as "0.8".
        final DecimalFormat format = new DecimalFormat("0.0");

        // With no answers, the rate would divide by zero, so zeros are written directly.
        if (kslxTen.getRightCnt() == 0 && kslxTen.getErrorCnt() == 0) {
            mTextKslxTenAllCnt.setText("0");
            mTextKslxTenRightCnt.setText("0");
            mTextKslxTenRate.setText("0%");

        } else {
            mTextKslxTenAllCnt.setText((kslxTen.getRightCnt() + kslxTen.getErrorCnt()) + "");
            mTextKslxTenRightCnt.setText(kslxTen.getRightCnt() + "");

            // Multiplying by 1f forces float division. Integer division would give 0 for every
            // partial score. E.g. 7 right and 3 wrong gives 0.7.
            final float rateFloat = 1f * kslxTen.getRightCnt() / (kslxTen.getRightCnt() + kslxTen.getErrorCnt());
            // Below 0.1% the rate shows as 0%, e.g. 1 right out of 2000 gives 0.0005.
            if (rateFloat < 0.001) {
                mTextKslxTenRate.setText("0%");
            } else if (rateFloat < 0.01) {
                final String rateStr = format.format(rateFloat * 100);
                mTextKslxTenRate.setText(rateStr + "%");
            } else {
                // From 1% up, the cast truncates instead of rounding, e.g. 2 right out of 3 gives
                // 66.67 and shows "66%".
                mTextKslxTenRate.setText((int)(100 * rateFloat) + "%");
            }
        }


        // The 20 range follows the same zero guard and bands as the 10 range.
        if (kslxTwenty.getRightCnt() == 0 && kslxTwenty.getErrorCnt() == 0) {
            mTextKslxTwentyAllCnt.setText("0");
            mTextKslxTwentyRightCnt.setText("0");
            mTextKslxTwentyRate.setText("0%");

        } else {
            mTextKslxTwentyAllCnt.setText((kslxTwenty.getRightCnt() + kslxTwenty.getErrorCnt()) + "");
            mTextKslxTwentyRightCnt.setText(kslxTwenty.getRightCnt() + "");

            // E.g. 45 right out of 50 gives 0.9 and shows "90%".
            final float rateFloat = 1f * kslxTwenty.getRightCnt() / (kslxTwenty.getRightCnt() + kslxTwenty.getErrorCnt());
            if (rateFloat < 0.001) {
                mTextKslxTwentyRate.setText("0%");
            } else if (rateFloat < 0.01) {
                final String rateStr = format.format(100 * rateFloat);
                mTextKslxTwentyRate.setText(rateStr + "%");
            } else {
                mTextKslxTwentyRate.setText((int)(100 * rateFloat) + "%");
            }
        }


        // The 50 range uses the same guard. Its total is right plus error, e.g. 12 right and 8
        // wrong shows 20.
        if (kslxFifty.getRightCnt() == 0 && kslxFifty.getErrorCnt() == 0) {
            mTextKslxFiftyAllCnt.setText("0");
            mTextKslxFiftyRightCnt.setText("0");
            mTextKslxFiftyRate.setText("0%");

        } else {
            mTextKslxFiftyAllCnt.setText((kslxFifty.getRightCnt() + kslxFifty.getErrorCnt()) + "");
            mTextKslxFiftyRightCnt.setText(kslxFifty.getRightCnt() + "");

            // E.g. 1 right out of 200 gives 0.005, which falls in the middle band and shows
            // "0.5%".
            final float rateFloat = 1f * kslxFifty.getRightCnt() / (kslxFifty.getRightCnt() + kslxFifty.getErrorCnt());
            if (rateFloat < 0.001) {
                mTextKslxFiftyRate.setText("0%");
            } else if (rateFloat < 0.01) {
                final String rateStr = format.format(100 * rateFloat);
                mTextKslxFiftyRate.setText(rateStr + "%");
            } else {
                mTextKslxFiftyRate.setText((int)(100 * rateFloat) + "%");
            }
        }


        // The 100 range uses the same rule as the other three ranges of type 1.
        if (kslxOneHundred.getRightCnt() == 0 && kslxOneHundred.getErrorCnt() == 0) {
            mTextKslxOneHundredAllCnt.setText("0");
            mTextKslxOneHundredRightCnt.setText("0");
            mTextKslxOneHundredRate.setText("0%");

        } else {
            mTextKslxOneHundredAllCnt.setText((kslxOneHundred.getRightCnt() + kslxOneHundred.getErrorCnt()) + "");
            mTextKslxOneHundredRightCnt.setText(kslxOneHundred.getRightCnt() + "");

            // E.g. 3 right out of 4 gives 0.75 and shows "75%".
            final float rateFloat = 1f * kslxOneHundred.getRightCnt() / (kslxOneHundred.getRightCnt() + kslxOneHundred.getErrorCnt());
            if (rateFloat < 0.001) {
                mTextKslxOneHundredRate.setText("0%");
            } else if (rateFloat < 0.01) {
                final String rateStr = format.format(100 * rateFloat);
                mTextKslxOneHundredRate.setText(rateStr + "%");
            } else {
                mTextKslxOneHundredRate.setText((int)(100 * rateFloat) + "%");
            }
        }


        // Type 2 has a single group, read with a third argument of 0.
        if (phds.getRightCnt() == 0 && phds.getErrorCnt() == 0) {
            mTextPhdsAllCnt.setText("0");
            mTextPhdsRightCnt.setText("0");
            mTextPhdsRate.setText("0%");

        } else {
            mTextPhdsAllCnt.setText((phds.getRightCnt() + phds.getErrorCnt()) + "");
            mTextPhdsRightCnt.setText(phds.getRightCnt() + "");

            // With 0 right and some errors, the rate is 0 and shows "0%", while the total still
            // counts the errors.
            final float rateFloat = 1f * phds.getRightCnt() / (phds.getRightCnt() + phds.getErrorCnt());
            if (rateFloat < 0.001) {
                mTextPhdsRate.setText("0%");
            } else if (rateFloat < 0.01) {
                final String rateStr = format.format(100 * rateFloat);
                mTextPhdsRate.setText(rateStr + "%");
            } else {
                mTextPhdsRate.setText((int)(100 * rateFloat) + "%");
            }
        }


        // Type 3 has a single group, read with a third argument of 0.
        if (csdr.getRightCnt() == 0 && csdr.getErrorCnt() == 0) {
            mTextCsdrAllCnt.setText("0");
            mTextCsdrRightCnt.setText("0");
            mTextCsdrRate.setText("0%");

        } else {
            mTextCsdrAllCnt.setText((csdr.getRightCnt() + csdr.getErrorCnt()) + "");
            mTextCsdrRightCnt.setText(csdr.getRightCnt() + "");

            // E.g. 1 right out of 1 gives 1.0 and shows "100%". Only a group with no errors
            // reaches 100%.
            final float rateFloat = 1f * csdr.getRightCnt() / (csdr.getRightCnt() + csdr.getErrorCnt());
            if (rateFloat < 0.001) {
                mTextCsdrRate.setText("0%");
            } else if (rateFloat < 0.01) {
                final String rateStr = format.format(100 * rateFloat);
                mTextCsdrRate.setText(rateStr + "%");
            } else {
                mTextCsdrRate.setText((int)(100 * rateFloat) + "%");
            }
        }


        // Type 4 is the last group, read with a third argument of 0.
        if (ssdr.getRightCnt() == 0 && ssdr.getErrorCnt() == 0) {
            mTextSsdrAllCnt.setText("0");
            mTextSsdrRightCnt.setText("0");
            mTextSsdrRate.setText("0%");

        } else {
            mTextSsdrAllCnt.setText((ssdr.getRightCnt() + ssdr.getErrorCnt()) + "");
            mTextSsdrRightCnt.setText(ssdr.getRightCnt() + "");

            // E.g. 5 right and 95 wrong gives 0.05 and shows "5%".
            final float rateFloat = 1f * ssdr.getRightCnt() / (ssdr.getRightCnt() + ssdr.getErrorCnt());
            if (rateFloat < 0.001) {
                mTextSsdrRate.setText("0%");
            } else if (rateFloat < 0.01) {
                final String rateStr = format.format(100 * rateFloat);
                mTextSsdrRate.setText(rateStr + "%");
            } else {
                mTextSsdrRate.setText((int)(100 * rateFloat) + "%");
            }
        }
    }

    private void onPageViewClick(View v) {
        // When the check returns true, the tap is treated as repeated and ignored.
        if (mAntiShake.check(v)) {
            return;
        }

        final int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            // Back closes the report without any result.
            finish();
        }
    }
}
