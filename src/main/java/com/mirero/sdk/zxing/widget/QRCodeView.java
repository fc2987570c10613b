/*
 * Encodes a text into a square QR bit matrix the size of the view's shorter side and copies it
 * pixel by pixel into an ARGB bitmap shown by the ImageView.
 */
package com.mirero.sdk.zxing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Shows a text as a QR code, black on white, filling the view's square. */
public class QRCodeView extends ImageView {

    private static final int DEFAULT_SIZE = 400;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCode(String code) {
        if (code == null || code.length() == 0) {
            setImageBitmap(null);
            return;
        }
        // Before layout both sides are 0, so the code is drawn at DEFAULT_SIZE; on a 300 by 500
        // view it is 300 pixels square.
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            size = DEFAULT_SIZE;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // Without an explicit character set, non-ASCII text would not encode as UTF-8.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone keeps the white border around the code thin.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are row-major: with size 400, the point x 3, y 2 goes to index 2 *
                    // 400 + 3 = 803.
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // Text too long for a QR code lands here and leaves the view empty.
            setImageBitmap(null);
        }
    }
}
