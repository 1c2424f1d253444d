/*
 * Shows a VIP purchase screen. It loads up to three wares from a server into three fixed cards and
 * lets the user pick one. The pick is mirrored in a bottom summary bar, and payment starts from a
 * floating pay view. The selection lives in two fields kept in step, mFrameCurrentSelect and
 * mIntSelectIndex, which index into mListWares; resumeBottomBtn reads all three to refresh the
 * bar. getUserVipData fills the top status area and mBooleanIsVip, and finish hands that flag back
 * to the caller. Buying needs a Wx login, a buyable ware and, when the flag read from
 * IndexActivity is "1", a ticked agreement box.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.UserAccountBean;
import com.lz.localgame24dian.bean.VipInfoBean;
import com.lz.localgame24dian.bean.VipWaresBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnWxLoginOrBind;
import com.lz.localgame24dian.utils.ApkFile;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.CheckBoxView;
import com.lz.localgame24dian.view.MyScrollViewWithListener;
import com.lz.localgame24dian.view.SelectPayTypeFloatView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值vip页面
 */
public class CzVipActivity extends BaseActivity {

    /**
     * Only one of the two top areas is visible at a time, and getUserVipData switches between
     * them.
     */
    private LinearLayout          mLinearTopIsVipArea;
    private LinearLayout          mLinearTopNotVipArea;
    private TextView              mTextTopVipData;
    private FrameLayout           mFrameCz1;
    private FrameLayout           mFrameCz2;
    private FrameLayout           mFrameCz3;
    /**
     * The views below come in threes, one per card; suffixes 1, 2 and 3 match list positions 0, 1
     * and 2.
     */
    private TextView              mTextDesCz1;
    private TextView              mTextDesCz2;
    private TextView              mTextDesCz3;
    private TextView              mTextNameCz1;
    private TextView              mTextNameCz2;
    private TextView              mTextNameCz3;
    private LinearLayout          mLinearPriceCz1;
    private LinearLayout          mLinearPriceCz2;
    private LinearLayout          mLinearPriceCz3;
    private TextView              mTextPriceFuhaoCz1;
    private TextView              mTextPriceFuhaoCz2;
    private TextView              mTextPriceFuhaoCz3;
    private TextView              mTextPriceCz1;
    private TextView              mTextPriceCz2;
    private TextView              mTextPriceCz3;
    private TextView              mTextOldPriceCz1;
    private TextView              mTextOldPriceCz2;
    private TextView              mTextOldPriceCz3;
    /**
     * Separators between the cards. getVipWares hides 2 and 3 when fewer cards are needed, while 1
     * and 4 always stay.
     */
    private View                  mViewCzJianGe1;
    private View                  mViewCzJianGe2;
    private View                  mViewCzJianGe3;
    private View                  mViewCzJianGe4;
    /**
     * Holds the wares from the last successful getVipWares and is null until then, so
     * resumeBottomBtn and the buy button check it before use.
     */
    private List<VipWaresBean.ItemsBean> mListWares;

    /**
     * Always one of mFrameCz1, mFrameCz2, mFrameCz3 or null, and paired with mIntSelectIndex;
     * change both together.
     */
    private FrameLayout mFrameCurrentSelect; //当前选择的充值项
    private FrameLayout mFrameStartCz; //立刻开通
    private TextView    mTextBottomYouHuiDes;
    private TextView    mTextBottomPrice;
    private TextView    mTextBottomOldPrice;
    private TextView    mTextBottomWareName;
    private FrameLayout mFrameFloat; //浮动层
    private LinearLayout mLinearNotConfirm;
    private LinearLayout mLinearNeedConfirmArea;
    private CheckBoxView mImageCheckBox;

    /**
     * Every click on this page goes through this one listener into onPageViewClick, which routes
     * on the view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * Copied from IndexActivity in onCreate. It stays null when that activity is not found, which
     * hides the agreement box and skips the tick check when buying.
     */
    private String            mStringShow_pay_confirm;
    private int mIntSelectIndex = -1;  //当前选择项的下标，-1为未选择
    /**
     * Set by getUserVipData and by a successful payment. It is sent back to the caller as
     * "paysuccess" in finish.
     */
    private boolean mBooleanIsVip;   //是否是会员
    /**
     * Width in pixels, used by setPriceParams as the base for all card sizes measured against a
     * 375-wide design.
     */
    private int mIntScreenWidth;
    /**
     * Passed to the pay view; finish clears its queue so nothing still pending on it runs after
     * the page closes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czvip);
        //隐藏系统的状态栏
        ScreenUtils.hideSystemUI(this);
        //状态栏设置透明
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this,true);
        // The width must be read before the three setPriceParams calls below, which size
        // everything from it.
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.iv_kefu).setOnClickListener(mClickListener);
        mLinearTopIsVipArea = findViewById(R.id.ll_top_is_vip_area);
        mLinearTopNotVipArea = findViewById(R.id.ll_top_not_vip_area);
        mTextTopVipData = findViewById(R.id.tv_vip_date);
        mFrameCz1 = findViewById(R.id.fl_cz1);
        mFrameCz2 = findViewById(R.id.fl_cz2);
        mFrameCz3 = findViewById(R.id.fl_cz3);
        mTextDesCz1 = findViewById(R.id.tv_des_cz1);
        mTextDesCz2 = findViewById(R.id.tv_des_cz2);
        mTextDesCz3 = findViewById(R.id.tv_des_cz3);
        mTextNameCz1 = findViewById(R.id.tv_name_cz1);
        mTextNameCz2 = findViewById(R.id.tv_name_cz2);
        mTextNameCz3 = findViewById(R.id.tv_name_cz3);
        mLinearPriceCz1 = findViewById(R.id.ll_price_cz1);
        mLinearPriceCz2 = findViewById(R.id.ll_price_cz2);
        mLinearPriceCz3 = findViewById(R.id.ll_price_cz3);
        mTextPriceCz1 = findViewById(R.id.tv_price_cz1);
        mTextPriceCz2 = findViewById(R.id.tv_price_cz2);
        mTextPriceCz3 = findViewById(R.id.tv_price_cz3);
        mTextPriceFuhaoCz1 = findViewById(R.id.tv_prive_fuhao_cz1);
        mTextPriceFuhaoCz2 = findViewById(R.id.tv_prive_fuhao_cz2);
        mTextPriceFuhaoCz3 = findViewById(R.id.tv_prive_fuhao_cz3);
        mTextOldPriceCz1 = findViewById(R.id.tv_old_price_cz1);
        mTextOldPriceCz2 = findViewById(R.id.tv_old_price_cz2);
        mTextOldPriceCz3 = findViewById(R.id.tv_old_price_cz3);
        mTextOldPriceCz1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mTextOldPriceCz2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mTextOldPriceCz3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mViewCzJianGe1 = findViewById(R.id.view_cz_jiange1);
        mViewCzJianGe2 = findViewById(R.id.view_cz_jiange2);
        mViewCzJianGe3 = findViewById(R.id.view_cz_jiange3);
        mViewCzJianGe4 = findViewById(R.id.view_cz_jiange4);
        // Each card is sized the same way from the screen width.
        setPriceParams(mFrameCz1,mTextDesCz1,mTextNameCz1,mLinearPriceCz1,mTextPriceFuhaoCz1,
                mTextPriceCz1,mTextOldPriceCz1);
        setPriceParams(mFrameCz2,mTextDesCz2,mTextNameCz2,mLinearPriceCz2,mTextPriceFuhaoCz2,
                mTextPriceCz2,mTextOldPriceCz2);
        setPriceParams(mFrameCz3,mTextDesCz3,mTextNameCz3,mLinearPriceCz3,mTextPriceFuhaoCz3,
                mTextPriceCz3,mTextOldPriceCz3);
        mFrameStartCz = findViewById(R.id.fl_lijikaitong);
        mTextBottomYouHuiDes = findViewById(R.id.tv_bottom_youhui_des);
        mTextBottomPrice = findViewById(R.id.tv_bottom_price);
        mTextBottomOldPrice = findViewById(R.id.tv_bottom_old_price);
        mTextBottomOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mTextBottomWareName = findViewById(R.id.tv_bottom_ware_name);
        // The buy button gets its listener only inside the getVipWares callback, so tapping it
        // before wares arrive does nothing.
        getVipWares();
        mFrameFloat = findViewById(R.id.fl_float);
        TextView mTextHuiYuanXieYi = findViewById(R.id.tv_huiyuanxieyi);
        TextView mTextYongHuXieYi = findViewById(R.id.tv_yonghuxieyi);
        mTextHuiYuanXieYi.setOnClickListener(mClickListener);
        mTextYongHuXieYi.setOnClickListener(mClickListener);
        mLinearNotConfirm = findViewById(R.id.ll_not_confirm_area);
        mLinearNeedConfirmArea = findViewById(R.id.ll_need_confirm_area);
        mImageCheckBox = findViewById(R.id.iv_check_box);
        TextView mTextHuiYuanXieYiConfirm = findViewById(R.id.tv_huiyuanxieyi_confirm);
        mTextHuiYuanXieYiConfirm.setOnClickListener(mClickListener);

        //是否要显示会员服务协议
        Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
        // IndexActivity may not be alive in AppManager. Then the flag stays null, and the branch
        // below treats it like any value other than "1".
        if(indexActivity != null){
            mStringShow_pay_confirm = ((IndexActivity)indexActivity).getmStringShow_pay_confirm();
        }
        if("1".equals(mStringShow_pay_confirm)){
            mLinearNeedConfirmArea.setVisibility(View.VISIBLE);
            mLinearNotConfirm.setVisibility(View.GONE);
        }else{
            mLinearNeedConfirmArea.setVisibility(View.GONE);
            mLinearNotConfirm.setVisibility(View.VISIBLE);
        }
        MyScrollViewWithListener scrollView = findViewById(R.id.scrollview);
        // Scroll distance over which the title bar fades from clear to opaque white.
        final int maxH = ScreenUtils.getFitScreenSizeDp2Px(this,30.0F);
        final LinearLayout llTitle = findViewById(R.id.ll_title);
        scrollView.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                int mAlpha;
                if (scrollY <= 0) {   //设置标题的背景颜色
                    llTitle.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                } else if (scrollY > 0 && scrollY < maxH) { //滑动距离小于maxH时，背景颜色透明度渐变
                    // Alpha grows linearly with scroll: if maxH were 60 px, scrollY 15 gives
                    // 15*255/60 = 63.75, cast to 63, and scrollY 59 gives 250.
                    float scale = (float) scrollY * 255 / (maxH*1.0f);
                    mAlpha = (int) (scale);
                    llTitle.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
                } else {    //滑动超过maxH设置不透明背景
                    llTitle.setBackgroundColor(Color.argb((int) 255,255,255, 255));
                }
            }
        });
        // Runs after the top areas are found, because getUserVipData switches them at once when
        // there is no Wx login.
        getUserVipData();
    }

    /**
     * 设置充值项的尺寸参数
     */
    private void setPriceParams(FrameLayout mFrameCz1,TextView mTextDesCz,TextView mTextNameCz1,
                                LinearLayout mLinearPriceCz1,TextView mTextPriceFuhaoCz1,
                                TextView mTextPriceCz1,TextView mTextOldPriceCz1) {
        // Every size scales with screen width against a 375-unit design, using integer division.
        // On a 1080 px screen the card is 1080*109/375 = 313 px wide and 1080*126/375 = 362 px
        // high.
        LayoutParamsUtil.setLinearLayoutParams(mFrameCz1,mIntScreenWidth*109/375,mIntScreenWidth*126/375,null);
        // The tag box gets a negative value in the second slot of the offset array: -1080*10/375 =
        // -28 px on that screen.
        LayoutParamsUtil.setFrameLayoutParams(mTextDesCz,mIntScreenWidth*90/375,mIntScreenWidth*20/375,new int[]{0,
                -mIntScreenWidth*10/375,0,0});

        // 设置自动适配文本大小
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextDesCz, mIntScreenWidth*8/375,
                mIntScreenWidth*14/375, 1, TypedValue.COMPLEX_UNIT_PX);

        // The name text sizes itself between 8/375 and 15/375 of the width in 1 px steps, like the
        // tag text above it.
        LayoutParamsUtil.setFrameLayoutParams(mTextNameCz1,mIntScreenWidth*100/375,-1,new int[]{0,mIntScreenWidth*18/375,
                0,0});
        // 设置自动适配文本大小
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNameCz1, mIntScreenWidth*8/375,
                mIntScreenWidth*15/375, 1, TypedValue.COMPLEX_UNIT_PX);

        // The currency sign has a fixed size, while the price beside it shrinks from 27/375 down
        // to 8/375 of the width and is capped at 70/375 wide, so long prices stay inside one card.
        mTextPriceFuhaoCz1.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntScreenWidth*19/375);
        mTextPriceCz1.setMaxWidth(mIntScreenWidth*70/375);
        // 设置自动适配文本大小
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextPriceCz1, mIntScreenWidth*8/375,
                mIntScreenWidth*27/375, 1, TypedValue.COMPLEX_UNIT_PX);
        // The price row and the old price sit at fixed vertical offsets inside the card frame,
        // 54/375 and 92/375 of the width.
        LayoutParamsUtil.setFrameLayoutParams(mLinearPriceCz1,-1,-1,new int[]{0,mIntScreenWidth*54/375,
                0,0});
        LayoutParamsUtil.setFrameLayoutParams(mTextOldPriceCz1,-1,-1,new int[]{0,mIntScreenWidth*92/375,
                0,0});
        mTextOldPriceCz1.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntScreenWidth*13/375);

    }

    /**
     *     获取vip充值列表
     */
    private void getVipWares() {
        // Posts action getVipWares. The reply is parsed into VipWaresBean with mGson.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getVipWares");
        HttpUtil.getInstance().postFormRequest(CzVipActivity.this,
                "https://vipservice.example//miniapp/com/vip/vip.ashx", map, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // Empty replies, or replies that parse to null, are dropped without
                        // changing the page.
                        if(TextUtils.isEmpty(result)){
                            return;
                        }
                        final VipWaresBean bean = mGson.fromJson(result,VipWaresBean.class);
                        if(bean == null){
                            return;
                        }
                        // Status 0 means success; any other status is passed to
                        // RequestFailStausUtil together with the raw reply.
                        if(bean.getStatus() == 0){
                            mListWares = bean.getItems();
                            if(mListWares != null && mListWares.size() > 0){
                                // The card count follows the list size. One ware hides cards 2 and
                                // 3, two wares hide card 3, and three or more fill all three
                                // cards, ignoring items past index 2.
                                if(mListWares.size() == 1){
                                    mFrameCz2.setVisibility(View.GONE);
                                    mFrameCz3.setVisibility(View.GONE);
                                    mViewCzJianGe2.setVisibility(View.GONE);
                                    mViewCzJianGe3.setVisibility(View.GONE);
                                    setWaresData(mListWares.get(0),mFrameCz1,mTextDesCz1,mTextNameCz1,
                                            mLinearPriceCz1,mTextPriceCz1,mTextOldPriceCz1);
                                }else if(mListWares.size() == 2){
                                    mFrameCz3.setVisibility(View.GONE);
                                    mViewCzJianGe3.setVisibility(View.GONE);
                                    setWaresData(mListWares.get(0),mFrameCz1,mTextDesCz1,mTextNameCz1,
                                            mLinearPriceCz1,mTextPriceCz1,mTextOldPriceCz1);
                                    setWaresData(mListWares.get(1),mFrameCz2,mTextDesCz2,mTextNameCz2,
                                            mLinearPriceCz2,mTextPriceCz2,mTextOldPriceCz2);
                                }else{
                                    setWaresData(mListWares.get(0),mFrameCz1,mTextDesCz1,mTextNameCz1,
                                            mLinearPriceCz1,mTextPriceCz1,mTextOldPriceCz1);
                                    setWaresData(mListWares.get(1),mFrameCz2,mTextDesCz2,mTextNameCz2,
                                            mLinearPriceCz2,mTextPriceCz2,mTextOldPriceCz2);
                                    setWaresData(mListWares.get(2),mFrameCz3,mTextDesCz3,mTextNameCz3,
                                            mLinearPriceCz3,mTextPriceCz3,mTextOldPriceCz3);
                                }
                                // setWaresData has already selected the first ware whose canbuy is
                                // "1". If none was buyable, card 1 is selected here so the bottom
                                // bar still shows a ware.
                                if(mFrameCurrentSelect == null){
                                    mIntSelectIndex = 0;
                                    mFrameCurrentSelect = mFrameCz1;
                                    mFrameCz1.setBackgroundResource(R.drawable.bg_cz_card_selected);
                                    resumeBottomBtn();
                                }
                                mFrameStartCz.setOnClickListener(mClickListener);
                            }
                        }else{
                            RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this,result);
                        }
                    }
                    // Network failures are ignored, leaving the cards with their layout defaults
                    // and the buy button without a listener.
                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }

    /**
     * Fills one card from one ware and may make it the current selection. The parameters shadow
     * the fields of the same name, so the code reaches the fields through CzVipActivity.this.
     */
    private void setWaresData(VipWaresBean.ItemsBean data, FrameLayout mFrameCz1, TextView mTextDesCz1,
                              TextView mTextNameCz1, LinearLayout mLinearPriceCz1, TextView mTextPriceCz1,
                              TextView mTextOldPriceCz1) {
        // A null item in the list hides its card.
        if(data == null){
            mFrameCz1.setVisibility(View.GONE);
            return;
        }
        mFrameCz1.setVisibility(View.VISIBLE);
        // Only the first card met with canbuy "1" while nothing is selected gets the selected
        // background. Its mIntSelectIndex is taken from which field frame it is; later buyable
        // cards and all unbuyable ones get the normal background.
        if("1".equals(data.getCanbuy())){ //充值项可以充值
            if(mFrameCurrentSelect == null){
                mFrameCurrentSelect = mFrameCz1;
                mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_selected);
                if(mFrameCz1 == CzVipActivity.this.mFrameCz1){
                    mIntSelectIndex = 0;
                }else if(mFrameCz1 == CzVipActivity.this.mFrameCz2){
                    mIntSelectIndex = 1;
                }else if(mFrameCz1 == CzVipActivity.this.mFrameCz3){
                    mIntSelectIndex = 2;
                }
                resumeBottomBtn();
            }else{
                mFrameCz1.setBackgroundResource(R.drawable.bg_cz_card_normal);
            }
        }else{
            mFrameCz1.setBackgroundResource(R.drawable.bg_cz_card_normal);
        }
        // Unbuyable cards still take clicks and can be selected; canbuy is checked only when the
        // buy button is tapped.
        mFrameCz1.setOnClickListener(mClickListener);

        // Text fields arrive URL-encoded and are decoded before display.
        String mStringTag = data.getTag();
        if(!TextUtils.isEmpty(mStringTag)){
            mTextDesCz1.setVisibility(View.VISIBLE);
            mTextDesCz1.setText(URLDecoder.decode(mStringTag));
        }else{
            // INVISIBLE rather than GONE keeps the tag's space in the card layout.
            mTextDesCz1.setVisibility(View.INVISIBLE);
        }
        String mStringName = data.getWaresname();
        if(!TextUtils.isEmpty(mStringName)){
            mTextNameCz1.setText(URLDecoder.decode(mStringName));
        }else{
            mTextNameCz1.setText("");
        }
        String mStringprice = data.getNprice();
        if(!TextUtils.isEmpty(mStringprice)){
            mTextPriceCz1.setText(URLDecoder.decode(mStringprice));
            mLinearPriceCz1.setVisibility(View.VISIBLE);
        }else{
            // With no price the whole price row, currency sign included, is hidden but keeps its
            // space.
            mLinearPriceCz1.setVisibility(View.INVISIBLE);
        }
        String mStringOldPrice = data.getOprice();
        if(!TextUtils.isEmpty(mStringOldPrice)){
            // The old price gets a "¥ " prefix here, while the current price relies on the
            // separate currency sign view.
            mTextOldPriceCz1.setText("¥ " + URLDecoder.decode(mStringOldPrice));
        }else{
            mTextOldPriceCz1.setText("");
        }
    }

    /**
     * Copies the selected ware into the bottom bar. It does nothing while the index is -1 or past
     * the end of mListWares.
     */
    private void resumeBottomBtn() {
        if(mIntSelectIndex >= 0 && mListWares != null && mListWares.size() > 0 && mListWares.size() > mIntSelectIndex){
            VipWaresBean.ItemsBean data = mListWares.get(mIntSelectIndex);
            String mStringName = data.getWaresname();
            if(!TextUtils.isEmpty(mStringName)){
                mTextBottomWareName.setText(URLDecoder.decode(mStringName));
            }else{
                mTextBottomWareName.setText("");
            }

            String mStringOldPrice = data.getOprice();
            if(!TextUtils.isEmpty(mStringOldPrice)){
                mTextBottomOldPrice.setText("¥ " + URLDecoder.decode(mStringOldPrice));
            }else{
                mTextBottomOldPrice.setText("");
            }

            // An empty new price leaves the bottom price from the earlier selection in place.
            String mStringprice = data.getNprice();
            if(!TextUtils.isEmpty(mStringprice)){
                mTextBottomPrice.setText(URLDecoder.decode(mStringprice));
            }
            // The saving is parsed as whole numbers from the raw, undecoded strings: old "30" and
            // new "18" give 12, shown as 已优惠12元. When the saving is zero or less, or either price
            // is empty, the earlier text stays.
            if(!TextUtils.isEmpty(mStringOldPrice) && !TextUtils.isEmpty(mStringprice)){
                int mIntOldPrice = Integer.parseInt(mStringOldPrice);
                int mIntPrice = Integer.parseInt(mStringprice);
                int mIntYouhui = mIntOldPrice - mIntPrice;
                if(mIntYouhui > 0){
                    mTextBottomYouHuiDes.setText("已优惠" + mIntYouhui + "元");
                }
            }

        }
    }

    /**
     * Without the Wx login flag no request is made; the not-VIP area shows and mBooleanIsVip keeps
     * its value.
     */
    private void getUserVipData() { //获取vip信息
        boolean mBooleanWxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
        if(!mBooleanWxLogin){ //没有登录过微信
            mLinearTopIsVipArea.setVisibility(View.GONE);
            mLinearTopNotVipArea.setVisibility(View.VISIBLE);
        }else{
            // Same endpoint as getVipWares, with action getUserVipInfo.
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "getUserVipInfo");
            HttpUtil.getInstance().postFormRequest(CzVipActivity.this,
                    "https://vipservice.example//miniapp/com/vip/vip.ashx", map, "",
                    new HttpUtil.DataCallBack() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if(TextUtils.isEmpty(result)) {
                                return;
                            }
                            final VipInfoBean bean = mGson.fromJson(result, VipInfoBean.class);
                            if (bean.getStatus() == 0) {
                                String isVip = bean.getIsvip();
                                // Both the stored preference and mBooleanIsVip follow isvip, and
                                // only "1" counts as VIP.
                                SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip("1".equals(isVip)); //设置vip信息
                                mBooleanIsVip = "1".equals(isVip);
                                if("1".equals(isVip)){ //是vip
                                    String expire_date = bean.getExpire_date();
                                    mLinearTopIsVipArea.setVisibility(View.VISIBLE);
                                    mLinearTopNotVipArea.setVisibility(View.GONE);
                                    // The expiry string is shown exactly as received.
                                    mTextTopVipData.setText(expire_date);
                                }else{
                                    mLinearTopIsVipArea.setVisibility(View.GONE);
                                    mLinearTopNotVipArea.setVisibility(View.VISIBLE);
                                }
                            }else{
                                RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this,result);
                            }
                        }
                        @Override
                        public void requestFailure(Request request, IOException e) {
                        }
                    });
        }
    }

    @Override
    public void finish() {
        //页面跳转的时候传递参数
        Intent intent = new Intent();
        // Holds mBooleanIsVip as last loaded by getUserVipData or set by a successful payment.
        intent.putExtra("paysuccess",mBooleanIsVip);
        // The result is set before super.finish so the caller receives it.
        setResult(RESULT_OK,intent);
        super.finish();
        // Drops every callback and message still queued on mHandler, including any left by the pay
        // view.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void onPageViewClick(View view) {
        // When mAntiShake.check returns true, the click is dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        }else if(id == R.id.fl_cz1){ //充值项1
            // Each card branch resets the old card's background first, then marks the new card and
            // refreshes the bar. Selection does not look at canbuy.
            if(mFrameCurrentSelect != null){
                mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_normal);
            }
            mFrameCurrentSelect = mFrameCz1;
            mIntSelectIndex = 0;
            mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_selected);
            resumeBottomBtn();
        }else if(id == R.id.fl_cz2){ //充值项2
            if(mFrameCurrentSelect != null){
                mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_normal);
            }
            mFrameCurrentSelect = mFrameCz2;
            mIntSelectIndex = 1;
            mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_selected);
            resumeBottomBtn();
        }else if(id == R.id.fl_cz3){ //充值项3
            if(mFrameCurrentSelect != null){
                mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_normal);
            }
            mFrameCurrentSelect = mFrameCz3;
            mIntSelectIndex = 2;
            mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_selected);
            resumeBottomBtn();
        }else if(id == R.id.iv_kefu){  //客服
            // The support entry checks that package "com.tencent.mm" is installed before asking
            // ClickUtil to run OpenWxfk; otherwise it shows a toast.
            boolean mBooleanWxInstall = ApkFile
                    .isAPKinstall(CzVipActivity.this, "com.tencent.mm");
            if (!mBooleanWxInstall) {
                ToastUtils.showShortToast(CzVipActivity.this, "您的设备未安装微信客户端");
            } else {
                ClickBean bean = new ClickBean();
                bean.setMethod("OpenWxfk");
                ClickUtil.click(CzVipActivity.this,bean);
            }
        }else if(id == R.id.fl_lijikaitong){  //立刻开通
            // Same validity test as resumeBottomBtn; when it fails, the tap does nothing.
            if(mIntSelectIndex >= 0 && mListWares != null && mListWares.size() > 0
                    && mListWares.size() > mIntSelectIndex){ //判断选择的项是否有效
                boolean mBooleanWxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
                if(!mBooleanWxLogin){ //没有登录过微信
                    // Without a login, the login float is shown and the tap ends. After a login or
                    // bind result, the float is cleared and VIP data is reloaded, and the user
                    // must tap again to buy.
                    FloatShowUtil.showWxLoginFloat(CzVipActivity.this,mFrameFloat,
                            new IOnWxLoginOrBind() {
                                @Override
                                public void onBindOrLoginResult(UserAccountBean bean) {
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    getUserVipData();
                                }
                            });
                    return;
                }

                VipWaresBean.ItemsBean currentData = mListWares.get(mIntSelectIndex);
                if(currentData == null){
                    return;
                }
                // Only canbuy "0" blocks the purchase; its buymsg, if present, is decoded and
                // shown.
                if("0".equals(currentData.getCanbuy())){ //不能购买该项
                    String buymsg = currentData.getBuymsg();
                    if(!TextUtils.isEmpty(buymsg)){
                        ToastUtils.showShortToast(URLDecoder.decode(buymsg));
                    }
                    return;
                }

                //要显示会员服务协议
                if("1".equals(mStringShow_pay_confirm)){
                    // The tick is required only when the flag is "1", which matches the checkbox
                    // area made visible in onCreate.
                    boolean mBooleanChecked = mImageCheckBox.isChecked();
                    if(!mBooleanChecked){
                        ToastUtils.showShortToast("请先同意会员服务协议");
                        return;
                    }
                }

                // The pay view gets the selected ware and mHandler, and is shown inside
                // mFrameFloat.
                SelectPayTypeFloatView mSelectPayTypeFloatView = new SelectPayTypeFloatView(this);
                //将Handle对象传入视图中
                mSelectPayTypeFloatView.setConfig(currentData,mHandler,
                        new SelectPayTypeFloatView.ISelectPayTypeFloatDelegate() {
                    @Override
                    public void pay_success() { //支付成功
                        // The preference and mBooleanIsVip are set before finish, so later screens
                        // read VIP as true and the caller gets paysuccess=true and runs its pending
                        // action.
                        SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip(true);
                        mBooleanIsVip = true;
                        ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");
                        finish();
                    }
                    // Closing the pay view leaves this page as it is.
                    @Override
                    public void close() {
                    }
                });
                FloatShowUtil.ShowFC(mFrameFloat,mSelectPayTypeFloatView);
            }
        }else if(id == R.id.tv_huiyuanxieyi || id == R.id.tv_huiyuanxieyi_confirm){  //会员服务协议
            // Both agreement links open the same page through ClickUtil, using method WebView with
            // the URL in a JSON config.
            try {
                ClickBean bean = new ClickBean();
                JSONObject config = new JSONObject();
                bean.setMethod("WebView");
                config.put("url","https://vipservice.example//miniapp/com/page/vip_fwxy.aspx");
                bean.setConfig(config.toString());
                ClickUtil.click(CzVipActivity.this,bean);
            }catch (JSONException e){
                // A JSONException while building the config is only printed, and no page opens.
                e.printStackTrace();
            }
        }else if(id == R.id.tv_yonghuxieyi){  //用户协议
            // The user agreement is a page bundled in the app assets, opened with
            // WebViewWithoutParams.
            try {
                ClickBean bean = new ClickBean();
                JSONObject config = new JSONObject();
                bean.setMethod("WebViewWithoutParams");
                config.put("url","file:///android_asset/yonghuxieyi.html");
                bean.setConfig(config.toString());
                ClickUtil.click(CzVipActivity.this,bean);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
