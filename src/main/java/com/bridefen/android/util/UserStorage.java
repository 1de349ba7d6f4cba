/*
 * Stores a single user's id, name and password in the "userinfo" preferences file and reads them
 * back. saveUser overwrites the earlier values, and loadUser returns a User whose fields are null
 * for any key never saved.
 */
package com.bridefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridefen.android.models.User;

public class UserStorage {
    public static User loadUser(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app reads the file.
        SharedPreferences preferences = context.getSharedPreferences("userinfo", 0);
        User user = new User();
        user.setUserId(preferences.getString("userid", null));
        user.setUsername(preferences.getString("username", null));
        user.setPassword(preferences.getString("password", null));
        return user;
    }

    public static void saveUser(Context context, User user) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", 0).edit();
        editor.putString("userid", user.getUserId());
        editor.putString("username", user.getUsername());
        editor.putString("password", user.getPassword());
        editor.commit();
    }
}
