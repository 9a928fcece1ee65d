/*
 * Routes a VPAID WebView's navigation to the adapter, serves subresources through an optional
 * fetcher, and starts the creative once the host page finishes loading. The page-finished and
 * renderer-gone callbacks act only while sessionId equals adapter.generation; navigation passes
 * sessionId on to navigateTo, and request interception does not check it.
 */
package com.melmerel.sdk.player;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmerel.sdk.vast.VastUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONObject;

import vpaid.HttpResponse2;
import vpaid.ResourceFetcher;
import unnamed.VpaidResultCallback;

/**
 * WebViewClient bound to one VPAID session; events from older sessions are ignored.
 */
public final class VpaidWebViewClient extends WebViewClient {
        public final AndroidVpaidPlayerAdapter adapter;
        public final long sessionId;
        public final ResourceFetcher responder;
        public final JSONObject initData;
        public boolean pageLoaded;

        public VpaidWebViewClient(AndroidVpaidPlayerAdapter adapter, long sessionId, ResourceFetcher responder, JSONObject initData) {
            this.adapter = adapter;
            this.sessionId = sessionId;
            this.responder = responder;
            this.initData = initData;
        }

        /**
         * Returning true cancels the WebView's own load for every request passed here; only
         * main-frame requests reach navigateTo.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.isForMainFrame()) adapter.navigateTo(view, request.getUrl().toString(), sessionId);
            return true;
        }

        /**
         * The string overload forwards every URL, with no main-frame check.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            adapter.navigateTo(view, url, sessionId);
            return true;
        }

        /**
         * Three outcomes: with no responder and a parsable URL, null lets WebView load normally;
         * with a responder and a parsable URL, the fetched response is served; an unparsable URL,
         * or a fetch that throws, gets an empty text/plain body.
         */
        @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            VastUrl url = VastUrl.parse(request.getUrl().toString());
            if (responder == null && url != null) return null;
            if (responder != null && url != null) {
                try {
                    HttpResponse2 response = responder.fetch(
                            url.value, request.getMethod(), request.getRequestHeaders());
                    return new WebResourceResponse(response.contentType,
                            response.charset, response.statusCode, "Resource",
                            response.headers, response.body);
                } catch (IOException | RuntimeException ignored) {
                    // A failed fetch falls through to the empty response.
                }
            }
            return new WebResourceResponse("text/plain", "UTF-8",
                    new ByteArrayInputStream(new byte[0]));
        }

        /**
         * Initialises the creative at most once per client, only for the host page URL and the
         * current session; initData is spliced into the script as its JSON text.
         */
        @Override public void onPageFinished(WebView view, String url) {
            if (sessionId != adapter.generation || pageLoaded
                    || !"https://vpaid-host.example/".equals(url)) return;
            pageLoaded = true;
            view.evaluateJavascript("window.rv.init(" + initData + ");", null);
            // The drain runs only if this session is still current and not stopped, and only when
            // adapter.webView is set; its result goes to a callback tagged with sessionId.
            if (sessionId != adapter.generation || adapter.stopped) return;
            WebView webView = adapter.webView;
            if (webView != null) {
                webView.evaluateJavascript("window.rv && window.rv.drain()",
                        new VpaidResultCallback(adapter, sessionId));
            }
        }

        /**
         * Reports the renderer's death as a failure of the current session and
         * returns true so that the app keeps running.
         */
        @Override public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // A renderer death from an older session is still absorbed by returning true, but it
            // is not reported as a failure.
            if (sessionId == adapter.generation) adapter.fail("VPAID 渲染进程退出");
            return true;
        }

    }
