/*
 * Holds a fetched response's status, headers and body, splitting a Content-Type header into its
 * media type and optional charset.
 */
package vpaid;

import java.util.Locale;
import java.util.Map;

public final class HttpResponse2 {
    public final int statusCode;
    public final String contentType;
    public final String charset;
    public final Map headers;
    public final LimitedInputStream body;

    public HttpResponse2(int statusCode, String contentTypeHeader, Map headers, LimitedInputStream body) {
        String merCt = null;
        this.statusCode = statusCode;

        // contentTypeHeader must not be null. Example: text/html; Charset="UTF-8" gives text/html
        // and UTF-8. The last charset= field wins, and charset stays null when there is none.
        String[] fields = contentTypeHeader.split(";");
        this.contentType = fields[0].trim();

        for (String field : fields) {
            if (field.trim().toLowerCase(Locale.US).startsWith("charset=")) {
                merCt = field.trim().substring(8).replace("\"", ""); // 去除双引号
            }
        }

        this.charset = merCt;
        this.headers = headers;
        this.body = body;
    }
}
