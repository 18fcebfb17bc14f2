package com.renvitra.meiye.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows a piece of HTML (a goods description) in a WebView, read-only; pictures are scaled down to
 * the view's width.
 */
public class RichEditor extends WebView {

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Shows the given HTML; null shows an empty page.
     */
    public void setHtml(String html) {
        // The viewport tag lays the page out at the device width. The img rule then keeps pictures
        // within it while keeping their aspect ratio.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html)
                + "</body></html>";
        // With no base URL, relative picture paths in html have nothing to resolve against, so
        // pictures need absolute addresses.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
