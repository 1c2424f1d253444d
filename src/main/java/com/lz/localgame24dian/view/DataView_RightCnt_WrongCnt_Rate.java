/*
 * Shows one game mode's answer statistics: its name, total, right count, wrong count and right
 * rate. setMtype stores the mode key and its display name, and resumeData then reads the user's
 * counts from DbService on a ThreadPoolUtils thread. The text updates are posted back to the UI
 * thread through the hosting Activity. The mode key picks which stored result rows are read, and
 * one mode sums four of them; a zero total shows '--' in every field.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.MyResultBean;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.db.DbService;

import java.text.DecimalFormat;

//统计页-_做题统计-单个allxl的统计：包括总数、正确数、错误数、正确率
public class DataView_RightCnt_WrongCnt_Rate extends BaseAllXlDataView {

    /**
     * Set by setMtype; only the keys tested in resumeData ('kslx', 'phds', 'csdr', 'ssdr') load
     * counts, and any other key leaves both counts at 0, so the view shows '--'.
     */
    private String mStringMtype;
    private String mStringName;

    private TextView mTextName;
    private TextView mTextTotalCnt;
    private TextView mTextRightCnt;
    private TextView mTextWrongCnt;
    private TextView mTextRate;

    public DataView_RightCnt_WrongCnt_Rate(Context context) {
        this(context, null);
    }

    public DataView_RightCnt_WrongCnt_Rate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataView_RightCnt_WrongCnt_Rate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_data_rightcnt_wrongcnt_rate, null);
        mTextName = view.findViewById(R.id.tv_name);
        mTextTotalCnt = view.findViewById(R.id.tv_answer_total_cnt);
        mTextRightCnt = view.findViewById(R.id.tv_answer_right_cnt);
        mTextWrongCnt = view.findViewById(R.id.tv_answer_wrong_cnt);
        mTextRate = view.findViewById(R.id.tv_answer_rate);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * Must be called before resumeData, which returns at once while the key or the looked-up name
     * is empty.
     */
    public void setMtype(String mtype) {
        mStringMtype = mtype;
        mStringName = MtypeManager.getMtypeBean(mtype).getName();
    }

    @Override
    public void resumeData() {
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringName)) {
            return;
        }
        mTextName.setText(mStringName);

        // Database reads run off the calling thread and the results return through runOnUiThread,
        // so the view's context must be an Activity or the cast below throws ClassCastException.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                int rightCnt = 0;
                int wrongCnt = 0;

                String userId = SharedPreferencesUtil.getInstance(getContext()).getUserid();
                // Without a stored user id nothing is loaded and the text views keep whatever they
                // showed before.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                if ("kslx".equals(mStringMtype)) {//快速练习需要合并四种难度的统计
                    // Rows with second key 1 and third key 1 through 4 are added up, e.g. right
                    // counts 5, 0, 2 and 1 give rightCnt 8.
                    MyResultBean myResultBean1 = DbService.getInstance(getContext()).getMyResultBean(userId, 1, 1);
                    MyResultBean myResultBean2 = DbService.getInstance(getContext()).getMyResultBean(userId, 1, 2);
                    MyResultBean myResultBean3 = DbService.getInstance(getContext()).getMyResultBean(userId, 1, 3);
                    MyResultBean myResultBean4 = DbService.getInstance(getContext()).getMyResultBean(userId, 1, 4);
                    rightCnt = myResultBean1.getRightCnt() + myResultBean2.getRightCnt() + myResultBean3.getRightCnt() + myResultBean4.getRightCnt();
                    wrongCnt = myResultBean1.getErrorCnt() + myResultBean2.getErrorCnt() + myResultBean3.getErrorCnt() + myResultBean4.getErrorCnt();
                } else if ("phds".equals(mStringMtype)) {
                    MyResultBean myResultBean5 = DbService.getInstance(getContext()).getMyResultBean(userId, 2, 0);
                    rightCnt = myResultBean5.getRightCnt();
                    wrongCnt = myResultBean5.getErrorCnt();
                } else if ("csdr".equals(mStringMtype)) {
                    MyResultBean myResultBean6 = DbService.getInstance(getContext()).getMyResultBean(userId, 3, 0);
                    rightCnt = myResultBean6.getRightCnt();
                    wrongCnt = myResultBean6.getErrorCnt();
                } else if ("ssdr".equals(mStringMtype)) {
                    MyResultBean myResultBean7 = DbService.getInstance(getContext()).getMyResultBean(userId, 4, 0);
                    rightCnt = myResultBean7.getRightCnt();
                    wrongCnt = myResultBean7.getErrorCnt();
                }
                // The copies are needed because rightCnt and wrongCnt are reassigned above, so
                // they are not effectively final and the inner Runnable cannot capture them.
                int totalCnt = rightCnt + wrongCnt;
                int rightCnt_0 = rightCnt;
                int wrongCnt_0 = wrongCnt;

                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No answers at all, including an unknown key, shows '--' in every field
                        // instead of dividing by zero.
                        if (totalCnt <= 0) {
                            mTextTotalCnt.setText("--");
                            mTextRightCnt.setText("--");
                            mTextWrongCnt.setText("--");
                            mTextRate.setText("--");
                        } else {
                            mTextTotalCnt.setText(totalCnt + "");
                            mTextRightCnt.setText(rightCnt_0 + "");
                            mTextWrongCnt.setText(wrongCnt_0 + "");

                            // Right over total as a float: 1 of 2000 gives 0.0005 and shows '0%',
                            // 0 right also shows '0%', 1 of 200 gives 0.005 and shows '0.5%', and
                            // 2 of 3 gives 0.666... and shows '66%' because the int cast truncates
                            // instead of rounding.
                            float radio = rightCnt_0 * 1.0f / totalCnt;
                            if (radio < 0.001) {//接近0%，应该展示0%，不展示0.0%
                                mTextRate.setText("0%");
                            } else if (radio < 0.01) {//0%到1%时，展示一位小数点（如0.*%）
                                DecimalFormat df = new DecimalFormat("0.0");
                                String width = df.format(radio * 100);
                                mTextRate.setText(width + "%");
                            } else {//其余直接忽略小数（如*%）
                                int i = (int) (radio * 100);
                                mTextRate.setText(i + "%");
                            }
                        }
                    }
                });


            }
        });
    }

}
