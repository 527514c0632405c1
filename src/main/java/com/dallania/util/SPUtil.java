/*
 * Reads and writes booleans and strings in the private privacy_sdk preferences file, choosing the
 * typed setter or getter from the runtime type of the value or default.
 */
package com.dallania.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static final String FILE_NAME = "privacy_sdk";

    /**
     * @Description 保存数据，立即写入，因为之后可能马上退出进程
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Any value that is not a Boolean is cast to String, so other types throw
        // ClassCastException. Null goes to putString(key, null), which removes the key.
        if (object instanceof Boolean)
            editor.putBoolean(key, (Boolean) object);
        else
            editor.putString(key, (String) object);
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultObject);
        return sp.getString(key, (String) defaultObject);
    }
}
