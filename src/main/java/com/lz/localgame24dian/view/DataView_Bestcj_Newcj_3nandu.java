/*
 * Shows a mode's name with three difficulty rows, each holding a best and a latest time. Only the
 * "24_xp" mode is handled: it maps to the sub-ids "24_xp_5", "24_xp_6" and "24_xp_7", whose
 * statistics come from MtypeTjManager. For any other mode, resumeData sets the name and leaves the
 * rows untouched. setMtype must be called before resumeData.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.MtypeBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.Time2StringUtil;

/**
 * 全部玩法-数据-最新成绩、最好成绩3难度
 */
public class DataView_Bestcj_Newcj_3nandu extends BaseAllXlDataView {

    private TextView mTextName;
    private String mStringMtype;
    private String mStringName;
    /**
     * Row labels, matching sub-ids 5, 6 and 7 in that order.
     */
    private TextView mTextNanDu1;
    private TextView mTextNanDu2;
    private TextView mTextNanDu3;
    /**
     * Best time of each row, in the same order as the labels.
     */
    private TextView mTextBestCj1;
    private TextView mTextBestCj2;
    private TextView mTextBestCj3;
    /**
     * Latest time of each row, in the same order as the labels.
     */
    private TextView mTextNewCj1;
    private TextView mTextNewCj2;
    private TextView mTextNewCj3;


    public DataView_Bestcj_Newcj_3nandu(Context context) {
        this(context, null);
    }

    public DataView_Bestcj_Newcj_3nandu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataView_Bestcj_Newcj_3nandu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_data_bestcj_newcj_3nandu, null);
        mTextName = (TextView) view.findViewById(R.id.tv_name);
        mTextNanDu1 = (TextView) view.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = (TextView) view.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = (TextView) view.findViewById(R.id.tv_nandu3);
        mTextBestCj1 = (TextView) view.findViewById(R.id.tv_best_cj1);
        mTextBestCj2 = (TextView) view.findViewById(R.id.tv_best_cj2);
        mTextBestCj3 = (TextView) view.findViewById(R.id.tv_best_cj3);
        mTextNewCj1 = (TextView) view.findViewById(R.id.tv_new_cj1);
        mTextNewCj2 = (TextView) view.findViewById(R.id.tv_new_cj2);
        mTextNewCj3 = (TextView) view.findViewById(R.id.tv_new_cj3);
        addView(view, -1, -1);
    }

    /**
     * Stores the id and its display name; a mode unknown to MtypeManager is not guarded against.
     */
    public void setMtype(String mtype) {
        this.mStringMtype = mtype;
        MtypeBean mtypeBean = MtypeManager.getMtypeBean(mtype);
        this.mStringName = mtypeBean.getName();
    }

    @Override
    public void resumeData() {
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringName)) {
            return;
        }
        // The name is set before the mode check, so an unsupported mode still shows its name.
        mTextName.setText(mStringName);
        // Empty strings mark an unsupported mode; only "24_xp" fills them in.
        String mtype5 = "", mtype6 = "", mtype7 = "";
        if ("24_xp".equals(mStringMtype)) {
            mtype5 = "24_xp_5";
            mtype6 = "24_xp_6";
            mtype7 = "24_xp_7";
        }
        // Any mode other than "24_xp" stops here, before any statistics are read.
        if (TextUtils.isEmpty(mtype5) || TextUtils.isEmpty(mtype6) || TextUtils.isEmpty(mtype7)) {
            return;
        }
        MtypeTjManager mtypeTjManager = MtypeTjManager.getInstance(getContext());
        // Each sub-id has its own statistics record, and each bean is used without a null check.
        MtypeTjBean mtypeTjBean5 = mtypeTjManager.getMtypeTjData(mtype5);
        MtypeTjBean mtypeTjBean6 = mtypeTjManager.getMtypeTjData(mtype6);
        MtypeTjBean mtypeTjBean7 = mtypeTjManager.getMtypeTjData(mtype7);
        long bestCj5 = mtypeTjBean5.getBest_cj();
        long bestCj6 = mtypeTjBean6.getBest_cj();
        long bestCj7 = mtypeTjBean7.getBest_cj();
        long newCj5 = mtypeTjBean5.getLast_cj();
        long newCj6 = mtypeTjBean6.getLast_cj();
        long newCj7 = mtypeTjBean7.getLast_cj();
        // Re-checks the mode, so rows are written only for "24_xp". The labels read "5 选 4", "6 选
        // 4" and "7 选 4", with the middle character colored through HTML.
        if ("24_xp".equals(mStringMtype)) {
            mTextNanDu1.setText(Html.fromHtml("5 <font color=#31bfa4>选</font> 4"));
            mTextNanDu2.setText(Html.fromHtml("6 <font color=#31bfa4>选</font> 4"));
            mTextNanDu3.setText(Html.fromHtml("7 <font color=#31bfa4>选</font> 4"));
            //best
            if (bestCj5 > 0) {
                // Every value is in seconds: a positive one is formatted, and zero or less shows
                // "--" to mean no result yet at that difficulty.
                mTextBestCj1.setText(Time2StringUtil.second2TimeSecond(bestCj5));
            } else {
                mTextBestCj1.setText("--");
            }

            if (bestCj6 > 0) {
                mTextBestCj2.setText(Time2StringUtil.second2TimeSecond(bestCj6));
            } else {
                mTextBestCj2.setText("--");
            }

            if (bestCj7 > 0) {
                mTextBestCj3.setText(Time2StringUtil.second2TimeSecond(bestCj7));
            } else {
                mTextBestCj3.setText("--");
            }
            //new
            if (newCj5 > 0) {
                // Latest times follow the same rule; for example, newCj6 = 0 leaves the middle row
                // showing "--" while rows with results are formatted.
                mTextNewCj1.setText(Time2StringUtil.second2TimeSecond(newCj5));
            } else {
                mTextNewCj1.setText("--");
            }

            if (newCj6 > 0) {
                mTextNewCj2.setText(Time2StringUtil.second2TimeSecond(newCj6));
            } else {
                mTextNewCj2.setText("--");
            }

            if (newCj7 > 0) {
                mTextNewCj3.setText(Time2StringUtil.second2TimeSecond(newCj7));
            } else {
                mTextNewCj3.setText("--");
            }
        }
    }
}
