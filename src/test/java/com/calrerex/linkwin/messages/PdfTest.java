/*
 * Logs in, opens the message center from the Me tab and waits for a letter whose HTML text holds a
 * PDF path. It taps that link where the HtmlTextView drew it, then waits for the PDF screen to
 * show its page-count text. A fresh stub server serves the test and is stopped after all screens
 * are closed.
 */
package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.AppDriver.waitFor;
import static com.calrerex.linkwin.messages.Me.shows;

import android.view.View;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MessageCenterActivity;
import com.calrerex.linkwin.ui.activity.PDFActivity;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A PDF linked from a site letter is fetched from the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        AppDriver.closeAll();
        server.stop();
    }

    @Test
    public void pdfLinkInALetterOpensThePdf() {
        MainActivity main = Me.loggedIn(server);
        click(main.findViewById(R.id.item_message_center));
        MessageCenterActivity letters = follow();
        final View list = letters.findViewById(R.id.list_view);
        waitFor("the letters", () -> shows(list, "/pages/report.pdf"));
        // The letter text lives in HtmlTextView's sourceText rather than TextView's own text, so
        // Me.find locates the view by class and content instead of by id.
        HtmlTextView content = Me.find(list, HtmlTextView.class, "/pages/report.pdf");
        Me.tapLink(content, "/pages/report.pdf");
        final PDFActivity pdf = follow();
        waitFor("the PDF", () -> shows(pdf.findViewById(R.id.pdfView), "2 页"));
    }
}
