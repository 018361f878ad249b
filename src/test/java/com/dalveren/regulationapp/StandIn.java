/*
 * Shared setup for the Robolectric tests. start() makes the service answer the app's requests and
 * makes each AsyncTask's background work run at once on the calling thread. idle() then delivers
 * the results posted to the main thread. The other helpers read what a screen started or listed,
 * or cut the network.
 */
package com.dalveren.regulationapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Map;

import regulationservice.RegulationService;

/** Test helper: the stand-in web service where the build's proxy points, and AsyncTasks run at once. */
public class StandIn {
    public static void start() throws IOException {
        // The marker is a JVM-wide system property, so later test classes in the same run do not
        // start the service again; the executor below is still set before every test.
        if (System.getProperty("standin.started") == null) {
            RegulationService.start(Integer.getInteger("http.proxyPort"));
            System.setProperty("standin.started", "true");
        }
        // doInBackground now runs inside execute(), but onPostExecute is still posted to the main
        // looper and waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs the posted work: the AsyncTasks' onPostExecute and the views' layout. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class of the activity that the given one started last, or null. */
    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // started activity, and null once none is left.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The names that a list shows, each followed by ';'. */
    public static String names(ListAdapter adapter, String key) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item must be a map. With Building, Environment and Traffic this gives
            // "Building;Environment;Traffic;", and an empty list gives an empty string.
            names.append(((Map<?, ?>) adapter.getItem(i)).get(key)).append(';');
        }
        return names.toString();
    }

    public static void disconnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo then returns null, which CheckNet treats as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }
}
