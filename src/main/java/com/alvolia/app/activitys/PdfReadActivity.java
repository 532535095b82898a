/*
 * Shows a PDF fetched from a URL passed in the starting Intent. initView reads the title and url
 * extras, sets up the WebView settings and starts RetrievePDFStream, which opens the connection
 * off the main thread. onPostExecute then either reports the failure or streams the bytes into
 * pdfView behind a progress dialog, which is dismissed once loading completes.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfReadActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    WebView webView;
    String filePath;
    /**
     * Replaced by the url extra in initView before the download starts.
     */
    private String path = "http://www.adobe.com/devnet/acrobat/pdfs/pdf_open_parameters.pdf";

    /**
     * Callers supply the title shown in the header and the document URL; initView reads both back.
     */
    public static void startUI(Context context, String title, String url) {
        Intent intent = new Intent(context, PdfReadActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                webView.loadUrl("file:///android_asset/pdf-website/index.html?pdf=" + filePath);
            }
        }
    };

    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        path = intent.getStringExtra("url");

        setViewTitle(title);

        webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置允许与js交互
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setAllowFileAccessFromFileURLs(true);//允许file协议下的JavaScript访问其他本地文件
        settings.setAllowUniversalAccessFromFileURLs(false);//不允许file协议下的JavaScript跨域访问

        // The download runs in the background because network access on the main thread is not
        // allowed; the result comes back in onPostExecute on the main thread.
        new RetrievePDFStream().execute(path);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pdf_read;
    }

    class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                // Only the first argument is read; execute is called with the single path.
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only HTTP 200 yields a stream. For example, a 404 leaves inputStream null, which
                // onPostExecute reports as a load failure.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // A failed download has no document to show.
            if (inputStream == null) {
                Toast.makeText(PdfReadActivity.this, "PDF加载失败", Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog stays up until loadComplete fires; pdfView reads the stream itself.
            showDialog();
            pdfView.fromStream(inputStream)
                    .onLoad(new OnLoadCompleteListener() {//创建的对象在页面加载完成时自动调用加载完成的响应
                        @Override
                        public void loadComplete(int nbPages) {
                            dismissDialog();
                        }
                    })
                    .load();

        }
    }


}
