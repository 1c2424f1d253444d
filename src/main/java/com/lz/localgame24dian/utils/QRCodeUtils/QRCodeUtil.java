/*
 * Encodes text into a QR matrix with ZXing, paints it pixel by pixel into an ARGB bitmap, and can
 * overlay a centered logo. Dark modules take either colorBlack or the matching pixel of a scaled
 * texture bitmap, and light ones take colorWhite. Any exception during encoding or drawing yields
 * null.
 */
package com.lz.localgame24dian.utils.QRCodeUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）。
 */
public class QRCodeUtil {

    /**
     * @param logoBitmap          中间的 logo，可为 null
     * @param logoPercent         logo 宽度占二维码宽度的比例（0-1）
     * @param blackReplaceBitmap  用来代替黑色色块的图片，可为 null
     * @return 失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, ErrorCorrectionLevel level,
                                            int colorBlack, int colorWhite, Bitmap logoBitmap,
                                            float logoPercent, Bitmap blackReplaceBitmap) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            // Uses a quiet zone of one module instead of the wider default, so the code fills more
            // of the bitmap.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            if (blackReplaceBitmap != null) {
                // Scaled to the output size so that getPixel(x, y) lines up with the matrix
                // coordinates.
                blackReplaceBitmap = Bitmap.createScaledBitmap(blackReplaceBitmap, width, height, false);
            }
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (!matrix.get(x, y)) {
                        // Row-major index: pixel (x, y) sits at y*width + x, matching the
                        // setPixels call with stride width.
                        pixels[y * width + x] = colorWhite;
                    } else {
                        pixels[y * width + x] = blackReplaceBitmap != null ? blackReplaceBitmap.getPixel(x, y) : colorBlack;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null && logoPercent > 0 && logoPercent < 1) {
                // Example: width 400, height 400, logoPercent 0.2 and a 100×50 logo give logoW 80,
                // logoH 40, left 160 and top 180, keeping the logo's aspect ratio.
                int logoW = (int) (width * logoPercent);
                int logoH = logoW * logoBitmap.getHeight() / logoBitmap.getWidth();
                int left = (width - logoW) / 2;
                int top = (height - logoH) / 2;
                new Canvas(bitmap).drawBitmap(logoBitmap, null, new Rect(left, top, left + logoW, top + logoH), null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
