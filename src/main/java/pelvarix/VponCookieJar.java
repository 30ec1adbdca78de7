/*
 * Moves cookies both ways between okhttp and the platform CookieManager, keyed by request host. On
 * load, the cookie string CookieManager holds for the host is cut at each ';', and every piece
 * goes through parseSetCookieHeader. That parser turns header text into Cookie objects, checks
 * domain attributes against the host and reads expiry through parseHttpDate and its static day,
 * month, year and time helpers. On save, each Cookie becomes a Set-Cookie style string handed to
 * CookieManager.setCookie, followed by a sync on API levels below 21.
 */
package pelvarix;

import android.os.Build;
import android.text.format.Time;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.http.HttpDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bridges okhttp3's CookieJar to the platform CookieManager. Cookies read from it are reparsed by hand, and
 * cookies to store are written back as header strings.
 */
public final class VponCookieJar implements CookieJar {


    /**
     * Lengths of the flag words "secure" and "httponly", used to bound the substring compares
     * before reading them.
     */
    public static final int SECURE_LENGTH = 6;
    public static final int HTTPONLY_LENGTH = 8;

    /**
     * Parses a comma-separated list of cookies. Each is "name=value" or a bare name, followed by
     * ";"-separated attributes. The cursor only moves forward, and a cookie is kept only if its
     * domain is non-empty after building.
     */
    public final ArrayList<Cookie> parseSetCookieHeader(final String url, final String headerName, final String setCookie) {
        final ArrayList<Cookie> cookies = new ArrayList<Cookie>();
        final int headerLen = setCookie.length();
        // Index of the last character, used to check that a character follows the '='.
        final int setCookieLen = headerLen - 1;
        int cursor = 0;

        // Each pass builds one cookie; the inner attribute loop leaves cursor just past a ',' or
        // at the end of the text.
        while (cursor >= 0 && cursor < headerLen) {
            // Ignore leading spaces in a cookie name.
            if (setCookie.charAt(cursor) == ' ') {
                cursor++;
                continue;
            }

            // Both searches start at the cookie's first character, so an '=' found past a ';'
            // belongs to an attribute rather than to the cookie itself.
            int semicolonPosition = setCookie.indexOf(';', cursor);
            int equalsPosition = setCookie.indexOf('=', cursor);

            String name = "";
            String value = "";
            final Cookie.Builder cookieBuilder = new Cookie.Builder();
            // The domain is kept apart from the builder, which refuses the empty "rejected" value.
            String cookieDomain = url;
            cookieBuilder.path(headerName);

            // A name=value pair needs an '=' before any ';'. For "a=1; path=/", equals is 1 and
            // semicolon is 3, giving name "a"; "flag; x=1" has its ';' at 4 before the '=' at 7
            // and takes the bare-name branch.
            if ((semicolonPosition == -1 || semicolonPosition >= equalsPosition) && equalsPosition != -1) {
                name = setCookie.substring(cursor, equalsPosition);
                cookieBuilder.name(name);

                cursor = equalsPosition + 1;
                // For a quoted value, cursor jumps to the closing quote so a ';' inside the quotes
                // cannot end the value; without a closing quote the outer loop exits and only the
                // cookies already collected are returned.
                if (equalsPosition < setCookieLen && setCookie.charAt(equalsPosition + 1) == '"') {
                    cursor = setCookie.indexOf('"', equalsPosition + 2);
                    if (cursor == -1)
                        break;
                }

                semicolonPosition = setCookie.indexOf(';', cursor);
                if (semicolonPosition == -1)
                    semicolonPosition = headerLen;
                // Values longer than 4096 characters keep only their first 4096; "a=;" reaches the
                // last branch and gets "". Quotes around a value are kept as part of it.
                if (semicolonPosition - equalsPosition > 4096) {
                    value = setCookie.substring(equalsPosition + 1, equalsPosition + 1 + 4096);
                    cookieBuilder.value(value);
                } else if (equalsPosition + 1 != semicolonPosition && semicolonPosition >= equalsPosition) {
                    value = setCookie.substring(equalsPosition + 1, semicolonPosition);
                    cookieBuilder.value(value);
                } else {
                    value = "";
                    cookieBuilder.value(value);
                }
            } else {
                // With no usable '=', everything up to the ';' or the end is the name and the
                // value is empty.
                if (semicolonPosition == -1)
                    semicolonPosition = headerLen;
                name = setCookie.substring(cursor, semicolonPosition);
                cookieBuilder.name(name);
                value = "";
                cookieBuilder.value(value);
            }

            // Attribute parsing starts at the ';' that ended the value, which the loop below
            // skips.
            cursor = semicolonPosition;

            while (true) {

                if (cursor < 0 || cursor >= headerLen)
                    break;

                if (setCookie.charAt(cursor) == ' ' || setCookie.charAt(cursor) == ';') {
                    cursor++;
                    continue;
                }

                // A comma starts the next cookie.
                if (setCookie.charAt(cursor) == ',') {
                    cursor++;
                    break;
                }

                // Flag words are matched case-insensitively against the next 6 or 8 characters,
                // and a following '=' is stepped over.
                if ((headerLen - cursor >= SECURE_LENGTH)
                        && setCookie.substring(cursor, cursor + SECURE_LENGTH).equalsIgnoreCase("secure")) {
                    cursor += SECURE_LENGTH;
                    cookieBuilder.secure();

                    // Ignore a "=" symbol following the flag.
                    if (cursor == headerLen)
                        break;
                    if (setCookie.charAt(cursor) == '=')
                        cursor++;

                } else if ((headerLen - cursor >= HTTPONLY_LENGTH)
                        && setCookie.substring(cursor, cursor + HTTPONLY_LENGTH).equalsIgnoreCase("httponly")) {
                    cursor += HTTPONLY_LENGTH;

                    // Ignore a "=" symbol following the flag.
                    if (cursor == headerLen)
                        break;
                    if (setCookie.charAt(cursor) == '=')
                        cursor++;

                } else {
                    int nameStart;
                    int nameEnd;
                    int valueStart;
                    int valueEnd;

                    nameStart = cursor;
                    nameEnd = setCookie.indexOf('=', cursor);
                    // The '=' is searched from the attribute start to the end of the header, so it
                    // may lie in a later attribute; with no '=' left, the rest of the header is
                    // skipped.
                    if (nameEnd > 0) {
                        String attr = setCookie.substring(nameStart, nameEnd).toLowerCase();
                        String val = "";

                        // A date that opens with a weekday name has a comma after it; a comma
                        // within 10 characters of the '=' moves cursor past it, so the value
                        // search below does not stop there.
                        if (attr.equals("expires")) {
                            // Expire attribute value contain "," symbol
                            int index = setCookie.indexOf(',', nameEnd);
                            if (index != -1 && index - nameEnd <= 10) {
                                cursor = index + 1;
                            }
                        }

                        valueStart = nameEnd + 1;
                        // The value ends at the nearest ';' or ',' after cursor, or at the end
                        // when neither exists. For "path=/x, b=2" it ends at the comma, which the
                        // loop then reads as the start of the next cookie.
                        int next = setCookie.indexOf(';', cursor);
                        valueEnd = setCookie.indexOf(',', cursor);
                        if (next == -1 && valueEnd == -1) {
                            valueEnd = headerLen;
                        } else if (next != -1) {
                            valueEnd = (valueEnd == -1) ? next : Math.min(next, valueEnd);
                        }
                        val = setCookie.substring(valueStart, valueEnd);
                        cursor = valueEnd;

                        // A quoted attribute value loses its quotes; values of two characters or
                        // fewer are left unchanged.
                        if (val.length() > 2 &&
                                val.charAt(0) == '"') {
                            final int endQuotes = val.indexOf('"', 1);
                            if (endQuotes > 0) {
                                val = val.substring(1, endQuotes);
                            }
                        }
                        switch (attr) {
                            case "expires": {
                                try {
                                    // parseHttpDate throws IllegalArgumentException when neither
                                    // date pattern matches or the month is unknown; the attribute
                                    // is then logged and ignored.
                                    cookieBuilder.expiresAt(parseHttpDate(val));
                                } catch (IllegalArgumentException e) {
                                    VponLog.error("VponCookieJar", "illegal format for expires: " + val);
                                }
                                break;
                            }
                            case "max-age":
                                try {
                                    // Max-age counts seconds from now: "max-age=60" expires 60000
                                    // ms after the current time, and a negative number gives an
                                    // expiry in the past.
                                    long deltaSeconds = (Long.parseLong(val) * 1000) + System.currentTimeMillis();
                                    cookieBuilder.expiresAt(deltaSeconds);
                                } catch (NumberFormatException e) {
                                    VponLog.error("VponCookieJar", "illegal format for max-age: " + val);
                                }
                                break;
                            case "domain":
                                // A domain whose only '.' is its first character, such as ".com",
                                // rejects the cookie.
                                int index = val.lastIndexOf('.');
                                if (index == 0) {
                                    cookieDomain = "";
                                    break;
                                }
                                try {
                                    // Numeric address: only accepted when it equals the host.
                                    Integer.parseInt(val.substring(index + 1));
                                    if (!val.equals(url)) {
                                        cookieDomain = "";
                                    }
                                    break;
                                } catch (NumberFormatException ex) {
                                    // Domain name: must be a label-aligned suffix of the host.
                                    String domain = val.toLowerCase();
                                    if (domain.isEmpty()) {
                                        break;
                                    }
                                    // A missing leading dot is added, and index shifts by one so
                                    // it still points at the last '.' in domain.
                                    if (domain.charAt(0) != '.') {
                                        domain = "." + domain;
                                        index++;
                                    }

                                    // The host must end with the domain minus its dot, and the
                                    // host character just before that suffix must be '.': host
                                    // "xab.cd" fails for domain "ab.cd", while a host equal to the
                                    // domain passes because the second check is skipped.
                                    if (!url.endsWith(domain.substring(1))) {
                                        cookieDomain = "";
                                        break;
                                    }

                                    int domainLength = domain.length();
                                    int hostLength = url.length();
                                    if (hostLength > domainLength - 1
                                            && url.charAt(hostLength - domainLength) != '.') {
                                        cookieDomain = "";
                                        break;
                                    }

                                    // Rejects a two-label domain made of a listed label and a
                                    // two-letter top label. For ".co.uk" the length is 6 and index
                                    // is 3, so 6 == 3 + 3 and "co" is found in
                                    // SECOND_LEVEL_DOMAINS.
                                    if (domainLength == (index + 3) && (domainLength >= 6 && domainLength <= 8)) {
                                        name = domain.substring(1, index);
                                        if (Arrays.binarySearch(SECOND_LEVEL_DOMAINS, name) >= 0) {
                                            cookieDomain = "";
                                            break;
                                        }
                                    }

                                    // The accepted domain keeps its leading dot here; hostOf
                                    // strips it before it reaches the builder.
                                    cookieDomain = domain;
                                    break;
                                }
                            case "path":
                                // Only a path starting with '/' replaces the path set from
                                // headerName.
                                if (val.length() > 0 && val.charAt(0) == '/') {
                                    cookieBuilder.path(val);
                                }
                                break;
                        }
                    } else {
                        cursor = headerLen;
                    }
                }
            }
            // Drop cookies whose domain was rejected.
            if (!cookieDomain.isEmpty()) {
                // hostOf is reached only with a non-empty domain, since this check filters out the
                // rejected empty value.
                cookies.add(cookieBuilder.domain(hostOf(cookieDomain)).build());
            }
        }
        return cookies;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl cookieStoreUrl) {

        String message = " ------->>CookieManager -> Cookie Store" + " URL:" + cookieStoreUrl;

        // Stays empty when CookieManager has no cookie string for the host.
        List<Cookie> cookies = new ArrayList<>();
        // The host, not the full URL, is the lookup key, and every cookie parsed from it gets path
        // "/" and the host as its domain.
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            String setCookiesString = cookieManager.getCookie(cookieStoreUrl.host());
            if (setCookiesString != null && !setCookiesString.isEmpty()) {
                // Cutting at ';' makes each name=value piece a one-cookie header of its own.
                for (String pair : setCookiesString.split(";")) {
                    cookies.addAll(parseSetCookieHeader(cookieStoreUrl.host(), "/", pair));
                }
            }
        }

        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl cookieStoreUrl, List<Cookie> cookies) {

        String message = " ------->>Cookie Store -> CookieManager " + " URL:" + cookieStoreUrl;

        String url = cookieStoreUrl.host();

        // domain starts as the request URL. Only a cookie named "Pelvarix-Guid" whose domain contains one
        // of the two listed domains is written under that domain instead.
        for (final Cookie cookie : cookies) {
            String domain = url;

            if (cookie.name().equals("Pelvarix-Guid")) {
                final Cookie.Builder guidCookieBuilder = new Cookie.Builder();
                guidCookieBuilder.name("Pelvarix-Guid");
                guidCookieBuilder.value(cookie.value());
                guidCookieBuilder.path("/");
                if (cookie.domain().contains(".ads-one.example")) {
                    guidCookieBuilder.domain(hostOf(".ads-one.example"));
                    domain = ".ads-one.example";
                } else if (cookie.domain().contains(".ads-two.example")) {
                    guidCookieBuilder.domain(hostOf(".ads-two.example"));
                    domain = ".ads-two.example";
                }
            }

            if (!domain.isEmpty()) {
                CookieManager cookieManager = CookieManager.getInstance();
                StringBuilder builder = new StringBuilder();

                // The stored string follows Set-Cookie syntax: name=value, then expiry, domain,
                // path and the secure and httponly flags.
                builder.append(cookie.name()).append('=').append(cookie.value());
                // Persistent cookie: write its expiry.
                if (cookie.persistent()) {
                    // An expiry of Long.MIN_VALUE is written as "max-age=0" instead of being formatted
                    // as a date.
                    if (cookie.expiresAt() == Long.MIN_VALUE) {
                        builder.append("; max-age=0");
                    } else {
                        builder.append("; expires=");
                        // HttpDate.format writes the date in the GMT form that parseHttpDate's
                        // second pattern does not need, but the first one reads.
                        builder.append(HttpDate.format(new Date(cookie.expiresAt())));
                    }
                }
                // Not host-only: write the domain attribute.
                if (!cookie.hostOnly()) {
                    builder.append("; domain=");
                    builder.append(cookie.domain());
                }
                builder.append("; path=").append(cookie.path());
                if (cookie.secure()) {
                    builder.append("; secure");
                }
                if (cookie.httpOnly()) {
                    builder.append("; httponly");
                }
                // Stored under domain, which is the request host unless the name-based rule above
                // replaced it.
                cookieManager.setCookie(domain, builder.toString());
            }
            // Runs once per cookie; CookieSyncManager.getInstance throws IllegalStateException if
            // createInstance was never called.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            }
        }


    }

    /** okhttp3 takes a cookie domain without the leading dot of the Set-Cookie form. */
    private static String hostOf(String domain) {
        return domain.charAt(0) == '.' ? domain.substring(1) : domain;
    }

    /**
     * Must stay sorted for Arrays.binarySearch; the static block below sorts it once at class
     * load, so entries can be listed in any order.
     */
    public static final String[] SECOND_LEVEL_DOMAINS = new String[]{"ac", "co", "com", "ed", "edu", "go", "gouv",
            "gov", "info", "lg", "ne", "net", "or", "org"};

    static {
        Arrays.sort(SECOND_LEVEL_DOMAINS);
    }

    /**
     * Turns one or two ASCII digits into a number without checking them; the date patterns supply
     * only digits. "09" gives 9, "7" gives 7.
     */
    public static int parseDayOfMonth(String value) {
        return value.length() == 2 ? (value.charAt(0) - '0') * 10 + (value.charAt(1) - '0')
                : (value.charAt(0) - '0');
    }

    public static int parseMonth(String value) {
        // Month index keyed by the sum of the first three lowercase letters.
        char toLowerCase1 = Character.toLowerCase(value.charAt(0));
        char toLowerCase2 = Character.toLowerCase(value.charAt(1));
        char toLowerCase3 = Character.toLowerCase(value.charAt(2));
        final int i = toLowerCase1 + toLowerCase2 + toLowerCase3 - 291;
        // The result is 0-based, as Time.set expects. A letter sum that matches no case throws
        // IllegalArgumentException, and only the first three letters are read, so full month names
        // are accepted too.
        switch (i) {
            case 42:
                return 5;
            case 36:
                return 4;
            case 10:
                return 1;
            case 48:
                return 10;
            case 29:
                return 2;
            case 22:
                return 0;
            case 37:
                return 8;
            case 35:
                return 9;
            case 9:
                return 11;
            case 26:
                return 7;
            case 40:
                return 6;
            case 32:
                return 3;
            default:
                throw new IllegalArgumentException();
        }
    }

    public static class TimeOfDay {
        public int hour;
        public int minute;
        public int second;

        public TimeOfDay(int hour, int minute, int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }
    }

    /**
     * Reads "H:MM:SS" or "HH:MM:SS", with the second character deciding whether the hour has one
     * or two digits: "9:05:30" gives 9, 5 and 30.
     */
    public static TimeOfDay parseTimeOfDay(String value) {
        int position = 0;
        int hour = value.charAt(position++) - '0';
        if (value.charAt(position) != ':') {
            hour = hour * 10 + (value.charAt(position) - '0');
            position++;
        }
        position++;

        int minute = (value.charAt(position) - '0') * 10 + (value.charAt(position + 1) - '0');
        position += 2;
        position++;

        int second = (value.charAt(position) - '0') * 10 + (value.charAt(position + 1) - '0');

        return new TimeOfDay(hour, minute, second);
    }

    /**
     * Two-digit years from 70 up map to 19xx and lower ones to 20xx ("69" gives 2069). Three
     * digits are offset from 1900 ("100" gives 2000), and any other length falls back to 1970.
     */
    public static int parseYear(String value) {
        int year;
        if (value.length() == 2) {
            year = (value.charAt(0) - '0') * 10 + (value.charAt(1) - '0');
            if (year >= 70) {
                year += 1900;
            } else {
                year += 2000;
            }
        } else if (value.length() == 3) {
            year = (value.charAt(0) - '0') * 100 + (value.charAt(1) - '0') * 10
                    + (value.charAt(2) - '0'); // add 1900 to this number
            year += 1900;
        } else if (value.length() == 4) {
            year = (value.charAt(0) - '0') * 1000 + (value.charAt(1) - '0') * 100
                    + (value.charAt(2) - '0') * 10 + (value.charAt(3) - '0');
        } else {
            return 1970;
        }
        return year;
    }

    /**
     * Tries the day-month-year-time layout first, then the month-day-time-year layout; find()
     * searches anywhere in the text, so a leading weekday is passed over.
     */
    public static long parseHttpDate(String dateValue) throws IllegalArgumentException {
        int year;
        int month;
        int dayOfMonth;
        TimeOfDay timeOfDay;

        Matcher matcher = DATE_PATTERN_DASH.matcher(dateValue);
        if (matcher.find()) {
            dayOfMonth = parseDayOfMonth(matcher.group(1));
            month = parseMonth(matcher.group(2));
            year = parseYear(matcher.group(3));
            timeOfDay = parseTimeOfDay(matcher.group(4));
        } else {
            matcher = DATE_PATTERN_SPACE.matcher(dateValue);
            if (matcher.find()) {
                month = parseMonth(matcher.group(1));
                dayOfMonth = parseDayOfMonth(matcher.group(2));
                timeOfDay = parseTimeOfDay(matcher.group(3));
                year = parseYear(matcher.group(4));
            } else {
                throw new IllegalArgumentException();
            }
        }

        // Any year from 2038 on becomes January 1, 2038 at the parsed time of day, so all later
        // expiries collapse to that one instant.
        if (year >= 2038) {
            year = 2038;
            month = 0;
            dayOfMonth = 1;
        }
        // The fields are taken as UTC and converted to epoch milliseconds.
        Time time = new Time("UTC");
        time.set(timeOfDay.second, timeOfDay.minute, timeOfDay.hour, dayOfMonth, month, year);
        return time.toMillis(false);
    }

    /**
     * Groups: day, month name, year, time; day, month and year may be separated by '-' or by a
     * space.
     */
    public static final Pattern DATE_PATTERN_DASH = Pattern
            .compile("([0-9]{1,2})[- ]([A-Za-z]{3,9})[- ]([0-9]{2,4})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])");

    /**
     * Groups: month name, day, time, year; the leading space needs some text such as a weekday
     * before the month, and more than one space may come before the day.
     */
    public static final Pattern DATE_PATTERN_SPACE = Pattern
            .compile("[ ]([A-Za-z]{3,9})[ ]+([0-9]{1,2})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])[ ]([0-9]{2,4})");
}
