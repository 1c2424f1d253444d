/*
 * Builds a printable practice sheet of twenty four-number puzzles for the mode passed in the
 * "mtype" extra, and lets the user print it or send it as a PDF. initView scales one inflated page
 * layout to the screen width and creates the twenty puzzle text views in a two-column grid. It
 * then starts a background load that reads random asset files, parses each as JSON into LevelBean
 * and writes the first four numbers into the views. Print and share both render the page container
 * into a PdfDocument on a worker thread, then hand the file to the system PrintManager or send it
 * with a share intent aimed at one package. Both actions need VIP status or a free use tracked by
 * TiLiUtil; otherwise the click starts a purchase flow and stores a runnable that repeats the
 * click once onActivityResult reports payment.
 */
package com.lz.localgame24dian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.support.v4.content.FileProvider;
import android.support.v4.print.PrintHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.MoPrintPdfAdapter;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LevelBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.ICreatePdfStatus;
import com.lz.localgame24dian.utils.ApkFile;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.UserAccountUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class Print24DianActivity extends BaseActivity {

    /**
     * Row gap, puzzle text height and the two column left margins are pixel sizes computed once in
     * initView through getChangeSize and reused by setPrintItemParams for every puzzle view.
     */
    private int mIntRowMargin;
    private int mIntColMargin1;
    private int mIntColMargin2;
    /**
     * Puzzle mode from the "mtype" extra; it selects both the asset folder and the range of file
     * numbers drawn from.
     */
    private String mStringMtype;
    private ImageView mImagePrintFreeIcon;
    private ImageView mImagePrintVipIcon;
    private ImageView mImageShareFreeIcon;
    private ImageView mImageShareVipIcon;
    /**
     * Set once a free use has been deducted; print and share share this flag, so together they
     * deduct at most one use per activity instance.
     */
    private boolean mBooleanHasCutLife;
    private LinearLayout mLinearPrintContainer;
    private int mIntSuanShiHeight;
    /**
     * Pending action replayed by onActivityResult after a successful purchase, then cleared so it
     * runs once.
     */
    private Runnable mRunnableAfterBuyVip;
    /**
     * Holds the twenty puzzle views in creation order: index i shows loaded item i, with even
     * indexes in the left column and odd indexes in the right.
     */
    private List<TextView> mListPrintTextView;
    /**
     * True while a load is running; readDataAndShowOnPage ignores new requests until the UI thread
     * has written every result.
     */
    private boolean mBooleanIsActiveData;
    private LinearLayout mLinearPrint;
    private LinearLayout mLinearShare;
    /**
     * Busy flags that stop a second PDF build for the same action until the current build reports
     * success or failure.
     */
    private boolean mBooleanIsPrint;
    private boolean mBooleanIsShare;
    private int mIntScreenWidth;
    /**
     * Every click on this page goes through onPageViewClick, which first drops repeated taps.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Base context captured in attachBaseContext; printing gets PrintManager from it, and while it
     * is null a print click does nothing.
     */
    private Context primaryBaseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_24dian_print);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        // Must be set before the first getChangeSize call, because every scaled size is derived
        // from this width.
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        mStringMtype = getIntent().getStringExtra("mtype");
        // Without a mode nothing can be loaded, so the activity closes and returns before any view
        // is wired.
        if (TextUtils.isEmpty(mStringMtype)){
            finish();
            return;
        }
        // Sizes here are design units; for example, when the screen width minus the 8 dp margin is
        // 736 px, 27 becomes 54 px and 192 becomes 384 px.
        mIntRowMargin = (int) getChangeSize(27);
        mIntSuanShiHeight = (int) getChangeSize(16);
        mIntColMargin1 = (int) getChangeSize(22);
        mIntColMargin2 = (int) getChangeSize(192);

        ImageView mImageBack = findViewById(R.id.iv_back);
        mImageBack.setOnClickListener(mClickListener);

        mListPrintTextView = new ArrayList<>();
        mLinearPrintContainer = findViewById(R.id.ll_print_container);
        // Only one page is inflated, so the PDF has a single page; setPrintItemParams also creates
        // the twenty puzzle views, which must exist before the data load writes into them.
        View layoutItem = View.inflate(this, R.layout.view_print_24dian_item, null);
        setPrintItemParams(layoutItem);
        mLinearPrintContainer.addView(layoutItem);

        mImagePrintFreeIcon = findViewById(R.id.iv_print_free_icon);
        mImagePrintVipIcon = findViewById(R.id.iv_print_vip_icon);
        mImageShareFreeIcon = findViewById(R.id.iv_share_free_icon);
        mImageShareVipIcon = findViewById(R.id.iv_share_vip_icon);
        // With VIP all four badges are hidden, and since the click handler branches on badge
        // visibility, both actions then skip the purchase prompt and the free-use deduction.
        if (UserAccountUtil.canUseVip(this)){
            mImagePrintFreeIcon.setVisibility(View.GONE);
            mImagePrintVipIcon.setVisibility(View.GONE);
            mImageShareFreeIcon.setVisibility(View.GONE);
            mImageShareVipIcon.setVisibility(View.GONE);
        }else {
            //判断打印分享是否有免费使用的方法
            if (TiLiUtil.hasTili(this,"tl_free_print")){
                mImagePrintFreeIcon.setVisibility(View.VISIBLE);
                mImagePrintVipIcon.setVisibility(View.GONE);
                mImageShareFreeIcon.setVisibility(View.VISIBLE);
                mImageShareVipIcon.setVisibility(View.GONE);
            }else {
                mImagePrintFreeIcon.setVisibility(View.GONE);
                mImagePrintVipIcon.setVisibility(View.VISIBLE);
                mImageShareFreeIcon.setVisibility(View.GONE);
                mImageShareVipIcon.setVisibility(View.VISIBLE);
            }
        }
        mLinearPrint = findViewById(R.id.ll_print);
        mLinearPrint.setOnClickListener(mClickListener);
        mLinearShare = findViewById(R.id.ll_share);
        mLinearShare.setOnClickListener(mClickListener);

        //读取算式数据
        readDataAndShowOnPage(mStringMtype);

        TextView mTextChange = findViewById(R.id.tv_change_timu);
        mTextChange.setOnClickListener(mClickListener);

        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.scrollview));
    }

    /**
     * Reads twenty random levels on a pool thread and writes them into the puzzle views on the UI
     * thread; the change button calls it again to show a fresh batch.
     */
    private void readDataAndShowOnPage(final String mtype) {
        if (mBooleanIsActiveData) {
            return;
        }
        mBooleanIsActiveData = true;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> listData = new ArrayList<>();
                // File numbers are drawn from 1 up to a per-mode count (57, 52, 46 or 1365); an
                // unknown mode keeps this default draw and reads from the level folder.
                List randomNumbers = getRandomFile(20,1365);
                if ("type_jiandan".equals(mtype)){
                    randomNumbers = getRandomFile(20,57);
                }else if ("24_nt".equals(mtype)){
                    randomNumbers = getRandomFile(20,52);
                }else if ("24_fpl".equals(mtype)){
                    randomNumbers = getRandomFile(20,46);
                }else if ("24_xs".equals(mtype)){
                    randomNumbers = getRandomFile(20,1365);
                }
                BufferedReader in = null;
                InputStreamReader inputStreamReader = null;
                InputStream inputStream = null;
                // The stream variables are reused across passes and closed in finally; a failed
                // read is logged and an entry is still added, so list indexes stay aligned with
                // the views.
                for (int i =0;i<20;i++){
                    StringBuffer mLevelInfo = new StringBuffer();
                    try {
                        AssetManager mAssetManager = getAssets();
                        if ("type_jiandan".equals(mtype)){
                            inputStream = mAssetManager.open("jiandan_level/"+randomNumbers.get(i)+".txt");
                        }else if ("24_nt".equals(mtype)){
                            inputStream = mAssetManager.open("nt_level/"+randomNumbers.get(i)+".txt");
                        }else if ("24_fpl".equals(mtype)){
                            inputStream = mAssetManager.open("levels_fpl/"+randomNumbers.get(i)+".txt");
                        }else if ("24_xs".equals(mtype)){
                            inputStream = mAssetManager.open("level/"+randomNumbers.get(i)+".txt");
                        }else {
                            inputStream = mAssetManager.open("level/" + randomNumbers.get(i) + ".txt");
                        }
                        inputStreamReader = new InputStreamReader(inputStream);
                        in = new BufferedReader(inputStreamReader);
                        // Lines are joined with no separator, so a level stored over several lines
                        // becomes one JSON string.
                        mLevelInfo.append(in.readLine());
                        String line;
                        while ((line = in.readLine()) != null) {
                            mLevelInfo.append(line);
                        }
                        in.close();
                        inputStreamReader.close();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        try {
                            if (in != null){
                                in.close();
                            }
                            if (inputStreamReader != null){
                                inputStreamReader.close();
                            }
                            if (inputStream != null){
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Strips any U+FEFF byte order mark so the text handed to Gson starts with the
                    // JSON itself.
                    listData.add(mLevelInfo.toString().replace("\uFEFF",""));
                }
                // Views may only be changed on the main thread, so parsing and text updates run in
                // this posted runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i=0;i< listData.size();i++){
                            LevelBean mLevelBean = mGson.fromJson(listData.get(i),LevelBean.class);
                            List nums = mLevelBean.getNums();
                            // A level with fewer than four numbers leaves that view's previous
                            // text unchanged.
                            if (nums != null && nums.size() >= 4){
                                TextView mTextTimu = mListPrintTextView.get(i);
                                // Left column is numbered 1 to 10 and right column 11 to 20: i=0
                                // gives (1), i=1 gives 20/2+0+1 = (11), i=18 gives (10), i=19
                                // gives 10+9+1 = (20).
                                if (i%2 == 0){
                                    mTextTimu.setText("("+(i/2+1)+") "+nums.get(0)+"、"+nums.get(1)+"、"+nums.get(2)+"、"+nums.get(3));
                                }else {
                                    mTextTimu.setText("("+(listData.size()/2+i/2+1)+") "+nums.get(0)+"、"+nums.get(1)+"、"+nums.get(2)+"、"+nums.get(3));
                                }
                            }
                        }
                        // Cleared only here, after all twenty views have been updated, so
                        // overlapping loads cannot interleave their results.
                        mBooleanIsActiveData = false;
                    }
                });
            }
        });
    }


    /**
     * Returns counts distinct integers from 1 to maxNumber, in draw order, by drawing repeatedly
     * and skipping values already present. counts must not exceed maxNumber, since otherwise no
     * new value can be added and the loop does not end; for example counts 20 with maxNumber 46
     * yields twenty different values such as 7, 31, 2 and so on.
     */
    public static ArrayList getRandomFile(int counts, int maxNumber) {
        Random rand = new Random();
        ArrayList list = new ArrayList();
        int temp;
        while (true) {
            if (list.size() < counts) {
                temp = rand.nextInt(maxNumber) + 1;
                if (!list.contains(temp)) {
                    list.add(temp);
                }
            } else {
                break;
            }
        }
        return list;
    }

    /**
     * Scales every part of the inflated page through getChangeSize so the sheet keeps its
     * proportions at any screen width, starts the QR code build, and adds the twenty puzzle views
     * to the puzzle container.
     */
    private void setPrintItemParams(View layoutItem) {
        //顶部标题外层
        LinearLayout mLinearTopTitle = layoutItem.findViewById(R.id.ll_top_title);
        LayoutParamsUtil.setLinearLayoutParams(mLinearTopTitle,ViewGroup.LayoutParams.MATCH_PARENT, (int) getChangeSize(50),null);
        //顶部描述外层
        LinearLayout mLinearTopDes = layoutItem.findViewById(R.id.ll_top_des);
        LayoutParamsUtil.setLinearLayoutParams(mLinearTopDes,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{(int) getChangeSize(20), 0,0,0});

        //文本描述（标题）
        TextView mTextTitleTtjjf = layoutItem.findViewById(R.id.tv_title_ttjjf);
        mTextTitleTtjjf.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(13));
        // 文本描述（模式）
        TextView mTextTitleMtype = layoutItem.findViewById(R.id.tv_title_mtype);
        mTextTitleMtype.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        LayoutParamsUtil.setLinearLayoutParams(mTextTitleMtype,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, (int) getChangeSize(7), 0,0});
        //练习信息外层
        FrameLayout mFrameExciseInfo = layoutItem.findViewById(R.id.fl_excise_info);
        LayoutParamsUtil.setLinearLayoutParams(mFrameExciseInfo,(int) getChangeSize(165), ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, (int) getChangeSize(15),0});
        //姓名、用时外层
        LinearLayout mLinearTopInfo1 = layoutItem.findViewById(R.id.ll_top_info1);
        LayoutParamsUtil.setFrameLayoutParams(mLinearTopInfo1,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, (int) getChangeSize(10), 0,0});
        //姓名
        TextView mTextName = layoutItem.findViewById(R.id.tv_name);
        mTextName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        //用时
        TextView mTextUsetime = layoutItem.findViewById(R.id.tv_usetime);
        mTextUsetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(mTextUsetime, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{(int) getChangeSize(7), 0,0,0});
        //日期外层
        LinearLayout mLinearTopInfo2 = layoutItem.findViewById(R.id.ll_top_info2);
        LayoutParamsUtil.setFrameLayoutParams(mLinearTopInfo2,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, (int) getChangeSize(30), 0,0});
        //日期
        TextView mTextDate = layoutItem.findViewById(R.id.tv_date);
        mTextDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));

        LinearLayout mLinearRightWrong = layoutItem.findViewById(R.id.ll_top_right_wrong);
        LayoutParamsUtil.setLinearLayoutParams(mLinearRightWrong,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{(int) getChangeSize(7), 0, 0,0});
        TextView mTextRight = layoutItem.findViewById(R.id.tv_right);
        mTextRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        TextView mTextWrong = layoutItem.findViewById(R.id.tv_wrong);
        mTextWrong.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(mTextWrong, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{(int) getChangeSize(7), 0, 0,0});

        View viewTopXuxian = layoutItem.findViewById(R.id.view_top_xuxian);
        LayoutParamsUtil.setLinearLayoutParams(viewTopXuxian,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16),0});

        //算式容器
        FrameLayout mFrameContainer = layoutItem.findViewById(R.id.fl_suanshi_container);
        LayoutParamsUtil.setLinearLayoutParams(mFrameContainer,ViewGroup.LayoutParams.MATCH_PARENT, (int) getChangeSize(453),null);

        View viewBottomXuxian = layoutItem.findViewById(R.id.view_bottom_xuxian);
        LayoutParamsUtil.setLinearLayoutParams(viewBottomXuxian,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16),0});

        //底部信息外层
        FrameLayout mFrameBottomInfo = layoutItem.findViewById(R.id.fl_bottom_info);
        LayoutParamsUtil.setLinearLayoutParams(mFrameBottomInfo,ViewGroup.LayoutParams.MATCH_PARENT, (int) getChangeSize(35),null);
        //页码
        TextView mTextPageNum = layoutItem.findViewById(R.id.tv_page_num);
        mTextPageNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        LayoutParamsUtil.setFrameLayoutParams(mTextPageNum,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, 0,(int) getChangeSize(14)});
        // Fixed text because only one page is ever inflated.
        mTextPageNum.setText("1/1");

        //二维码外层
        LinearLayout mLinearEwmInfo = layoutItem.findViewById(R.id.ll_ewm_info);
        LayoutParamsUtil.setFrameLayoutParams(mLinearEwmInfo,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, (int) getChangeSize(16),0});
        //二维码描述外层
        LinearLayout mLinearEwmDes = layoutItem.findViewById(R.id.ll_ewm_des);
        LayoutParamsUtil.setLinearLayoutParams(mLinearEwmDes,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, (int) getChangeSize(11),0});
        //二维码描述1
        TextView mTextEwmDes1 = layoutItem.findViewById(R.id.tv_ewm_des1);
        mTextEwmDes1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        //二维码描述2
        TextView mTextEwmDes2 = layoutItem.findViewById(R.id.tv_ewm_des2);
        mTextEwmDes2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9.5f));
        ImageView mImageEwm = layoutItem.findViewById(R.id.iv_ewm);
        final ImageView ewmImageView = mImageEwm;
        // The same value sizes both the ImageView and the generated bitmap, so the code is shown
        // at its drawn size.
        final int qrCodeSize = (int) getChangeSize(30);
        LayoutParamsUtil.setLinearLayoutParams(mImageEwm, qrCodeSize,qrCodeSize,null);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //获取二维码的链接地址
                String shareUrl = SharedPreferencesUtil.getInstance(Print24DianActivity.this).getShareUrl();
                // With no stored share URL the QR view stays without an image.
                if (!TextUtils.isEmpty(shareUrl)) {
                    // High error correction level, black modules on a white background; the bitmap
                    // is applied on the UI thread only when creation returns non-null.
                    final Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(shareUrl, qrCodeSize, qrCodeSize, ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0, null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //设置二维码图片数据
                            if (qrcodeBitmap != null) {
                                ewmImageView.setImageBitmap(qrcodeBitmap);
                            }
                        }
                    });
                }
            }
        });


        //设置算式
        int mIntAdd = (int) (-mIntRowMargin*0.5);
        for (int index=0;index < 20;index++){
            TextView mTextSuanshiItem = new TextView(this);
            mListPrintTextView.add(mTextSuanshiItem);
            // Fills the grid row by row: index 5 gives row 2 in the right column, index 6 gives
            // row 3 in the left column.
            int col = index % 2;
            int row = index / 2;
            mTextSuanshiItem.setGravity(Gravity.CENTER_VERTICAL);
            mTextSuanshiItem.setTextColor(Color.parseColor("#212121"));
            mTextSuanshiItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            mTextSuanshiItem.setIncludeFontPadding(false);
            mFrameContainer.addView(mTextSuanshiItem);
            // The view must already be added, since addView gives it the FrameLayout params read
            // and changed here.
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) mTextSuanshiItem.getLayoutParams();
            itemParams.height = mIntSuanShiHeight;
            itemParams.gravity = Gravity.LEFT | Gravity.TOP;
            itemParams.topMargin = mIntRowMargin*(row+1)+mIntAdd+row*mIntSuanShiHeight ;
            if (col == 0){
                itemParams.leftMargin = mIntColMargin1;
            }else if (col == 1){
                itemParams.leftMargin = mIntColMargin2;
            }
            mTextSuanshiItem.setLayoutParams(itemParams);
        }
    }

    /**
     * Maps a design size s to pixels as 2*s*(W-m)/736, where W is the screen width and m the 8 dp
     * margin in pixels; for example with W=1080 and m=24, size 9 gives 2*9*1056/736, about 25.8
     * px.
     */
    private float getChangeSize(float textSize) {
        int margin = ScreenUtils.dp2px(this,8);
        return 2*textSize * (((mIntScreenWidth-margin) * 1.0f) / 736);
    }


    private void onPageViewClick(View view) {
        // Repeated taps caught by mAntiShake are ignored.
        if (mAntiShake.check(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_back){
            finish();
        }else if (viewId == R.id.tv_change_timu){
            //换 一批
            readDataAndShowOnPage(mStringMtype);
        }else if (viewId == R.id.ll_print){
            //打印
            if (primaryBaseActivity == null){
                return;
            }
            // A visible VIP badge means neither VIP nor a free use: the click is stored as a
            // runnable that clicks print again, ClickUtil runs the "czVip" method, and
            // onActivityResult replays the click after payment.
            if (mImagePrintVipIcon.getVisibility() == View.VISIBLE){
                setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        mLinearPrint.performClick();
                    }
                });
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(this,clickBean);
                return;
            }
            // Deducts one free use under the "tl_free_print" key on the first qualifying print or
            // share click; later clicks in this activity do not deduct again.
            if (mImagePrintFreeIcon.getVisibility() == View.VISIBLE && !mBooleanHasCutLife){
                mBooleanHasCutLife = true;
                TiLiUtil.cutTili(this,"tl_free_print");
            }
            if (!PrintHelper.systemSupportsPrint()){
                ToastUtils.showShortToast("该设备不支持打印");
                return;
            }
            // A build already in progress absorbs further clicks; the flag is cleared in both
            // callbacks.
            if (mBooleanIsPrint){
                return;
            }
            mBooleanIsPrint = true;
            // Both callbacks run on the createPdfFromView worker thread, not the UI thread.
            createPdfFromView("24点练习.pdf", new ICreatePdfStatus() {
                @Override
                public void onCreateSuccess(String pdfPath) {
                    //打印
                    String jObName = "24dian_print_" + System.currentTimeMillis();
                    PrintManager printManager = (PrintManager) primaryBaseActivity.getSystemService(Context.PRINT_SERVICE);
                    // Requests A4 in color with no minimum margins; MoPrintPdfAdapter receives the
                    // path of the file just written.
                    printManager.print(jObName, new MoPrintPdfAdapter(pdfPath), new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                            .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                            .build());
                    mBooleanIsPrint = false;
                }

                @Override
                public void onCreateFailed() {
                    mBooleanIsPrint = false;
                }
            });
        }else if (viewId == R.id.ll_share){
            //分享
            if (mImageShareVipIcon.getVisibility() == View.VISIBLE){
                setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        mLinearShare.performClick();
                    }
                });
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(this,clickBean);
                return;
            }
            // Same key and same flag as the print branch, so one deduction covers both actions.
            if (mImageShareFreeIcon.getVisibility() == View.VISIBLE && !mBooleanHasCutLife){
                mBooleanHasCutLife = true;
                TiLiUtil.cutTili(this,"tl_free_print");
            }
            // The share target package must be installed; this check comes before the busy flag,
            // so no PDF is built when it is missing.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast("请先安装微信");
                return;
            }
            if (mBooleanIsShare){
                return;
            }
            mBooleanIsShare = true;
            createPdfFromView("24点练习.pdf", new ICreatePdfStatus() {
                @Override
                public void onCreateSuccess(String pdfPath) {
                    //分享
                    shareFile(pdfPath);
                    mBooleanIsShare = false;
                }

                @Override
                public void onCreateFailed() {
                    mBooleanIsShare = false;
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        primaryBaseActivity = baseContext;
        super.attachBaseContext(baseContext);
    }

    /**
     * Renders each child page of the print container into one PDF page, writes the document to the
     * app files directory and reports the outcome to the callback. Work runs on a pool thread, and
     * the callback is called from that thread.
     */
    private void createPdfFromView(final String pdfName, final ICreatePdfStatus iCreatePdfStatus) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                PdfDocument pdfDocument = new PdfDocument();
                for (int i = 0; i< mLinearPrintContainer.getChildCount(); i++){
                    View rootView = mLinearPrintContainer.getChildAt(i);
                    LinearLayout mLinearPage = rootView.findViewById(R.id.ll_page);
                    // Page size is the measured pixel size of the ll_page view, page numbers start
                    // at 1, and the content rectangle covers the whole page.
                    PdfDocument.PageInfo.Builder pageInfoBuilder = new PdfDocument.PageInfo.Builder(mLinearPage.getMeasuredWidth(), mLinearPage.getMeasuredHeight(), i+1);
                    pageInfoBuilder.setContentRect(new Rect(0,0, mLinearPage.getMeasuredWidth(), mLinearPage.getMeasuredHeight()));
                    PdfDocument.PageInfo pageInfo = pageInfoBuilder.create();
                    PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                    mLinearPage.draw(page.getCanvas());
                    pdfDocument.finishPage(page);

                }
                boolean createSuccess = true;
                String pdfPath = getFilesDir().getPath()+File.separator+pdfName;
                try{
                    File pdfFile = new File(pdfPath);
                    // Any earlier file with the same name is removed, so each build replaces the
                    // previous PDF; print and share both use one name.
                    if (pdfFile.exists()){
                        pdfFile.delete();
                    }
                    pdfDocument.writeTo(new FileOutputStream(pdfFile));
                }catch(Exception e){
                    e.printStackTrace();
                    // Any exception while writing marks failure; the finally block closes the
                    // document on either path.
                    createSuccess = false;
                }finally{
                    pdfDocument.close();
                }

                if (createSuccess) {
                    if (iCreatePdfStatus != null){
                        iCreatePdfStatus.onCreateSuccess(pdfPath);
                    }
                }else {
                    if (iCreatePdfStatus != null){
                        iCreatePdfStatus.onCreateFailed();
                    }
                }
            }
        });
    }

    private void shareFile(String filePath){
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {//对于 Android 7.0 以上的系统，必须使用 FileProvider 封装过的 URI 才可以在应用间共享文件
            // The authority from ApkFile.getProviderAuthor must match a FileProvider that exposes
            // the app files directory, where createPdfFromView writes the PDF.
            uri = FileProvider.getUriForFile(getApplicationContext(), ApkFile.getProviderAuthor(this), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);//启动分享发送的属性
        intent.putExtra(Intent.EXTRA_STREAM, uri);//分享的内容
        intent.setType("application/pdf");//分享发送的数据类型
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置新的 activity 在新的任务中打开
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.tencent.mm");//指定由微信处理

        // resolveActivity is null when the target package has no activity for a PDF send, so a
        // toast is shown instead of starting an activity that cannot be found.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);//正常打开
        } else {
            ToastUtils.showShortToast("没有可以处理该pdf文件的应用");
        }
    }

    /**
     * Stores the action to repeat after purchase; a later call replaces any pending one.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data carries no payment flag and is ignored.
        if (data == null){
            return;
        }
        if (1 == requestCode && RESULT_OK == resultCode){
            boolean paysuccess = data.getBooleanExtra("paysuccess",false);
            if (paysuccess){
                //打印分享均免费使用
                mImagePrintFreeIcon.setVisibility(View.GONE);
                mImagePrintVipIcon.setVisibility(View.GONE);
                mImageShareFreeIcon.setVisibility(View.GONE);
                mImageShareVipIcon.setVisibility(View.GONE);
                if (mRunnableAfterBuyVip != null){
                    // Cleared after running so a later result cannot repeat the same click.
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
