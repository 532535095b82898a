/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), whose served build needs native
 * pdfium: told the page count once a document has been read.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
