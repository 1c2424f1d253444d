/*
 * Shows the user's practice report as a page with three parts. The first is today's challenge
 * score, rank and streak, loaded from a form POST. The second is a current-month check-in
 * calendar, built from a second request and shown through a seven-column grid. The third is a set
 * of per-game statistic views, grouped under three tabs. initView must run before onPageVisible,
 * because it fills the view fields and lists that both network callbacks and the refresh loop use.
 * Every time the page becomes visible, both requests are sent again and each statistic view is
 * told to resume.
 */
package com.lz.localgame24dian.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.DkReportAdapter;
import com.lz.localgame24dian.bean.BaoGaoBean;
import com.lz.localgame24dian.bean.DkReportBean;
import com.lz.localgame24dian.bean.MrtzInfoBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.BaoGaoIndicatorView;
import com.lz.localgame24dian.view.BaseAllXlDataView;
import com.lz.localgame24dian.view.DataView_Bestcj_Newcj;
import com.lz.localgame24dian.view.DataView_Bestcj_Newcj_3nandu;
import com.lz.localgame24dian.view.DataView_Bestcj_Newcj_5nandu;
import com.lz.localgame24dian.view.DataView_Bestcj_Newcj_6nandu;
import com.lz.localgame24dian.view.DataView_Level_Newcj;
import com.lz.localgame24dian.view.DataView_RightCnt_WrongCnt_Rate;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * 数据
 */
public class FragmentData extends BaseLazyFragment {
    /**
     * Set true in initView and cleared on the first onPageVisible; nothing else reads it here.
     */
    private boolean mBooleanIsFirstVisible;
    private TextView mTextTzcj; //今日成绩
    private TextView mTextRank;//今日排名
    private TextView mTextTzDays;//坚持天数
    private TextView mTextMonth;//月份

    /**
     * Backing list shared with mDkAdapter; setDkData clears and refills it in place, so the
     * adapter keeps the same list reference.
     */
    private List<DkReportBean> mListDkData;
    private DkReportAdapter mDkAdapter;

    /**
     * Tabs and page containers are matched by index: tab i shows mListPageContent[i], so both
     * lists must be filled in the same order.
     */
    private List<BaoGaoIndicatorView> mListIndicator;//tab
    private List<LinearLayout> mListPageContent;
    /**
     * Every statistic view that should refresh on visibility; onPageVisible walks this list and
     * calls resumeData on each.
     */
    private List<BaseAllXlDataView> mListAllDataView;

    /**
     * Forwards clicks to onPageViewClick, which first passes the view through the inherited
     * anti-shake check.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            FragmentData.this.onPageViewClick(view);
        }
    };

    /**
     * Runs each time the page becomes visible, not only once, so both requests are re-sent on
     * every return to the page.
     */
    @Override
    protected void onPageVisible() {
        // Version check is delegated to the host activity and only runs when the activity says it
        // may.
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;

        }
        queryMrtzToday();
        getDkData();
        for(BaseAllXlDataView one : mListAllDataView){
            one.resumeData();
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView(View rootView) {
        mBooleanIsFirstVisible = true;

        // Today's score, rank, streak and month labels, written later from the network callbacks.
        mTextTzcj = (TextView) rootView.findViewById(R.id.tv_tz_cj);
        mTextRank = (TextView) rootView.findViewById(R.id.tv_rank);
        mTextTzDays = (TextView) rootView.findViewById(R.id.tv_tz_days);
        mTextMonth = (TextView) rootView.findViewById(R.id.tv_month);

        //初始化月份打卡日历
        mListDkData = new ArrayList<>();

        final RecyclerView gridView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Seven columns, one per weekday, so setDkData's leading blank-day cells line the first of
        // the month up under its weekday.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 7);
        gridView.setLayoutManager(linearLayoutManager);
        mDkAdapter = new DkReportAdapter(mActivity, R.layout.item_dk_date, mListDkData);
        gridView.setAdapter(mDkAdapter);

        mListIndicator = new ArrayList<>();
        BaoGaoIndicatorView the24 = (BaoGaoIndicatorView) rootView.findViewById(R.id.view_indicator_24dian);
        the24.setTitle("24点");
        // The first tab starts selected; showPageContent(0) below also sets the other tabs and
        // pages to match.
        the24.setSelected(true);
        mListIndicator.add(the24);

        BaoGaoIndicatorView ks = (BaoGaoIndicatorView) rootView.findViewById(R.id.view_indicator_ks);
        ks.setTitle("口算");
        ks.setSelected(false);
        mListIndicator.add(ks);

        BaoGaoIndicatorView szlj = (BaoGaoIndicatorView) rootView.findViewById(R.id.view_indicator_szlj);
        szlj.setTitle("数字逻辑");
        szlj.setSelected(false);
        mListIndicator.add(szlj);

        mListPageContent = new ArrayList<>();
        mListPageContent.add((LinearLayout)rootView.findViewById(R.id.ll_24dian_content));
        mListPageContent.add((LinearLayout)rootView.findViewById(R.id.ll_ks_content));
        mListPageContent.add((LinearLayout)rootView.findViewById(R.id.ll_szlj_content));
        // Called after both lists are complete; an earlier call would hit the size-mismatch guard
        // and do nothing.
        showPageContent(0);

        // finalI captures a copy of the loop index so each tab's listener opens its own page.
        for(int i = 0; i < mListIndicator.size(); i ++){
            final int finalI = i;
            mListIndicator.get(i).setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View view) {
                    showPageContent(finalI);
                }
            });
        }

        //各项训练数据
        mListAllDataView = new ArrayList<>();
        // Each view is given a type key with setMtype, and each key names one game mode. The
        // view's own class sets the layout of the stats it shows: level, best score, score across
        // several difficulty levels, or right and wrong counts.
        DataView_Level_Newcj jd24 = (DataView_Level_Newcj) rootView.findViewById(R.id.view_jd24_data);
        jd24.setMtype("24_pt");
        mListAllDataView.add(jd24);

        DataView_Bestcj_Newcj js24 = (DataView_Bestcj_Newcj) rootView.findViewById(R.id.view_js24_data);
        js24.setMtype("24_js");
        mListAllDataView.add(js24);

        DataView_Level_Newcj ezn24 = (DataView_Level_Newcj) rootView.findViewById(R.id.view_easy24_data);
        ezn24.setMtype("24_easy");
        mListAllDataView.add(ezn24);

        DataView_Level_Newcj xs24 = (DataView_Level_Newcj) rootView.findViewById(R.id.view_xs24_data);
        xs24.setMtype("24_xs");
        mListAllDataView.add(xs24);

        DataView_Level_Newcj fplc = (DataView_Level_Newcj) rootView.findViewById(R.id.view_fpl24_data);
        fplc.setMtype("24_fpl");
        mListAllDataView.add(fplc);

        DataView_Level_Newcj nt24 = (DataView_Level_Newcj) rootView.findViewById(R.id.view_nt24_data);
        nt24.setMtype("24_nt");
        mListAllDataView.add(nt24);

        DataView_Bestcj_Newcj_3nandu xp24 = (DataView_Bestcj_Newcj_3nandu) rootView.findViewById(R.id.view_xp24_data);
        xp24.setMtype("24_xp");
        mListAllDataView.add(xp24);

        DataView_Bestcj_Newcj_5nandu xc24 = (DataView_Bestcj_Newcj_5nandu) rootView.findViewById(R.id.view_xc24_data);
        xc24.setMtype("24_xc");
        mListAllDataView.add(xc24);

        DataView_RightCnt_WrongCnt_Rate kslx = (DataView_RightCnt_WrongCnt_Rate) rootView.findViewById(R.id.view_kslx_data);
        kslx.setMtype("kslx");
        mListAllDataView.add(kslx);

        DataView_Bestcj_Newcj_5nandu szzh = (DataView_Bestcj_Newcj_5nandu) rootView.findViewById(R.id.view_szzh_data);
        szzh.setMtype("szzh");
        mListAllDataView.add(szzh);

        //其他
        DataView_RightCnt_WrongCnt_Rate phds = (DataView_RightCnt_WrongCnt_Rate) rootView.findViewById(R.id.view_phds_data);
        phds.setMtype("phds");
        mListAllDataView.add(phds);
        DataView_RightCnt_WrongCnt_Rate csdr = (DataView_RightCnt_WrongCnt_Rate) rootView.findViewById(R.id.view_csdr_data);
        csdr.setMtype("csdr");
        mListAllDataView.add(csdr);

        DataView_RightCnt_WrongCnt_Rate ssdr = (DataView_RightCnt_WrongCnt_Rate) rootView.findViewById(R.id.view_ssdr_data);
        ssdr.setMtype("ssdr");
        mListAllDataView.add(ssdr);
        DataView_Level_Newcj hf3 = (DataView_Level_Newcj) rootView.findViewById(R.id.view_hf3_data);
        hf3.setMtype("hf_3");
        mListAllDataView.add(hf3);

        // 数学
        DataView_Bestcj_Newcj_6nandu szhrd = (DataView_Bestcj_Newcj_6nandu) rootView.findViewById(R.id.view_szhrd_data);
        szhrd.setMtype("szhrd");
        mListAllDataView.add(szhrd);
        DataView_Bestcj_Newcj_6nandu sf = (DataView_Bestcj_Newcj_6nandu) rootView.findViewById(R.id.view_sf_data);
        sf.setMtype("sf");
        mListAllDataView.add(sf);
        DataView_Bestcj_Newcj_6nandu sz = (DataView_Bestcj_Newcj_6nandu) rootView.findViewById(R.id.view_sz_data);
        sz.setMtype("sz");
        mListAllDataView.add(sz);

        DataView_Level_Newcj zhss = (DataView_Level_Newcj) rootView.findViewById(R.id.view_zhss_data);
        zhss.setMtype("zhss");
        mListAllDataView.add(zhss);

        DataView_Level_Newcj sd9g = (DataView_Level_Newcj) rootView.findViewById(R.id.view_sd9g_data);
        sd9g.setMtype("sz_9g");
        mListAllDataView.add(sd9g);

        DataView_Level_Newcj szzgl = (DataView_Level_Newcj) rootView.findViewById(R.id.view_szzgl_data);
        szzgl.setMtype("szzgl");
        mListAllDataView.add(szzgl);

        //滑动到底部及顶部时的回弹效果
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        // Adds a bounce effect at the top and bottom edges of the ScrollView that holds all the
        // pages.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * Selects tab index and makes its page VISIBLE, while all other tabs are deselected and their
     * pages GONE. An index outside 0..2 deselects and hides everything.
     */
    private void showPageContent(int index){
        // Skips the call if initView has not built the lists yet, or if the tab and page counts
        // differ, since the loop indexes both lists in step.
        if(mListPageContent == null || mListIndicator == null || mListIndicator.size() != mListPageContent.size()){
            return;
        }
        for(int i = 0; i < mListIndicator.size(); i ++){
            BaoGaoIndicatorView tab = mListIndicator.get(i);
            LinearLayout content = mListPageContent.get(i);

            if(index == i){
                tab.setSelected(true);
                content.setVisibility(View.VISIBLE);
            }else {
                tab.setSelected(false);
                content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches today's challenge summary and writes streak days, best time and rank into the header
     * labels.
     */
    private void queryMrtzToday() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryMrtzToday");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//miniapp/essdks/essdks.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                MrtzInfoBean own = mGson.fromJson(result, MrtzInfoBean.class);
                // Status 0 means success; any other status is handed to RequestFailStausUtil with
                // the raw response.
                if (own.getStatus() == 0) {
                    String Num = own.getLj_days(); //坚持天数

                    // A missing streak is shown as "0" rather than left blank.
                    if (!TextUtils.isEmpty(Num)) {
                        mTextTzDays.setText(Num);
                    } else {
                        mTextTzDays.setText("0");
                    }

                    String cjTime = own.getMy_timesec(); //成绩

                    // Empty or "0" seconds means no score today and shows "--". Otherwise the
                    // value is parsed as a long, so a non-numeric string throws out of
                    // requestSuccess.
                    if (TextUtils.isEmpty(cjTime) || "0".equals(cjTime)) {
                        mTextTzcj.setText("--");
                    } else {
                        mTextTzcj.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(cjTime)));
                    }

                    String rank = own.getMy_rank();
                    // Rank uses the same rule: empty or "0" shows "--", and any other text is
                    // shown as it arrives.
                    if (TextUtils.isEmpty(rank) || "0".equals(rank)) {
                        mTextRank.setText("--");
                    } else {
                        mTextRank.setText(rank);
                    }
                } else {
                    // Error statuses are reported through the shared handler, which receives the
                    // whole raw response.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Only transport failures (IOException) reach here; they produce a short toast.
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    //获取打卡数据
    private void getDkData() {
        // Asks for the user report, whose dk_items list holds the dates that were checked in.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryUserReport");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//miniapp/essdks/essdks.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                BaoGaoBean baoGaoBean = mGson.fromJson(result, BaoGaoBean.class);
                if (baoGaoBean.getStatus() == 0) {
                    List<BaoGaoBean.DkItemsBean> dkItemsBeanList = baoGaoBean.getDk_items();
                    // A null item list is still passed on; isFinishDk then marks every day as not
                    // done.
                    setDkData(dkItemsBeanList);

                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 设置打卡数据
     *
     * @param dkItemsBeanList
     */
    private void setDkData(List<BaoGaoBean.DkItemsBean> dkItemsBeanList) {

        // Rebuilds the whole calendar from scratch on each response, so repeated visits never
        // stack up duplicate cells.
        mListDkData.clear();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to get the month number shown and passed to
        // isFinishDk.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        mTextMonth.setText(currentMonth + "月");

        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DATE);
        //本月总天数
        int maxDay = calendar.getActualMaximum(Calendar.DATE);

        //设置本月第一天
        calendar.set(Calendar.DATE, 1);
        //获取本月第一天为一周的第几天
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        //周日为第一天  如果本月第一天为周日，那么之前没有空白
        if (weekDay - 1 > 0) {
            //如果本月第一天不是周日，那么求得第一天之前的空白天数，把上一个月最后的天数填入

            //本月第一天再减一个月,就是上一个月,然后获得上一个月最大天数,然后开始循环计算
            calendar.set(Calendar.DATE, 1);
            // Moves to the previous month, with its year and length, so the filler cells get
            // correct day numbers and check-in lookups, including across a year boundary.
            calendar.add(Calendar.MONTH, -1);

            //上个月总天数
            int maxDayLastMonth = calendar.getActualMaximum(Calendar.DATE);
            int yearLastMonth = calendar.get(Calendar.YEAR);
            int lastMonth = calendar.get(Calendar.MONTH) + 1;

            //获得上个月空天数最后一天到上个月最后一天之间的数据
            for (int i = (maxDayLastMonth - weekDay + 1) + 1; i <= maxDayLastMonth; i++) {
                DkReportBean dkReportBean = new DkReportBean();
                // Filler days are always marked as past (status 0).
                dkReportBean.setDay_status(0);
                dkReportBean.setNum(i + "");

                boolean isFinish = isFinishDk(yearLastMonth, lastMonth, i, dkItemsBeanList);
                dkReportBean.setFinishDk(isFinish);
                mListDkData.add(dkReportBean);
            }
        }
        //获得本月数据  轮询出所有的数据
        for (int i = 1; i <= maxDay; i++) {
            DkReportBean dkReportBean = new DkReportBean();
            // Day status: 0 for past days, 1 for today and 2 for days still to come, compared
            // against the day of month read before the calendar was moved.
            if (i < currentDay) {
                //已经过去了
                dkReportBean.setDay_status(0);
            } else if (i == currentDay) {
                dkReportBean.setDay_status(1);
                //今天
            } else {
                //还未到来的
                dkReportBean.setDay_status(2);
            }
            dkReportBean.setNum(i + "");

            boolean isFinish = isFinishDk(currentYear, currentMonth, i, dkItemsBeanList);
            dkReportBean.setFinishDk(isFinish);
            mListDkData.add(dkReportBean);
        }
        // Refreshes the grid only once, after both loops have filled the shared list.
        mDkAdapter.notifyDataSetChanged();
    }

    /**
     * 当前日期是否已经完成打卡
     *
     * @param year
     * @param month
     * @param day
     * @param dkItemsBeanList
     * @return
     */
    private boolean isFinishDk(int year, int month, int day, List<BaoGaoBean.DkItemsBean> dkItemsBeanList) {
        // A null list means no check-ins, so every day returns false.
        if (dkItemsBeanList == null) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        for (BaoGaoBean.DkItemsBean dkItemsBean : dkItemsBeanList) {
            String time = dkItemsBean.getDtime();
            if (TextUtils.isEmpty(time)) {
                continue;
            }
            // Each dtime is URL-decoded before comparison, so an encoded form of a date string
            // still matches.
            time = URLDecoder.decode(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            //设置日期
            calendar.set(Calendar.YEAR, year);
            // The month passed in is 1-based, while Calendar expects 0-based, hence month - 1.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, day);

            // Formats the target day as yyyy-MM-dd, with zero-padded month and day (month 3, day 5
            // gives "-03-05" at the end). It returns true on the first item whose decoded dtime is
            // exactly equal to this string.
            String dayString = format.format(calendar.getTimeInMillis());
            if (time.equals(dayString)) {
                return true;
            }
        }
        // Reached when no item's date matches, or when every item has an empty dtime.
        return false;
    }

    /**
     * 点击
     *
     * @param view
     */
    private void onPageViewClick(View view) {
        // Returns early when the inherited anti-shake check reports the click as one to ignore.
        if (mAntiShake.check(view)) {
            return;
        }

        switch (view.getId()) {
        }
    }
}
