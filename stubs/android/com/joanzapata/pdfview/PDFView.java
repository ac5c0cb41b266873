/*
 * Stand-in for com.joanzapata.pdfview.PDFView (android-pdfview), a PDF renderer that no registry
 * serves: load() shows the file's name and page count (the /Count of the document's page tree),
 * or only its name when the file is no PDF. Only the members the app calls.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
                String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                // the root of the page tree counts every page, so it holds the largest /Count
                Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(pdf);
                int pages = 0;
                while (count.find()) {
                    pages = Math.max(pages, Integer.parseInt(count.group(1)));
                }
                if (pdf.startsWith("%PDF-") && pages > 0) {
                    text = text + "\n" + pages + " 页";
                }
            } catch (IOException e) {
                // not readable: the name alone is shown
            }
            infoView.setText(text);
        }
    }
}
