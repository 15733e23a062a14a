/*
 * Shows one site page in a WebView filling the activity.
 */
package com.altara.app

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity

// The site's pages, which the menu opens by path.
const val SITE_URL = "https://site.example"

class SitePageActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        setContentView(web)
        // The path is appended as given, with no slash added; a missing extra loads SITE_URL
        // itself.
        web.loadUrl(SITE_URL + intent.getStringExtra("site_path").orEmpty())
    }
}
