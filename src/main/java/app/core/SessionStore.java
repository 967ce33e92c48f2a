/*
 * Keeps the signed-in account id and the access token in a private preferences file named "store".
 * Writes use apply, so they are saved in the background.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {

    private final SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    public Long getAccountId() {
        // Zero marks "no account": a stored 0 and a missing key both return null, so an account id
        // of 0 cannot be read back.
        long aid = prefs.getLong("accountId", 0);
        return aid != 0 ? aid : null;
    }

    public void setAccountId(Long aid) {
        SharedPreferences.Editor editor = prefs.edit();
        // Passing null removes the key rather than writing 0.
        if (aid != null) {
            editor.putLong("accountId", aid);
        } else {
            editor.remove("accountId");
        }
        editor.apply();
    }

    public String getAccessToken() {
        return prefs.getString("accessToken", null);
    }

    public void setAccessToken(String accessToken) {
        prefs.edit()
                .putString("accessToken", accessToken)
                .apply();
    }

}
