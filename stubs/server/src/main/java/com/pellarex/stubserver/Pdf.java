// Stands in for the app's HR server (com.pellarex.mobile's /api/), which cannot be had here.
// Renders plain text lines into a PDF with Apache PDFBox (payslips, work reports).
package com.pellarex.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.*;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

final class Pdf {
    private static final float MARGIN = 50, LEADING = 15;
    private static final PDType1Font BOLD = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
    private static final PDType1Font PLAIN = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

    /** A title in bold, then one line per entry, on as many A4 pages as needed. */
    static byte[] render(String title, List<String> lines) throws IOException {
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) wrapped.addAll(wrap(ascii(line)));
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPageContentStream cs = null;
            float y = 0;
            for (int i = -1; i < wrapped.size(); i++) {
                if (cs == null || y < MARGIN) {
                    if (cs != null) cs.close();
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    cs = new PDPageContentStream(doc, page);
                    y = page.getMediaBox().getHeight() - MARGIN;
                }
                String text = i < 0 ? ascii(title) : wrapped.get(i);
                cs.beginText();
                cs.setFont(i < 0 ? BOLD : PLAIN, i < 0 ? 16 : 10);
                cs.newLineAtOffset(MARGIN, y);
                cs.showText(text);
                cs.endText();
                y -= i < 0 ? 2 * LEADING : LEADING;
            }
            cs.close();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** The standard fonts only encode WinAnsi; anything else is shown as '?'. */
    private static String ascii(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) b.append(c >= 32 && c < 127 ? c : (c == '\t' ? ' ' : '?'));
        return b.toString();
    }

    /** Splits a long line at spaces into pieces of at most 95 characters, the rest indented. */
    private static List<String> wrap(String s) {
        List<String> out = new ArrayList<>();
        while (s.length() > 95) {
            int cut = s.lastIndexOf(' ', 95);
            if (cut < 20) cut = 95;
            out.add(s.substring(0, cut));
            s = "    " + s.substring(cut).trim();
        }
        out.add(s);
        return out;
    }
}
