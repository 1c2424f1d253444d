/*
 * Builds printable arithmetic worksheets and exports them as a PDF that is either printed or
 * shared. initView reads an exercise count, a description and a list of asset file names from the
 * launching intent. It inflates one page view per 80 exercises, scales every size from a 736-unit
 * design width, and places empty text views in a four-column grid. readDataAndShowOnPage then
 * loads, shuffles and writes the exercises into those views off the UI thread. Tapping print or
 * share draws each page view into a PdfDocument on a pool thread and hands the file to the print
 * service on A4 or sends it to the com.tencent.mm package, both gated by one shared VIP and
 * free-use ("tl_free_print") state.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.MoPrintPdfAdapter;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.KouSuanLianXiBean;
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
import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PrintKSActivity extends BaseActivity {

    /**
     * Base context captured in attachBaseContext; the print branch exits when it is null and uses
     * it to look up the print service.
     */
    private Context primaryBaseActivity;

    /**
     * Screen width in pixels, read in initView; getChangeSize depends on it, so it must be set
     * before any scaled size is computed.
     */
    private int mIntScreenWidth;
    /**
     * Scaled vertical gap above each exercise row (10 design units).
     */
    private int mIntRowMargin;
    /**
     * Scaled height of one exercise line (12 design units), used both as the text view height and
     * as part of the row pitch.
     */
    private int mIntSuanShiHeight;
    /**
     * Left offsets of the four grid columns, scaled from 20, 108, 198 and 287 design units;
     * exercise i takes the offset of column i % 4.
     */
    private int mIntColMargin1;
    private int mIntColMargin2;
    private int mIntColMargin3;
    private int mIntColMargin4;

    /**
     * Icons marking print and share as free (a free use remains) or VIP-only; the click handler
     * reads their visibility to decide whether to deduct a use, start the VIP flow or proceed.
     */
    private ImageView mImagePrintFreeIcon;
    private ImageView mImagePrintVipIcon;
    private ImageView mImageShareFreeIcon;
    private ImageView mImageShareVipIcon;
    private LinearLayout mLinearPrint;
    private LinearLayout mLinearShare;

    /**
     * Set while exercise data is loading so a second call to readDataAndShowOnPage is ignored;
     * cleared once the views are filled.
     */
    private boolean mBooleanIsActiveData;
    /**
     * Re-entry guards, set when a PDF build for print or share starts and cleared in both the
     * success and failure callbacks, so repeated taps during a build are dropped.
     */
    private boolean mBooleanIsPrint;
    private boolean mBooleanIsShare;
    /**
     * Shared by print and share, so at most one free use is deducted per screen instance even when
     * both buttons are used.
     */
    private boolean mBooleanHasCutLife;
    /**
     * Every exercise text view across all pages, in page then grid order; index i receives the
     * i-th shuffled exercise.
     */
    private List<TextView> mListAllTextTimu;
    /**
     * Holds one inflated page per 80 exercises; the ll_page view inside each child becomes one PDF
     * page.
     */
    private LinearLayout mLinearPrintContainer;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    /**
     * For print and share the steps run in order: a visible VIP icon stores a runnable that
     * repeats this click and opens the "czVip" flow; a visible free icon deducts one free use;
     * then the device check, the busy guard, and finally the PDF build.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view))
            return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_print) {
            if (primaryBaseActivity == null)
                return;
            // Print is locked: the stored runnable re-clicks the print button once
            // onActivityResult sees a successful "paysuccess" result.
            if (mImagePrintVipIcon.getVisibility() == View.VISIBLE) {
                setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        mLinearPrint.performClick();
                    }
                });
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(this, clickBean);
                return;
            }
            // Deducts the free use only on the first press of either button on this screen.
            if ((mImagePrintFreeIcon.getVisibility() == View.VISIBLE) && !mBooleanHasCutLife) {
                mBooleanHasCutLife = true;
                TiLiUtil.cutTili(this, "tl_free_print");
            }
            if (!PrintHelper.systemSupportsPrint()) {
                ToastUtils.showShortToast("该设备不支持打印");
                return;
            }
            // A PDF build for printing is still running.
            if (mBooleanIsPrint)
                return;

            mBooleanIsPrint = true;
            // Both callbacks run on the pool thread that wrote the PDF, not on the UI thread.
            createPdfFromView("24点口算.pdf", new ICreatePdfStatus() {
                @Override
                public void onCreateSuccess(String pdfPath) {
                    // The timestamp keeps each print job name distinct.
                    String jobName = "kslx_print_" + System.currentTimeMillis();
                    PrintManager manager = (PrintManager) primaryBaseActivity.getSystemService(Context.PRINT_SERVICE);
                    // Requests A4, colour and no minimum margins; MoPrintPdfAdapter is given the
                    // written file's path.
                    manager.print(jobName, new MoPrintPdfAdapter(pdfPath),
                            new PrintAttributes.Builder()
                                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                                    .build());
                    // Cleared right after the job is handed to the print manager, so another print
                    // can start.
                    mBooleanIsPrint = false;
                }

                @Override
                public void onCreateFailed() {
                    mBooleanIsPrint = false;
                }
            });
        } else if (id == R.id.ll_share) {
            if (mImageShareVipIcon.getVisibility() == View.VISIBLE) {
                setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        mLinearShare.performClick();
                    }
                });
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(this, clickBean);
                return;
            }
            if ((mImageShareFreeIcon.getVisibility() == View.VISIBLE) && !mBooleanHasCutLife) {
                mBooleanHasCutLife = true;
                TiLiUtil.cutTili(this, "tl_free_print");
            }
            // Sharing only targets the com.tencent.mm package, so it stops with a toast when that
            // package is missing.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast("请先安装微信");
                return;
            }

            if (mBooleanIsShare)
                return;
            mBooleanIsShare = true;

            // Same file name as print, so each build overwrites the previous PDF in the files
            // directory.
            createPdfFromView("24点口算.pdf", new ICreatePdfStatus() {
                @Override
                public void onCreateSuccess(String pdfPath) {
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
    protected void attachBaseContext(Context newBase) {
        // Keeps the incoming base context for the print service lookup.
        primaryBaseActivity = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Draws every page view into a PDF on a ThreadPoolUtils thread and reports the file path, or
     * failure, through statusCallback from that thread. Views are drawn at their measured size, so
     * the pages are only meaningful once the layout has been measured.
     */
    private void createPdfFromView(String pdfName, ICreatePdfStatus statusCallback) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                PdfDocument document = new PdfDocument();

                for (int i = 0; i < mLinearPrintContainer.getChildCount(); i++) {
                    // Each inflated item must contain an ll_page LinearLayout; that view, not the
                    // whole item, becomes the page.
                    LinearLayout viewToPDF = (LinearLayout) mLinearPrintContainer.getChildAt(i).findViewById(R.id.ll_page);
                    // Page size equals the view's measured pixel size, page numbers start at 1,
                    // and the content rectangle covers the whole page.
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(viewToPDF.getMeasuredWidth(), viewToPDF.getMeasuredHeight(), i + 1).setContentRect(new Rect(0, 0, viewToPDF.getMeasuredWidth(), viewToPDF.getMeasuredHeight())).create();
                    PdfDocument.Page page = document.startPage(pageInfo);
                    viewToPDF.draw(page.getCanvas());
                    document.finishPage(page);
                }

                // Written to the app's private files directory, replacing the file from any
                // earlier build.
                String currentPdf = getFilesDir().getPath() + File.separator + pdfName;
                int result = -1;
                try {
                    File pdfFile = new File(currentPdf);
                    if (pdfFile.exists())
                        pdfFile.delete();
                    // Any exception while writing selects the failure callback; the document is
                    // closed in every case.
                    document.writeTo(new FileOutputStream(pdfFile));
                    result = 1;
                } catch (Exception e) {
                    result = -1;
                    e.printStackTrace();
                } finally {
                    document.close();
                }

                if (result == 1) {
                    if (statusCallback != null)
                        statusCallback.onCreateSuccess(currentPdf);
                } else {
                    if (statusCallback != null)
                        statusCallback.onCreateFailed();
                }
            }
        });
    }

    /**
     * Builds an ACTION_SEND intent for the PDF aimed only at com.tencent.mm and starts it, or
     * shows a toast when nothing resolves.
     */
    private void shareFile(String pdfPath) {
        //通过你的文件名拿到文件
        File file = new File(pdfPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), ApkFile.getProviderAuthor(this), file);
        } else {
            uri = Uri.fromFile(file);
        }
        //创建分享的Intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        //将uri添加到intent中
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //建立分享的目标
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.tencent.mm");
        // resolveActivity returns null when no activity in that package accepts application/pdf,
        // so the toast is shown instead of an ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showShortToast("没有可以处理该pdf文件的应用");
        }
    }

    /**
     * Action to repeat after a successful VIP result; set just before the VIP flow opens and run
     * at most once.
     */
    private Runnable mRunnableAfterBuyVip;
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Only request code 1 with RESULT_OK (-1) and a true "paysuccess" extra counts as success; any
     * other result, or no data, leaves the icons and the pending action unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null)
            return;
        if (1 == requestCode && -1 == resultCode) {
            boolean isSuccess = data.getBooleanExtra("paysuccess", false);
            if (isSuccess) {
                // With all icons hidden neither button is gated, so the replayed click goes
                // straight to the device check and PDF build.
                mImagePrintFreeIcon.setVisibility(View.GONE);
                mImagePrintVipIcon.setVisibility(View.GONE);
                mImageShareFreeIcon.setVisibility(View.GONE);
                mImageShareVipIcon.setVisibility(View.GONE);
                // Cleared after running so a later result cannot replay the same click.
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kslx_print);

        initView();
    }

    /**
     * Reads the intent extras, builds the pages and grid, sets the access icons, then starts
     * loading exercise data. mIntScreenWidth is set first because every getChangeSize call depends
     * on it.
     */
    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        int timuCnt = getIntent().getIntExtra("timu_cnt", 0);
        String printDes = getIntent().getStringExtra("printDes");
        ArrayList<String> fileNameList = getIntent().getStringArrayListExtra("fileNameList");
        // With no file names or a non-positive count there is nothing to show, so the screen
        // closes at once.
        if (fileNameList == null || fileNameList.size() <= 0 || timuCnt <= 0) {
            finish();
            return;
        }

        // Example: on a 1080 px wide screen where dp2px(8) returns 24, the factor is 2 × 1056 /
        // 736 ≈ 2.87, so a margin of 10 becomes 28 px after truncation.
        mIntRowMargin = (int) getChangeSize(10);
        mIntSuanShiHeight = (int) getChangeSize(12);
        mIntColMargin1 = (int) getChangeSize(20);
        mIntColMargin2 = (int) getChangeSize(108);
        mIntColMargin3 = (int) getChangeSize(198);
        mIntColMargin4 = (int) getChangeSize(287);

        // 80 exercises per printed page
        int page = (int) Math.ceil(timuCnt * 1.0f / 80);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mClickListener);

        mListAllTextTimu = new ArrayList<>();
        mLinearPrintContainer = (LinearLayout) findViewById(R.id.ll_print_container);
        // Example: 170 exercises give ceil(170 / 80) = 3 pages holding 80, 80 and 170 − 2 × 80 =
        // 10; exactly 80 give one page of 80.
        for (int i = 0; i < page; i++) {
            View inflate = View.inflate(this, R.layout.view_print_kslx_item, null);
            // Only the last page holds the remainder; with a single page i is 0, so both inner
            // branches yield timuCnt.
            int tempCnt = (i == page - 1) ? (page > 1 ? (timuCnt - i * 80) : timuCnt) : 80;
            setPrintItemParams(inflate, tempCnt, printDes, "" + (i + 1) + "/" + page);
            mLinearPrintContainer.addView(inflate);
        }

        mImagePrintFreeIcon = (ImageView) findViewById(R.id.iv_print_free_icon);
        mImagePrintVipIcon = (ImageView) findViewById(R.id.iv_print_vip_icon);
        mImageShareFreeIcon = (ImageView) findViewById(R.id.iv_share_free_icon);
        mImageShareVipIcon = (ImageView) findViewById(R.id.iv_share_vip_icon);
        // VIP users see no icons; others see the free icons while a "tl_free_print" use remains,
        // otherwise the VIP icons. The print and share pairs always change together, so both
        // buttons share one access state.
        if (UserAccountUtil.canUseVip(this)) {
            mImagePrintFreeIcon.setVisibility(View.GONE);
            mImagePrintVipIcon.setVisibility(View.GONE);
            mImageShareFreeIcon.setVisibility(View.GONE);
            mImageShareVipIcon.setVisibility(View.GONE);
        } else {
            if (TiLiUtil.hasTili(this, "tl_free_print")) {
                mImagePrintFreeIcon.setVisibility(View.VISIBLE);
                mImagePrintVipIcon.setVisibility(View.GONE);
                mImageShareFreeIcon.setVisibility(View.VISIBLE);
                mImageShareVipIcon.setVisibility(View.GONE);
            } else {
                mImagePrintFreeIcon.setVisibility(View.GONE);
                mImagePrintVipIcon.setVisibility(View.VISIBLE);
                mImageShareFreeIcon.setVisibility(View.GONE);
                mImageShareVipIcon.setVisibility(View.VISIBLE);
            }
        }
        mLinearPrint = (LinearLayout) findViewById(R.id.ll_print);
        mLinearPrint.setOnClickListener(mClickListener);
        mLinearShare = (LinearLayout) findViewById(R.id.ll_share);
        mLinearShare.setOnClickListener(mClickListener);

        // Must follow the page loop, since that loop is what fills mListAllTextTimu.
        readDataAndShowOnPage(fileNameList);

        ScrollView scrollview = (ScrollView) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollview);
    }

    /**
     * Sizes every part of one page from design units via getChangeSize, sets the page label such
     * as "2/3", starts the QR code load, and adds tempCnt empty exercise views to the grid,
     * appending them to mListAllTextTimu.
     */
    private void setPrintItemParams(View item, int tempCnt, String printDes, String pageNum) {
        LinearLayout linearTopTitle = (LinearLayout) item.findViewById(R.id.ll_top_title);
        LayoutParamsUtil.setLinearLayoutParams(linearTopTitle, -1, (int) getChangeSize(50), null);

        LinearLayout linearTopDes = (LinearLayout) item.findViewById(R.id.ll_top_des);
        LayoutParamsUtil.setLinearLayoutParams(linearTopDes, -1, -1, new int[]{(int) getChangeSize(20), 0, 0, 0});

        TextView tvTitle = (TextView) item.findViewById(R.id.tv_title_ttjjf);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(13));

        TextView tvTitleMtype = (TextView) item.findViewById(R.id.tv_title_mtype);
        tvTitleMtype.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        // Keeps the layout's own text when no description was passed.
        if (!TextUtils.isEmpty(printDes)) {
            tvTitleMtype.setText(printDes);
        }
        LayoutParamsUtil.setLinearLayoutParams(tvTitleMtype, -1, -1, new int[]{0, (int) getChangeSize(7), 0, 0});

        FrameLayout flExciseInfo = (FrameLayout) item.findViewById(R.id.fl_excise_info);
        LayoutParamsUtil.setLinearLayoutParams(flExciseInfo, (int) getChangeSize(165), -1, new int[]{0, 0, (int) getChangeSize(15), 0});

        LinearLayout linearTopInfo1 = (LinearLayout) item.findViewById(R.id.ll_top_info1);
        LayoutParamsUtil.setFrameLayoutParams(linearTopInfo1, -1, -1, new int[]{0, (int) getChangeSize(10), 0, 0});

        TextView tvName = (TextView) item.findViewById(R.id.tv_name);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));

        TextView tvUsetime = (TextView) item.findViewById(R.id.tv_usetime);
        tvUsetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(tvUsetime, -1, -1, new int[]{(int) getChangeSize(7), 0, 0, 0});

        LinearLayout linearTopInfo2 = (LinearLayout) item.findViewById(R.id.ll_top_info2);
        LayoutParamsUtil.setFrameLayoutParams(linearTopInfo2, -1, -1, new int[]{0, (int) getChangeSize(30), 0, 0});

        TextView tvDate = (TextView) item.findViewById(R.id.tv_date);
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));

        LinearLayout linearTopRightWrong = (LinearLayout) item.findViewById(R.id.ll_top_right_wrong);
        LayoutParamsUtil.setLinearLayoutParams(linearTopRightWrong, -1, -1, new int[]{(int) getChangeSize(7), 0, 0, 0});

        TextView tvRight = (TextView) item.findViewById(R.id.tv_right);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));

        TextView tvWrong = (TextView) item.findViewById(R.id.tv_wrong);
        tvWrong.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(tvWrong, -1, -1, new int[]{(int) getChangeSize(7), 0, 0, 0});

        View viewTopXuxian = item.findViewById(R.id.view_top_xuxian);
        LayoutParamsUtil.setLinearLayoutParams(viewTopXuxian, -1, -1, new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16), 0});

        FrameLayout flSuanshiContainer = (FrameLayout) item.findViewById(R.id.fl_suanshi_container);
        // 453 design units fit the 20 rows of an 80-exercise page: the last row starts at 10 × 20
        // + 12 × 19 = 428 and ends at 440.
        LayoutParamsUtil.setLinearLayoutParams(flSuanshiContainer, -1, (int) getChangeSize(453), null);

        View viewBottomXuxian = item.findViewById(R.id.view_bottom_xuxian);
        LayoutParamsUtil.setLinearLayoutParams(viewBottomXuxian, -1, -1, new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16), 0});

        FrameLayout flBottomInfo = (FrameLayout) item.findViewById(R.id.fl_bottom_info);
        LayoutParamsUtil.setLinearLayoutParams(flBottomInfo, -1, (int) getChangeSize(35), null);

        TextView tvPageNum = (TextView) item.findViewById(R.id.tv_page_num);
        tvPageNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        LayoutParamsUtil.setFrameLayoutParams(tvPageNum, -1, -1, new int[]{0, 0, 0, (int) getChangeSize(14)});
        tvPageNum.setText(pageNum);

        LinearLayout linearEwmInfo = (LinearLayout) item.findViewById(R.id.ll_ewm_info);
        LayoutParamsUtil.setFrameLayoutParams(linearEwmInfo, -1, -1, new int[]{0, 0, (int) getChangeSize(16), 0});

        LinearLayout linearEwmDes = (LinearLayout) item.findViewById(R.id.ll_ewm_des);
        LayoutParamsUtil.setLinearLayoutParams(linearEwmDes, -1, -1, new int[]{0, 0, (int) getChangeSize(11), 0});

        TextView tvEwmDes1 = (TextView) item.findViewById(R.id.tv_ewm_des1);
        tvEwmDes1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));

        TextView tvEwmDes2 = (TextView) item.findViewById(R.id.tv_ewm_des2);
        tvEwmDes2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9.5f));

        ImageView ivEwm = (ImageView) item.findViewById(R.id.iv_ewm);
        // One size for both the image view and the generated bitmap, so the bitmap matches the
        // view.
        final int qrCodeSize = (int) getChangeSize(30);
        LayoutParamsUtil.setLinearLayoutParams(ivEwm, qrCodeSize, qrCodeSize, null);

        // The share URL is read and the QR bitmap built off the UI thread, then set on the UI
        // thread; an empty URL or a null bitmap leaves the image unset.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String shareUrl = SharedPreferencesUtil.getInstance(PrintKSActivity.this).getShareUrl();
                if (!TextUtils.isEmpty(shareUrl)) {
                    Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(shareUrl, qrCodeSize, qrCodeSize, ErrorCorrectionLevel.H, 0xff000000, 0xffffffff, null, 0, null);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (qrcodeBitmap != null)
                                ivEwm.setImageBitmap(qrcodeBitmap);
                        }
                    });
                }
            }
        });

        // lay the exercises out in a grid of four columns
        for (int i = 0; i < tempCnt; i++) {
            TextView tv = new TextView(this);
            // Collected across pages in creation order, which is the order exercises are assigned
            // later.
            mListAllTextTimu.add(tv);
            int offsetY = 0;
            int offsetX = 0;
            // Column is i % 4 and row is i / 4, so exercises run left to right and then down.
            if ((i % 4) == 0) {
                offsetX = mIntColMargin1;
            } else if ((i % 4) == 1) {
                offsetX = mIntColMargin2;
            } else if ((i % 4) == 2) {
                offsetX = mIntColMargin3;
            } else if ((i % 4) == 3) {
                offsetX = mIntColMargin4;
            }

            // Each row sits one row margin below the previous row's bottom. Example: i = 5 is row
            // 1, column 1, so it starts 10 × 2 + 12 × 1 = 32 design units down and 108 across.
            offsetY = mIntRowMargin * ((i / 4) + 1) + 0 + (i / 4) * mIntSuanShiHeight;

            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#212121"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tv.setIncludeFontPadding(false);
            flSuanshiContainer.addView(tv);
            // FrameLayout.addView without params gives the child FrameLayout.LayoutParams, so this
            // cast holds.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.height = mIntSuanShiHeight;
            // Top-left gravity makes the margins act as absolute offsets inside the container.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.topMargin = offsetY;
            layoutParams.leftMargin = offsetX;
            tv.setLayoutParams(layoutParams);
        }
    }

    // scales a size from the 736-wide design to the current screen width
    private float getChangeSize(float oriDp) {
        // Multiplies by 2 and by the ratio of the screen width less dp2px(8) to 736, so every size
        // grows linearly with screen width.
        float changeSize = oriDp * 2 * ((mIntScreenWidth - ScreenUtils.dp2px(PrintKSActivity.this, 8)) * 1.0f / 736);
        return changeSize;
    }

    /**
     * Loads the named asset files on a pool thread, pools all their exercises, shuffles them, and
     * writes one exercise per text view on the UI thread. When fewer exercises exist than text
     * views it returns without writing any, so every view stays blank.
     */
    private void readDataAndShowOnPage(ArrayList<String> listFileName) {
        if (mBooleanIsActiveData)
            return;
        mBooleanIsActiveData = true;

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Exercises from every listed file; shuffling mixes files and order each time the
                // screen opens.
                ArrayList<KouSuanLianXiBean.LevelsBean> listAllCanUseData = new ArrayList<>();
                for (String targetFileName : listFileName) {
                    String readData = readStringFromAssets(targetFileName);
                    if (!TextUtils.isEmpty(readData)) {
                        // Each file holds JSON parsed into KouSuanLianXiBean; empty reads are
                        // skipped.
                        KouSuanLianXiBean kouSuanLianXiBean = mGson.fromJson(readData, KouSuanLianXiBean.class);
                        listAllCanUseData.addAll(kouSuanLianXiBean.getLevels());
                    }
                }
                Collections.shuffle(listAllCanUseData);

                if (mListAllTextTimu.size() > listAllCanUseData.size()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Text view i takes shuffled exercise i, so pages fill in order.
                        for (int i = 0; i < mListAllTextTimu.size(); i++) {
                            TextView textView = mListAllTextTimu.get(i);
                            KouSuanLianXiBean.LevelsBean levelsBean = listAllCanUseData.get(i);
                            String symbol = levelsBean.getSymbol();
                            List<Integer> levelBeanNums = levelsBean.getNums();
                            String str1 = "";
                            String str2 = "";
                            // With fewer than two numbers both operands stay empty, and the check
                            // below then leaves that view blank.
                            if (levelBeanNums != null && levelBeanNums.size() > 1) {
                                str1 += levelBeanNums.get(0);
                                str2 += levelBeanNums.get(1);
                            }

                            // "*" and "/" are shown as × and ÷; any other symbol, such as "+", is
                            // shown as stored. Example: nums [3, 4] with "*" become "3×4=".
                            if (!TextUtils.isEmpty(symbol)) {
                                if ("*".equals(symbol)) {
                                    symbol = "\u00D7";
                                } else if ("/".equals(symbol)) {
                                    symbol = "÷";
                                }
                            }

                            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(symbol)) {
                                textView.setText(str1 + symbol + str2 + "=");
                            }
                        }

                        // Cleared on the UI thread only after every view is filled, allowing a
                        // later reload.
                        mBooleanIsActiveData = false;
                    }
                });
            }
        });
    }

    /**
     * Reads symbol_level/<fileName>.txt from the assets and returns its lines joined with no
     * separators. An IOException is logged and whatever was read before it is returned, which is
     * empty when the file cannot be opened. The readers are closed in reverse order of creation.
     */
    private String readStringFromAssets(String fileName) {
        AssetManager am = getAssets();
        InputStream is = null;
        InputStreamReader in = null;
        BufferedReader br = null;
        StringBuffer resultSB = new StringBuffer();
        try {
            is = am.open("symbol_level/" + fileName + ".txt");
            in = new InputStreamReader(is);
            br = new BufferedReader(in);
            resultSB.append(br.readLine());
            String line = "";
            while ((line = br.readLine()) != null) {
                resultSB.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null)
                    br.close();
                if (in != null)
                    in.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // strip the byte order mark
        String jsonString = resultSB.toString().replace("\uFEFF", "");
        return jsonString;
    }

}
