/*
 * Shows one mode's display name, its stored level text and its last cj value, all read from the
 * single MtypeTjBean for the key given to setMtype. resumeData, overriding BaseAllXlDataView, does
 * nothing until setMtype has stored a non-empty key and name.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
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
 * level，newcj 数据展示用
 */
public class DataView_Level_Newcj extends BaseAllXlDataView {

    /**
     * Mode key set by setMtype and used unchanged as the stats lookup key.
     */
    private String mStringMtype;
    private String mStringName;
    private TextView mTextName;
    private TextView mTextLevel;
    private TextView mTextTime;

    /**
     * Delegates down to the three-argument constructor, so initView runs once.
     */
    public DataView_Level_Newcj(Context context) {
        this(context, null);
    }

    public DataView_Level_Newcj(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataView_Level_Newcj(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        // Inflated without a parent; addView below supplies MATCH_PARENT layout params instead.
        View view = View.inflate(context, R.layout.view_data_level_newcj, null);
        mTextName = view.findViewById(R.id.tv_name);
        mTextLevel = view.findViewById(R.id.tv_level);
        mTextTime = view.findViewById(R.id.tv_time);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setMtype(String mtype) {
        mStringMtype = mtype;
        mStringName = MtypeManager.getMtypeBean(mtype).getName();
    }

    @Override
    public void resumeData() {

        // Returns early when called before setMtype, leaving all three views untouched.
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringName)) return;

        //name
        mTextName.setText(mStringName);

        //数据
        String mtype = mStringMtype;
        MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype);
        String level = mtypeTjBean.getLevel();
        // An empty or null level shows "--".
        if (!TextUtils.isEmpty(level)) {
            mTextLevel.setText(level);
        } else {
            mTextLevel.setText("--");
        }
        long newCj = mtypeTjBean.getLast_cj();
        // Only a positive last cj is formatted; zero or below shows "--".
        if (newCj > 0) {
            mTextTime.setText(Time2StringUtil.second2TimeSecond(newCj));
        } else {
            mTextTime.setText("--");
        }

    }
}
