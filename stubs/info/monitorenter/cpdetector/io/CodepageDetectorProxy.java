/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the proxy that asks its detectors,
 * in the order they were added, and returns the first charset one of them names.
 */
package info.monitorenter.cpdetector.io;

import java.io.BufferedInputStream;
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

    /**
     * Reads the first length bytes once and lets each detector judge the same bytes. The stream
     * must support marking: it is reset afterwards, so the caller can still read it from the start.
     */
    @Override
    public Charset detectCodepage(InputStream in, int length) throws IOException {
        if (!in.markSupported()) {
            throw new IllegalArgumentException("The given input stream (" + in.getClass().getName() + ") has to support for marking.");
        }
        in.mark(length);
        byte[] sample = AbstractCodepageDetector.read(in, length);
        in.reset();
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
        InputStream in = new BufferedInputStream(url.openStream());
        try {
            return detectCodepage(in, AbstractCodepageDetector.URL_SAMPLE);
        } finally {
            in.close();
        }
    }
}
