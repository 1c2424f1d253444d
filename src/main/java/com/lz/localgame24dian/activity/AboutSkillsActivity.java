/*
 * Static text page listing 24-point solving techniques, each with a worked example, built through
 * AboutUsActivity.initTextPage on the shared activity_text_page layout.
 */
package com.lz.localgame24dian.activity;

import android.os.Bundle;

import com.lz.localgame24dian.R;

/**
 * 24点解题技巧
 */
public class AboutSkillsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        // Each example evaluates to 24: (5+3−2)×4 = 6×4; (100−4)÷4 = 96÷4; 6×4×1; (5−0.2)×5 =
        // 4.8×5.
        AboutUsActivity.initTextPage(this, "解题技巧",
                "1. 找因数：24 = 3 × 8 = 4 × 6 = 2 × 12。先用两个数凑出一个因数，再用另两个数凑出另一个。\n"
                        + "例：2、3、4、5 → (5 + 3 - 2) × 4 = 24。\n\n"
                        + "2. 用加减凑：24 = 12 + 12 = 20 + 4 = 30 - 6。\n"
                        + "例：10、10、4、4 → (10 × 10 - 4) ÷ 4 = 24。\n\n"
                        + "3. 消掉多余的数：乘 1、除以 1 不改变结果，两个相同的数相除得 1。\n"
                        + "例：6、4、7、7 → 6 × 4 × (7 ÷ 7) = 24。\n\n"
                        + "4. 想到分数：有的题要先算出分数。\n"
                        + "例：1、5、5、5 → (5 - 1 ÷ 5) × 5 = 24。\n\n"
                        + "5. 先看有没有 3、4、6、8 这样的因数，再试大数相乘后相减或相除。");
    }
}
