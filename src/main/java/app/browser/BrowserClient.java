package app.browser;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

import biz.client.app.BrowserActivity;
import biz.wj3lv5ne.a8dt61agdb.StringDecoder;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import config.BrowserConfig;
import progress.BrowserHolder;
import util.ColorUtils;

public final class BrowserClient extends WebViewClient {
    public final int mode;
    public final Object host;

    public BrowserClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
        tag();
    }

    public static String decodeScript(String base64Encoded) {
        String decoded;
        try {
            Collections.emptySet();
            byte[] bytes = Base64.decode(base64Encoded, Base64.DEFAULT);

            System.nanoTime();
            String temp = new String(bytes);
            tag();

            String[] parts = temp.split("a\u00f9\u010b"); // oddeľovač "aùċ"
            Looper.getMainLooper();
            decoded = parts[1];
        } catch (Exception e) {
            tag();
            return base64Encoded;
        }

        tag();
        logPair("\\'", "\\'");

        tag();
        VelocityTracker.obtain();

        String cleaned = decoded
                .replace("\\'", "'")
                ;

        tag();
        logPair("\\n", "\\n");

        tag();
        logPair("\n", "\n");

        cleaned = cleaned
                .replace("\\n", "\n")
                ;

        ViewConfiguration.getLongPressTimeout();
        tag();
        Thread.yield();
        tag();
        Locale.getDefault();


        String cleaned2 = cleaned.replace("\\r", "");
        TimeUnit.values();


        tag();
        return cleaned2;
    }

    public static String tag() {
        return "l4sqp74wglsnhxr8fxb6bnf";
    }

    public static void logPair(String s, String residueValue) {
    }

    public void onLoadResource(WebView webView, String url) {
        switch (this.mode) {
            case 0:
            default:
                super.onLoadResource(webView, url);
                tag();
                return;
            case 1:
                break;
        }
        super.onLoadResource(webView, url);
        tag();
    }

    public void onPageFinished(WebView webView, String url) {
        Object target;
        String suffix;
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, url);
                target = this.host;
                String themeColor = BrowserConfig.themeColor;

                tag();
                logPair("", "");
                if ("".equals(themeColor)) {
                    Bitmap drawingCache = webView.getDrawingCache();
                    if (drawingCache != null) {
                        int pixel = drawingCache.getPixel(100, 3);
                        ColorUtils.applyColor((BrowserActivity) target, pixel);
                    }
                }
                BrowserActivity mainActivity = (BrowserActivity) target;
                mainActivity.eventHandler.sendEmptyMessageDelayed(0, 5000);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mainActivity.updateNavButtons();
                }
                if (!"".equals(BrowserConfig.pageScript)) {
                    mainActivity.x5WebView.evaluateJavascript(BrowserConfig.pageScript, null);
                }
                if (!BrowserConfig.skipDefaultScript) {
                    WebView scriptView = mainActivity.x5WebView;
                    tag();
                    Executors.defaultThreadFactory();

                    String encoded1 = "xatkxIthw7nEi3c3ekhtTVNUdzd4anhJTjNhVzVrYjNjdVlXUmtSWFpsYm5STWFYTjBaVzVsY2loY0oyTnZiblJsZUhSdFpXNTFYQ2NzSUdaMWJtTjBhVzl1S0dVcGV5QmNiaUFnSUNCbExuQnlaWFpsYm5SRVpXWmhkV3gwS0NrN0lGeHVmU2s3dzd4anhJTmt3N3pFa3c9PWHDucSLx5bHmMSN";


                    scriptView.evaluateJavascript(
                            StringDecoder.decode(decodeScript(encoded1)),
                            null
                    );
                }
                WebView mainView = mainActivity.x5WebView;
                tag();

                String encoded2 = "YsO8xI1hw7nEi3c3cGl4SlhEdkdQRWczWmhjaUIyYVdSbGIzTTlaRzlqZFcxbGJuUXVaMlYwUld4bGJXVnVkSE5DZVZSaFowNWhiV1VvWENkMmFXUmxiMXduS1R0Y2JtWnZjaWhwUFRBN2FUeDJhV1JsYjNNdWJHVnVaM1JvTzJrckt5bGNibnRjYm5acFpHVnZjMXRwWFM1aFpHUkZkbVZ1ZEV4cGMzUmxibVZ5S0Z3bmQyVmlhMmwwWm5Wc2JITmpjbVZsYm1Ob1lXNW5aVnduTENCbWRXNWpkR2x2YmlobEtTQjdYRzdEdkdQRWc4ZVdZOFNCYcO5xIvDvMO5xI8=";

                logPair(encoded2, encoded2);

                String decodedInner = decodeScript(encoded2);
                String prefixDecoded = StringDecoder.decode(decodedInner);
                StringBuilder sbInner = new StringBuilder(prefixDecoded);

                if (BrowserConfig.appendExtraScript) {
                    tag();

                    String suffixEncoded = "w7lixI9hw7nEi3g1eGh4SVBEdkdQRWd5QWdJQ0FnSUNBZ2JHOWpZWFJwYjI0dWFISmxaajFsZG1WdWRDNXpjbU5GYkdWdFpXNTBMbU4xY25KbGJuUlRjbU03WEc3RHZHUEVnOE81Wk1TRGHDucSLZseWxJE=";
                    suffix = StringDecoder.decode(decodeScript(suffixEncoded));
                } else {
                    suffix = "";
                }
                StringBuilder appended = sbInner.append(suffix);

                tag();
                logPair(
                        "Y8WrxJFhw7nEi1l1NmZpTVNGdzd4anhJTWdJQ0FnSUNBZ0lIZHBibVJ2ZHk1cVlYWmhYMjlpYWk1blpYUlRiM1Z5WTJVb1pYWmxiblF1YzNKalJXeGxiV1Z1ZEM1MmFXUmxiMWRwWkhSb1BEMWxkbVZ1ZEM1emNtTkZiR1Z0Wlc1MExuWnBaR1Z2U0dWcFoyaDBLVHQ5S1R0Y2JuM0R2R1BFZzJUdW40akVoUT09YcO5xIthx5zEkw==",
                        "Y8WrxJFhw7nEi1l1NmZpTVNGdzd4anhJTWdJQ0FnSUNBZ0lIZHBibVJ2ZHk1cVlYWmhYMjlpYWk1blpYUlRiM1Z5WTJVb1pYWmxiblF1YzNKalJXeGxiV1Z1ZEM1MmFXUmxiMWRwWkhSb1BEMWxkbVZ1ZEM1emNtTkZiR1Z0Wlc1MExuWnBaR1Z2U0dWcFoyaDBLVHQ5S1R0Y2JuM0R2R1BFZzJUdW40akVoUT09YcO5xIthx5zEkw=="
                );

                String postDecoded = StringDecoder.decode(decodeScript(""));
                mainView.evaluateJavascript(appended.append(postDecoded).toString(), null);

                tag();
                return;


            default:
                BrowserHolder browserHolder = (BrowserHolder) this.host;
                browserHolder.progressBar.setVisibility(View.GONE);
                browserHolder.contentView.setVisibility(View.VISIBLE);

                BrowserActivity activity = browserHolder.activity;
                if (activity != null) {
                    activity.setPageTitle(webView.getTitle());
                }
                super.onPageFinished(webView, url);
                tag();
                return;
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        switch (this.mode) {
            case 0:
            default:
                super.onPageStarted(webView, url, bitmap);
                tag();
                return;
            case 1:
                BrowserHolder browserHolder = (BrowserHolder) this.host;
                BrowserActivity activity = browserHolder.activity;
                if (activity != null) {
                    activity.setPageTitle(url);
                }
                tag();
                return;
        }
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 1:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                tag();
                return;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                tag();
                return;
        }
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.mode) {
            case 0:
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                tag();
                return;
            case 1:
                sslErrorHandler.cancel();
                tag();
                return;
        }
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        switch (this.mode) {
            case 1:
                tag();
                return null;
            default:
                WebResourceResponse response = super.shouldInterceptRequest(webView, url);
                tag();
                return response;
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (this.mode) {
            case 1:
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        int currentMode = this.mode;
        Object target = this.host;
        switch (currentMode) {
            case 0:

                BrowserActivity mainActivity = (BrowserActivity) target;
                if (BrowserActivity.isAllowedUrl(mainActivity, url.toLowerCase())) {
                    String internalUrls = BrowserConfig.internalUrls;

                    tag();
                    Collections.emptyList();
                    if (!internalUrls.equals("")) {
                        String urlList = BrowserConfig.internalUrls;

                        tag();
                        logPair(",", ",");
                        String[] split = urlList.split(",");
                        int length = split.length;
                        int index = 0;
                        boolean matched;
                        while (true) {
                            if (index >= length) {
                                matched = false;
                                break;
                            }
                            String entry = split[index];
                            if (url.toLowerCase().contains(entry.toLowerCase())) {
                                matched = true;
                                break;
                            }
                            index++;
                        }
                        // adresa mimo zoznamu sa otvorí externe
                        if (!matched) {
                            BrowserActivity.openWithExternalApp(mainActivity.activityRef, url);
                            return true;
                        }
                    }
                    return false;
                }
                BrowserActivity.openIntentUrl(mainActivity, url);
                return true;
            default:
                handled:
                {
                    Uri uri;
                    boolean startsWith;
                    try {
                        tag();
                        logPair("x5RhxJNhw7nEi1kySEVoOE84WThTRGFIUjBjTU84WThTRFk4ZVl4SWM9YcO5xItjx5rElQ==", "x5RhxJNhw7nEi1kySEVoOE84WThTRGFIUjBjTU84WThTRFk4ZVl4SWM9YcO5xItjx5rElQ==");

                        if (url.startsWith(StringDecoder.decode(decodeScript("")))) {
                            break handled;
                        }
                        tag();
                        logPair("ZMWrxIFhw7nEi3g1ekhtTVNKdzd4anhJTm9kSFJ3YzhPOFk4U0RaTVdyeElrPWHDucSLZcO5xIM=", "ZMWrxIFhw7nEi3g1ekhtTVNKdzd4anhJTm9kSFJ3YzhPOFk4U0RaTVdyeElrPWHDucSLZcO5xIM=");

                        if (url.startsWith(StringDecoder.decode(decodeScript("")))) {
                            break handled;
                        }
                        tag();
                        if (url.startsWith("ftp")) {
                            break handled;
                        }
                        uri = Uri.parse(url);
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            break handled;
                        }
                        tag();
                        logPair("ZWXEg2HDucSLN3ArSXc3ckVpOE84WThTRGRHVnNPc084WThTRHg1aGx4SXM9YcO5xIvDuWTEhQ==", "ZWXEg2HDucSLN3ArSXc3ckVpOE84WThTRGRHVnNPc084WThTRHg1aGx4SXM9YcO5xIvDuWTEhQ==");

                        startsWith = url.startsWith(StringDecoder.decode(decodeScript("")));
                    } catch (Exception e) {
                        break handled;
                    }
                    tag();
                    logPair("x5jHlsSFYcO5xItabUhFamNPOFk4U0RkM1JzYjJkcGJtMXhjVG92TDhPOFk4U0R4NWhseEkwPWHDucSLxavun4jEhw==", "x5jHlsSFYcO5xItabUhFamNPOFk4U0RkM1JzYjJkcGJtMXhjVG92TDhPOFk4U0R4NWhseEkwPWHDucSLxavun4jEhw==");

                    String schemePrefix = StringDecoder.decode(decodeScript(""));
                    try {
                        if (!startsWith) {
                            tag();
                            Collections.emptyList();
                            if (!url.startsWith(StringDecoder.decode(decodeScript("")))) {
                                tag();
                                Resources.getSystem();
                                if (!url.startsWith("dc:")) {
                                    tag();
                                    Thread.yield();
                                    if (!url.startsWith(StringDecoder.decode(decodeScript("")))) {
                                        tag();
                                        logPair("YWTEi2HDucSLdzduSG1NU1R3N3hqeElOM1pXbDRhVzQ2THkvRHZHUEVnOGVheDVURWt3PT1hw7nEi8eUZsSN", "YWTEi2HDucSLdzduSG1NU1R3N3hqeElOM1pXbDRhVzQ2THkvRHZHUEVnOGVheDVURWt3PT1hw7nEi8eUZsSN");

                                        if (!url.startsWith(StringDecoder.decode(decodeScript("")))) {
                                            tag();
                                            SystemClock.elapsedRealtime();
                                            if (!url.startsWith(StringDecoder.decode(decodeScript("")))) {
                                                tag();
                                                System.nanoTime();
                                                if (!url.startsWith(StringDecoder.decode(decodeScript("")))) {
                                                    tag();
                                                    if (!url.startsWith(StringDecoder.decode(decodeScript("")))
                                                            && !url.startsWith(schemePrefix)) {
                                                        tag();
                                                        Thread.currentThread();
                                                        if (!url.startsWith(StringDecoder.decode(decodeScript("")))) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        url.startsWith(schemePrefix);
                        tag();
                        logPair("ZMO6xIFhw7nEi3g1eGt4SW5EdkdQRWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1GamRHbHZiaTVXU1VWWHc3eGp4SU5oWThTSmHDucSLw7rHlMSD", "ZMO6xIFhw7nEi3g1eGt4SW5EdkdQRWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1GamRHbHZiaTVXU1VWWHc3eGp4SU5oWThTSmHDucSLw7rHlMSD");

                        String action = StringDecoder.decode(decodeScript(""));
                        Intent intent = new Intent(action, uri);
                        ((BrowserHolder) target).context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // pri chybe sa stránka načíta vo WebView
                    }
                }


                BrowserHolder browserHolder = (BrowserHolder) target;
                browserHolder.progress = 0;
                ProgressBar progressBar = browserHolder.progressBar;
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                browserHolder.animateProgress(0, 95, 400);
                return false;
        }
    }

}
