/*
 * Hosts an Android WebView in Compose, building and loading it only when the caller supplies none,
 * and reports the view back through onWebViewCreated.
 */
package com.valnorel.app

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewScreen(url: String, onWebViewCreated: (WebView) -> Unit, webView: WebView?, onBackPress: () -> Unit) {
    AndroidView({ context ->
        (webView ?: WebView(context).apply {
            webViewClient = WebViewClient()
            loadUrl(url)
        }).also(onWebViewCreated)
    }, Modifier.fillMaxSize())
}
