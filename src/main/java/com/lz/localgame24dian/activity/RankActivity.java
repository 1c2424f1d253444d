/*
 * Shows the daily challenge ranking: the first three players sit in fixed podium slots, later
 * players go into a scrolling list, and a bottom panel shows the current user's own record or a
 * button to start the challenge. Each time the screen resumes, getListData posts a form request
 * and parses the JSON with the inherited mGson. On success it passes the items to
 * setListAndTopData and then picks a bottom-panel state from the myinfo block. The level list
 * received in the launching Intent is kept so the start button can forward it to MrtzActivity.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.RankAdapter;
import com.lz.localgame24dian.bean.RankBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.GlideUtils.GlideUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.UnicodeUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * 每日挑战排行
 */
public class RankActivity extends BaseActivity {


    /**
     * Level ids read from the "levels" Intent extra; may be null when the launcher did not supply
     * them, which the start-button handler checks.
     */
    private ArrayList<Integer> mListLevels;
    private FrameLayout mFrameRank1;
    private FrameLayout mFrameRank2;
    private FrameLayout mFrameRank3;
    private ImageView mImageRank1;
    private ImageView mImageRank2;
    private ImageView mImageRank3;
    private TextView mTextNameRank1;
    private TextView mTextNameRank2;
    private TextView mTextNameRank3;
    private TextView mTextTimeRank1;
    private TextView mTextTimeRank2;
    private TextView mTextTimeRank3;
    private FrameLayout mFrameMyResultContent;
    private ImageView mImageMyHead;
    private TextView mTextMyRank;
    private TextView mTextMyTime;
    private TextView mTextMyNickName;
    private ImageView mImageBottomNoCj;
    private ImageView mImageBottomCjAfter20;
    private LinearLayout mLinearBottomCjIn20;
    private LinearLayout mLinearBottomCjInfo;
    private TextView mTextBottomStartTz;
    private View mViewBottomListKongBai;
    private RankAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it holds only ranks four and below, because the top three
     * are drawn in the podium views.
     */
    private List<RankBean.ItemsBean> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        initView();
    }

    private void initView() {
        //隐藏底部导航条
        ScreenUtils.hideSystemUI(this);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(mCustClickListener);

        // Read once here and passed on unchanged in onPageViewClick.
        mListLevels = getIntent().getIntegerArrayListExtra("levels");
        mFrameRank1 = findViewById(R.id.fl_rank1);
        mFrameRank2 = findViewById(R.id.fl_rank2);
        mFrameRank3 = findViewById(R.id.fl_rank3);
        mImageRank1 = findViewById(R.id.iv_rank1);
        mImageRank2 = findViewById(R.id.iv_rank2);
        mImageRank3 = findViewById(R.id.iv_rank3);
        mTextNameRank1 = findViewById(R.id.tv_rank1_name);
        mTextNameRank2 = findViewById(R.id.tv_rank2_name);
        mTextNameRank3 = findViewById(R.id.tv_rank3_name);
        mTextTimeRank1 = findViewById(R.id.tv_rank1_time);
        mTextTimeRank2 = findViewById(R.id.tv_rank2_time);
        mTextTimeRank3 = findViewById(R.id.tv_rank3_time);
        mFrameMyResultContent = findViewById(R.id.fl_my_content);
        mImageMyHead = findViewById(R.id.iv_my_head);
        mTextMyRank = findViewById(R.id.tv_my_rank);
        mTextMyTime = findViewById(R.id.tv_my_time);
        mTextMyNickName = findViewById(R.id.tv_my_nickname);
        mImageBottomNoCj = findViewById(R.id.iv_bottom_no_cj);
        mImageBottomCjAfter20 = findViewById(R.id.iv_bottom_cj_after_20);
        mLinearBottomCjIn20 = findViewById(R.id.ll_bottom_cj_in_20);
        mLinearBottomCjInfo = findViewById(R.id.ll_bottom_cj_info);
        mTextBottomStartTz = findViewById(R.id.tv_bottom_start_tz);
        mTextBottomStartTz.setOnClickListener(mCustClickListener);
        mViewBottomListKongBai = findViewById(R.id.view_bottom_list_kongbai);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        //RecyclerView 垂直滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The same list instance is handed to the adapter, so setListAndTopData changes its
        // contents and then calls notifyDataSetChanged instead of creating a new adapter.
        mListData = new ArrayList<>();
        mAdapter = new RankAdapter(this, R.layout.item_rank,mListData);
        recyclerView.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);


    }


    /**
     * Reloading here rather than in onCreate means the ranking refreshes whenever the user comes
     * back to this screen, for example after playing the challenge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取列表数据
        getListData();
    }

    /**
     * 获取今日挑战通关列表数据
     */
    private void getListData() {
        // The server picks its operation from the "action" form field; this is the only parameter
        // sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryMrtzRanking");
        HttpUtil.getInstance().postFormRequest(RankActivity.this, "https://api.example//miniapp/essdks/essdks.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only shows a toast, so the podium and list keep whatever they
                // last showed.
                ToastUtils.showShortToast("请检查当前网络");
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body returns without touching any view.
                if (TextUtils.isEmpty(result)) return;
                RankBean bean = mGson.fromJson(result, RankBean.class);
                // Status 0 means success; any other status is passed with the raw body to
                // RequestFailStausUtil.
                if (bean.getStatus() == 0) {

                    //列表数据
                    List<RankBean.ItemsBean> listItems = bean.getItems();
                    setListAndTopData(listItems);

                    //我的时间
                    RankBean.MyinfoBean myinfo = bean.getMyinfo();

                    // The user counts as having a record only when myinfo exists and user_rank is
                    // neither empty nor "0"; otherwise the else branch shows the "no record" image
                    // and the start button.
                    if (myinfo != null && !TextUtils.isEmpty(myinfo.getUser_rank()) && !"0".equals(myinfo.getUser_rank())) {
                        mViewBottomListKongBai.setVisibility(View.VISIBLE);
                        mFrameMyResultContent.setVisibility(View.VISIBLE);

                        //显示创记录界面
                        mLinearBottomCjInfo.setVisibility(View.VISIBLE);
                        mTextBottomStartTz.setVisibility(View.GONE);
                        String user_rank = myinfo.getUser_rank();
                        int rank = Integer.parseInt(user_rank);
                        String headurl = myinfo.getHeadurl();
                        String nickname = myinfo.getNickname();
                        String user_timesec = myinfo.getUser_timesec();

                        mImageBottomNoCj.setVisibility(View.GONE);
                        // Only ranks 1 to 20 show a number: rank 7 shows the in-20 block with "7",
                        // while rank 35 shows only the after-20 image and leaves mTextMyRank
                        // unchanged.
                        if (rank > 20) {
                            mImageBottomCjAfter20.setVisibility(View.VISIBLE);
                            mLinearBottomCjIn20.setVisibility(View.GONE);
                        } else {
                            mImageBottomCjAfter20.setVisibility(View.GONE);
                            mLinearBottomCjIn20.setVisibility(View.VISIBLE);
                            mTextMyRank.setText(rank + "");
                        }

                        if (!TextUtils.isEmpty(headurl)) {
                            // The head URL is URL-decoded before Glide loads it as a circle.
                            GlideUtil.loadCircleBitmap(RankActivity.this, mImageMyHead, URLDecoder.decode(headurl));
                        } else {
                            // Clearing the image, name and time when a field is empty stops values
                            // from an earlier load from staying visible.
                            mImageMyHead.setImageDrawable(null);
                        }
                        if (!TextUtils.isEmpty(nickname)) {
                            // Nicknames are URL-decoded and then passed through
                            // UnicodeUtil.unicodeToString before display.
                            mTextMyNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
                        } else {
                            mTextMyNickName.setText("");
                        }
                        if (!TextUtils.isEmpty(user_timesec)) {
                            // user_timesec is a count of seconds, parsed to long and formatted by
                            // Time2StringUtil.second2TimeSecond.
                            mTextMyTime.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(user_timesec)));
                        } else {
                            mTextMyTime.setText("");
                        }

                    } else {
                        mViewBottomListKongBai.setVisibility(View.VISIBLE);
                        mFrameMyResultContent.setVisibility(View.VISIBLE);

                        //还没有创记录
                        mImageBottomNoCj.setVisibility(View.VISIBLE);
                        mImageBottomCjAfter20.setVisibility(View.GONE);
                        mLinearBottomCjIn20.setVisibility(View.GONE);

                        mLinearBottomCjInfo.setVisibility(View.GONE);
                        mTextBottomStartTz.setVisibility(View.VISIBLE);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(RankActivity.this, result);
                }
            }
        });
    }

    /**
     * 列表数据设置
     */
    private void setListAndTopData(List<RankBean.ItemsBean> listItems) {
        // A null list leaves the podium and list exactly as they were.
        if (listItems == null) {
            return;
        }
        // All three slots are hidden first and then shown one by one for each entry present. With
        // two entries, slots 1 and 2 become visible and slot 3 stays INVISIBLE, which keeps its
        // layout space.
        mFrameRank1.setVisibility(View.INVISIBLE);
        mFrameRank2.setVisibility(View.INVISIBLE);
        mFrameRank3.setVisibility(View.INVISIBLE);
        if (listItems.size() > 0) {
            mFrameRank1.setVisibility(View.VISIBLE);
            RankBean.ItemsBean itemsBean = listItems.get(0);
            String headurl = itemsBean.getHeadurl();
            String nickname = itemsBean.getNickname();
            String timesec = itemsBean.getTimesec();
            if (!TextUtils.isEmpty(headurl)) {
                GlideUtil.loadCircleBitmap(RankActivity.this, mImageRank1, URLDecoder.decode(headurl));
            }
            if (!TextUtils.isEmpty(nickname)) {
                mTextNameRank1.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
            }
            if (!TextUtils.isEmpty(timesec)) {
                // A time that is not a valid long throws NumberFormatException here; it is caught
                // so the name and avatar already set stay on screen.
                try {
                    long tSec = Long.parseLong(timesec);
                    mTextTimeRank1.setText(Time2StringUtil.second2TimeSecond(tSec));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (listItems.size() > 1) {
            mFrameRank2.setVisibility(View.VISIBLE);
            RankBean.ItemsBean itemsBean = listItems.get(1);
            String headurl = itemsBean.getHeadurl();
            String nickname = itemsBean.getNickname();
            String timesec = itemsBean.getTimesec();
            if (!TextUtils.isEmpty(headurl)) {
                GlideUtil.loadCircleBitmap(RankActivity.this, mImageRank2, URLDecoder.decode(headurl));
            }
            if (!TextUtils.isEmpty(nickname)) {
                mTextNameRank2.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
            }
            if (!TextUtils.isEmpty(timesec)) {
                try {
                    long tSec = Long.parseLong(timesec);
                    mTextTimeRank2.setText(Time2StringUtil.second2TimeSecond(tSec));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (listItems.size() > 2) {
            mFrameRank3.setVisibility(View.VISIBLE);
            RankBean.ItemsBean itemsBean = listItems.get(2);
            String headurl = itemsBean.getHeadurl();
            String nickname = itemsBean.getNickname();
            String timesec = itemsBean.getTimesec();
            if (!TextUtils.isEmpty(headurl)) {
                GlideUtil.loadCircleBitmap(RankActivity.this, mImageRank3, URLDecoder.decode(headurl));
            }
            if (!TextUtils.isEmpty(nickname)) {
                mTextNameRank3.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
            }
            if (!TextUtils.isEmpty(timesec)) {
                try {
                    long tSec = Long.parseLong(timesec);
                    mTextTimeRank3.setText(Time2StringUtil.second2TimeSecond(tSec));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The list below the podium is rebuilt only when there are at least three entries. Items
        // from index 3 on are copied: five entries put items 3 and 4 in the list, and exactly
        // three leave it empty.
        if (listItems.size() < 3) return;
        //列表数据
        mListData.clear();
        for (int i = 3; i < listItems.size(); i++) {
            mListData.add(listItems.get(i));
        }
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Clicks are handled only when the inherited mAntiShake.check returns false for the view. Both
     * the back arrow and the start-challenge text are routed here through mCustClickListener.
     */
    private void onPageViewClick(View view) {
        if (!mAntiShake.check(view)) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_bottom_start_tz:
                    // The challenge is started only when there are levels to pass on; otherwise
                    // the tap does nothing.
                    if (mListLevels != null && mListLevels.size() > 0) {
                        Intent intentTiao = new Intent(this, MrtzActivity.class);
                        intentTiao.putIntegerArrayListExtra("levels", mListLevels);
                        startActivity(intentTiao);
                    }
                    break;
            }
        }
    }

    //自定义的点击事件监听器
    private CustClickListener mCustClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
}
