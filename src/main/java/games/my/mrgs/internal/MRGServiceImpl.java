/*
 * Starts the SDK in a fixed sequence. It loads the stored remote config, creates every module type
 * listed in MRGSModules by class name, and keeps those whose init succeeds. It then hooks Activity
 * starts, so each kept module gets onAppStart once and onStart on every Activity start. The remote
 * config and the integration check are registered as delegates of the shared MRGSTransferManager
 * before the config, online and checkIntegration requests go out, so their answers find a
 * receiver. Modules reach the context, the transfer manager and delegate registration through this
 * object.
 */
package games.my.mrgs.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.appsflyer.AppsFlyerProvider;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Creates the modules, gives them Activity starts and talks to the backend for them.
 */
public final class MRGServiceImpl extends MRGService {
    private final Context context;
    private final MRGServiceParams params;
    private final MRGSTransferManager transferManager;
    /**
     * Holds only the modules whose init returned true, in MRGSModules order; lifecycle callbacks
     * and getAppsFlyerProvider walk this list.
     */
    private final List<MRGSLifecycleModule> modules = new ArrayList<>();
    /**
     * Set at the first Activity start and never reset, so onAppStart runs once per service
     * instance.
     */
    private boolean appStarted;

    public MRGServiceImpl(@NonNull Context context, @NonNull MRGServiceParams params) {
        this.context = context;
        this.params = params;
        this.transferManager = new MRGSTransferManager(params.getServerUrl());
    }

    public void start(@NonNull MRGSModuleParams[] moduleParams, @NonNull Map<String, JSONObject> config) {
        // Keyed by exact runtime class. Two params of the same class keep the later one, and a
        // subclass instance is not found under its parent's key.
        final Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> paramsByClass = new HashMap<>();
        for (MRGSModuleParams moduleParam : moduleParams) {
            paramsByClass.put(moduleParam.getClass(), moduleParam);
        }
        final MRGSRemoteConfig remoteConfig = MRGSRemoteConfig.getInstance();
        // Loading before the modules are created lets getLatestConfig return a config kept by an
        // earlier start while they run init, before the backend answers.
        remoteConfig.load(context);
        // Registered before the requests at the end of start, so the config answer has a receiver.
        registerTransferManagerDelegate(MRGSRemoteConfig.ACTION, remoteConfig);

        for (MRGSModules type : MRGSModules.values()) {
            try {
                // Each module class is created reflectively with no constructor arguments. A class
                // that cannot be found lands in the catch below and is only logged, so absent
                // modules do not stop the start.
                MRGSLifecycleModule module = (MRGSLifecycleModule) MRGSReflection
                        .createInstance(type.className, new Class<?>[0]).getOriginalInstance();
                // init receives the service, the game's params, the module params by class and the
                // per-module JSON config. A false result leaves the module out of modules, so it
                // gets no lifecycle calls.
                if (module.init(this, params, paramsByClass, config)) {
                    modules.add(module);
                } else {
                    MRGSLog.error(module.getName() + " init failed");
                }
            } catch (ClassNotFoundException e) {
                MRGSLog.d(type.moduleName + " is not included");
            }
        }

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbacks());

        // Interceptors are gathered only after every module has been created, so each kept module
        // that implements OnIntegrationInterceptor can add to the request.
        final MRGSIntegrationCheck integrationCheck = new MRGSIntegrationCheck();
        for (MRGSLifecycleModule module : modules) {
            if (module instanceof OnIntegrationInterceptor) {
                integrationCheck.addInterceptor((OnIntegrationInterceptor) module);
            }
        }
        registerTransferManagerDelegate(MRGSIntegrationCheck.ACTION, integrationCheck);

        // The three requests run on the single worker thread in this order: config, online, then
        // checkIntegration.
        transferManager.send(request(MRGSRemoteConfig.ACTION, new MRGSMap()));
        transferManager.send(request("online", new MRGSMap()));
        // buildRequest runs here on the calling thread, so the diagnostics' values are those held
        // at start time.
        transferManager.send(request(MRGSIntegrationCheck.ACTION, integrationCheck.buildRequest().getPostParams()));
    }

    @NonNull
    public static MRGSMap request(@NonNull String action, @NonNull MRGSMap post) {
        MRGSMap get = new MRGSMap();
        get.put("action", action);
        MRGSMap requestParams = new MRGSMap();
        requestParams.put("GET", get);
        requestParams.put("POST", post);
        MRGSMap request = new MRGSMap();
        request.put("params", requestParams);
        request.put("SENDING_PARAMS", new MRGSMap());
        return request;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public MRGSTransferManager getTransferManager() {
        return transferManager;
    }

    public void registerTransferManagerDelegate(@NonNull String action,
                                                @NonNull MRGSTransferManager.MRGSTransferManagerDelegate delegate) {
        transferManager.addDelegate(action, delegate);
    }

    @Nullable
    public AppsFlyerProvider getAppsFlyerProvider() {
        // Returns the first kept module, in list order, that implements AppsFlyerProvider, or null
        // when none passed init.
        for (MRGSLifecycleModule module : modules) {
            if (module instanceof AppsFlyerProvider) {
                return (AppsFlyerProvider) module;
            }
        }
        return null;
    }

    private final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // first is taken before the flag is set, so only the first started Activity triggers
            // onAppStart. For each module, onAppStart comes before its onStart.
            final boolean first = !appStarted;
            appStarted = true;
            for (MRGSLifecycleModule module : modules) {
                if (first) {
                    module.onAppStart(activity);
                }
                module.onStart(activity);
            }
        }

        /**
         * The remaining lifecycle events are not forwarded to modules.
         */
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
