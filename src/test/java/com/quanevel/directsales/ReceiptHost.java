package com.quanevel.directsales;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.os.Bundle;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the receipt, which Robolectric's web view and print service don't play: a
 * page given to a web view finishes loading, the web view's print adapter writes the page into a
 * one-page PDF, and the print service keeps the jobs handed to it.
 */
public class ReceiptHost {

    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            return new PageAdapter(getLastLoadDataWithBaseURL().data);
        }
    }

    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        static final List<String> jobs = new ArrayList<>();
        static final List<PrintDocumentAdapter> adapters = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            adapters.add(documentAdapter);
            return null;
        }
    }

    /** Writes that take their time, as a web view's do: each runs when the test runs it. */
    static final List<Runnable> pendingWrites = new ArrayList<>();

    /** Prints the page as a one-page PDF that carries the page's markup. */
    static class PageAdapter extends PrintDocumentAdapter {
        final String page;

        PageAdapter(String page) {
            this.page = page;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("receipt").setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            pendingWrites.add(() -> {
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    out.write(("%PDF-1.4\n%" + page.replace('\n', ' ') + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            });
        }
    }
}
