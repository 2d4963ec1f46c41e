package com.zalnerex.provider.core.db;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform user provider. The platform's user is read from
 * {@code ${xh.seed.dir}/user.json} (keys as in {@link CPVDUser}; loginStatus is 1 when left out).
 * A user the app saves replaces it, kept in the app's files dir as the platform's record. Reads
 * are cached until clearCache.
 */
public class CPVDUserData {

    private static final String TAG = "CPVDUserData";
    private static final String KEY = "cpvd_user";
    private static final Map<String, CPVDUser> CACHE = new HashMap<>();

    public static String getKey() {
        return KEY;
    }

    public static synchronized CPVDUser getUser(Context context) {
        if (!CACHE.containsKey(KEY)) {
            File saved = savedFile(context);
            CPVDUser user = saved != null && saved.isFile() ? read(saved, false) : readSeedUser();
            CACHE.put(KEY, user);
        }
        return CACHE.get(KEY);
    }

    public static String getSession(Context context) {
        CPVDUser user = getUser(context);
        return user == null ? null : user.getSession();
    }

    public static synchronized void saveUser(Context context, CPVDUser user) {
        File saved = savedFile(context);
        if (saved != null) {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(saved), StandardCharsets.UTF_8)) {
                new Gson().toJson(user, writer);
            } catch (Exception e) {
                Log.e(TAG, "saveUser", e);
            }
        }
        CACHE.put(KEY, user);
    }

    public static synchronized void clearCache() {
        CACHE.clear();
    }

    public static synchronized void clearCache(String key) {
        CACHE.remove(key);
    }

    private static File savedFile(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        return app == null ? null : new File(app.getFilesDir(), KEY + ".json");
    }

    private static CPVDUser readSeedUser() {
        String seed = System.getProperty("xh.seed.dir");
        if (seed == null) {
            return null;
        }
        File file = new File(seed, "user.json");
        return file.isFile() ? read(file, true) : null;
    }

    private static CPVDUser read(File file, boolean signedInByDefault) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (signedInByDefault && !json.has("loginStatus")) {
                json.addProperty("loginStatus", 1);
            }
            return new Gson().fromJson(json, CPVDUser.class);
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + file, e);
            return null;
        }
    }
}
