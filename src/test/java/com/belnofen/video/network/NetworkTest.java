/*
 * Tests the network layer beneath the screens: the fields each request carries, how an encrypted
 * answer is decrypted and turned into an ApiResult, the broadcasts sent for result codes, and
 * whether requests are logged to a file. Two tests use CompanyApiServer as the proxy. The
 * encryption test runs its own HttpServer, so it can read the raw body and headers and choose each
 * answer. The helpers encrypt and decrypt use the same DES, Base64 and URL encoding the app
 * applies. freshProcess clears cached singletons so that a changed setting applies when the next
 * client is built.
 */
package com.belnofen.video.network;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belnofen.video.Constants;
import com.belnofen.video.VideoApplication;
import com.belnofen.video.entity.NewNewsTabObj;
import com.belnofen.video.entity.User;
import com.belnofen.video.source.local.LocalDataSourceManager;
import com.belnofen.video.source.remote.ApiManager;
import com.belnofen.video.source.remote.RemoteDataSourceManager;
import com.belnofen.video.source.remote.api.UserApi;
import com.belnofen.video.source.remote.result.ApiResult;
import com.belnofen.video.util.DESCoder;
import com.belnofen.video.util.Encodes;
import com.belnofen.video.util.logPrint.LogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.CompanyApiServer;

import static com.belnofen.video.network.BroadcastActions.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A POST's query parameters travel DES-encrypted with the basic params; a plain answer is parsed. */
    @Test
    public void channelRequestCarriesBasicParamsThroughTheStandIn() throws Exception {
        // All calls from channels() reach this server, which records each request body as JSON.
        CompanyApiServer server = CompanyApiServer.start().useAsProxy();
        try {
            // The saved id and token should then show up both at the top level and in the nested
            // user object.
            LocalDataSourceManager.getBasicsUserLocalDataSource().saveUserIdAndToken("u1", "t1", "n1");
            NewNewsTabObj tabs = channels();
            assertEquals("搞笑", tabs.getRecommend().get(1).getDisplay());

            // The channel request is the last one recorded, so the newest entry is the one
            // checked.
            JsonObject sent = server.requests.get(server.requests.size() - 1);
            assertEquals("u1", sent.get("uid").getAsString());
            assertEquals("t1", sent.get("token").getAsString());
            assertEquals("top", sent.get("position").getAsString());
            assertEquals("u1", sent.getAsJsonObject("user").get("id").getAsString());
            assertEquals("com.belnofen.video", sent.getAsJsonObject("firmware").get("pkg").getAsString());
        } finally {
            server.stop();
        }
    }

    /** An encrypted answer is decrypted and reshaped; each result code reaches ShowErrorTool. */
    @Test
    public void encryptedAnswersAreReshapedAndResultCodesBroadcast() throws Exception {
        List<Headers> headers = new ArrayList<>();
        List<String> bodies = new ArrayList<>();
        // A one-element array lets the handler lambda read whichever answer the test sets before
        // each call.
        String[] answer = {""};
        // Port 0 asks the system for a free port, which is then read back for the proxy setting.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            headers.add(ex.getRequestHeaders());
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        // Each API call is blocked on, so every answer below matches the request sent just before
        // it.
        try {
            UserApi api = CompanyNetworkManager.getNewsApiInstance(app).create(UserApi.class);
            answer[0] = encrypt("{\"result\":0,\"user\":{\"id\":\"u9\",\"token\":\"t9\"}}");
            // The registration call goes out without uid and token, and its encrypted answer is
            // reshaped so that the user lands in getData().
            ApiResult<User> registered = api.handyRegister().toBlocking().single();
            assertEquals("u9", registered.getData().getId());
            assertEquals("成功", registered.getMessage());
            JsonObject sent = decrypt(bodies.get(0));
            assertFalse(sent.has("uid") || sent.has("token"));
            assertTrue(sent.has("firmware"));
            // These header names must never reach the server on the wire.
            for (String control : new String[]{"format-data", "encryption", "needUidToken"}) {
                assertNull(control, headers.get(0).getFirst(control));
            }

            BasicsParams params = BasicsParams.getInstance(app);
            // The codes and actions arrays are paired by index: each code must lead to exactly the
            // broadcast in the same slot, and code 0 to none.
            int[] codes = {5106, 5107, 5110, 5108, 5109, 5406, 5120, 0};
            String[] actions = {ACTION_RELOGIN, ACTION_RELOGIN, ACTION_RELOGIN, ACTION_TOKEN_REPLACED,
                    ACTION_TOKEN_UNLOCKED_UNEFFECTIVE, ACTION_USE_SIMULATOR, ACTION_NOT_REALUSER, null};
            for (int i = 0; i < codes.length; i++) {
                // Restored before every code, because the relogin codes remove the stored id and
                // token.
                params.saveUserIdAndToken("u1", "t1", "n1");
                shadowOf(app).clearBroadcastIntents();
                answer[0] = encrypt("{\"result\":" + codes[i] + "}");
                assertEquals(codes[i], api.baseUser().toBlocking().single().getResult());
                // Runs the main looper so any broadcast posted by the response handling is
                // recorded before the check.
                shadowOf(Looper.getMainLooper()).idle();
                List<String> sentActions = new ArrayList<>();
                for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                    sentActions.add(intent.getAction());
                }
                assertEquals(actions[i] == null ? List.of() : List.of(actions[i]), sentActions);
                // The id and token survive every code except those that send ACTION_RELOGIN.
                assertEquals("code " + codes[i], !ACTION_RELOGIN.equals(actions[i]), params.isUidTokenExist());
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            http.stop(0);
        }
    }

    /** With the local log switch on a request's entry lands in the log file; off, nothing is written. */
    @Test
    public void localLogSwitchDecidesWhetherRequestsAreLogged() throws Exception {
        // The test passes when the expected entry appears in this file, so only bytes written
        // after each call are compared.
        File log = new File(Constants.FILE_MRZD_LOG, "log_mrzd_client" + LogUtils.LOG_SUFFIX);
        CompanyApiServer server = CompanyApiServer.start().useAsProxy();
        try {
            // Off runs first, so the on pass shows entries really are written and the off pass was
            // not just quiet by chance.
            for (boolean on : new boolean[]{false, true}) {
                new LogSwitchLruCache().setLogToLocal(app, on);
                // The switch is read when the client is built, so the cached client and its
                // interceptors are dropped first.
                freshProcess();
                long before = log.length();
                channels();
                if (on) {
                    // Only the text added by this call is read, starting at the length recorded
                    // before it.
                    String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring((int) before);
                    assertTrue(text, text.contains("url: http://api.mokucloud.com/openapi/news/v1/news/channel"));
                } else {
                    assertEquals(before, log.length());
                }
            }
        } finally {
            server.stop();
        }
    }

    private NewNewsTabObj channels() {
        Object[] result = new Object[1];
        // Collects either the channel list or the error into one slot, so the wait below ends
        // either way.
        RemoteDataSourceManager.getTaskRemoteDataSource().videoPressChannelObservable("u1", "1", 20, "top")
                .subscribe(tabs -> result[0] = tabs, e -> result[0] = e);
        AppHost.idleUntil(() -> result[0] != null, 10000);
        if (result[0] instanceof Throwable) {
            // An error becomes an assertion failure, which keeps its original stack trace as the
            // cause.
            throw new AssertionError((Throwable) result[0]);
        }
        return (NewNewsTabObj) result[0];
    }

    /** Robolectric keeps statics between tests; a device starts each run in a new process. */
    private void freshProcess() {
        // Points the application singleton at this test's application object.
        ReflectionHelpers.setStaticField(VideoApplication.class, "application", app);
        // Cleared so the next request builds a new OkHttp client with the current settings.
        ReflectionHelpers.setStaticField(Network.class, "okHttpClientInstance", null);
        // Emptied so interceptors are added again when the manager next builds a client.
        ReflectionHelpers.setStaticField(CompanyNetworkManager.class, "interceptorList", new ArrayList<>());
        // Cleared so the API object is built again on top of the new client.
        ReflectionHelpers.setStaticField(ApiManager.class, "taskApi", null);
    }

    private static String encrypt(String json) throws Exception {
        // Encrypts the UTF-8 bytes with DES, Base64-encodes them and URL-encodes the result, which
        // is the form the app expects an encrypted answer in.
        return URLEncoder.encode(Encodes.encodeBase64(DESCoder.encrypt(json.getBytes(StandardCharsets.UTF_8))), "UTF-8");
    }

    private static JsonObject decrypt(String form) throws Exception {
        // Strips the form's "params=" prefix and URL-decodes twice, because the field arrives
        // encoded two times, then Base64-decodes, DES-decrypts and parses the JSON.
        String field = URLDecoder.decode(URLDecoder.decode(form.substring("params=".length()), "UTF-8"), "UTF-8");
        return JsonParser.parseString(new String(DESCoder.decrypt(Encodes.decodeBase64(field)), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
