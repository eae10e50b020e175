// Stand-in for the AgentWeb library's WebViewClient (not served): the page hooks the app overrides, on android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
