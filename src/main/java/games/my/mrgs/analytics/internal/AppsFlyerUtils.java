/*
 * Resolves AppsFlyer params for module init. Explicit module params win over the JSON config
 * block, and the result is null when neither exists.
 */
package games.my.mrgs.analytics.internal;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;

import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerUtils {
    /** The config block that holds AppsFlyer's params. */
    static final String CONFIG_KEY = "AppsFlyer";

    private AppsFlyerUtils() {
    }

    /**
     * The module params if given, else built from the config's AppsFlyer block, else null.
     */
    @Nullable
    static MRGSAppsFlyerParams findParams(Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> moduleParams,
                                          Map<String, JSONObject> config) {
        // The map is keyed by params class, so only a value registered under
        // MRGSAppsFlyerParams.class is found.
        final MRGSAppsFlyerParams params = (MRGSAppsFlyerParams) moduleParams.get(MRGSAppsFlyerParams.class);
        if (params != null) {
            return params;
        }
        final JSONObject block = config.get(CONFIG_KEY);
        if (block == null) {
            return null;
        }
        // The opt getters return defaults instead of throwing, so a block without forwardPayments
        // or forwardMetrics reads those flags as false.
        return new MRGSAppsFlyerParams(block.optString("devKey"), block.optBoolean("forwardPayments"),
                block.optBoolean("forwardMetrics"));
    }
}
