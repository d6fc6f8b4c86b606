/*
 * Reads asset files, plain or gzip-compressed, into UTF-8 strings, and keeps string arrays in the
 * app's private preferences file. saveArray writes a size entry plus one entry per index under the
 * given name, and loadArray rebuilds the array from the same keys, so the two must be called with
 * the same name.
 */
package com.melronex.molwebview.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melronex.molwebview.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class Utils {

    /**
     * The text (UTF-8) of an asset file, or "" when it can't be read.
     */
    public String ReadFromfile(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The same for a gzip-compressed asset file.
     */
    public String ReadFromfileGzip(String fileName, Context context) {
        try (InputStream in = new GZIPInputStream(context.getAssets().open(fileName))) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    private String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Every chunk is buffered whole and decoding waits until the end, so a multi-byte UTF-8
        // character split across two reads still decodes correctly.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Keeps the array as its size plus one entry per item, next to the other settings.
     */
    public static void saveArray(String[] array, String arrayName, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MainActivity.SPF_MY_PREFS_FILE, Context.MODE_PRIVATE).edit();
        // Saving a shorter array leaves older higher-index entries in place, but loadArray never
        // reads past the stored size.
        editor.putInt(arrayName + "_size", array.length);
        for (int i = 0; i < array.length; i++) {
            editor.putString(arrayName + "_" + i, array[i]);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadArray right after sees the new values.
        editor.apply();
    }

    public static String[] loadArray(String arrayName, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MainActivity.SPF_MY_PREFS_FILE, Context.MODE_PRIVATE);
        // A name that was never saved gives size 0 and so an empty array, not null; an item whose
        // key is missing reads as null.
        String[] array = new String[prefs.getInt(arrayName + "_size", 0)];
        for (int i = 0; i < array.length; i++) {
            array[i] = prefs.getString(arrayName + "_" + i, null);
        }
        return array;
    }
}
