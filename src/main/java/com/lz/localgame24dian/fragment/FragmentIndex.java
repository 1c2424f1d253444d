/*
 * Builds the home tab of a 24-point puzzle app and refreshes it every time the page is shown.
 * initView binds the tiles to one shared click listener, builds the rounded progress drawable, and
 * fades the title background in as the page scrolls. onPageVisible (also reached through
 * onPageResume) fills each tile from SharedPreferences, MtypeTjManager statistics, a local
 * database read on a worker thread, and three form POST requests whose callbacks update the views.
 * The daily-challenge reply stores the level list and a success flag, and onPageViewClick reads
 * both before opening MrtzActivity or RankActivity. Other taps open an activity directly or open
 * WanFaIntroActivity with a mode key.
 */
package com.lz.localgame24dian.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.About24DianActivity;
import com.lz.localgame24dian.activity.AboutSkillsActivity;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.Jtq24DianActivity;
import com.lz.localgame24dian.activity.MrtzActivity;
import com.lz.localgame24dian.activity.RankActivity;
import com.lz.localgame24dian.activity.WanFaIntroActivity;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MrtzInfoBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.bean.MyResultBean;
import com.lz.localgame24dian.bean.UserInfoBean;
import com.lz.localgame24dian.bean.VipInfoBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.GlideUtils.GlideUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.PageUtils;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.db.DbService;
import com.lz.localgame24dian.view.MyScrollViewWithListener;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * mActivity, mGson, mAntiShake and scaleSize are used here without being declared in this class,
 * so they come from BaseLazyFragment.
 */
public class FragmentIndex extends BaseLazyFragment {
    /**
     * Set to true in initView and cleared on the first onPageVisible; no other code in this class
     * reads it.
     */
    private boolean mBooleanIsFirstVisible;

    private ImageView mImageHead, mImageHeadVipIcon;
    private TextView mTextStartMrtz;
    private TextView mTextMrtzLjDays, mTextMrtzCj;
    private TextView mTextJdMaxUnlockLevel;
    private TextView mTextEasy24MaxUnlockLevel;
    private TextView mTextNt24MaxUnlockLevel;
    private TextView mTextJsNewCj;
    private TextView mTextJsBestCj;
    private TextView mTextKslxMode;
    private TextView mTextKslxRate;
    private TextView mTextSzzhMode;
    private TextView mTextSzzhBestCj;
    /**
     * Stays null until queryMrtzToday gets a status-0 reply. "1" means today's challenge is
     * already done. While it is empty, taps on the start and rank controls are ignored.
     */
    private String mStringTzSuccess;
    /**
     * Its max is 100, so progress is a percentage of the levels unlocked out of 1365.
     */
    private ProgressBar mPbJdcg;

    @Override
    protected void onPageVisible() {
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }

        mActivity.setTabBgColor(Color.parseColor("#f4f6fa"));
        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;
        }
        // The user and VIP requests are sent only for a WeChat-logged-in user. Otherwise the grey
        // VIP badge and the default avatar are shown without any request.
        boolean isWxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
        if (isWxLogin) {
            getUserData();
            getUserVipData();
        } else {
            mImageHeadVipIcon.setVisibility(View.VISIBLE);
            mImageHeadVipIcon.setImageResource(R.mipmap.gn_vip_gray);
            mImageHead.setImageResource(R.mipmap.mine_mrtx);
        }
        // Clears mListMrtzLevels before the request goes out, so the challenge controls are inert
        // until the reply arrives.
        queryMrtzToday();
        int unlockLevel = SharedPreferencesUtil.getInstance(mActivity).getLevelByUser();
        // The label is capped at 1365, matching the total set in initView. The bar percentage is
        // floored to at least 1, so a level of 0 still shows a sliver. For example, 273 unlocked
        // gives 273*100/1365 = 20. A level above 1365 gives more than 100, and the ProgressBar
        // clamps it to its max.
        mTextJdMaxUnlockLevel.setText(Math.min(unlockLevel, 1365) + "");
        int totalLevel = 1365;
        mPbJdcg.setProgress(Math.max(1, (int) (unlockLevel * 100f / totalLevel)));
        int justKouSuanUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getJiandanLevelByUser();
        mTextEasy24MaxUnlockLevel.setText(justKouSuanUnlockLevel + "");

        int ntUnlockLevel = SharedPreferencesUtil.getInstance(mActivity).getNtLevel();
        mTextNt24MaxUnlockLevel.setText(ntUnlockLevel + "");
        // Stats are read under the "24_js" key. Any value of 0 or below, meaning no result has
        // been recorded yet, is shown as "--".
        MtypeTjBean jsTjData = MtypeTjManager.getInstance(getContext()).getMtypeTjData("24_js");
        long lastJsCj = jsTjData.getLast_cj();
        if (lastJsCj > 0) {
            mTextJsNewCj.setText(lastJsCj + "");
        } else {
            mTextJsNewCj.setText("--");
        }
        long bestJsCj = jsTjData.getBest_cj();
        if (bestJsCj > 0) {
            mTextJsBestCj.setText(bestJsCj + "");
        } else {
            mTextJsBestCj.setText("--");
        }
        // Values 1, 2 and 3 select the ranges within 10, 20 and 50. Any other value, including 0
        // or an unexpected code, falls through to within 100.
        final int kouSuanNumAreaByUser = SharedPreferencesUtil.getInstance(mActivity).getKouSuanNumAreaByUser();
        if (kouSuanNumAreaByUser == 1) {
            mTextKslxMode.setText("当前在练：10以内");
        } else if (kouSuanNumAreaByUser == 2) {
            mTextKslxMode.setText("当前在练：20以内");
        } else if (kouSuanNumAreaByUser == 3) {
            mTextKslxMode.setText("当前在练：50以内");
        } else {
            mTextKslxMode.setText("当前在练：100以内");
        }
        // The database read runs on the thread pool to keep it off the UI thread. Without a stored
        // user id it returns early, and the rate label keeps whatever text it had before.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String wxuserid = SharedPreferencesUtil.getInstance(mActivity).getUserid();
                if (TextUtils.isEmpty(wxuserid)) {
                    return;
                }
                // The second argument is fixed at 1. The third repeats the range mode 1 to 3, and
                // every other mode reads bucket 4, matching the label fallback above.
                final MyResultBean myResultBeanKslx;
                if (kouSuanNumAreaByUser == 1) {
                    myResultBeanKslx = DbService.getInstance(mActivity).getMyResultBean(wxuserid, 1, 1);
                } else if (kouSuanNumAreaByUser == 2) {
                    myResultBeanKslx = DbService.getInstance(mActivity).getMyResultBean(wxuserid, 1, 2);
                } else if (kouSuanNumAreaByUser == 3) {
                    myResultBeanKslx = DbService.getInstance(mActivity).getMyResultBean(wxuserid, 1, 3);
                } else {
                    myResultBeanKslx = DbService.getInstance(mActivity).getMyResultBean(wxuserid, 1, 4);
                }
                // View updates must happen on the main thread, so the result is posted back to it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DecimalFormat decimalFormat = new DecimalFormat("0.0");
                        // With no answers at all the rate would be 0/0, so "--" is shown instead
                        // of dividing.
                        if (myResultBeanKslx.getRightCnt() == 0 && myResultBeanKslx.getErrorCnt() == 0) {
                            mTextKslxRate.setText("正确率：--");
                        } else {
                            // Rate is right / (right + wrong). Below 0.1% it shows "--", for
                            // example 1 right and 1999 wrong gives 0.0005. Below 1% it shows one
                            // decimal, for example 1 right and 199 wrong gives "0.5%". Otherwise
                            // it is truncated to a whole percent, for example 2 right and 1 wrong
                            // gives 66.6, which shows "66%".
                            float rate = (myResultBeanKslx.getRightCnt() * 1.0f) / (myResultBeanKslx.getRightCnt() + myResultBeanKslx.getErrorCnt());
                            if (rate < 0.001) {
                                mTextKslxRate.setText("正确率：--");
                            } else if (rate < 0.01) {
                                String s = decimalFormat.format(rate * 100f);
                                mTextKslxRate.setText("正确率：" + s + "%");
                            } else {
                                int ratePercent = (int) (rate * 100f);
                                mTextKslxRate.setText("正确率：" + ratePercent + "%");
                            }
                        }
                    }
                });
            }
        });
        // The statistics key is built from the board size, so mode 3 reads "szzh_3" and is
        // labelled "3x3". The best time is formatted by Time2StringUtil, or shown as "--" when
        // none is recorded.
        int szzhMode = SharedPreferencesUtil.getInstance(getContext()).getSzzhMode();
        MtypeTjBean szzhTjData = MtypeTjManager.getInstance(getContext()).getMtypeTjData("szzh_" + szzhMode);
        mTextSzzhMode.setText("当前在练：" + szzhMode + "x" + szzhMode);
        long szzhBestCj = szzhTjData.getBest_cj();
        if (szzhBestCj > 0) {
            mTextSzzhBestCj.setText("最佳记录：" + Time2StringUtil.second2TimeSecond(szzhBestCj));
        } else {
            mTextSzzhBestCj.setText("最佳记录：--");
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(View contentView) {
        mBooleanIsFirstVisible = true;
        contentView.findViewById(R.id.ll_head).setOnClickListener(mClickListener);
        mImageHead = contentView.findViewById(R.id.iv_head);
        mImageHeadVipIcon = contentView.findViewById(R.id.iv_head_vip_icon);
        contentView.findViewById(R.id.iv_24dian_jtq).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.iv_vip).setOnClickListener(mClickListener);
        mTextStartMrtz = contentView.findViewById(R.id.tv_start_mrtz);
        mTextStartMrtz.setOnClickListener(mClickListener);
        mTextMrtzLjDays = contentView.findViewById(R.id.tv_mrtz_lj_days);
        mTextMrtzCj = contentView.findViewById(R.id.tv_mrtz_cj);
        contentView.findViewById(R.id.ll_go_rank).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.fl_about_24dian).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.fl_jtjq).setOnClickListener(mClickListener);
        mPbJdcg = contentView.findViewById(R.id.pb_jdcg);
        // A max of 100 matches the percentage computed in onPageVisible.
        mPbJdcg.setMax(100);
        // The teal base layer is the full-width track, with corners scaled from 4 units via
        // scaleSize.
        int cornerRadius = scaleSize(4);
        GradientDrawable defaultDraw = new GradientDrawable();
        defaultDraw.setCornerRadius(cornerRadius);
        defaultDraw.setColor(Color.parseColor("#02bfa5"));


        GradientDrawable successDrawable = new GradientDrawable();
        successDrawable.setColor(Color.parseColor("#ffffff"));
        successDrawable.setCornerRadius(cornerRadius);


        // scaleWidth 1f with Gravity.LEFT makes the white layer's width proportional to its
        // drawable level, growing from the left. The 0 height scale keeps it full height. The
        // ProgressBar sets that level from the current progress.
        ScaleDrawable roundRectScaleDrawable = new ScaleDrawable(successDrawable, Gravity.LEFT, 1f, 0.0f);

        LayerDrawable defaultLayerDrable = new LayerDrawable(new Drawable[]{defaultDraw, roundRectScaleDrawable});
        // The ProgressBar looks up its layers by these ids. Without them it would not know which
        // layer to scale as progress.
        defaultLayerDrable.setId(0, android.R.id.background);
        defaultLayerDrable.setId(1, android.R.id.progress);
        mPbJdcg.setProgressDrawable(defaultLayerDrable);
        mTextJdMaxUnlockLevel = contentView.findViewById(R.id.tv_jd_max_unlock_level);
        TextView textJdTotalLevel = contentView.findViewById(R.id.tv_jd_total_level);
        // Fixed totals are written here once, while the unlocked counts are refreshed on every
        // visit.
        textJdTotalLevel.setText("1365");
        contentView.findViewById(R.id.fl_start_jdcg).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.fl_easy_24).setOnClickListener(mClickListener);
        mTextEasy24MaxUnlockLevel = contentView.findViewById(R.id.tv_easy_24_max_unlock);
        TextView textEasy24TotalLevel = contentView.findViewById(R.id.tv_easy_24_total_level);
        textEasy24TotalLevel.setText("/57");
        contentView.findViewById(R.id.fl_nt_24).setOnClickListener(mClickListener);
        mTextNt24MaxUnlockLevel = contentView.findViewById(R.id.tv_nt_24_max_unlock);
        TextView textNt24TotalLevel = contentView.findViewById(R.id.tv_nt_24_total_level);
        textNt24TotalLevel.setText("/52");
        contentView.findViewById(R.id.fl_js_24).setOnClickListener(mClickListener);
        mTextJsNewCj = contentView.findViewById(R.id.tv_js_new_cj);
        mTextJsBestCj = contentView.findViewById(R.id.tv_js_best_cj);
        contentView.findViewById(R.id.fl_kslx).setOnClickListener(mClickListener);
        mTextKslxMode = contentView.findViewById(R.id.tv_kslx_mode);
        mTextKslxRate = contentView.findViewById(R.id.tv_kslx_rate);
        contentView.findViewById(R.id.fl_szzh).setOnClickListener(mClickListener);
        mTextSzzhMode = contentView.findViewById(R.id.tv_szzh_mode);
        mTextSzzhBestCj = contentView.findViewById(R.id.tv_szzh_best_cj);
        MyScrollViewWithListener scrollView = contentView.findViewById(R.id.scrollview);
        // The fade distance is 30 dp converted to pixels.
        final int maxH = ScreenUtils.getFitScreenSizeDp2Px(mActivity, 30);
        final View viewTitleBg = contentView.findViewById(R.id.view_title_bg);
        scrollView.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Alpha ramps linearly from 0 at the top to 1 at maxH. For example, with maxH of
                // 90 px, a scrollY of 45 gives 0.5. Any overscroll at or below 0 is transparent,
                // and anything past maxH stays opaque.
                if (scrollY <= 0) {
                    viewTitleBg.setAlpha(0);
                } else if (scrollY < maxH) {
                    float percent = 1f * scrollY / maxH;
                    viewTitleBg.setAlpha(percent);
                } else {
                    viewTitleBg.setAlpha(1f);
                }

            }
        });
    }

    /**
     * Posts action getUserVipInfo. An empty reply is ignored. On status 0 the VIP flag is saved to
     * preferences and the badge turns on or grey. Any other status goes to RequestFailStausUtil.
     * On a network failure nothing changes, and the badge keeps its previous image.
     */
    private void getUserVipData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//miniapp/com/vip/vip.ashx", hashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String jsonResult) throws Exception {
                if (TextUtils.isEmpty(jsonResult)) {
                    return;
                }
                VipInfoBean vipInfoBean = mGson.fromJson(jsonResult, VipInfoBean.class);
                if (vipInfoBean.getStatus() == 0) {
                    String isvip = vipInfoBean.getIsvip();
                    // Only the exact string "1" counts as VIP. Null or any other value stores
                    // false.
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(isvip));
                    mImageHeadVipIcon.setVisibility(View.VISIBLE);
                    if ("1".equals(isvip)) {
                        mImageHeadVipIcon.setImageResource(R.mipmap.gn_vip_on);
                    } else {
                        mImageHeadVipIcon.setImageResource(R.mipmap.gn_vip_gray);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, jsonResult);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // 请求失败
            }
        });
    }

    /**
     * Posts action getUserInfo. On status 0 with a non-empty head URL, the URL is decoded and
     * loaded as a rounded image sized from dp values 5 and 25. Without a URL, the avatar already
     * shown is left as is.
     */
    private void getUserData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//webservice/account/UserInfo.ashx", hashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String jsonResult) throws Exception {
                if (TextUtils.isEmpty(jsonResult)) {
                    return;
                }
                UserInfoBean userInfoBean = mGson.fromJson(jsonResult, UserInfoBean.class);
                if (userInfoBean.getStatus() == 0) {
                    String headurl = userInfoBean.getHeadurl();
                    if (!TextUtils.isEmpty(headurl)) {
                        GlideUtil.loadRoundBitmap(mActivity, mImageHead, URLDecoder.decode(headurl),
                                ScreenUtils.getFitScreenSizeDp2Px(mActivity, 5),
                                ScreenUtils.getFitScreenSizeDp2Px(mActivity, 25));
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, jsonResult);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // 请求失败
            }
        });
    }

    /**
     * Filled by queryMrtzToday and passed as the "levels" extra to the challenge and rank screens.
     * Taps on those controls require it to be non-empty.
     */
    private ArrayList<Integer> mListMrtzLevels = new ArrayList<>();

    /**
     * Posts action queryMrtzToday. On status 0 the reply supplies the level list, the done flag,
     * the streak days and today's time. Other statuses go to RequestFailStausUtil.
     */
    private void queryMrtzToday() {
        if (mListMrtzLevels != null) {
            mListMrtzLevels.clear();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "queryMrtzToday");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//miniapp/essdks/essdks.ashx", hashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String jsonResult) throws Exception {
                // Unlike the other two callbacks, there is no empty-reply check before parsing
                // here.
                MrtzInfoBean mrtzInfoBean = mGson.fromJson(jsonResult, MrtzInfoBean.class);
                if (mrtzInfoBean.getStatus() == 0) {
                    List<Integer> levels = mrtzInfoBean.getLevels();
                    if (levels != null) {
                        mListMrtzLevels.addAll(levels);
                    }
                    mStringTzSuccess = mrtzInfoBean.getTz_success();
                    // When the challenge is finished the button reads "come back tomorrow" in a
                    // pale colour. Otherwise it reads "start challenge" in white. The tap handler
                    // makes the same choice from mStringTzSuccess.
                    if ("1".equals(mStringTzSuccess)) {
                        mTextStartMrtz.setText("明日再来");
                        mTextStartMrtz.setTextColor(Color.parseColor("#b5f1dd"));
                    } else {
                        mTextStartMrtz.setText("开始挑战");
                        mTextStartMrtz.setTextColor(Color.parseColor("#ffffff"));
                    }
                    String ljdays = mrtzInfoBean.getLj_days();
                    if (!TextUtils.isEmpty(ljdays)) {
                        mTextMrtzLjDays.setText(ljdays);
                    } else {
                        // A missing streak count is shown as 0 days rather than left blank.
                        mTextMrtzLjDays.setText("0");
                    }
                    String myTimesec = mrtzInfoBean.getMy_timesec();
                    // "0" and empty both mean no time today. Any other value is parsed as seconds,
                    // for example "95" becomes 95 and is formatted by Time2StringUtil.
                    if (!TextUtils.isEmpty(myTimesec) && !"0".equals(myTimesec)) {
                        long cj = Long.parseLong(myTimesec);
                        mTextMrtzCj.setText(Time2StringUtil.second2TimeSecond(cj));
                    } else {
                        mTextMrtzCj.setText("--");
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, jsonResult);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // 请求失败
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * mAntiShake.check returns true for a tap to be dropped, which guards against rapid repeat
     * taps opening screens twice.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.fl_about_24dian) {
            startActivity(new Intent(mActivity, About24DianActivity.class));
        } else if (viewId == R.id.fl_jtjq) {
            startActivity(new Intent(mActivity, AboutSkillsActivity.class));
        } else if (viewId == R.id.tv_start_mrtz) {
            // Does nothing until the daily reply has arrived and supplied levels. If today's
            // challenge is done it shows a toast; otherwise it opens MrtzActivity with the level
            // list.
            if (TextUtils.isEmpty(mStringTzSuccess)) {
                return;
            }
            if (mListMrtzLevels != null && mListMrtzLevels.size() > 0) {
                if ("1".equals(mStringTzSuccess)) {
                    ToastUtils.showShortToast("请明日再来");
                } else {
                    Intent intent = new Intent(mActivity, MrtzActivity.class);
                    intent.putIntegerArrayListExtra("levels", mListMrtzLevels);
                    startActivity(intent);
                }
            }
        } else if (viewId == R.id.ll_go_rank) {
            // The ranking needs the same reply but ignores the done flag, so it opens whether or
            // not today's challenge is finished.
            if (TextUtils.isEmpty(mStringTzSuccess)) {
                return;
            }
            if (mListMrtzLevels != null && mListMrtzLevels.size() > 0) {
                Intent intent = new Intent(mActivity, RankActivity.class);
                intent.putIntegerArrayListExtra("levels", mListMrtzLevels);
                startActivity(intent);
            }
        } else if (viewId == R.id.fl_start_jdcg) {
            // Each mode tile opens the same intro screen and differs only in the "mtype" extra:
            // "24_pt", "24_easy", "24_nt", "24_js", "kslx" or "szzh".
            Intent intent = new Intent(mActivity, WanFaIntroActivity.class);
            intent.putExtra("mtype", "24_pt");
            startActivity(intent);
        } else if (viewId == R.id.fl_easy_24) {
            Intent intent = new Intent(mActivity, WanFaIntroActivity.class);
            intent.putExtra("mtype", "24_easy");
            startActivity(intent);
        } else if (viewId == R.id.fl_nt_24) {
            Intent intent = new Intent(mActivity, WanFaIntroActivity.class);
            intent.putExtra("mtype", "24_nt");
            startActivity(intent);
        } else if (viewId == R.id.fl_js_24) {
            Intent intent = new Intent(mActivity, WanFaIntroActivity.class);
            intent.putExtra("mtype", "24_js");
            startActivity(intent);
        } else if (viewId == R.id.fl_kslx) {
            Intent intent = new Intent(mActivity, WanFaIntroActivity.class);
            intent.putExtra("mtype", "kslx");
            startActivity(intent);
        } else if (viewId == R.id.fl_szzh) {
            Intent intent = new Intent(mActivity, WanFaIntroActivity.class);
            intent.putExtra("mtype", "szzh");
            startActivity(intent);
        } else if (viewId == R.id.ll_head) {
            // The avatar row switches the host activity to its MENU_MINE page instead of starting
            // a new activity.
            PageUtils.selectPage(mActivity, IndexActivity.MENU_MINE, "");
        } else if (viewId == R.id.iv_vip) {
            // Any pending after-purchase action is cleared first, so buying from this button runs
            // no leftover callback. ClickUtil is then given the "czVip" method.
            mActivity.setmRunnableAfterBuyVip(null);
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(mActivity, clickBean);
        } else if (viewId == R.id.iv_24dian_jtq) {
            startActivity(new Intent(mActivity, Jtq24DianActivity.class));
        }
    }

    /**
     * Every tile registered in initView shares this listener, which forwards the view to
     * onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    /**
     * Public entry point for the host to re-run the full refresh, for example when the activity
     * resumes while this tab is showing.
     */
    public void onPageResume() {
        onPageVisible();
    }
}
