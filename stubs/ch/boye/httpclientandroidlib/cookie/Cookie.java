/*
 * Stand-in for httpclientandroidlib (the Android repackaging of Apache HttpClient 4):
 * ch.boye.httpclientandroidlib.cookie.Cookie, an HTTP cookie as held by the client's cookie store.
 */
package ch.boye.httpclientandroidlib.cookie;

public interface Cookie {

    String getName();

    String getValue();

    String getDomain();

    String getPath();

    /** 0 for Netscape-style cookies, 1 for RFC 2109 ones. */
    int getVersion();

    /** When the cookie expires; null for a session cookie. */
    java.util.Date getExpiryDate();
}
