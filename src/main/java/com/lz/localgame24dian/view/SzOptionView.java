/*
 * A digit button under the board: it shows its digit num and, in a small label, cnt, the number of
 * hidden cells still needing that digit. It is enabled only while that count is above zero. The
 * board raises cnt when a level hides a cell or a wrong entry is cleared, and lowers it when the
 * digit is placed.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;

public class SzOptionView extends FrameLayout {

    private TextView tv_number, tv_cnt;

    private int num;
    private int cnt;
    private boolean enable;

    public SzOptionView(Context context) {
        this(context, null);
    }

    public SzOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SzOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_sz_option,null);
        addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClipChildren(false);
        tv_number = (TextView)view.findViewById(R.id.tv_number);
        tv_cnt = (TextView)view.findViewById(R.id.tv_cnt);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        tv_number.setText(num+"");
    }

    public int getCnt() {
        return cnt;
    }

    /**
     * The field is always stored, but only values 0..9 update the label and enabled state; e.g.
     * cnt 3 shows "3" and enables, cnt 0 hides the label and disables, and 10 or -1 leave the view
     * as it was.
     */
    public void setCnt(int cnt) {
        this.cnt = cnt;
        if(cnt>=0 && cnt<=9) {
            tv_cnt.setText(cnt + "");
            if(cnt>0) {
                tv_cnt.setVisibility(VISIBLE);
                setEnable(true);
            }else{
                tv_cnt.setVisibility(GONE);
                setEnable(false);
            }
        }

    }

    public void addCnt(){
        setCnt(cnt+1);
    }

    public void reduceCnt(){
        setCnt(cnt-1);
    }


    public boolean isEnable() {
        return enable;
    }

    /**
     * Also sets clickable and switches the digit text between fixed active and inactive colours.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        setClickable(enable);
        if(enable){
            tv_number.setTextColor(Color.parseColor("#009cf5"));
        }else{
            tv_number.setTextColor(Color.parseColor("#d2e3ee"));
        }
    }
}
