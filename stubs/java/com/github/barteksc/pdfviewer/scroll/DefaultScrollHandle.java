// Plain stand-in for com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle of the PDF renderer;
// not the real library. The stand-in viewer does not scroll pages, so the handle does nothing.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
