/*
 * Stand-in for com.joanzapata.pdfview.PDFView (android-pdfview), a PDF renderer that no registry
 * serves: load() shows the file's name and page count (read with android.graphics.pdf.PdfRenderer),
 * or only its name when the file can't be read. Only the members the app calls.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class PDFView extends FrameLayout {

    private final TextView infoView;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoView = new TextView(context);
        infoView.setGravity(Gravity.CENTER);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            String text = file.getName();
            try {
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(file,
                        ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer renderer = new PdfRenderer(fd);
                text = text + "\n" + renderer.getPageCount() + " 页";
                renderer.close();
                fd.close();
            } catch (Exception e) {
                // not a readable PDF: the name alone is shown
            }
            infoView.setText(text);
        }
    }
}
