/*
 * Tests MRGServiceImpl in four areas: which modules start keeps and how they see activity starts,
 * how the transfer manager delivers answers and failures to every delegate registered for an
 * action, whether remote config survives into the next start, and the integration check request.
 * Network tests talk to the loopback BackendServer, which echoes the post params of any action it
 * does not know, with "action" added. Asynchronous results are polled with await.
 */
package games.my.mrgs.internal;

import static games.my.mrgs.TestSupport.await;
import static games.my.mrgs.TestSupport.logs;
import static games.my.mrgs.TestSupport.params;
import static games.my.mrgs.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.annotation.NonNull;

import backend.BackendServer;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.CheckIntegrationRequest;
import games.my.mrgs.internal.integration.CheckIntegrationResult;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MRGServiceImplTest {
    /**
     * Created for each test instance and stopped in tearDown; its constructor throws IOException.
     */
    private final BackendServer server = new BackendServer();

    /**
     * Empty but needed: a field initializer that throws a checked exception forces every
     * constructor to declare it.
     */
    public MRGServiceImplTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records answer strings from uploadFinished and the response maps from uploadFailed, so tests
     * can count and compare both.
     */
    private static final class Recorder implements MRGSTransferManager.MRGSTransferManagerDelegate {
        final List<String> answers = new ArrayList<>();
        final List<MRGSMap> failed = new ArrayList<>();

        @Override
        public void uploadFinished(String response, MRGSMap requestParams) {
            answers.add(response);
        }

        @Override
        public void uploadFailed(MRGSMap responseMap, String errorText, MRGSMap requestParams) {
            failed.add(responseMap);
        }
    }

    /**
     * Counts BillingStore lines ending in "queryPurchases: none"; the tests below expect one such
     * line per activity set up.
     */
    private static long queries() {
        return logs("BillingStore", "").stream().filter(msg -> msg.endsWith("queryPurchases: none")).count();
    }

    @Test
    public void startInitialisesModulesAndGivesThemActivityStarts() {
        // With AppsFlyer params the provider is kept. Two activity starts then give one AppsFlyer
        // start, two total_session events and two billing queries.
        MRGServiceImpl service = start(params(null), Collections.emptyMap(), new MRGSAppsFlyerParams("key", false, false));
        assertNotNull(service.getAppsFlyerProvider());
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("onAppStart once", 1, logs("AppsFlyerLib", "start").size());
        assertEquals("onStart each time", 2, logs("AppsFlyerLib", "logEvent total_session").size());
        assertEquals(2L, queries());
    }

    @Test
    public void moduleWhoseInitFailsIsNotKept() {
        // Without AppsFlyer params there is no provider and no AppsFlyer call at all, while
        // billing still sees the single activity start.
        assertNull(start(params(null), Collections.emptyMap()).getAppsFlyerProvider());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(logs("AppsFlyerLib", "").isEmpty());
        assertEquals(1L, queries());
    }

    @Test
    public void transferReachesEveryDelegateOfTheAction() throws Exception {
        MRGServiceImpl service = start(params(server.getUrl()), Collections.emptyMap());
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Two delegates under the same action both get the one answer, and the echo carries value
        // 7 back.
        service.registerTransferManagerDelegate("echo", first);
        service.registerTransferManagerDelegate("echo", second);
        MRGSMap post = new MRGSMap();
        post.put("value", 7);
        service.getTransferManager().send(MRGServiceImpl.request("echo", post));
        await("both delegates", () -> first.answers.size() == 1 && second.answers.size() == 1);
        assertEquals(7, new JSONObject(second.answers.get(0)).getInt("value"));
    }

    @Test
    public void transferFailuresReachUploadFailedWithTheRequest() {
        Recorder recorder = new Recorder();
        MRGSMap request = MRGServiceImpl.request("echo", new MRGSMap());
        // The "/none" path gets a 404 from the JDK server, and a null url leaves no server at all.
        // Both failures reach the same recorder, and the same request map is sent both times.
        for (String url : new String[]{server.getUrl().replace("/api", "/none"), null}) {
            MRGServiceImpl service = start(params(url), Collections.emptyMap());
            service.registerTransferManagerDelegate("echo", recorder);
            service.getTransferManager().send(request);
        }
        await("HTTP error and no server", () -> recorder.failed.size() == 2);
        // assertSame shows the second failure hands back the very request map that was sent as its
        // responseMap.
        assertSame(request, recorder.failed.get(1));
        assertTrue(recorder.answers.isEmpty());
    }

    @Test
    public void remoteConfigIsKeptForTheNextStart() throws Exception {
        // With no server and nothing stored yet there is no config. After one fetch with
        // newBilling true, a later start without a server still reads it, so the fetched config is
        // kept.
        start(params(null), Collections.emptyMap());
        assertNull(MRGSRemoteConfig.getInstance().getLatestConfig());
        server.setConfig(new JSONObject().put("newBilling", true));
        start(params(server.getUrl()), Collections.emptyMap());
        await("config", () -> MRGSRemoteConfig.getInstance().getLatestConfig() != null);
        start(params(null), Collections.emptyMap());
        assertTrue(MRGSRemoteConfig.getInstance().getLatestConfig().isNewBillingAvailable());
    }

    @Test
    public void integrationCheckCarriesDiagnosticsAndReturnsResult() throws Exception {
        MRGServiceImpl service = start(params(server.getUrl()), Collections.emptyMap(),
                new MRGSAppsFlyerParams("key", true, false));
        // The integration check is sent by start itself; with these AppsFlyer params it carries
        // billing_enabled and appsflyer_forward_payments as true and is_using_mrgs_bank as 1.
        await("check", () -> server.lastRequest(MRGSIntegrationCheck.ACTION) != null);
        JSONObject sent = server.lastRequest(MRGSIntegrationCheck.ACTION);
        assertTrue(sent.getBoolean("billing_enabled") && sent.getBoolean("appsflyer_forward_payments"));
        assertEquals(1, sent.getInt("is_using_mrgs_bank"));

        List<CheckIntegrationResult> results = new ArrayList<>();
        MRGSIntegrationCheck check = new MRGSIntegrationCheck();
        // The interceptor adds "mine" to the post params that buildRequest makes; registering the
        // check as the delegate for "mine" routes the echoed answer to onIntegrationResult.
        check.addInterceptor(new OnIntegrationInterceptor() {
            @Override
            public void onInterceptRequest(@NonNull CheckIntegrationRequest request) {
                request.addPostParam("mine", "yes");
            }

            @Override
            public void onIntegrationResult(@NonNull CheckIntegrationResult result) {
                results.add(result);
            }
        });
        service.registerTransferManagerDelegate("mine", check);
        service.getTransferManager().send(MRGServiceImpl.request("mine", check.buildRequest().getPostParams()));
        await("result", () -> results.size() == 1);
        // billing_name also comes back in the echo, so the sent params carried it besides the
        // interceptor's param.
        assertEquals("yes", results.get(0).getAnswer().valueForKey("mine"));
        assertNotNull(results.get(0).getAnswer().valueForKey("billing_name"));
    }
}
