package com.sellebex.mehood.util;

import com.google.gson.Gson;

/**
 * One Gson for the whole app.
 */
public class GsonUtil {
    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
