/*
 * Shows a WebView filling the activity and loads the URL handed over in the starting intent.
 */
package com.app.wisdomgardenmr

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.app.wisdomgardenmr.util.BundleParameter

class UniversalLink : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // A missing extra skips loading, so the page stays blank.
        intent.getStringExtra(BundleParameter.LAUNCH_URL)?.let { webView.loadUrl(it) }
    }
}
