/*
 * Reads a text file from the app's assets and returns its contents as one string.
 */
package com.solnetor.app.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder data = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            BufferedReader brd = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line = "";
            // readLine drops line endings and the lines are joined with no separator, so "a\nb"
            // comes back as "ab".
            while ((line = brd.readLine())!=null){
                data.append(line);
            }
            brd.close();
        } catch (IOException e) {
            // On an IOException, the text read so far, possibly empty, is returned instead of an
            // error.
            e.printStackTrace();
        }
        return data.toString();
    }

}
