/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the shared part of the detectors,
 * which read the first bytes of a stream or URL and judge them.
 */
package info.monitorenter.cpdetector.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

public abstract class AbstractCodepageDetector implements ICodepageDetector {

    /** How much of a URL's document is read for detection. */
    static final int URL_SAMPLE = 8192;

    /** The charset of the sample's first length bytes, or null when this detector cannot tell. */
    abstract Charset detect(byte[] sample, int length);

    @Override
    public Charset detectCodepage(InputStream in, int length) throws IOException {
        byte[] sample = read(in, length);
        return detect(sample, sample.length);
    }

    @Override
    public Charset detectCodepage(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            return detectCodepage(in, URL_SAMPLE);
        } finally {
            in.close();
        }
    }

    /** Up to length bytes of in; fewer when the stream ends first. */
    static byte[] read(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(0, Math.min(length, URL_SAMPLE)));
        byte[] buf = new byte[4096];
        int left = length;
        while (left > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, left));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            left -= n;
        }
        return out.toByteArray();
    }

    /** The charset of that name, or null when the name is unknown to this runtime. */
    static Charset forName(String name) {
        try {
            return name == null ? null : Charset.forName(name.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
