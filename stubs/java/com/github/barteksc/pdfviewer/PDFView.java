/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), whose served build needs native
 * pdfium, which has no build here. fromStream(stream).onLoad(listener).load() reads the whole
 * document off the main thread, counts its pages (the page objects "/Type /Page", or else the
 * largest "/Count" of a page tree) and reports the count to the listener on the main thread.
 * A missing stream, a read error or a document without pages reports nothing, as a failed load
 * reports only to an error listener in the library. Pages are not drawn.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGE_TREE_COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {

        private final InputStream mStream;
        private OnLoadCompleteListener mOnLoad;

        Configurator(InputStream stream) {
            mStream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public void load() {
            final InputStream stream = mStream;
            final OnLoadCompleteListener listener = mOnLoad;
            if (stream == null) {
                Log.w("PDFView", "no document stream");
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final int pages;
                    try {
                        pages = countPages(readAll(stream));
                    } catch (IOException e) {
                        Log.w("PDFView", "cannot read the document", e);
                        return;
                    }
                    if (pages <= 0) {
                        Log.w("PDFView", "no pages found in the document");
                        return;
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.loadComplete(pages);
                            }
                        }
                    });
                }
            }, "PDFView-load").start();
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            stream.close();
        }
    }

    private static int countPages(byte[] document) {
        String text = new String(document, StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher page = PAGE_OBJECT.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            // Page objects packed in compressed object streams are not visible; the page tree's
            // root holds the largest count.
            Matcher count = PAGE_TREE_COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }
}
