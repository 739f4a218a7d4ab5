/*
 * Contract for service modules. init receives the service, the global params, module params keyed
 * by their class and JSON config keyed by block name. Activity starts arrive through the two
 * hooks, whose defaults do nothing.
 */
package games.my.mrgs.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;

import java.util.Map;

import org.json.JSONObject;

/**
 * A module that the service creates, initialises and gives Activity starts.
 */
public abstract class MRGSLifecycleModule {
    /**
     * @return false when the module can't work; it is then not kept
     */
    public abstract boolean init(@NonNull MRGService service,
                                 @NonNull MRGServiceParams params,
                                 @NonNull Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> moduleParams,
                                 @NonNull Map<String, JSONObject> config);

    @NonNull
    public abstract String getName();

    @NonNull
    public abstract String getVersion();

    @NonNull
    public abstract String getBuild();

    @NonNull
    public abstract String getVersionString();

    /** The first started Activity of the app. */
    public void onAppStart(@NonNull Activity activity) {
    }

    /**
     * Called for each started Activity, so a module overrides only the hooks it needs.
     */
    public void onStart(@NonNull Activity activity) {
    }
}
