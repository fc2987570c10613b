/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the detector that names US-ASCII when
 * every byte is below 0x80.
 */
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;

public final class ASCIIDetector extends AbstractCodepageDetector {

    private static ASCIIDetector instance;

    private ASCIIDetector() {
    }

    public static synchronized ASCIIDetector getInstance() {
        if (instance == null) {
            instance = new ASCIIDetector();
        }
        return instance;
    }

    @Override
    Charset detect(byte[] sample, int length) {
        for (int i = 0; i < length; i++) {
            if ((sample[i] & 0x80) != 0) {
                return null;
            }
        }
        return forName("US-ASCII");
    }
}
