/*
 * Single shared store for the first-open flag and the search keyword history, kept in the
 * "common_preference" Tray file. The holder class creates the instance on the first call to
 * getInstance. The history is saved as one JSON array of strings, newest first.
 */
package com.bravero.rehu.prefs;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CommonPreference extends CachedPreference {
    public static CommonPreference getInstance() { return CommonPreference.InstanceHolder.INSTANCE; }

    private CommonPreference() {
        super("common_preference", 1);
    }

    public void setFirstOpen(boolean firstOpen) {
        putBoolean("first_open", firstOpen);
    }

    public boolean isFirstOpen() {
        return getBoolean("first_open", true);
    }

    public void addSearchKeyword(String keyword) {
        ArrayList<String>arrayList = getSearchKeywords();
        if(arrayList == null){
            arrayList = new ArrayList<String>();
        }
        if(arrayList.size() > 0){
            // Moves an existing keyword to the front; for example, ["a","b"] plus "b" gives
            // ["b","a"]. The list has no size limit.
            if(arrayList.contains(keyword)){
                arrayList.remove(keyword);
            }
        }
        arrayList.add(0, keyword);
        putString("search_keyword",new com.google.gson.Gson().toJson(arrayList));
    }

    public void removeSearchKeyword(String keyword) {
        ArrayList<String>arrayList = getSearchKeywords();
        if(arrayList != null && arrayList.size() > 0){
            if(arrayList.contains(keyword)){
                arrayList.remove(keyword);
            }
        }
        // With no stored list, Gson writes "null", which getSearchKeywords reads back as null.
        putString("search_keyword", new com.google.gson.Gson().toJson(arrayList));
    }

    public ArrayList<String>getSearchKeywords() {
        String jsonStr = getString("search_keyword","");
        // Returns null, not an empty list, when nothing is stored; each call parses a new list.
        if((TextUtils.isEmpty(jsonStr))){
            return null;
        }
        Type type = new com.google.gson.reflect.TypeToken<ArrayList<String>>(){}.getType();
        return (ArrayList<String>) new com.google.gson.Gson().fromJson(jsonStr,type);
    }


    private static class InstanceHolder {
        private static CommonPreference INSTANCE = new CommonPreference();
    }
}
