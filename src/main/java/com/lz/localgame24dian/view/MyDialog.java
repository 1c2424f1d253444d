/*
 * A Dialog that shows a caller-supplied view in a window with no title, no window background and
 * transparent status and navigation bars, laid out behind the system bars. It cannot be dismissed
 * by touching outside it.
 */
package com.lz.localgame24dian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MyDialog extends Dialog {

    private View view;

    public MyDialog(Context context, View view) {
        super(context);
        this.view = view;
    }

    public MyDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //除掉标题
        setContentView(view);
        setCanceledOnTouchOutside(false);

        final Window window = getWindow();
        View decorView = window.getDecorView();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lays the content out behind the status and navigation bars; combined with the
        // transparent bar colours below, the view fills the whole screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    }
}
