/*
 * Uploads one local file with a plain HTTP PUT to the endpoint read from the oss_endpoint string
 * resource. asyncPut builds an object key, runs put on a new thread, and posts success or failure
 * back to the main thread, where the listener is called. The listener is captured when asyncPut
 * starts, so setting another one later does not affect uploads already running. It must be set
 * first.
 */
package com.zallavel.driver.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zallavel.driver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Uploads a file to the storage server (PUT endpoint/objectKey) and reports on the main thread. */
public class OSSHelper {
    private final String mEndpoint;
    private OnOSSUploadFileListener mListener;

    public OSSHelper(Context context) {
        mEndpoint = context.getString(R.string.oss_endpoint);
    }

    public void setOnOSSUploadFileListener(OnOSSUploadFileListener listener) {
        mListener = listener;
    }

    public void asyncPut(String path) {
        final OnOSSUploadFileListener listener = mListener;
        final File file = new File(path);
        // The millisecond prefix keeps keys apart when the same file name is uploaded again. For
        // example, photo.jpg at time 123 becomes driver/123_photo.jpg, and the url is the endpoint
        // plus "/driver/123_photo.jpg".
        final String objectKey = "driver/" + System.currentTimeMillis() + "_" + file.getName();
        final String url = mEndpoint + "/" + objectKey;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    // An IOException, such as a timeout, a refused connection or an unreadable
                    // file, counts as failure just like a non-2xx status.
                    ok = put(file, url);
                } catch (IOException e) {
                    ok = false;
                }
                final boolean success = ok;
                // Posting to the main looper means the listener runs on the UI thread and may
                // touch views directly.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess(url, objectKey);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean put(File file, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Fixed-length mode sends a Content-Length and streams the body instead of buffering
            // the whole file in memory. The bytes written must then match file.length().
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of file, which ends the loop. An empty file sends an
                // empty body.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Reading the status completes the request. Any 2xx counts as success: 204 / 100 is 2,
            // while 404 / 100 is 4.
            return connection.getResponseCode() / 100 == 2;
        } finally {
            connection.disconnect();
        }
    }

    public interface OnOSSUploadFileListener {
        void onSuccess(String url, String objectKey);

        void onError();
    }
}
