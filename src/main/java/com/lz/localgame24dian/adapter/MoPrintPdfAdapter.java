/*
 * Hands an existing file to the Android print framework unchanged. onLayout describes a document
 * named after the file, and onWrite copies the file's bytes into the descriptor the framework
 * supplies. Neither method looks at the print attributes or the requested page ranges.
 */
package com.lz.localgame24dian.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MoPrintPdfAdapter extends PrintDocumentAdapter {

    private String mFilePath;

    public MoPrintPdfAdapter(String filepath) {
        mFilePath = filepath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle metadata) {
        // A cancelled layout must be reported through the callback, not by returning silently.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(getJobName()).setContentType(PrintDocumentInfo
                .CONTENT_TYPE_DOCUMENT);
        PrintDocumentInfo info = builder.build();
        // Passing true marks the layout as changed, so the framework goes on to ask for a write.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(mFilePath);
            out = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[1024];
            int bytesRead;

            // The file is copied in 1KB chunks until read returns -1 at end of file.
            while ((bytesRead = in.read(buf)) > 0) {
                out.write(buf, 0, bytesRead);
            }
            // ALL_PAGES is reported because the whole file is copied whatever ranges were
            // requested.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (FileNotFoundException ee) {
            // a missing file is reported as a failed write
            callback.onWriteFailed(ee.getMessage());
        } catch (Exception e) {
            // Any other read or write error is also reported as a failed write, with the exception
            // message.
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The job name is the last path segment, so "/docs/a.pdf" gives "a.pdf"; if splitting throws,
     * for example on a null path, the current time in milliseconds is used.
     */
    private String getJobName() {
        try {
            String[] arrPath = mFilePath.split(File.separator);
            return arrPath[arrPath.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(System.currentTimeMillis());
    }
}
