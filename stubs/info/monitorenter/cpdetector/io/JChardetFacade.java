/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the detector that guesses the charset
 * from byte statistics. Hands on to Mozilla's detector, the served net.sourceforge.jchardet:jchardet.
 */
package info.monitorenter.cpdetector.io;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

import java.nio.charset.Charset;

public final class JChardetFacade extends AbstractCodepageDetector {

    private static JChardetFacade instance;

    private JChardetFacade() {
    }

    public static synchronized JChardetFacade getInstance() {
        if (instance == null) {
            instance = new JChardetFacade();
        }
        return instance;
    }

    @Override
    Charset detect(byte[] sample, int length) {
        nsDetector detector = new nsDetector(nsPSMDetector.ALL);
        final String[] found = new String[1];
        detector.Init(new nsICharsetDetectionObserver() {
            @Override
            public void Notify(String charset) {
                found[0] = charset;
            }
        });
        if (detector.isAscii(sample, length)) {
            return forName("US-ASCII");
        }
        detector.DoIt(sample, length, false);
        detector.DataEnd();
        if (found[0] != null) {
            return forName(found[0]);
        }
        // No verifier was left alone: take the likeliest one that this runtime knows.
        for (String name : detector.getProbableCharsets()) {
            Charset charset = "nomatch".equals(name) ? null : forName(name);
            if (charset != null) {
                return charset;
            }
        }
        return null;
    }
}
