/*
 * Tests the billing module three ways. It checks which store MRGSBilling picks on start from
 * service params, a local config map, Samsung params and remote config. It checks how
 * receipt-check answers from the loopback BackendServer reach the purchase delegate, and it checks
 * the MRGSBillingError factories. The delegate installed in setUp collects completed purchases and
 * failures into two lists, which the asynchronous tests poll through await. Clearing the wrapper's
 * base before a start lets that start choose a store again; the remote-config test shows that
 * without clearing it, a later start keeps the store already set.
 */
package games.my.mrgs.billing;

import static games.my.mrgs.TestSupport.await;
import static games.my.mrgs.TestSupport.logs;
import static games.my.mrgs.TestSupport.params;
import static games.my.mrgs.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import backend.BackendServer;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.internal.y;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.config.MRGSRemoteConfig;

import java.util.ArrayList;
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
public class MRGSBillingModuleTest {
    /**
     * Filled only by the delegate from setUp; JUnit makes a new test instance for each test, so
     * both lists start empty every time.
     */
    private final List<y> purchases = new ArrayList<>();
    private final List<MRGSError> errors = new ArrayList<>();
    /**
     * A fresh loopback server for each test, stopped in tearDown; tests that use no network still
     * create it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // Cleared so that a store chosen by an earlier start does not carry into this test.
        BillingWrapper.INSTANCE.setBase(null);
        // Every answer these tests check goes through this delegate; nothing else writes to the
        // two lists.
        MRGSBilling.getInstance().setDelegate(new MRGSBillingDelegate() {
            @Override
            public void onPurchaseComplete(@NonNull y purchase) {
                purchases.add(purchase);
            }

            @Override
            public void onPurchaseFail(@NonNull MRGSError error) {
                errors.add(error);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clears the chosen store, starts the service and returns the name the new choice gives; a
     * null samsung uses the start overload without Samsung params.
     */
    private static String chosen(MRGServiceParams params, Map<String, JSONObject> config,
                                 MRGSSamsungBillingParams samsung) {
        BillingWrapper.INSTANCE.setBase(null);
        if (samsung == null) {
            start(params, config);
        } else {
            start(params, config, samsung);
        }
        return MRGSBilling.getInstance().getBillingName();
    }

    /**
     * Builds the local config map with one "SamsungBilling" entry carrying the enable flag and the
     * mode string.
     */
    private static Map<String, JSONObject> samsungConfig(boolean enable, String mode) throws Exception {
        Map<String, JSONObject> config = new HashMap<>();
        config.put("SamsungBilling", new JSONObject().put("enable", enable).put("mode", mode));
        return config;
    }

    /**
     * Builds a BankCheckReceipt request for product "gold". BackendServer answers it with
     * errorText unless markPaid saw this transactionId, and otherwise echoes the post back.
     */
    private static MRGSMap receiptCheck(String transactionId) {
        MRGSMap post = new MRGSMap();
        post.put("productId", "gold");
        post.put("transactionId", transactionId);
        return MRGServiceImpl.request("BankCheckReceipt", post);
    }

    /**
     * unreachableServer(null) falls back to code 6 and the message "Unknown", while
     * innerError(null) leaves the message null; facebook uses its own domain, com.facebook.cloud.
     */
    @Test
    public void errorFactoriesGiveDomainCodeAndMessage() {
        MRGSError unreachable = MRGSBillingError.unreachableServer(null);
        assertEquals(MRGSError.MRGS_DOMAIN + " 6 Unknown", unreachable.getDomain() + " "
                + unreachable.getCode() + " " + unreachable.getMessage());
        assertTrue(MRGSBillingError.unknownProduct("gold").getMessage().startsWith("Couldn't find product ('gold')"));
        assertNull(MRGSBillingError.innerError(null).getMessage());
        MRGSError facebook = MRGSBillingError.facebook(9, "f");
        assertEquals("com.facebook.cloud 9 f", facebook.getDomain() + " " + facebook.getCode() + " " + facebook.getMessage());
    }

    /**
     * With no substitution and no Samsung entry the choice is GooglePlay, and start opens exactly
     * one store connection, seen as one BillingStore log line.
     */
    @Test
    public void startChoosesGooglePlayAndConnects() {
        assertEquals("GooglePlay", chosen(params(null), Collections.emptyMap(), null));
        assertEquals(1, logs("BillingStore", "GooglePlay startConnection").size());
    }

    /**
     * A substitution of "my-games" names the store, and any other substitution gives "none". With
     * Samsung enabled, explicit TEST params win over a config mode of "nothing". The mode
     * "test_failure" is taken as it stands, while an upper-case "TEST" is not matched and gives
     * production. Disabled Samsung falls back to GooglePlay whatever the mode. Billing version 2
     * at first run gives "GooglePlay:new" when this test fetched no remote config.
     */
    @Test
    public void billingChoiceFollowsSubstitutionSamsungAndVersion() throws Exception {
        MRGServiceParams substituted = params(null);
        substituted.setBillingSubstitution("my-games");
        assertEquals("my-games", chosen(substituted, Collections.emptyMap(), null));
        substituted.setBillingSubstitution("other");
        assertEquals("none", chosen(substituted, Collections.emptyMap(), null));

        assertEquals("Samsung:test", chosen(params(null), samsungConfig(true, "nothing"),
                MRGSSamsungBillingParams.init(MRGSSamsungBillingParams.OperationMode.TEST)));
        assertEquals("Samsung:test_failure", chosen(params(null), samsungConfig(true, "test_failure"), null));
        assertEquals("Samsung:production", chosen(params(null), samsungConfig(true, "TEST"), null));
        assertEquals("GooglePlay", chosen(params(null), samsungConfig(false, "test"), null));

        MRGServiceParams secondVersion = params(null);
        secondVersion.setBillingVersionAtFirstRun(2);
        assertEquals("GooglePlay:new", chosen(secondVersion, Collections.emptyMap(), null));
    }

    /**
     * Remote config with newBilling false is awaited first, so version 2 then yields plain
     * "GooglePlay" instead of "GooglePlay:new".
     */
    @Test
    public void remoteConfigDecidesNewBillingAndInitialisedWrapperStays() throws Exception {
        server.setConfig(new JSONObject().put("newBilling", false));
        start(params(server.getUrl()), Collections.emptyMap());
        await("config", () -> MRGSRemoteConfig.getInstance().getLatestConfig() != null);
        MRGServiceParams secondVersion = params(null);
        secondVersion.setBillingVersionAtFirstRun(2);
        assertEquals("GooglePlay", chosen(secondVersion, Collections.emptyMap(), null));

        // The next start does not clear the base: the store stays GooglePlay despite an enabled
        // Samsung entry, and no second connection opens.
        int connections = logs("BillingStore", "GooglePlay startConnection").size();
        start(params(null), samsungConfig(true, "test"));
        assertEquals("GooglePlay", MRGSBilling.getInstance().getBillingName());
        assertEquals(connections, logs("BillingStore", "GooglePlay startConnection").size());
    }

    @Test
    public void receiptCheckAnswersReachTheDelegate() {
        MRGServiceImpl service = start(params(server.getUrl()), Collections.emptyMap());
        // The paid transaction is echoed, so the delegate sees a purchase with productId gold and
        // transactionId paid-1. The unpaid one gets errorText, which becomes
        // ValidationFailed_PurchaseIsInvalid with "[SrvAns]" before the server's text. Each list
        // holds one entry, so arrival order does not matter.
        server.markPaid("paid-1");
        service.getTransferManager().send(receiptCheck("paid-1"));
        service.getTransferManager().send(receiptCheck("unpaid-1"));
        await("both answers", () -> purchases.size() + errors.size() == 2);
        assertEquals("gold", purchases.get(0).getProductId());
        assertEquals("paid-1", purchases.get(0).getTransactionId());
        assertEquals(MRGSBillingError.ValidationFailed_PurchaseIsInvalid, errors.get(0).getCode());
        assertEquals("[SrvAns]purchase unpaid-1 is not paid", errors.get(0).getMessage());
    }

    @Test
    public void statOnlyAndActionlessAnswersAreIgnored() {
        MRGServiceImpl service = start(params(server.getUrl()), Collections.emptyMap());
        // Setting PAYMENT_STAT_ONLY inside the request's SENDING_PARAMS keeps the unpaid answer
        // from raising a failure, so only unpaid-3 reaches the delegate.
        MRGSMap statOnly = receiptCheck("unpaid-2");
        ((MRGSMap) statOnly.get("SENDING_PARAMS")).put("PAYMENT_STAT_ONLY", true);
        service.getTransferManager().send(statOnly);
        service.getTransferManager().send(receiptCheck("unpaid-3"));
        await("the second answer", () -> errors.size() == 1);
        assertTrue(errors.get(0).getMessage().contains("unpaid-3"));

        // An answer with errorText but no "action" key, handed straight to a fresh module, reaches
        // neither list.
        new MRGSBillingModule().uploadFinished("{\"errorText\":\"x\"}", receiptCheck("unpaid-4"));
        assertEquals(1, errors.size());
        assertTrue(purchases.isEmpty());
    }

    @Test
    public void unreachableServerGivesPendingValidation() {
        // BackendServer only serves "/api", so the "/none" path gets the JDK server's 404. That
        // becomes ValidationIsPending_ServerUnreachable rather than a failed validation, with the
        // status in the message.
        MRGServiceImpl service = start(params(server.getUrl().replace("/api", "/none")), Collections.emptyMap());
        service.getTransferManager().send(receiptCheck("t"));
        await("failure", () -> errors.size() == 1);
        assertEquals(MRGSBillingError.ValidationIsPending_ServerUnreachable, errors.get(0).getCode());
        assertEquals("[NetProblem] BankCheckReceipt - HTTP 404",
                errors.get(0).getMessage());
    }
}
