/*
 * Static holder of one CoppaIml. setUnderageUser stores the flag through the context passed on
 * each call.
 */
package games.my.mrgs.coppa;

import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.coppa.internal.CoppaIml;

/** COPPA age check: stores whether the user turned out to be under age. */
public abstract class MRGSCOPPA {
    private static final MRGSCOPPA INSTANCE = new CoppaIml();

    @NonNull
    public static MRGSCOPPA getInstance() {
        return INSTANCE;
    }

    public abstract void setUnderageUser(@NonNull Context context, boolean underage);
}
