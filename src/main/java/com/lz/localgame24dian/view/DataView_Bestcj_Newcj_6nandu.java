/*
 * Shows a named panel of six rows, each pairing a label with a best cj value and a last cj value
 * read from MtypeTjManager. setMtype stores the mode key and its display name. resumeData, which
 * overrides BaseAllXlDataView, expands the key into six sub-keys, fetches one MtypeTjBean per
 * sub-key and fills the inflated TextViews. resumeData returns at once until setMtype has stored a
 * non-empty key and name, so the call order matters. Only "szhrd", "sf" and "sz" fill the rows,
 * and for "szhrd" every value is divided by 1000 before it is shown.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.Time2StringUtil;

/**
 * bestcj newcj  6个难度的数据view
 */
public class DataView_Bestcj_Newcj_6nandu extends BaseAllXlDataView {

    /**
     * Mode key from setMtype; in resumeData it selects the sub-keys, the labels and whether values
     * are divided by 1000.
     */
    private String mStringMtype;
    /**
     * Display name cached by setMtype; resumeData stops early while it is empty.
     */
    private String mStringName;
    private TextView mTextName;

    /**
     * Six label views, one per row, in the same order as the sub-keys.
     */
    private TextView mTextNanDu1;
    private TextView mTextNanDu2;
    private TextView mTextNanDu3;
    private TextView mTextNanDu4;
    private TextView mTextNanDu5;
    private TextView mTextNanDu6;

    /**
     * Best cj views; row n shows the bean for sub-key n.
     */
    private TextView mTextBestCj1;
    private TextView mTextBestCj2;
    private TextView mTextBestCj3;
    private TextView mTextBestCj4;
    private TextView mTextBestCj5;
    private TextView mTextBestCj6;

    /**
     * Last cj views, in the same row order as the best cj views.
     */
    private TextView mTextNewCj1;
    private TextView mTextNewCj2;
    private TextView mTextNewCj3;
    private TextView mTextNewCj4;
    private TextView mTextNewCj5;
    private TextView mTextNewCj6;

    /**
     * Chains through the two-argument constructor to the three-argument one with null attrs and
     * style 0, so initView runs exactly once.
     */
    public DataView_Bestcj_Newcj_6nandu(Context context) {
        this(context, null);
    }

    public DataView_Bestcj_Newcj_6nandu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataView_Bestcj_Newcj_6nandu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Lets child views draw outside this view's bounds.
        setClipChildren(false);
        // Inflated with no parent, so the root's layout params are lost; the addView call below
        // sets MATCH_PARENT for width and height.
        View view = View.inflate(context, R.layout.view_data_bestcj_newcj_6nandu, null);
        mTextName = view.findViewById(R.id.tv_name);
        mTextNanDu1 = view.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = view.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = view.findViewById(R.id.tv_nandu3);
        mTextNanDu4 = view.findViewById(R.id.tv_nandu4);
        mTextNanDu5 = view.findViewById(R.id.tv_nandu5);
        mTextNanDu6 = view.findViewById(R.id.tv_nandu6);
        mTextBestCj1 = view.findViewById(R.id.tv_best_cj1);
        mTextBestCj2 = view.findViewById(R.id.tv_best_cj2);
        mTextBestCj3 = view.findViewById(R.id.tv_best_cj3);
        mTextBestCj4 = view.findViewById(R.id.tv_best_cj4);
        mTextBestCj5 = view.findViewById(R.id.tv_best_cj5);
        mTextBestCj6 = view.findViewById(R.id.tv_best_cj6);
        mTextNewCj1 = view.findViewById(R.id.tv_new_cj1);
        mTextNewCj2 = view.findViewById(R.id.tv_new_cj2);
        mTextNewCj3 = view.findViewById(R.id.tv_new_cj3);
        mTextNewCj4 = view.findViewById(R.id.tv_new_cj4);
        mTextNewCj5 = view.findViewById(R.id.tv_new_cj5);
        mTextNewCj6 = view.findViewById(R.id.tv_new_cj6);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setMtype(String mtype) {
        mStringMtype = mtype;
        // The name is resolved here once, and resumeData reads only this cached copy.
        mStringName = MtypeManager.getMtypeBean(mtype).getName();
    }

    @Override
    public void resumeData() {

        //name
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringName)) return;
        mTextName.setText(mStringName);

        //数据
        String mtype1 = "";
        String mtype2 = "";
        String mtype3 = "";
        String mtype4 = "";
        String mtype5 = "";
        String mtype6 = "";

        // Suffixes run in row order. "szhrd" covers 3 to 8, while "sf" and "sz" cover 6 to 11, so
        // row 1 is "sf_6" and row 6 is "sf_11".
        if ("szhrd".equals(mStringMtype)) {
            mtype1 = "szhrd_3";
            mtype2 = "szhrd_4";
            mtype3 = "szhrd_5";
            mtype4 = "szhrd_6";
            mtype5 = "szhrd_7";
            mtype6 = "szhrd_8";
        } else if ("sf".equals(mStringMtype)) {
            mtype1 = "sf_6";
            mtype2 = "sf_7";
            mtype3 = "sf_8";
            mtype4 = "sf_9";
            mtype5 = "sf_10";
            mtype6 = "sf_11";
        } else if ("sz".equals(mStringMtype)) {
            mtype1 = "sz_6";
            mtype2 = "sz_7";
            mtype3 = "sz_8";
            mtype4 = "sz_9";
            mtype5 = "sz_10";
            mtype6 = "sz_11";
        }

        // An unmatched mode key leaves every sub-key empty. The method returns with only the name
        // set, and the rows keep their old text.
        if (TextUtils.isEmpty(mtype1)) return;
        if (TextUtils.isEmpty(mtype2)) return;
        if (TextUtils.isEmpty(mtype3)) return;
        if (TextUtils.isEmpty(mtype4)) return;
        if (TextUtils.isEmpty(mtype5)) return;
        if (TextUtils.isEmpty(mtype6)) return;
        // Each sub-key gets its own lookup; the bean supplies both values for that row.
        MtypeTjBean mtypeTjBean1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype1);
        MtypeTjBean mtypeTjBean2 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype2);
        MtypeTjBean mtypeTjBean3 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype3);
        MtypeTjBean mtypeTjBean4 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype4);
        MtypeTjBean mtypeTjBean5 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype5);
        MtypeTjBean mtypeTjBean6 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype6);

        // Raw values as stored; only the "szhrd" branch below rescales them.
        long bestCj1 = mtypeTjBean1.getBest_cj();
        long bestCj2 = mtypeTjBean2.getBest_cj();
        long bestCj3 = mtypeTjBean3.getBest_cj();
        long bestCj4 = mtypeTjBean4.getBest_cj();
        long bestCj5 = mtypeTjBean5.getBest_cj();
        long bestCj6 = mtypeTjBean6.getBest_cj();
        long newCj1 = mtypeTjBean1.getLast_cj();
        long newCj2 = mtypeTjBean2.getLast_cj();
        long newCj3 = mtypeTjBean3.getLast_cj();
        long newCj4 = mtypeTjBean4.getLast_cj();
        long newCj5 = mtypeTjBean5.getLast_cj();
        long newCj6 = mtypeTjBean6.getLast_cj();


        // Labels use the same mode key test as the sub-keys, so the label and the data of row n
        // belong together. For example, "szhrd" row 2 gets "4 x 4" and reads "szhrd_4".
        if ("szhrd".equals(mStringMtype)) {
            mTextNanDu1.setText(Html.fromHtml("3 <font color=#31bfa4>x</font> 3"));
            mTextNanDu2.setText(Html.fromHtml("4 <font color=#31bfa4>x</font> 4"));
            mTextNanDu3.setText(Html.fromHtml("5 <font color=#31bfa4>x</font> 5"));
            mTextNanDu4.setText(Html.fromHtml("6 <font color=#31bfa4>x</font> 6"));
            mTextNanDu5.setText(Html.fromHtml("7 <font color=#31bfa4>x</font> 7"));
            mTextNanDu6.setText(Html.fromHtml("8 <font color=#31bfa4>x</font> 8"));
            // Integer division by 1000 truncates. For example, 65400 becomes 65, and any value
            // from 1 to 999 becomes 0, which the checks below then show as "--".
            bestCj1 = bestCj1 / 1000;
            bestCj2 = bestCj2 / 1000;
            bestCj3 = bestCj3 / 1000;
            bestCj4 = bestCj4 / 1000;
            bestCj5 = bestCj5 / 1000;
            bestCj6 = bestCj6 / 1000;
            newCj1 = newCj1 / 1000;
            newCj2 = newCj2 / 1000;
            newCj3 = newCj3 / 1000;
            newCj4 = newCj4 / 1000;
            newCj5 = newCj5 / 1000;
            newCj6 = newCj6 / 1000;
        } else if ("sf".equals(mStringMtype)) {
            mTextNanDu1.setText(Html.fromHtml("6 <font color=#31bfa4>x</font> 6"));
            mTextNanDu2.setText(Html.fromHtml("7 <font color=#31bfa4>x</font> 7"));
            mTextNanDu3.setText(Html.fromHtml("8 <font color=#31bfa4>x</font> 8"));
            mTextNanDu4.setText(Html.fromHtml("9 <font color=#31bfa4>x</font> 9"));
            mTextNanDu5.setText(Html.fromHtml("10 <font color=#31bfa4>x</font> 10"));
            mTextNanDu6.setText(Html.fromHtml("11 <font color=#31bfa4>x</font> 11"));
        } else if ("sz".equals(mStringMtype)) {
            mTextNanDu1.setText(Html.fromHtml("6 <font color=#31bfa4>x</font> 6"));
            mTextNanDu2.setText(Html.fromHtml("7 <font color=#31bfa4>x</font> 7"));
            mTextNanDu3.setText(Html.fromHtml("8 <font color=#31bfa4>x</font> 8"));
            mTextNanDu4.setText(Html.fromHtml("9 <font color=#31bfa4>x</font> 9"));
            mTextNanDu5.setText(Html.fromHtml("10 <font color=#31bfa4>x</font> 10"));
            mTextNanDu6.setText(Html.fromHtml("11 <font color=#31bfa4>x</font> 11"));
        }

        // A value of zero or below shows "--"; a positive value goes through second2TimeSecond, so
        // 0 gives "--" and 42 is formatted.
        if (bestCj1 > 0) {
            mTextBestCj1.setText(Time2StringUtil.second2TimeSecond(bestCj1));
        } else {
            mTextBestCj1.setText("--");
        }

        if (bestCj2 > 0) {
            mTextBestCj2.setText(Time2StringUtil.second2TimeSecond(bestCj2));
        } else {
            mTextBestCj2.setText("--");
        }

        if (bestCj3 > 0) {
            mTextBestCj3.setText(Time2StringUtil.second2TimeSecond(bestCj3));
        } else {
            mTextBestCj3.setText("--");
        }

        if (bestCj4 > 0) {
            mTextBestCj4.setText(Time2StringUtil.second2TimeSecond(bestCj4));
        } else {
            mTextBestCj4.setText("--");
        }

        if (bestCj5 > 0) {
            mTextBestCj5.setText(Time2StringUtil.second2TimeSecond(bestCj5));
        } else {
            mTextBestCj5.setText("--");
        }

        if (bestCj6 > 0) {
            mTextBestCj6.setText(Time2StringUtil.second2TimeSecond(bestCj6));
        } else {
            mTextBestCj6.setText("--");
        }

        // Last cj rows use the same positive-only rule, after any "szhrd" scaling.
        if (newCj1 > 0) {
            mTextNewCj1.setText(Time2StringUtil.second2TimeSecond(newCj1));
        } else {
            mTextNewCj1.setText("--");
        }

        if (newCj2 > 0) {
            mTextNewCj2.setText(Time2StringUtil.second2TimeSecond(newCj2));
        } else {
            mTextNewCj2.setText("--");
        }

        if (newCj3 > 0) {
            mTextNewCj3.setText(Time2StringUtil.second2TimeSecond(newCj3));
        } else {
            mTextNewCj3.setText("--");
        }

        if (newCj4 > 0) {
            mTextNewCj4.setText(Time2StringUtil.second2TimeSecond(newCj4));
        } else {
            mTextNewCj4.setText("--");
        }

        if (newCj5 > 0) {
            mTextNewCj5.setText(Time2StringUtil.second2TimeSecond(newCj5));
        } else {
            mTextNewCj5.setText("--");
        }

        // Row 6 reads sub-key 6: "szhrd_8", "sf_11" or "sz_11".
        if (newCj6 > 0) {
            mTextNewCj6.setText(Time2StringUtil.second2TimeSecond(newCj6));
        } else {
            mTextNewCj6.setText("--");
        }

    }
}
