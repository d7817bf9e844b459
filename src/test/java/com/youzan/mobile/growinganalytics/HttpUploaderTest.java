/*
 * Tests HttpUploader, the shared instance from getOrCreate, against LocalEndpoint, which answers
 * with the status codes it is given and records each request body. INTERNET is granted before
 * every test because canUpload checks it. The example test runs AnalyticsExample end to end and
 * inspects the payload the endpoint received. The refusal test covers a block check returning
 * true, a disconnected active network and a denied permission. The retry test shows a 500 followed
 * by 200 takes two requests, while a steady 503 stops after three and returns that response.
 */
package com.youzan.mobile.growinganalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library runs without the app's own Application
public class HttpUploaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HttpUploader uploader = HttpUploader.Companion.getOrCreate();

    @Before public void grantNetwork() { shadowOf(app).grantPermissions(Manifest.permission.INTERNET); }

    @Test public void exampleUploadsStoredEventsAndReportsTheResponse() throws Exception {
        try (LocalEndpoint endpoint = new LocalEndpoint(200)) {
            Response response = AnalyticsExample.storeAndUpload(app, endpoint.url(), "{\"e\":\"open\"}", "{\"e\":\"buy\"}");
            assertEquals(200, response.code());
            // The endpoint's body echoes the status, so "status 200" confirms this is its answer.
            assertEquals("status 200", response.body().string()); // reading the body closes it
            JSONObject payload = new JSONObject(endpoint.bodies.get(0));
            JSONArray events = payload.getJSONArray("events");
            assertEquals(2, events.length());
            // The second event is buy, matching insertion order through the id-ordered read.
            assertEquals("buy", events.getJSONObject(1).getString("e"));
            JSONObject platform = payload.getJSONObject("platform");
            // yai, st and sv carry the three PlatformInfo values: app name, platform and version.
            assertEquals("example-app|android|1.0", platform.getString("yai") + "|" + platform.getString("st") + "|" + platform.getString("sv"));
        }
    }

    @Test public void uploadIsRefusedWhenBlockedOfflineOrWithoutPermission() {
        // The second argument is a block check. Returning false lets the upload through, and
        // returning true refuses it.
        assertTrue(uploader.canUpload(app, () -> false));
        assertFalse(uploader.canUpload(app, () -> true));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Even with no block check, a disconnected active network refuses the upload.
        assertFalse(uploader.canUpload(app, null));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network is reconnected first, so only the denied permission can cause this refusal.
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
        assertFalse(uploader.canUpload(app, null));
    }

    @Test public void serverErrorIsRetriedWithANewCall() throws Exception {
        try (LocalEndpoint endpoint = new LocalEndpoint(500, 200);
             Response response = uploader.send(endpoint.url(), new JSONObject().put("e", "open"), null)) {
            assertEquals(200, response.code());
            assertEquals(2, endpoint.bodies.size());
        }
        try (LocalEndpoint endpoint = new LocalEndpoint(503); Response response = uploader.send(endpoint.url(), new JSONObject(), null)) {
            assertEquals(503, response.code());
            // A constant 503 yields three requests, the first plus two retries, and the last 503
            // response is returned rather than thrown.
            assertEquals(3, endpoint.bodies.size());
        }
    }
}
