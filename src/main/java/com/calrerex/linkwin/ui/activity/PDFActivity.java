/*
 * Downloads a PDF from the URL passed in the "url" extra, writes the bytes to a temp file in the
 * cache directory and loads that file into a `PDFView`. Download success and failure arrive
 * through the two Volley listener methods below.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.b.a.network.HttpHelper;
import com.joanzapata.pdfview.PDFView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.util.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PDFActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<byte[]> {

	private PDFView pdfView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_layout);
		pdfView = (PDFView) findViewById(R.id.pdfView);
		url = getIntent().getStringExtra("url");
		// With no URL nothing is requested and no loading dialog is shown, so the screen stays
		// blank.
		if (!TextUtils.isEmpty(url)) {
			showLoading(this, true);
			HttpHelper.getBytes(url, this, this);
		}
	}

	@Override
	public void onResponse(byte[] response) {
		// A null body only dismisses the loading dialog; nothing is displayed and the screen stays
		// open.
		dismissLoading();
		if (response != null) {
			try {
				InputStream bytesInput = new ByteArrayInputStream(response);
				// Uses one fixed file name, so each download replaces the file from the previous
				// one.
				File file = new File(AppSettings.getCache1Dir(), "temp.pdf");
				BufferedOutputStream Bout = new BufferedOutputStream(new FileOutputStream(file));
				try {
					byte[] buf = new byte[1024];
					int len;
					while ((len = bytesInput.read(buf)) != -1) {
						Bout.write(buf, 0, len);
					}
					Bout.flush();
				} finally {
					// Closed before `load()` so every buffered byte is on disk when the viewer
					// reads the file.
					Bout.close();
				}
				bytesInput.close();
				pdfView.fromFile(file).load();
			} catch (Exception e) {
				// Any failure while writing or loading shows a toast and closes the screen.
				e.printStackTrace();
				ToastUtils.showString("pdf解析失败");
				finish();
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoading();
		// A failed download always closes the screen after the toast.
		ToastUtils.showString("文件访问失败， 请检查网络");
		finish();
	}

}
