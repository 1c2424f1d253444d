/*
 * Shows the introduction page for one game mode. The constructor inflates the layout, fills the
 * rule texts from the mode's MtypeBean and wires the start button. resumeData refreshes the button
 * label and the results panel from the unlock state, saved difficulty settings and stored
 * statistics. The mode string is fixed at construction and shared by the click handler and
 * resumeData, so each instance always takes the same branch. resumeData reads fields set in
 * initView, so it works only after construction, and it can be called again to pick up new
 * results.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.MtypeBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnOpenMtype;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.LockUtil;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.Time2StringUtil;

public class WanFaIntroView_Detail extends FitSizeFrameLayout {

    /**
     * Mode key; compared against literal keys in resumeData and, with a difficulty suffix, used to
     * look up statistics.
     */
    private String mStringMtype;
    private TextView mTextStartLx;
    private LinearLayout mLinearCjContent;
    private TextView mTextNewCjCnt;
    private TextView mTextNewCjTi;
    private TextView mTextNewCjText;
    private TextView mTextBestCjCnt;
    private TextView mTextBestCjTi;
    private TextView mTextBestCjText;
    /**
     * Receives the start request; when null, clicking start does nothing.
     */
    private IOnOpenMtype iOnOpenMtype;

    public WanFaIntroView_Detail(Context context, String mtype, IOnOpenMtype iOnOpenMtype) {
        super(context);
        this.mStringMtype = mtype;
        this.iOnOpenMtype = iOnOpenMtype;
        initView(context);
    }

    /**
     * The layout is inflated with no parent and then added with MATCH_PARENT on both sides, so it
     * fills this view whatever size its root declares.
     */
    private void initView(Context context) {
        setClipChildren(false);
        View rootView = View.inflate(context, R.layout.view_intro_detail, null);
        // The bean is used without a null check, so the mode must be one that MtypeManager knows.
        MtypeBean mMtypeBean = MtypeManager.getMtypeBean(mStringMtype);
        ((TextView)rootView.findViewById(R.id.tv_rule)).setText(mMtypeBean.getRule());
        ((TextView)rootView.findViewById(R.id.tv_zsd)).setText(mMtypeBean.getZsd());
        ((TextView)rootView.findViewById(R.id.tv_xlyl)).setText(mMtypeBean.getHxyl());
        mTextStartLx = rootView.findViewById(R.id.tv_start_xl);
        mLinearCjContent = rootView.findViewById(R.id.ll_cj_detail);

        // These six views form the two result cells, each with a count, a unit and a caption, and
        // every branch of resumeData rewrites them.
        mTextNewCjCnt = rootView.findViewById(R.id.tv_new_cj_cnt);
        mTextNewCjTi = rootView.findViewById(R.id.tv_new_cj_ti);
        mTextNewCjText = rootView.findViewById(R.id.tv_new_cj_text);
        mTextBestCjCnt = rootView.findViewById(R.id.tv_best_cj_cnt);
        mTextBestCjTi = rootView.findViewById(R.id.tv_best_cj_ti);
        mTextBestCjText = rootView.findViewById(R.id.tv_best_cj_text);
        // Passes the mode with 1 and null to the callback; what those two arguments mean is up to
        // the IOnOpenMtype implementation.
        rootView.findViewById(R.id.fl_start_lx).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (iOnOpenMtype!= null){
                    iOnOpenMtype.onOpenMtype(mStringMtype, 1, null);
                }
            }
        });
        this.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Rebuilds all dynamic text from current storage on each call, so this view keeps no result of
     * its own between calls.
     */
    public void resumeData(){
        // A locked mode keeps the button clickable but relabels it as an upgrade prompt with VIP
        // highlighted.
        if (LockUtil.checkUnLockStatus(mStringMtype).isUnlock()){
            mTextStartLx.setText("开始练习");
        }else {
            mTextStartLx.setText(Html.fromHtml("升级<font color=#ffe677>VIP</font>开始练习"));
        }

        // 24_js reads statistics under the bare mode key and shows last and best counts. Each
        // other listed mode appends its saved difficulty to the key, shows that difficulty on the
        // left and a best time on the right. Any unlisted mode hides the panel.
        if ("24_js".equals(mStringMtype)){
            mLinearCjContent.setVisibility(View.VISIBLE);
            MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(getContext())
                    .getMtypeTjData(mStringMtype);
            mTextNewCjText.setText("最新成绩");
            mTextBestCjText.setText("最佳记录");
            long lastCj = mtypeTjData.getLast_cj();
            // Zero or below counts as no result: the cell shows -- and the unit label is hidden,
            // so the dash is not read as a count.
            if (lastCj > 0){
                mTextNewCjCnt.setText(""+lastCj);
                mTextNewCjTi.setText("题");
                mTextNewCjTi.setVisibility(View.VISIBLE);
            }else {
                mTextNewCjCnt.setText("--");
                mTextNewCjTi.setText("题");
                mTextNewCjTi.setVisibility(View.GONE);
            }

            long bestCj = mtypeTjData.getBest_cj();
            if (bestCj > 0){
                mTextBestCjCnt.setText(""+bestCj);
                mTextBestCjTi.setText("题");
                mTextBestCjTi.setVisibility(View.VISIBLE);
            }else {
                mTextBestCjCnt.setText("--");
                mTextBestCjTi.setText("题");
                mTextBestCjTi.setVisibility(View.GONE);
            }
        }else if ("24_xp".equals(mStringMtype)){
            mLinearCjContent.setVisibility(View.VISIBLE);
            // Statistics are kept per difficulty: mode 3 reads key 24_xp_3, and the left cell
            // shows 3选4.
            int xuanPaiMode = SharedPreferencesUtil.getInstance(getContext()).getXuanPaiMode();
            MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(getContext())
                    .getMtypeTjData(mStringMtype+"_"+xuanPaiMode);
            mTextNewCjText.setText("当前难度");
            mTextBestCjText.setText("最佳记录");
            mTextNewCjCnt.setText(xuanPaiMode+"选4");
            mTextNewCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextNewCjTi.setVisibility(View.GONE);

            // The best record is passed to Time2StringUtil as seconds; 0 or below shows -- instead
            // of a time.
            long bestCj = mtypeTjData.getBest_cj();
            mTextBestCjTi.setVisibility(View.GONE);
            if (bestCj > 0){
                mTextBestCjCnt.setText(Time2StringUtil.second2TimeSecond(bestCj));
            }else {
                mTextBestCjCnt.setText("--");
            }
            mTextBestCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }else if ("24_xc".equals(mStringMtype)){
            mLinearCjContent.setVisibility(View.VISIBLE);
            int xiaoChuMode = SharedPreferencesUtil.getInstance(getContext()).getXiaoChuMode();
            MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(getContext())
                    .getMtypeTjData(mStringMtype+"_"+xiaoChuMode);
            mTextNewCjText.setText("当前难度");
            mTextBestCjText.setText("最佳记录");
            // Shown as 4, a tinted x, then the mode, so mode 5 reads 4x5.
            mTextNewCjCnt.setText(Html.fromHtml("4<font color=#53b998>x</font>"+xiaoChuMode));
            mTextNewCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextNewCjTi.setVisibility(View.GONE);

            long bestCj = mtypeTjData.getBest_cj();
            mTextBestCjTi.setVisibility(View.GONE);
            if (bestCj > 0){
                mTextBestCjCnt.setText(Time2StringUtil.second2TimeSecond(bestCj));
            }else {
                mTextBestCjCnt.setText("--");
            }
            mTextBestCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }else if ("szzh".equals(mStringMtype)){
            mLinearCjContent.setVisibility(View.VISIBLE);
            int szzhMode = SharedPreferencesUtil.getInstance(getContext()).getSzzhMode();
            MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(getContext())
                    .getMtypeTjData(mStringMtype+"_"+szzhMode);
            mTextNewCjText.setText("当前难度");
            mTextBestCjText.setText("最佳记录");
            // Both sides of the x are the same saved value, so mode 3 reads 3x3.
            mTextNewCjCnt.setText(Html.fromHtml(szzhMode+"<font color=#53b998>x</font>"+szzhMode));
            mTextNewCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextNewCjTi.setVisibility(View.GONE);

            long bestCj = mtypeTjData.getBest_cj();
            mTextBestCjTi.setVisibility(View.GONE);
            if (bestCj > 0){
                mTextBestCjCnt.setText(Time2StringUtil.second2TimeSecond(bestCj));
            }else {
                mTextBestCjCnt.setText("--");
            }
            mTextBestCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }else if ("szhrd".equals(mStringMtype)){
            mLinearCjContent.setVisibility(View.VISIBLE);
            int szhrdMode = SharedPreferencesUtil.getInstance(getContext()).getSzhrdMode();
            MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(getContext())
                    .getMtypeTjData(mStringMtype+"_"+szhrdMode);
            mTextNewCjText.setText("当前难度");
            mTextBestCjText.setText("最佳记录");
            mTextNewCjCnt.setText(Html.fromHtml(szhrdMode+"<font color=#53b998>x</font>"+szhrdMode));
            mTextNewCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextNewCjTi.setVisibility(View.GONE);

            // Example: a stored 90500 becomes 90 by integer division, so the fraction of a second
            // is dropped before formatting.
            long bestCj = mtypeTjData.getBest_cj();
            mTextBestCjTi.setVisibility(View.GONE);
            if (bestCj > 0){
                // 该模式成绩以毫秒保存
                mTextBestCjCnt.setText(Time2StringUtil.second2TimeSecond(bestCj/1000));
            }else {
                mTextBestCjCnt.setText("--");
            }
            mTextBestCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }else if ("sf".equals(mStringMtype)){
            mLinearCjContent.setVisibility(View.VISIBLE);
            // sf and sz repeat the szzh pattern, each with its own saved mode and key suffix.
            int sfMode = SharedPreferencesUtil.getInstance(getContext()).getSfMode();
            MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(getContext())
                    .getMtypeTjData(mStringMtype+"_"+sfMode);
            mTextNewCjText.setText("当前难度");
            mTextBestCjText.setText("最佳记录");
            mTextNewCjCnt.setText(Html.fromHtml(sfMode+"<font color=#53b998>x</font>"+sfMode));
            mTextNewCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextNewCjTi.setVisibility(View.GONE);

            long bestCj = mtypeTjData.getBest_cj();
            mTextBestCjTi.setVisibility(View.GONE);
            if (bestCj > 0){
                mTextBestCjCnt.setText(Time2StringUtil.second2TimeSecond(bestCj));
            }else {
                mTextBestCjCnt.setText("--");
            }
            mTextBestCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }else if ("sz".equals(mStringMtype)){
            mLinearCjContent.setVisibility(View.VISIBLE);
            int szGirdsMode = SharedPreferencesUtil.getInstance(getContext()).getSzGirdsMode();
            MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(getContext())
                    .getMtypeTjData(mStringMtype+"_"+szGirdsMode);
            mTextNewCjText.setText("当前难度");
            mTextBestCjText.setText("最佳记录");
            mTextNewCjCnt.setText(Html.fromHtml(szGirdsMode+"<font color=#53b998>x</font>"+szGirdsMode));
            mTextNewCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextNewCjTi.setVisibility(View.GONE);

            long bestCj = mtypeTjData.getBest_cj();
            mTextBestCjTi.setVisibility(View.GONE);
            if (bestCj > 0){
                mTextBestCjCnt.setText(Time2StringUtil.second2TimeSecond(bestCj));
            }else {
                mTextBestCjCnt.setText("--");
            }
            mTextBestCjCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        }else {
            // An unlisted mode hides the whole results panel, but the button label above has still
            // been set.
            mLinearCjContent.setVisibility(View.GONE);
        }
    }
}
