/*
 * Contract for sending a named AppsFlyer event with optional string values; the values map may be
 * null.
 */
package games.my.mrgs.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface MRGSAppsFlyer {
    void sendEvent(@NonNull String eventName, @Nullable Map<String, String> eventValues);
}
