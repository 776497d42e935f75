/*
 * Keeps the current User in a static field, starting as an empty User, and fills it from the
 * "user_info" preferences map, where the user is stored as JSON under "user". getUser reloads from
 * preferences whenever the cached sessionId is null. isLoggedIn ignores the cache and checks the
 * stored "token" entry on every call.
 */
package com.ralvirel.app.data;

import com.google.gson.Gson;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.model.User;

import java.util.Map;

public class UserHolder {

    private static UserHolder instance;
    /**
     * Static, so every holder reference sees the same user; setUser never stores null here.
     */
    private static User user;

    private UserHolder() {
    }

    public static synchronized UserHolder getInstance() {
        if (UserHolder.instance == null) {
            UserHolder.instance = new UserHolder();
            UserHolder.user = new User();
        }

        return UserHolder.instance;
    }

    public User getUser() {
        // A null sessionId marks the user as not loaded, so a stored user whose sessionId is null
        // is parsed again on each call.
        if (UserHolder.user.sessionId == null) {
            Map<String, String> result = PrefsUtil.getMap(CustomApplication.getInstance(), "user_info");
            String userString = result.get("user");
            if (userString != null) {
                Gson gson = new Gson();
                UserHolder.user = gson.fromJson(userString, User.class);
            }

        }

        return UserHolder.user;
    }

    /**
     * Replaces the cached user; null clears it, so the next getUser reloads from preferences.
     */
    public void setUser(User user) {
        UserHolder.user = user != null ? user : new User();
    }

    public boolean isLoggedIn() {
        Map<String, String> result = PrefsUtil.getMap(CustomApplication.getInstance(), "user_info");
        // A missing token key or an empty token counts as logged out.
        return result.containsKey("token") && !result.get("token").isEmpty();
    }

    public void refreshUser() {
        // The result is discarded; this reloads from preferences only when the cached sessionId is
        // null and otherwise changes nothing.
        this.getUser();
    }

}
