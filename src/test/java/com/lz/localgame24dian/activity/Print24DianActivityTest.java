package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.Play24;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.cal24.Solver;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;

import static com.lz.localgame24dian.StartTest.*;
import static org.junit.Assert.*;

/** The worksheet from the classic game's print button: 20 problems, the QR code, print, share. */
@Config(shadows = {Print24DianActivityTest.Pdf.class, Print24DianActivityTest.Printer.class})
public class Print24DianActivityTest extends Play24 {

    /** Host stand-in for the platform's PDF writer, whose natives Robolectric lacks: each page is drawn on a bitmap. */
    @Implements(PdfDocument.class)
    public static class Pdf {
        static Bitmap page;

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
            page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            Constructor<PdfDocument.Page> c = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            c.setAccessible(true);
            return c.newInstance(new Canvas(page), info);
        }

        @Implementation
        protected void finishPage(PdfDocument.Page p) {
        }

        @Implementation
        protected void writeTo(OutputStream out) throws Exception {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }

        @Implementation
        protected void close() {
        }
    }

    /** Host stand-in for the print service: records the job handed to it. */
    @Implements(PrintManager.class)
    public static class Printer {
        static String job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            return null;
        }
    }

    @Test
    public void worksheet() throws Exception {
        IndexActivity index = start();
        Activity intro = open(index, index.findViewById(R.id.fl_start_jdcg));
        GameActivity game = open(intro, text(intro, "1"));
        Print24DianActivity print = open(game, game.findViewById(R.id.iv_print));
        for (int i = 0; i < 20 && ((ImageView) print.findViewById(R.id.iv_ewm)).getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        // 20 numbered problems, each a solvable set of the shipped levels, and the QR code
        Set<String> numbers = new HashSet<>();
        for (View v : all(print.findViewById(R.id.fl_suanshi_container))) {
            if (!(v instanceof TextView)) continue;
            String[] p = ((TextView) v).getText().toString().split("[() 、]+");
            numbers.add(p[1]);
            assertFalse(Solver.getAnswers(ints(p[2], p[3], p[4], p[5])).isEmpty());
        }
        assertEquals(20, numbers.size());
        assertNotNull(((ImageView) print.findViewById(R.id.iv_ewm)).getDrawable());
        screenshot(print, "print");

        // print: the page goes into the PDF, which is handed to the print manager
        click(print.findViewById(R.id.ll_print));
        for (int i = 0; i < 50 && Printer.job == null; i++) Thread.sleep(50);
        assertTrue(Printer.job.startsWith("24dian_print_"));
        assertTrue(new File(print.getFilesDir(), "24点练习.pdf").length() > 0);
        try (FileOutputStream out = new FileOutputStream("target/screens/print_pdf_page.png")) {
            Pdf.page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // share: no WeChat here, and the screen says so
        click(print.findViewById(R.id.ll_share));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
