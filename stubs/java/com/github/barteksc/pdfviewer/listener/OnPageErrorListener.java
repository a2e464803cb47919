// Plain stand-in for com.github.barteksc.pdfviewer.listener.OnPageErrorListener of the PDF
// renderer; not the real library.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
