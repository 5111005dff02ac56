package biz.client.app.pages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import app.ui.WebMessageHandler;
import app.util.ActivityReference;
import config.BrowserConfig;
import host.ActivityHost;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The loading screen: requests the home address and hands the final address back as its result.
 */
public class LoadingActivity extends ActivityHost implements ActivityReference {
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(new ProgressBar(this));
        loadingDialog.show();
        WebMessageHandler handler = new WebMessageHandler(this);
        // The connection runs off the main thread, which may not open network connections.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(BrowserConfig.homeUrl).openConnection();
                // Only a 2xx status gives an address; getURL is the address after redirects
                // followed. Any other status gives empty text.
                String address = connection.getResponseCode() / 100 == 2 ? connection.getURL().toString() : "";
                connection.disconnect();
                if (!address.isEmpty()) {
                    // The result is set only on success; otherwise the caller sees
                    // RESULT_CANCELED.
                    setResult(RESULT_OK, new Intent(null, Uri.parse(address)));
                }
                // Sent even with an empty address; 102 stands for an IOException instead.
                handler.obtainMessage(101, address).sendToTarget();
            } catch (IOException e) {
                handler.sendEmptyMessage(102);
            }
        }).start();
    }
}
