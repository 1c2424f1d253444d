/*
 * Shows three texts of the MtypeBean that MtypeManager returns for one mtype string: its rule, zsd
 * and hxyl values, in three text views.
 */
package com.lz.localgame24dian.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.MtypeBean;
import com.lz.localgame24dian.utils.MtypeManager;

public class FragmentNeiRongDetail extends BaseInnerLazyFragment {

    private String mStringMtype;

    /**
     * The mtype is also kept in the arguments, so a page that the system restores reads it back
     * in initView.
     */
    public FragmentNeiRongDetail(String mtype) {
        this.mStringMtype = mtype;
        Bundle bundle = new Bundle();
        bundle.putString("mtype", mtype);
        setArguments(bundle);
    }

    /**
     * Used when the system recreates the page, and it relies on the arguments already being set.
     */
    public FragmentNeiRongDetail() {
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_neirong_detail;
    }

    @Override
    protected void initView(View rootView) {
        this.mStringMtype = getArguments().getString("mtype");
        MtypeBean mtypeBean = MtypeManager.getMtypeBean(this.mStringMtype);

        TextView textViewRule = rootView.findViewById(R.id.tv_rule);
        textViewRule.setText(mtypeBean.getRule());
        TextView textViewZsd = rootView.findViewById(R.id.tv_zsd);
        textViewZsd.setText(mtypeBean.getZsd());
        TextView textViewXlyl = rootView.findViewById(R.id.tv_xlyl);
        textViewXlyl.setText(mtypeBean.getHxyl());
    }

    @Override
    protected void onPageVisible() {

    }

}
