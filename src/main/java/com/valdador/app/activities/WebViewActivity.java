/*
 * Shows one web page whose address comes from the "url-param" intent extra, with JavaScript and
 * DOM storage turned on. Once each page finishes loading, the screen title is set to that page's
 * own title. Both the back button and the up arrow close the screen.
 */
package com.valdador.app.activities;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;

public class WebViewActivity extends AppCompatActivity {


    @BindView(R.id.web_view)
    WebView                 webView;

    /**
     * Stays empty unless the intent supplies "url-param", and then loadPageUrl loads nothing.
     */
    private String url = "";

    // Views

    private void setupWebView(){
        // Binding happens here and not in onCreate, so setupWebView must run after setContentView
        // or webView will not be found.
        ButterKnife.bind(this);
        setupActionBar();

        // Get params
        if(getIntent().hasExtra("url-param")){
            url = getIntent().getStringExtra("url-param");
        }
        if(getIntent().hasExtra("title-param")){
            getIntent().getStringExtra("title-param");
        }

        // Only onPageFinished adds behaviour; the other overrides call straight into the default
        // client.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title should be set once it is loaded.
                setTitle(view.getTitle());
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Both settings are applied before the first loadUrl, so they are active for the first
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        loadPageUrl();
    }

    /**
     * Public, so it can be called again to reload the current address. TextUtils.isEmpty also
     * treats a null url as empty and skips the load.
     */
    public void loadPageUrl(){
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    private void setupActionBar(){
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Lifecycle

    @Override
    public void onBackPressed(){
        // Finishes the screen directly, without stepping back through the WebView's own page
        // history.
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        setupWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The up arrow takes the same path as back and closes the screen. The super result is
        // still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
