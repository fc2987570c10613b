/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the proxy that asks its detectors,
 * in the order they were added, and returns the first charset one of them names.
 */
package info.monitorenter.cpdetector.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class CodepageDetectorProxy implements ICodepageDetector {

    private static CodepageDetectorProxy instance;

    private final List<ICodepageDetector> detectors = new ArrayList<ICodepageDetector>();

    private CodepageDetectorProxy() {
    }

    public static synchronized CodepageDetectorProxy getInstance() {
        if (instance == null) {
            instance = new CodepageDetectorProxy();
        }
        return instance;
    }

    /** Adds a detector after those already there; false when it is there already. */
    public synchronized boolean add(ICodepageDetector detector) {
        return !detectors.contains(detector) && detectors.add(detector);
    }

    /** Reads the first length bytes once and lets each detector judge the same bytes. */
    @Override
    public Charset detectCodepage(InputStream in, int length) throws IOException {
        byte[] sample = AbstractCodepageDetector.read(in, length);
        List<ICodepageDetector> list;
        synchronized (this) {
            list = new ArrayList<ICodepageDetector>(detectors);
        }
        for (ICodepageDetector detector : list) {
            Charset charset = detector.detectCodepage(new ByteArrayInputStream(sample), sample.length);
            if (charset != null) {
                return charset;
            }
        }
        return null;
    }

    @Override
    public Charset detectCodepage(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            return detectCodepage(in, AbstractCodepageDetector.URL_SAMPLE);
        } finally {
            in.close();
        }
    }
}
