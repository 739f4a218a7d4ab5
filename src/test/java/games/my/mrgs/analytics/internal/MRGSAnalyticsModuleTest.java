/*
 * Tests the analytics module through the service, started as a game starts it, with a local
 * BackendServer and the analytics library's calls read from its log tag. It covers where the dev
 * key comes from, when init fails, the session event after the online answer, ids, metric
 * forwarding, ad revenue gated by remote config, and purchases forwarded from billing answers.
 * Several tests start more than one service. Captured logs and the MRGSRemoteConfig singleton
 * carry over between those starts, so counts are totals within a test.
 */
package games.my.mrgs.analytics.internal;

import static games.my.mrgs.TestSupport.await;
import static games.my.mrgs.TestSupport.logs;
import static games.my.mrgs.TestSupport.params;
import static games.my.mrgs.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.appsflyer.AppsFlyerProvider;
import games.my.mrgs.internal.config.MRGSRemoteConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MRGSAnalyticsModuleTest {
    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> events(String name) {
        // The trailing space in the prefix keeps "42" from also matching a longer name such as
        // "420".
        return logs("AppsFlyerLib", "logEvent " + name + " ");
    }

    /**
     * The POST describes a 1.99 USD purchase of "gold" under the given transaction id, wrapped in
     * the shape MRGServiceImpl.request builds.
     */
    private static MRGSMap purchase(String action, String transactionId) {
        MRGSMap post = new MRGSMap();
        post.put("productId", "gold");
        post.put("transactionId", transactionId);
        post.put("price", "1.99");
        post.put("currency", "USD");
        return MRGServiceImpl.request(action, post);
    }

    @Test
    public void initTakesParamsFromModuleParamsElseConfig() throws Exception {
        Map<String, JSONObject> config = new HashMap<>();
        // The config carries a different key, so the log shows which source each init used.
        config.put("AppsFlyer", new JSONObject().put("devKey", "config-key").put("forwardMetrics", true));
        // With module params and no server, init logs the module key: module params win over
        // config.
        assertNotNull(start(params(null), config, new MRGSAppsFlyerParams("module-key", false, false))
                .getAppsFlyerProvider());
        // With no module params, the config entry's key is used.
        assertNotNull(start(params(server.getUrl()), config).getAppsFlyerProvider());
        assertEquals(1, logs("AppsFlyerLib", "init module-key").size());
        assertEquals(1, logs("AppsFlyerLib", "init config-key").size());
        // Only the second start has a server, so its checkIntegration request is the one awaited.
        // That request must show forwardMetrics true, as in the config, and forward payments
        // false.
        await("check", () -> server.lastRequest("checkIntegration") != null);
        JSONObject diagnostic = server.lastRequest("checkIntegration");
        assertTrue(diagnostic.getBoolean("appsflyer_params") && diagnostic.getBoolean("appsflyer_enabled"));
        assertTrue(diagnostic.getBoolean("appsflyer_forward_metrics"));
        assertFalse(diagnostic.getBoolean("appsflyer_forward_payments"));
    }

    @Test
    public void initFailsWithoutParamsOrDevKey() throws Exception {
        Map<String, JSONObject> config = new HashMap<>();
        // The config has no devKey and there are no module params, so this start gets no provider.
        config.put("AppsFlyer", new JSONObject().put("forwardPayments", true));
        assertNull(start(params(null), config).getAppsFlyerProvider());
        // Empty config and no module params also give no provider.
        assertNull(start(params(server.getUrl()), Collections.emptyMap()).getAppsFlyerProvider());
        await("check", () -> server.lastRequest("checkIntegration") != null);
        // The request from the start with a server must report appsflyer_enabled as false.
        assertFalse(server.lastRequest("checkIntegration").getBoolean("appsflyer_enabled"));
    }

    @Test
    public void onlineAnswerTracksASession() {
        // Activity starts are shown by MRGServiceImplTest's start test.
        start(params(server.getUrl()), Collections.emptyMap(), new MRGSAppsFlyerParams("key", false, false));
        // The session event appears only after the online answer is delivered on the main looper;
        // exactly one is expected.
        await("online", () -> events("total_session").size() == 1);
    }

    @Test
    public void idsComeFromAndReachAppsFlyer() {
        AppsFlyerProvider provider = start(params(null), Collections.emptyMap(),
                new MRGSAppsFlyerParams("key", false, false)).getAppsFlyerProvider();
        // No server is needed; the id is expected right after start, with 36 characters and the
        // same value on each call.
        assertEquals(36, provider.getAppsFlyerId().length());
        assertEquals(provider.getAppsFlyerId(), provider.getAppsFlyerId());
        provider.setCustomerUserId("user-7");
        // The customer user id must reach the library exactly once.
        assertEquals(1, logs("AppsFlyerLib", "setCustomerUserId user-7").size());
    }

    @Test
    public void metricsAreSentOnlyWhenForwardedWithValidId() {
        // With the third constructor flag true, metrics are forwarded.
        AppsFlyerProvider provider = start(params(null), Collections.emptyMap(),
                new MRGSAppsFlyerParams("key", false, true)).getAppsFlyerProvider();
        // An id metric must carry value, level, af_level and objectId. A code metric is logged
        // under its code, and id -1 must produce no event.
        provider.dispatchMetricEvent(42, 5, 3, 9);
        provider.dispatchMetricEvent("coins", 1, 2, 3);
        provider.dispatchMetricEvent(-1, 1, 2, 3);
        String byId = events("42").get(0);
        assertTrue(byId.contains("value=5") && byId.contains("level=3") && byId.contains("af_level=3")
                && byId.contains("objectId=9"));
        assertEquals(1, events("coins").size());
        assertTrue(events("-1").isEmpty());

        // With the third flag false, even a valid id sends nothing.
        provider = start(params(null), Collections.emptyMap(),
                new MRGSAppsFlyerParams("key", false, false)).getAppsFlyerProvider();
        provider.dispatchMetricEvent(43, 5, 3, 9);
        assertTrue(events("43").isEmpty());
    }

    @Test
    public void adRevenueFollowsRemoteConfig() throws Exception {
        MRGSAppsFlyerParams params = new MRGSAppsFlyerParams("key", false, false);
        // Round null has no server, so no config answer arrives; rounds false and true get a
        // server answer with that flag. Only the true round may log an event, so exactly one is
        // expected in total.
        for (Boolean enabled : new Boolean[]{null, false, true}) {
            server.setConfig(new JSONObject().put("afAdRevenue", enabled));
            AppsFlyerProvider provider = start(params(enabled == null ? null : server.getUrl()),
                    Collections.emptyMap(), params).getAppsFlyerProvider();
            // The singleton keeps the previous round's config until the new answer lands. Waiting
            // until the held flag equals this round's value keeps the true round from logging
            // under the false config.
            await("config", () -> enabled == null || MRGSRemoteConfig.getInstance().getLatestConfig() != null
                    && MRGSRemoteConfig.getInstance().getLatestConfig().isAfAdRevenueReportingEnabled() == enabled);
            provider.logAdRevenue("network", null, "USD", 0.5, Collections.singletonMap("placement", "menu"));
        }
        // The one event must carry the revenue and the custom parameter.
        List<String> sent = events(AppsFlyerAdRevenue.AD_REVENUE_EVENT);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("af_revenue=0.5") && sent.get(0).contains("placement=menu"));
    }

    @Test
    public void paidPurchasesAreForwardedWhenEnabled() {
        // With the second constructor flag true, purchases are forwarded.
        MRGServiceImpl service = start(params(server.getUrl()), Collections.emptyMap(),
                new MRGSAppsFlyerParams("key", true, false));
        // Only paid-1 is marked paid on the server.
        server.markPaid("paid-1");
        // The single worker thread answers the three purchases in send order, and they are
        // delivered in that order. Once the failure log for unpaid-1 appears, the two paid answers
        // have already been handled.
        service.getTransferManager().send(purchase("BankCheckReceipt", "paid-1"));
        service.getTransferManager().send(purchase("payments_android_add", "paid-1"));
        service.getTransferManager().send(purchase("BankCheckReceipt", "unpaid-1"));
        await("the last answer", () -> logs("MRGS", "MRGSPay requestFail").size() == 1);
        List<String> forwarded = events(BillingCheckHandler.PURCHASE_EVENT);
        // Both paid-1 answers, from BankCheckReceipt and from payments_android_add, are forwarded
        // and the unpaid one is not. The first event carries price, currency and product id.
        assertEquals(2, forwarded.size());
        assertTrue(forwarded.get(0).contains("af_revenue=1.99") && forwarded.get(0).contains("af_currency=USD")
                && forwarded.get(0).contains("af_content_id=gold"));

        // A new service with payment forwarding off sends paid-1 again. After waiting for the
        // second success log in total, the purchase event count must still be 2.
        service = start(params(server.getUrl()), Collections.emptyMap(), new MRGSAppsFlyerParams("key", false, false));
        service.getTransferManager().send(purchase("BankCheckReceipt", "paid-1"));
        await("answer", () -> logs("MRGS", "MRGSPay requestSuccess").size() == 2);
        assertEquals(2, events(BillingCheckHandler.PURCHASE_EVENT).size());
    }
}
