/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the contract of one charset detector.
 */
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

public interface ICodepageDetector {

    /** The charset of the first length bytes of in, or null when this detector cannot tell. */
    Charset detectCodepage(InputStream in, int length) throws IOException;

    /** The charset of the document at url, or null when this detector cannot tell. */
    Charset detectCodepage(URL url) throws IOException;
}
