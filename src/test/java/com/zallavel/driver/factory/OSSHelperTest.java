/*
 * Tests OSSHelper's asynchronous upload against a local storage server. upload() writes a temp
 * file, registers a listener that records the URL and object key on success or "error" on failure,
 * and starts asyncPut. It then waits until the listener has recorded something. Both callbacks
 * assert they run on the main looper, so delivery on any other thread fails the test.
 */
package com.zallavel.driver.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zallavel.driver.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oss.StorageServer;

public class OSSHelperTest extends AppTest {
    private static final byte[] PHOTO = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
    /**
     * Filled only by the listener, and a new list for each test instance; waitUntil treats a
     * non-empty list as the end of the upload.
     */
    private final List<String> mResult = new ArrayList<>();

    private File upload() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), PHOTO);
        OSSHelper helper = new OSSHelper(RuntimeEnvironment.getApplication());
        helper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String url, String objectKey) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                mResult.add(url);
                mResult.add(objectKey);
            }

            @Override
            public void onError() {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                mResult.add("error");
            }
        });
        helper.asyncPut(file.getPath());
        waitUntil(() -> !mResult.isEmpty());
        return file;
    }

    @Test
    public void uploadStoresTheFileOnTheServer() throws Exception {
        StorageServer server = StorageServer.start(18765);
        try {
            File file = upload();
            String url = mResult.get(0);
            String key = mResult.get(1);
            // The public URL is the server base followed by the object key.
            assertEquals("http://127.0.0.1:18765/" + key, url);
            // The key sits under driver/ and ends with an underscore and the local file name;
            // whatever comes between is not checked.
            assertTrue(key, key.startsWith("driver/") && key.endsWith("_" + file.getName()));
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            try (InputStream in = new URL(url).openStream()) {
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, and the > 0 test also stops on a zero-byte
                // read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    stored.write(buffer, 0, n);
                }
            }
            assertArrayEquals(PHOTO, stored.toByteArray());
        } finally {
            server.stop();
        }
    }

    @Test
    public void uploadWithoutServerReportsError() throws Exception {
        // With no server started, only onError fires, leaving exactly one entry.
        upload();
        assertEquals(Collections.singletonList("error"), mResult);
    }
}
