/*
 * Shows a named panel of five rows, each pairing a label with a best cj value and a last cj value
 * read from MtypeTjManager. setMtype stores the mode key and its display name. resumeData, which
 * overrides BaseAllXlDataView, later expands that key into five sub-keys, fetches one MtypeTjBean
 * per sub-key and fills the inflated TextViews. setMtype must run first, because resumeData
 * returns at once while either stored string is null or empty. Only the keys "24_xc" and "szzh"
 * fill the rows; any other key sets just the name.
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
 * bestcj newcj  5个难度的数据view
 */
public class DataView_Bestcj_Newcj_5nandu extends BaseAllXlDataView {

    /**
     * Mode key given to setMtype; in resumeData it picks both the sub-keys and the row labels.
     */
    private String mStringMtype;
    /**
     * Display name looked up once in setMtype; resumeData shows nothing while it is empty.
     */
    private String mStringName;
    private TextView mTextName;

    /**
     * Row label views, filled in resumeData with an HTML string in which only the x is colored.
     */
    private TextView mTextNanDu1;
    private TextView mTextNanDu2;
    private TextView mTextNanDu3;
    private TextView mTextNanDu4;
    private TextView mTextNanDu5;

    /**
     * Best cj views per row; row n shows the bean of sub-key n.
     */
    private TextView mTextBestCj1;
    private TextView mTextBestCj2;
    private TextView mTextBestCj3;
    private TextView mTextBestCj4;
    private TextView mTextBestCj5;

    /**
     * Last cj views per row, in the same row order as the best cj views.
     */
    private TextView mTextNewCj1;
    private TextView mTextNewCj2;
    private TextView mTextNewCj3;
    private TextView mTextNewCj4;
    private TextView mTextNewCj5;

    /**
     * Both shorter constructors delegate here in turn, so initView runs once on every construction
     * path.
     */
    public DataView_Bestcj_Newcj_5nandu(Context context) {
        this(context, null);
    }

    public DataView_Bestcj_Newcj_5nandu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataView_Bestcj_Newcj_5nandu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Lets child views draw past this view's bounds.
        setClipChildren(false);
        // Inflated without a parent, so the layout root's own layout params are dropped; addView
        // below supplies MATCH_PARENT in both directions instead.
        View view = View.inflate(context, R.layout.view_data_bestcj_newcj_5nandu, null);
        mTextName = view.findViewById(R.id.tv_name);
        mTextNanDu1 = view.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = view.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = view.findViewById(R.id.tv_nandu3);
        mTextNanDu4 = view.findViewById(R.id.tv_nandu4);
        mTextNanDu5 = view.findViewById(R.id.tv_nandu5);
        mTextBestCj1 = view.findViewById(R.id.tv_best_cj1);
        mTextBestCj2 = view.findViewById(R.id.tv_best_cj2);
        mTextBestCj3 = view.findViewById(R.id.tv_best_cj3);
        mTextBestCj4 = view.findViewById(R.id.tv_best_cj4);
        mTextBestCj5 = view.findViewById(R.id.tv_best_cj5);
        mTextNewCj1 = view.findViewById(R.id.tv_new_cj1);
        mTextNewCj2 = view.findViewById(R.id.tv_new_cj2);
        mTextNewCj3 = view.findViewById(R.id.tv_new_cj3);
        mTextNewCj4 = view.findViewById(R.id.tv_new_cj4);
        mTextNewCj5 = view.findViewById(R.id.tv_new_cj5);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setMtype(String mtype) {
        mStringMtype = mtype;
        // resumeData uses this cached name rather than looking it up again.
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

        // Each suffix follows the row order: "24_xc" gives "24_xc_2" for row 1 through "24_xc_6"
        // for row 5.
        if ("24_xc".equals(mStringMtype)) {
            mtype1 = "24_xc_2";
            mtype2 = "24_xc_3";
            mtype3 = "24_xc_4";
            mtype4 = "24_xc_5";
            mtype5 = "24_xc_6";
        } else if ("szzh".equals(mStringMtype)) {
            mtype1 = "szzh_3";
            mtype2 = "szzh_4";
            mtype3 = "szzh_5";
            mtype4 = "szzh_6";
            mtype5 = "szzh_7";
        }

        // For an unknown mode key all five sub-keys are empty, so the method stops here. Only the
        // name is updated, and the rows keep whatever text they held before.
        if (TextUtils.isEmpty(mtype1)) return;
        if (TextUtils.isEmpty(mtype2)) return;
        if (TextUtils.isEmpty(mtype3)) return;
        if (TextUtils.isEmpty(mtype4)) return;
        if (TextUtils.isEmpty(mtype5)) return;
        // One stats lookup per sub-key; each bean supplies both the best and the last value for
        // its row.
        MtypeTjBean mtypeTjBean1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype1);
        MtypeTjBean mtypeTjBean2 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype2);
        MtypeTjBean mtypeTjBean3 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype3);
        MtypeTjBean mtypeTjBean4 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype4);
        MtypeTjBean mtypeTjBean5 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype5);

        long bestCj1 = mtypeTjBean1.getBest_cj();
        long bestCj2 = mtypeTjBean2.getBest_cj();
        long bestCj3 = mtypeTjBean3.getBest_cj();
        long bestCj4 = mtypeTjBean4.getBest_cj();
        long bestCj5 = mtypeTjBean5.getBest_cj();
        long newCj1 = mtypeTjBean1.getLast_cj();
        long newCj2 = mtypeTjBean2.getLast_cj();
        long newCj3 = mtypeTjBean3.getLast_cj();
        long newCj4 = mtypeTjBean4.getLast_cj();
        long newCj5 = mtypeTjBean5.getLast_cj();


        // Labels use the same mode key test as the sub-keys, so row n's label matches sub-key n.
        // For example, "szzh" row 3 gets "5 x 5" and reads "szzh_5".
        if ("24_xc".equals(mStringMtype)) {
            mTextNanDu1.setText(Html.fromHtml("4 <font color=#31bfa4>x</font> 2"));
            mTextNanDu2.setText(Html.fromHtml("4 <font color=#31bfa4>x</font> 3"));
            mTextNanDu3.setText(Html.fromHtml("4 <font color=#31bfa4>x</font> 4"));
            mTextNanDu4.setText(Html.fromHtml("4 <font color=#31bfa4>x</font> 5"));
            mTextNanDu5.setText(Html.fromHtml("4 <font color=#31bfa4>x</font> 6"));
        } else if ("szzh".equals(mStringMtype)) {
            mTextNanDu1.setText(Html.fromHtml("3 <font color=#31bfa4>x</font> 3"));
            mTextNanDu2.setText(Html.fromHtml("4 <font color=#31bfa4>x</font> 4"));
            mTextNanDu3.setText(Html.fromHtml("5 <font color=#31bfa4>x</font> 5"));
            mTextNanDu4.setText(Html.fromHtml("6 <font color=#31bfa4>x</font> 6"));
            mTextNanDu5.setText(Html.fromHtml("7 <font color=#31bfa4>x</font> 7"));
        }

        // A value of zero or below shows "--" instead of a formatted value. For example, a bestCj1
        // of 0 gives "--", while 75 is passed to second2TimeSecond.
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

        // Last cj rows follow the same rule: only a positive value is formatted.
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

        // Row 5 reads sub-key 5, which is "24_xc_6" or "szzh_7" depending on the mode key.
        if (newCj5 > 0) {
            mTextNewCj5.setText(Time2StringUtil.second2TimeSecond(newCj5));
        } else {
            mTextNewCj5.setText("--");
        }

    }
}
