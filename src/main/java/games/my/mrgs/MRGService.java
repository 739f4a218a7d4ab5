/*
 * Entry point that builds the implementation from the context and global params. It then starts it
 * with module params and per-module JSON config.
 */
package games.my.mrgs;

import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.MRGServiceImpl;

import java.util.Map;

import org.json.JSONObject;

/**
 * The start: a game calls service() from its Activity.
 */
public abstract class MRGService {
    @NonNull
    public static MRGService service(@NonNull Context context, @NonNull MRGServiceParams params,
                                     @NonNull Map<String, JSONObject> config, MRGSModuleParams... moduleParams) {
        MRGServiceImpl service = new MRGServiceImpl(context, params);
        // start runs before the service is returned, so the caller always gets an already started
        // instance.
        service.start(moduleParams, config);
        return service;
    }
}
