/*
 * Shows the wrong answers a user has saved for one exercise type and lets the user redo that
 * exercise. The type comes from the "lv_type" intent extra. initView uses it to pick the title and
 * passes it to ErrorListAdapter, and onPageViewClick later uses it to pick which exercise activity
 * to launch. Each onResume reloads the list from DbService on a worker thread, then switches
 * between the empty page and the list page on the UI thread, so coming back from a redo shows
 * fresh data. When the launched exercise returns RESULT_OK with "back_error_list" set, this screen
 * closes as well.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.ErrorListAdapter;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.db.DbService;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 错题列表界面
 */
public class MyErrorListActivity extends BaseActivity {

    private LinearLayout mLinearNoErrorPage;//无错题提示布局
    private FrameLayout mFrameHasErrorPage;//有错题提示布局

    private RecyclerView mRecyclerView;
    private ErrorListAdapter mAdapter;

    /**
     * Backing list shared with mAdapter. It is filled in place and never replaced, so the adapter
     * keeps reading the same object.
     */
    private List<String> mListLvContent;

    /**
     * Expected to be 1 to 4. Any other value leaves the title unset and makes the redo button do
     * nothing.
     */
    private int mIntLv_type;
    private int mIntScreenWidth;

    /**
     * Every click on this screen goes through onPageViewClick, where repeated taps are filtered.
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
        setContentView(R.layout.activity_error_list);

        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);

        ImageView imageBg = findViewById(R.id.iv_bg);
        // The background height follows the screen width at 881/750, e.g. a width of 750 gives a
        // height of 881.
        LayoutParamsUtil.setFrameLayoutParams(imageBg, ViewGroup.LayoutParams.MATCH_PARENT, mIntScreenWidth * 881 / 750, null);

        TextView textTitle = findViewById(R.id.tv_title);
        // If the extra is missing, the type falls back to 1.
        int lv_type = getIntent().getIntExtra("lv_type", 1);
        mIntLv_type = lv_type;
        if (lv_type == 1) {
            textTitle.setText("口算练习");
        } else if (lv_type == 2) {
            textTitle.setText("平衡等式");
        } else if (lv_type == 3) {
            textTitle.setText("拆数达人");
        } else if (lv_type == 4) {
            textTitle.setText("算术达人");
        }

        mLinearNoErrorPage = findViewById(R.id.ll_no_error_page);
        mFrameHasErrorPage = findViewById(R.id.fl_has_error_page);

        ImageView imageExciseAgain = findViewById(R.id.iv_excise_again);
        imageExciseAgain.setOnClickListener(mClickListener);

        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyErrorListActivity.this));

        // Starts empty and stays empty until onResume loads data. The adapter also receives the
        // type, so it can draw rows per exercise.
        mListLvContent = new ArrayList<>();
        mAdapter = new ErrorListAdapter(MyErrorListActivity.this,R.layout.item_error_list,mListLvContent,mIntLv_type);
        mRecyclerView.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Database work runs off the UI thread. Without a stored user id nothing is loaded, and
        // both pages keep the visibility set by the layout.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String userid = SharedPreferencesUtil.getInstance(MyErrorListActivity.this).getUserid();
                if (TextUtils.isEmpty(userid)){
                    return;
                }

                // Runs on the worker thread. mIntLv_type is set in onCreate, before onResume can
                // run.
                final List<String> errorList = DbService.getInstance(MyErrorListActivity.this).getErrorList(userid, mIntLv_type);

                // Views may only be changed on the UI thread, so the result is posted back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result and an empty result both show the empty page. The earlier
                        // rows are left in the list but are hidden.
                        if (errorList == null || errorList.size() <= 0) {
                            mLinearNoErrorPage.setVisibility(View.VISIBLE);
                            mFrameHasErrorPage.setVisibility(View.GONE);
                        } else {
                            // Clearing before addAll makes each resume replace the rows instead of
                            // appending to them.
                            mListLvContent.clear();

                            mLinearNoErrorPage.setVisibility(View.GONE);
                            mFrameHasErrorPage.setVisibility(View.VISIBLE);

                            mListLvContent.addAll(errorList);

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void onPageViewClick(View v) {
        // When the check returns true, the tap is dropped.
        if (mAntiShake.check(v)) {
            return;
        }

        final int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.iv_excise_again) {
            //重做此练习
            Intent intent = new Intent();
            // Tells the exercise activity to run on the saved wrong answers.
            intent.putExtra("excise_error_lv", true);
            if (mIntLv_type == 1) {
                intent.setClass(this, KouSuanLianXiActivity.class);
                // Request code 2 is matched in onActivityResult. Each of the four branches uses
                // the same code.
                startActivityForResult(intent, 2);

            } else if (mIntLv_type == 2) {
                intent.setClass(this, PingHengDengShiActivity.class);
                startActivityForResult(intent, 2);

            } else if (mIntLv_type == 3) {
                intent.setClass(this, ChaiShuDaRenActivity.class);
                startActivityForResult(intent, 2);

            } else if (mIntLv_type == 4) {
                intent.setClass(this, SuanShuDaRenActivity.class);
                startActivityForResult(intent, 2);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that carries no intent leaves this screen open.
        if (data == null) {
            return;
        }

        if (2 == requestCode && resultCode == Activity.RESULT_OK) {
            boolean backErrorList = data.getBooleanExtra("back_error_list", false);
            // Closing here as well takes the user back past the error list.
            if (backErrorList) {
                finish();
            }
        }
    }
}
