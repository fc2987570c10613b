/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the detector that names a Unicode
 * charset from the byte order mark at the start of the data.
 */
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;

public final class UnicodeDetector extends AbstractCodepageDetector {

    private static UnicodeDetector instance;

    private UnicodeDetector() {
    }

    public static synchronized UnicodeDetector getInstance() {
        if (instance == null) {
            instance = new UnicodeDetector();
        }
        return instance;
    }

    @Override
    Charset detect(byte[] sample, int length) {
        int b0 = length > 0 ? sample[0] & 0xff : -1;
        int b1 = length > 1 ? sample[1] & 0xff : -1;
        int b2 = length > 2 ? sample[2] & 0xff : -1;
        int b3 = length > 3 ? sample[3] & 0xff : -1;
        if (b0 == 0xef && b1 == 0xbb && b2 == 0xbf) {
            return forName("UTF-8");
        }
        if (b0 == 0 && b1 == 0 && b2 == 0xfe && b3 == 0xff) {
            return forName("UTF-32BE");
        }
        if (b0 == 0xff && b1 == 0xfe && b2 == 0 && b3 == 0) {
            return forName("UTF-32LE");
        }
        if (b0 == 0xfe && b1 == 0xff) {
            return forName("UTF-16BE");
        }
        if (b0 == 0xff && b1 == 0xfe) {
            return forName("UTF-16LE");
        }
        return null;
    }
}
