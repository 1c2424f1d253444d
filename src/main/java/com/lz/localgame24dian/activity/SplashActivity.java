/*
 * Shows a splash screen that hosts a full-screen opening ad, then fades the splash layout out and
 * closes itself. onCreate sizes the bottom image and the ad area from the screen metrics and hands
 * the container to AdPlayUtil.playKpAd. Both the success and the failure callback route to
 * hideSpalshAd, so the activity closes whether or not the ad played. On success, the ad's code id,
 * type and click count are also reported.
 */
package com.lz.localgame24dian.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

public class SplashActivity extends BaseActivity {

    private int mIntScreenWidth;
    private FrameLayout mFrameLayoutSplashAdContainer;
    private int mIntKpAdHeight;
    private LinearLayout mLinearSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // The ad area is the full screen width by the screen height plus the status bar height.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);
        ImageView ivBottomBg = findViewById(R.id.iv_bottom_bg_splash);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBottomBg.getLayoutParams();
        // Keeps the bottom image at a 750:246 width-to-height ratio. On a 1080-pixel-wide screen,
        // 1080 * 246 / 750 = 354 after integer division. Multiplying first matters: dividing first
        // would give 1080 / 750 = 1 and a height of 246.
        layoutParams.height = mIntScreenWidth * 246 / 750;
        ivBottomBg.setLayoutParams(layoutParams);

        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);

        //播放开屏广告
        AdPlayUtil.getInstance(SplashActivity.this).playKpAd(this, mFrameLayoutSplashAdContainer, mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playSuccess(AdSuccessBean adSuccessBean) {
                //隐藏开屏
                hideSpalshAd();
                // Without a success bean the report is skipped, but the splash still fades out.
                if (adSuccessBean != null){
                    String adcodeId = adSuccessBean.getCodeid();
                    String adType = adSuccessBean.getType();
                    int clickNums = adSuccessBean.getClickCnt();

                    //进行上报
                    GameActionUpLoadUtil.submitAdAction(SplashActivity.this, "kp" +
                            "2", adType, adcodeId, clickNums);
                }
            }

            @Override
            public void playFailed(AdErrorBean adErrorBean) {
                //隐藏开屏
                hideSpalshAd();
            }

            @Override
            public void playShow(AdShowBean adShowBean) {

            }

        });

    }

    private void hideSpalshAd() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the fade-out finishes. It hides the splash layout, detaches the
                // ad views from the container, and then closes the activity.
                mLinearSplash.setVisibility(View.GONE);
                if (mFrameLayoutSplashAdContainer != null) {
                    mFrameLayoutSplashAdContainer.removeAllViews();
                }
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(animation);


    }

    @Override
    public void finish() {
        // Passes 0 for both animation resources, so no window transition is requested for this
        // close.
        overridePendingTransition(0,0);
        super.finish();
    }
}
