/*
 * Persists one integer "learning index" per slot in the private SharedPreferences file "videox",
 * keyed by slot id. When ComponentHolder gives no context, reads return the default of 0 and
 * writes are silently skipped.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;

import mobi.melvono.base.ComponentHolder;

public class LearningModeStore {

    private static int readIndex(Context context, String slotId, int defIndex) {
        if (context != null) {
            return context.getSharedPreferences("videox", Context.MODE_PRIVATE).getInt(slotId, defIndex);
        }
        return defIndex;
    }

    private static void writeIndex(Context context, String slotId, int index) {
        if (context != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate getLastIndex already sees the new value.
            context.getSharedPreferences("videox", Context.MODE_PRIVATE).edit().putInt(slotId, index).apply();
        }
    }

    private static Context getAppContext() {
        Context context = ComponentHolder.getContext();
        if (context != null) {
            // The application context is used rather than whatever context ComponentHolder holds.
            context = context.getApplicationContext();
        }
        return context;
    }

    public static int getLastIndex(String slotId) {
        int index = readIndex(getAppContext(), slotId, 0);
        LocalLog.d("learning mode: get last index is: " + index);
        return index;
    }


    public static void setLearningIndex(String slotId, int index) {
        LocalLog.d("learning mode: setCurrentLearningIndex: " + index);
        writeIndex(getAppContext(), slotId, index);
    }
}
