// Plain stand-in for com.github.barteksc.pdfviewer.PDFView, the PDF renderer; not the real library.
// It draws no pages: load() opens the asset, counts its page objects and shows the file name and
// page count as text, then reports the count to the load listener and the default page to the
// page-change listener, as the real viewer does when it shows its first page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    // A page object's dictionary has "/Type /Page" (not "/Pages", the page tree).
    private static final Pattern PAGE = Pattern.compile("/Type ?/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {

        private final String assetName;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnPageErrorListener onPageError;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        // Page display options: the stand-in shows no pages, so these change nothing.
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        public void load() {
            int pages = 0;
            try {
                InputStream in = getContext().getAssets().open(assetName);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
                Matcher matcher = PAGE.matcher(bytes.toString("ISO-8859-1"));
                while (matcher.find()) {
                    pages++;
                }
            } catch (IOException e) {
                if (onPageError != null) {
                    onPageError.onPageError(0, e);
                }
                return;
            }
            setText(assetName + ": " + pages + " pages");
            if (onLoad != null) {
                onLoad.loadComplete(pages);
            }
            if (onPageChange != null) {
                onPageChange.onPageChanged(defaultPage, pages);
            }
        }
    }
}
