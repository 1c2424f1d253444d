/*
 * RecyclerView adapter that lists wrong answers. Each item is a JSON string parsed with Gson into
 * LevelContentBean. currentLevel is fixed at construction and picks which of four row layouts is
 * revealed and filled. All four rows are hidden on every bind before one is shown, so recycled
 * holders never mix layouts.
 */
package com.lz.localgame24dian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.LevelContentBean;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ErrorListAdapter extends CommonAdapter<String> {

    /**
     * Values 1 to 4 select a row layout; any other value leaves every row invisible.
     */
    private int currentLevel;
    /**
     * One Gson instance is reused for every bind.
     */
    private Gson mGson = new Gson();

    public ErrorListAdapter(Context context, int layoutId, List<String> datas,int currentLevel) {
        super(context, layoutId, datas);
        this.currentLevel = currentLevel;

    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        FrameLayout fl_item = holder.getView(R.id.fl_item);
        LinearLayout.LayoutParams paramsFl = (LinearLayout.LayoutParams) fl_item.getLayoutParams();
        // Only the first item gets a 15dp top margin; the else branch resets it because holders
        // are recycled. The cast requires fl_item's parent to be a LinearLayout.
        if (position == 0) {
            paramsFl.topMargin = ScreenUtils.dp2px(mContext, 15);
        } else {
            paramsFl.topMargin = 0;
        }
        fl_item.setLayoutParams(paramsFl);
        //初始化
        //看算式做题的错题
        LinearLayout ll_kslx_item = holder.getView(R.id.ll_kslx_item);
        // INVISIBLE rather than GONE keeps each row's space in the item layout.
        ll_kslx_item.setVisibility(View.INVISIBLE);
        //排列点数的错题
        LinearLayout ll_phds_item = holder.getView(R.id.ll_phds_item);
        ll_phds_item.setVisibility(View.INVISIBLE);
        //吃数点人的错题
        LinearLayout ll_csdr_item = holder.getView(R.id.ll_csdr_item);
        ll_csdr_item.setVisibility(View.INVISIBLE);
        //四则点人的错题
        LinearLayout ll_ssdr_item = holder.getView(R.id.ll_ssdr_item);
        ll_ssdr_item.setVisibility(View.INVISIBLE);
        // An empty item leaves all four rows hidden.
        if (TextUtils.isEmpty(s)){
            return;
        }
        //看算式做题
        if (currentLevel == 1){
            ll_kslx_item.setVisibility(View.VISIBLE);
            // Malformed JSON makes fromJson throw. Empty fields are skipped below, so those
            // TextViews keep their current text.
            LevelContentBean mLevelContentBean = mGson.fromJson(s, LevelContentBean.class);
            String num1 = mLevelContentBean.getNum1();
            String num2 = mLevelContentBean.getNum2();
            String symbol1 = mLevelContentBean.getSymbol1();
            if (!TextUtils.isEmpty(num1)) {
                holder.setText(R.id.tv_kslx_num1, num1);
            }

            if (!TextUtils.isEmpty(num2)) {
                holder.setText(R.id.tv_kslx_num2, num2);
            }
            if (!TextUtils.isEmpty(symbol1)) {
                holder.setText(R.id.tv_kslx_symbol, symbol1);
            }
        }
        //排列点数的错题
        if (currentLevel == 2){
            ll_phds_item.setVisibility(View.VISIBLE);
            LevelContentBean mLevelContentBean = mGson.fromJson(s, LevelContentBean.class);
            String num1 = mLevelContentBean.getNum1();
            String num2 = mLevelContentBean.getNum2();
            String num3 = mLevelContentBean.getNum3();
            String symbol1 = mLevelContentBean.getSymbol1();
            String symbol2 = mLevelContentBean.getSymbol2();
            if (!TextUtils.isEmpty(num1)) {
                holder.setText(R.id.tv_phds_num1, num1);
            }

            if (!TextUtils.isEmpty(num2)) {
                holder.setText(R.id.tv_phds_num2, num2);
            }
            if (!TextUtils.isEmpty(num3)) {
                holder.setText(R.id.tv_phds_num3, num3);
            }
            if (!TextUtils.isEmpty(symbol1)) {
                holder.setText(R.id.tv_phds_symbol1, symbol1);
            }
            if (!TextUtils.isEmpty(symbol2)) {
                holder.setText(R.id.tv_phds_symbol2, symbol2);
            }
        }
        //吃数点人的错题
        if (currentLevel == 3){
            ll_csdr_item.setVisibility(View.VISIBLE);
            LevelContentBean mLevelContentBean = mGson.fromJson(s, LevelContentBean.class);
            String num1 = mLevelContentBean.getNum1();
            if (!TextUtils.isEmpty(num1)) {
                holder.setText(R.id.tv_csdr_num1, num1);
            }

        }
        //四则点人的错题 num1 7+4
        if (currentLevel == 4){
            ll_ssdr_item.setVisibility(View.VISIBLE);
            LevelContentBean mLevelContentBean = mGson.fromJson(s, LevelContentBean.class);
            String num1 = mLevelContentBean.getNum1();
            String num2 = mLevelContentBean.getNum2();
            String symbol1 = mLevelContentBean.getSymbol1();
            if (!TextUtils.isEmpty(num1)) {
                String[] numsTemp = null;
                // num1 holds a whole expression. '+' is escaped because split takes a regex: "7+4"
                // gives ["7","4"]. The checks run in order '+', '-', 'x', and an expression with
                // none of them fills neither number nor the first symbol.
                if (num1.contains("+")){
                    numsTemp = num1.split("\\+");
                    holder.setText(R.id.tv_ssdr_symbol1, "+");
                }else if (num1.contains("-")){
                    numsTemp = num1.split("-");
                    holder.setText(R.id.tv_ssdr_symbol1, "-");
                }else if (num1.contains("x")){
                    numsTemp = num1.split("x");
                    holder.setText(R.id.tv_ssdr_symbol1, "x");
                }
                // Needs two parts: "7+" splits to just ["7"] because trailing empty strings are
                // dropped, so the number fields stay unchanged.
                if (numsTemp != null && numsTemp.length >= 2){
                    holder.setText(R.id.tv_ssdr_num1, numsTemp[0]);
                    holder.setText(R.id.tv_ssdr_num2, numsTemp[1]);
                }
            }

            // num2 fills the third number slot and symbol1 fills the second operator slot.
            if (!TextUtils.isEmpty(num2)) {
                holder.setText(R.id.tv_ssdr_num3, num2);
            }
            if (!TextUtils.isEmpty(symbol1)) {
                holder.setText(R.id.tv_ssdr_symbol2, symbol1);
            }
        }
    }
}
