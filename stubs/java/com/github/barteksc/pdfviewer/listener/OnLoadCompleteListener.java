// Plain stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener of the PDF
// renderer; not the real library.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
