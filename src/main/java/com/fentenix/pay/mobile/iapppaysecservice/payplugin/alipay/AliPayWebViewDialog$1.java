/*
 * Watches the WebView that shows the payment page and reports to the owning dialog. It shows the
 * dialog's progress dialog while a page loads and hides it when loading ends or fails. Navigation
 * to the dialog's return URL becomes a result for the dialog's listener. Load errors go to the
 * listener's onError with the WebView's description, SSL errors cancel the load, and other URLs
 * get the default handling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

class AliPayWebViewDialog$1 extends WebViewClient {
	/**
	 * Owning dialog; its progressDialog, listener and returnUrl fields are read on each callback.
	 */
	final AliPayWebViewDialog dialog;
	
	AliPayWebViewDialog$1(final AliPayWebViewDialog this$0) {
		super();
		this.dialog = this$0;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
        if (this.dialog.progressDialog != null) {
            this.dialog.progressDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        if (this.dialog.progressDialog != null) {
            this.dialog.progressDialog.show();
        }
        super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        if (this.dialog.progressDialog != null) {
            this.dialog.progressDialog.dismiss();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.dialog.listener != null) {
            this.dialog.listener.onError(description);
        }
    }
    
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Cancelling the handler stops the load, so a page whose certificate check failed is not
        // shown.
        handler.cancel();
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        Logger.log("loading url " + url);
        // This is a prefix match: any URL that begins with returnUrl ends the flow here, whatever
        // query follows it.
        if (url.startsWith(this.dialog.returnUrl)) {
            if (this.dialog.progressDialog != null) {
                this.dialog.progressDialog.dismiss();
                AliPayWebViewDialog.access$1800(this.dialog);
            }
            // Halts any load still in progress; returning true below also keeps the WebView from
            // navigating to the return URL.
            view.stopLoading();
            // This tests for a substring anywhere in the URL, e.g. returnUrl + "?result=success"
            // reports onSuccess. A URL without the marker, including one with no result parameter,
            // is reported as onResult(false).
            if (url.contains("result=success")) {
                this.dialog.listener.onSuccess();
            }
            else {
                this.dialog.listener.onResult(false);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
