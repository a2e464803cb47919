// Plain stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener of the PDF
// renderer; not the real library.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
