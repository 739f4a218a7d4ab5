/*
 * Runs ExampleActivity against a local BackendServer. It checks that the analytics provider
 * exists, that billing picked something other than "none", that the analytics library logged one
 * start, and that the integration check reached the server.
 */
package example;

import static games.my.mrgs.TestSupport.await;
import static games.my.mrgs.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import backend.BackendServer;

import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.internal.MRGServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void exampleStartsBothModules() throws Exception {
        BackendServer server = new BackendServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                    .putExtra("server", server.getUrl());
            // setup drives the Activity through create, start and resume, so the first Activity
            // start, and with it onAppStart, has happened before the asserts.
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
            assertNotNull(((MRGServiceImpl) activity.service).getAppsFlyerProvider());
            assertNotEquals("none", MRGSBilling.getInstance().getBillingName());
            assertEquals(1, logs("AppsFlyerLib", "start").size());
            // The check is sent from the worker thread, so the test waits for it instead of
            // asserting at once.
            await("integration check", () -> server.lastRequest("checkIntegration") != null);
        } finally {
            // Stopped in finally so a failed assert does not leave the server running.
            server.stop();
        }
    }
}
