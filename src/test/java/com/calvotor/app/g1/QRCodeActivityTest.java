/*
 * Opens the take-ticket screen with a pickup number in its intent, then reads the shown image back
 * through ZXing's decoder to prove that the QR code round-trips the number. The bitmap's ARGB
 * pixels become a luminance source, HybridBinarizer turns it into black and white, and
 * QRCodeReader decodes the result. decode throws if no code is found, which fails the test.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.taketicket.QRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** I7: the take-ticket page shows the ticket's pickup number as a QR code for the machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class QRCodeActivityTest {

    @Test
    public void thePickupNumberIsShownAsAReadableQrCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class)
                .putExtra("takeTicketNum", "8812345678");
        QRCodeActivity page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();

        // The cast chain assumes the ImageView holds a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.qrccodeImage)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the whole bitmap row by row into the array, with the stride equal to the width.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("8812345678", new QRCodeReader().decode(image).getText());
    }
}
