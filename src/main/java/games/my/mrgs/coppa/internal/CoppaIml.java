/*
 * Stores the underage flag in private SharedPreferences, so it survives restarts.
 */
package games.my.mrgs.coppa.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import games.my.mrgs.coppa.MRGSCOPPA;

public class CoppaIml extends MRGSCOPPA {
    private static final String PREFS = "games.my.mrgs.coppa";
    private static final String UNDERAGE = "underage";

    @Override
    public void setUnderageUser(@NonNull Context context, boolean underage) {
        // apply writes to disk asynchronously, but a later isUnderageUser in the same process
        // already sees the new value.
        prefs(context).edit().putBoolean(UNDERAGE, underage).apply();
    }

    public boolean isUnderageUser(@NonNull Context context) {
        // False when the flag was never set.
        return prefs(context).getBoolean(UNDERAGE, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
