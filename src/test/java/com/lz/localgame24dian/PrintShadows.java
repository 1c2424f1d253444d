/*
 * Robolectric shadows that let printing code run in tests: Pdf hands out pages drawn on bitmaps,
 * notes each finished page's number, and writes a small text file naming those pages, while Print
 * records the name of each print job in a static list.
 */
package com.lz.localgame24dian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Stand-ins for what Robolectric lacks: the native PDF writer and the print service. */
public class PrintShadows {

    /** Pages are drawn on bitmaps; the file written names each page. */
    @Implements(PdfDocument.class)
    public static class Pdf {
        /**
         * Builds up between finishPage calls and is written whole by writeTo.
         */
        private String pages = "";

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
            // Page has no public constructor, so ReflectionHelpers calls it with the bitmap canvas
            // and the caller's page info.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            pages += "% page " + page.getInfo().getPageNumber() + "\n";
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // Pages numbered 0 and 1 give "%PDF-1.4\n% page 0\n% page 1\n%%EOF\n".
            out.write(("%PDF-1.4\n" + pages + "%%EOF\n").getBytes("UTF-8"));
        }

        @Implementation
        protected void close() {
        }
    }

    /** Keeps the name of each print job. */
    @Implements(PrintManager.class)
    public static class Print {
        /**
         * Static, so names pile up across tests; nothing in this class clears it.
         */
        public static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(name);
            // Callers receive null rather than a PrintJob.
            return null;
        }
    }
}
