/*
 * Shows how many error entries the stored user has in each of four categories, and opens the
 * matching list when a category row is tapped. onResume reads the counts from DbService on a
 * ThreadPoolUtils worker and then writes them to the four TextViews on the UI thread. Because this
 * happens in onResume, the counts refresh each time the screen comes back to the front. Category
 * codes 1 to 4 serve both as the getErrorListCnt argument and as the lv_type extra passed to
 * MyErrorListActivity, so the two mappings must stay in step.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.db.DbService;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MyErrorActivity extends BaseActivity {

    /**
     * Screen width in pixels, used to size the background image in proportion.
     */
    private int mIntScreenWidth;
    private TextView mTextKslxErrorCnt, mTextPhdsErrorCnt, mTextCsdrErrorCnt, mTextSsdrErrorCnt;
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_error);
        innitView();
    }

    private void innitView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        // 宽度
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        ImageView imageBack = (ImageView) findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);

        ImageView imageBg = (ImageView) findViewById(R.id.iv_bg);
        // Keeps an 881:750 height-to-width ratio using integer division. For example, width 1080
        // gives 1080 * 881 / 750 = 1268 px. The (int) cast changes nothing because the expression
        // is already int.
        LayoutParamsUtil.setFrameLayoutParams(imageBg, ViewGroup.LayoutParams.MATCH_PARENT, (int) (mIntScreenWidth * 881 / 750), null);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        mTextKslxErrorCnt = (TextView) findViewById(R.id.tv_error_cnt_kslx);
        mTextPhdsErrorCnt = (TextView) findViewById(R.id.tv_error_cnt_phds);
        mTextCsdrErrorCnt = (TextView) findViewById(R.id.tv_error_cnt_csdr);
        mTextSsdrErrorCnt = (TextView) findViewById(R.id.tv_error_cnt_ssdr);

        LinearLayout linearKslx = (LinearLayout) findViewById(R.id.ll_error_cnt_kslx);
        LinearLayout linearPhds = (LinearLayout) findViewById(R.id.ll_error_cnt_phds);
        LinearLayout linearCsdr = (LinearLayout) findViewById(R.id.ll_error_cnt_csdr);
        LinearLayout linearSsdr = (LinearLayout) findViewById(R.id.ll_error_cnt_ssdr);

        linearKslx.setOnClickListener(mClickListener);
        linearPhds.setOnClickListener(mClickListener);
        linearCsdr.setOnClickListener(mClickListener);
        linearSsdr.setOnClickListener(mClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Database reads run off the main thread. Repeating them on every resume means counts
        // changed on the list screen show up when the user returns.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String userId = SharedPreferencesUtil.getInstance(MyErrorActivity.this).getUserid();

                // With no stored user id nothing is queried, and the counts keep whatever they
                // showed before.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }

                int kslxCnt = DbService.getInstance(MyErrorActivity.this).getErrorListCnt(userId, 1);
                int phdsCnt = DbService.getInstance(MyErrorActivity.this).getErrorListCnt(userId, 2);
                int csdrCnt = DbService.getInstance(MyErrorActivity.this).getErrorListCnt(userId, 3);
                int ssdrCnt = DbService.getInstance(MyErrorActivity.this).getErrorListCnt(userId, 4);

                // Views may only be updated from the UI thread, hence the post back; the four
                // counts reach it as effectively final locals.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextKslxErrorCnt.setText("" + kslxCnt);
                        mTextPhdsErrorCnt.setText("" + phdsCnt);
                        mTextCsdrErrorCnt.setText("" + csdrCnt);
                        mTextSsdrErrorCnt.setText("" + ssdrCnt);
                    }
                });
            }
        });
    }

    private void onPageViewClick(View view) {
        // Clicks that mAntiShake.check flags are dropped before any handling.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        // Each row opens the same list screen and tells it the category through lv_type.
        if (id == R.id.ll_error_cnt_kslx) {
            Intent intent = new Intent(this, MyErrorListActivity.class);
            intent.putExtra("lv_type", 1);
            startActivity(intent);
        }
        if (id == R.id.ll_error_cnt_phds) {
            Intent intent = new Intent(this, MyErrorListActivity.class);
            intent.putExtra("lv_type", 2);
            startActivity(intent);
        }
        if (id == R.id.ll_error_cnt_csdr) {
            Intent intent = new Intent(this, MyErrorListActivity.class);
            intent.putExtra("lv_type", 3);
            startActivity(intent);
        }
        if (id == R.id.ll_error_cnt_ssdr) {
            Intent intent = new Intent(this, MyErrorListActivity.class);
            intent.putExtra("lv_type", 4);
            startActivity(intent);
        }
    }

}
