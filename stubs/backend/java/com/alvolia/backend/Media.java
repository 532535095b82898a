/*
 * Stand-in for the app's backend (which can't be had): the files it serves, made in code: HLS
 * playlists with tiny MPEG-TS segments, small two-page PDFs and solid-colour PNGs.
 */
package com.alvolia.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class Media {
    /** Short segments, so that a lesson of 20-30 s has enough of them for the caching list's progress steps. */
    static final int SEGMENT_SECONDS = 1;
    static final int SEGMENT_BYTES = 3 * 188;

    private Media() {
    }

    /** VOD playlist of segs segments named seg1.ts, seg2.ts, ... relative to the playlist. */
    static String playlist(int segs) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 1; i <= segs; i++) b.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(i).append(".ts\n");
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Three 188-byte transport packets: PAT, PMT (one H.264 stream on PID 0x100) and a PES start. */
    static byte[] segment(String mediaId, int n) {
        byte[] out = new byte[SEGMENT_BYTES];
        java.util.Arrays.fill(out, (byte) 0xFF);
        int[] pat = {0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00};
        int[] pmt = {0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00, 0x1B, 0xE1, 0x00, 0xF0, 0x00};
        section(out, 0, 0x0000, pat);
        section(out, 188, 0x1000, pmt);
        int p = 376;
        int[] head = {0x47, 0x41, 0x00, 0x10, 0x00, 0x00, 0x01, 0xE0, 0x00, 0x00, 0x80, 0x00, 0x00};
        for (int h : head) out[p++] = (byte) h;
        byte[] tag = (mediaId + "/seg" + n).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; p < out.length; i++) out[p++] = tag[i % tag.length];
        return out;
    }

    private static void section(byte[] out, int at, int pid, int[] table) {
        out[at] = 0x47;
        out[at + 1] = (byte) (0x40 | pid >> 8);
        out[at + 2] = (byte) pid;
        out[at + 3] = 0x10;
        out[at + 4] = 0x00; // pointer field
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < table.length; i++) {
            out[at + 5 + i] = (byte) table[i];
            crc ^= table[i] << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) out[at + 5 + table.length + k] = (byte) (crc >>> 24 - 8 * k);
    }

    /** A valid two-page PDF (Helvetica text, ASCII title) with a correct xref table. */
    static byte[] pdf(String title) {
        String t = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [3 0 R 5 0 R] /Count 2 >>");
        for (int page = 1; page <= 2; page++) {
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 7 0 R >> >> /Contents "
                    + (page * 2 + 2) + " 0 R >>");
            String text = "BT /F1 24 Tf 72 760 Td (" + t + ") Tj 0 -40 Td /F1 14 Tf (Page " + page + " of 2) Tj ET";
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.size()];
        for (int i = 0; i < objs.size(); i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 160x90 PNG in one colour picked from the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xFFFF) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
