/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector.io): the detector that reads the charset a
 * document declares itself, in an XML declaration or an HTML/CSS charset attribute.
 */
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParsingDetector extends AbstractCodepageDetector {

    private static final Pattern XML_DECLARATION =
            Pattern.compile("<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']");
    private static final Pattern CHARSET =
            Pattern.compile("charset\\s*=\\s*[\"']?([A-Za-z0-9._:-]+)", Pattern.CASE_INSENSITIVE);

    private final boolean verbose;

    /** verbose prints what was found to standard out. */
    public ParsingDetector(boolean verbose) {
        this.verbose = verbose;
    }

    @Override
    Charset detect(byte[] sample, int length) {
        // Declarations are ASCII in every ASCII-compatible charset, so ISO-8859-1 reads them unchanged.
        String text = new String(sample, 0, length, Charset.forName("ISO-8859-1"));
        Matcher matcher = XML_DECLARATION.matcher(text);
        if (!matcher.find()) {
            matcher = CHARSET.matcher(text);
            if (!matcher.find()) {
                return null;
            }
        }
        if (verbose) {
            System.out.println("ParsingDetector: declared charset " + matcher.group(1));
        }
        return forName(matcher.group(1));
    }
}
