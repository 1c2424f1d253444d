/*
 * Shows one game mode as a tile. The mode id comes from the mtype XML attribute, and the icon and
 * name come from MtypeManager. A tap opens WanFaIntroActivity with that id as the "mtype" extra.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.WanFaIntroActivity;
import com.lz.localgame24dian.bean.MtypeBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.MtypeManager;

/**
 * 全部玩法-个项目item
 */
public class AllXlItem extends FitSizeFrameLayout {

    public AllXlItem(Context context) {
        this(context, null);
    }

    public AllXlItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllXlItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mtype is read only from XML; an item created in code has no attrs, so mtype is null and
        // passed on as null.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AllXlItem);
        String mtype = ta.getString(R.styleable.AllXlItem_mtype);
        ta.recycle();
        initView(context, mtype);
    }

    private void initView(Context context, String mtype) {
        setClipChildren(false);
        // The bean is used without a null check, so mtype must be an id that MtypeManager knows.
        MtypeBean mtypeBean = MtypeManager.getMtypeBean(mtype);
        View view = View.inflate(context, R.layout.item_all_xl, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        ivIcon.setImageResource(mtypeBean.getImg_s());
        tvName.setText(mtypeBean.getName());
        // -1 is MATCH_PARENT for both width and height.
        addView(view, -1, -1);
        // The click handler captures the constructor's context and mtype, so each tile always
        // opens the mode it was built with.
        setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                Intent intent = new Intent(context, WanFaIntroActivity.class);
                intent.putExtra("mtype", mtype);
                context.startActivity(intent);
            }
        });
    }

}
