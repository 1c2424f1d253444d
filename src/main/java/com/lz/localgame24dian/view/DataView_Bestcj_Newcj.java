/*
 * Shows one mode's name with its best and latest score. setMtype stores the mode id and looks up
 * its name. resumeData then reads the stored statistics from MtypeTjManager and fills both fields,
 * so setMtype must be called first or resumeData does nothing.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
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
 * 全部玩法-数据-最新成绩、最好成绩
 */
public class DataView_Bestcj_Newcj extends BaseAllXlDataView {

    private TextView mTextName;
    private String mStringMtype;
    private String mStringName;
    private TextView mTextBestCj;
    private TextView mTextNewCj;

    public DataView_Bestcj_Newcj(Context context) {
        this(context, null);
    }

    public DataView_Bestcj_Newcj(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataView_Bestcj_Newcj(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_data_bestcj_newcj, null);
        mTextName = (TextView) view.findViewById(R.id.tv_name);
        mTextBestCj = (TextView) view.findViewById(R.id.tv_best_cj);
        mTextNewCj = (TextView) view.findViewById(R.id.tv_new_cj);
        addView(view, -1, -1);
    }

    /**
     * The MtypeBean is used without a null check, so the id must be known to MtypeManager.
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
        mTextName.setText(mStringName);
        String mtype = mStringMtype;
        MtypeTjManager mtypeTjManager = MtypeTjManager.getInstance(getContext());
        MtypeTjBean mtypeTjBean = mtypeTjManager.getMtypeTjData(mtype);
        long bestCj = mtypeTjBean.getBest_cj();
        // Zero or less means no result yet and shows "--". For "24_js" the value is shown as a
        // plain number; for any other mode it is treated as seconds and formatted. For example, a
        // best of 75 shows "75" on "24_js", but goes through second2TimeSecond elsewhere.
        if (bestCj > 0) {
            if ("24_js".equals(mStringMtype)) {
                mTextBestCj.setText(bestCj + "");
            } else {
                mTextBestCj.setText(Time2StringUtil.second2TimeSecond(bestCj));
            }
        } else {
            mTextBestCj.setText("--");
        }
        // The latest result follows the same rules as the best score.
        long newCj = mtypeTjBean.getLast_cj();
        if (newCj > 0) {
            if ("24_js".equals(mStringMtype)) {
                mTextNewCj.setText(newCj + "");
            } else {
                mTextNewCj.setText(Time2StringUtil.second2TimeSecond(newCj));
            }
        } else {
            mTextNewCj.setText("--");
        }
    }
}
