/*
 * Shows the 24-point rules and one worked example as a static text page, built by
 * AboutUsActivity.initTextPage on the shared activity_text_page layout.
 */
package com.lz.localgame24dian.activity;

import android.os.Bundle;

import com.lz.localgame24dian.R;

/**
 * 关于24点：玩法规则
 */
public class About24DianActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        // The example needs a fraction: 8 ÷ 3 = 8/3, then 3 − 8/3 = 1/3, then 8 ÷ 1/3 = 24.
        AboutUsActivity.initTextPage(this, "关于24点",
                "24点是一种经典的数学游戏：给出4个数字（一副牌中的4张牌），"
                        + "用加、减、乘、除和括号把它们算成24。\n\n"
                        + "规则：\n"
                        + "1. 4个数字都要用上，每个数字只能用一次；\n"
                        + "2. 只能使用 +、-、×、÷ 和括号；\n"
                        + "3. A 当作 1，J、Q、K 分别当作 11、12、13。\n\n"
                        + "例如 3、3、8、8：8 ÷ (3 - 8 ÷ 3) = 24。\n\n"
                        + "常玩24点能提高口算速度，锻炼思维的灵活性。");
    }
}
