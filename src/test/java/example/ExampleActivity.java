/*
 * Shows how a game's Activity starts the SDK in onCreate. It passes service params holding the
 * server address, a per-module JSON config keyed by module name, and the module params to
 * MRGService.service.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game's Activity starting the SDK; the backend's address comes in the "server" extra.
 */
public class ExampleActivity extends Activity {
    MRGService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MRGServiceParams params = new MRGServiceParams();
        params.setServerUrl(getIntent().getStringExtra("server"));
        Map<String, JSONObject> config = new HashMap<>();
        try {
            // JSONObject.put declares the checked JSONException, which is rethrown unchecked;
            // these constant keys and values do not raise it.
            config.put("SamsungBilling", new JSONObject().put("enable", true).put("mode", "test"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // ExampleActivityTest reads this field to reach the started service.
        service = MRGService.service(this, params, config, new MRGSAppsFlyerParams("example-dev-key", true, true));
    }
}
