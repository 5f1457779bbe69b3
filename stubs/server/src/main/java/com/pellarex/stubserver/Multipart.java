// Stands in for the app's HR server (com.pellarex.mobile's /api/), which cannot be had here.
// A small multipart/form-data parser: text parts and file parts (filename, content type, bytes).
package com.pellarex.stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.*;
import java.util.regex.*;

final class Multipart {
    /** One part; filename is null for a text part. */
    record Part(String name, String filename, String contentType, byte[] data) {
        String text() {
            return new String(data, UTF_8);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)^multipart/form-data;.*boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    static List<Part> parse(String contentType, byte[] body) {
        Matcher b = BOUNDARY.matcher(Objects.toString(contentType, ""));
        if (!b.find()) throw HrServer.err(400, "Expected a multipart/form-data body with a boundary.");
        byte[] delim = ("\r\n--" + b.group(1).trim()).getBytes(ISO_8859_1);
        // Each part sits between a delimiter line and the next: headers, a blank line, the content.
        byte[] all = new byte[body.length + 2];
        System.arraycopy("\r\n".getBytes(ISO_8859_1), 0, all, 0, 2);
        System.arraycopy(body, 0, all, 2, body.length);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(all, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= all.length && all[pos + delim.length] != '-') {
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(ISO_8859_1), pos + delim.length);
            int next = indexOf(all, delim, pos + delim.length);
            if (headersEnd < 0 || next < headersEnd) throw HrServer.err(400, "Malformed multipart body.");
            String headers = new String(all, pos + delim.length, headersEnd - pos - delim.length, UTF_8);
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers), type = TYPE.matcher(headers);
            if (name.find()) {
                parts.add(new Part(name.group(1), file.find() ? file.group(1) : null, type.find() ? type.group(1).trim() : null,
                        Arrays.copyOfRange(all, headersEnd + 4, next)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] needle, int from) {
        outer:
        for (int i = from; i <= a.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (a[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
