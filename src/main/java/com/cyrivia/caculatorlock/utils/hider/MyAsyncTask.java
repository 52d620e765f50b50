/*
 * Logs a start marker, then each integer of the given list, then a done marker, through
 * AsyncTask's callbacks. doInBackground publishes the values off the main thread, and each
 * onProgressUpdate call logs the first value it receives.
 */
package com.cyrivia.caculatorlock.utils.hider;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

public class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

    private List<Integer> values;

    public MyAsyncTask(List<Integer> values) {
        this.values = values;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("4444444444444", "Start");

    }

    @Override
    protected Void doInBackground(Void... voids) {
        // One publishProgress call per element, so an empty list logs only Start and Done.
        for (Integer value : values) {
            publishProgress(value);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        Log.d("4444444444444", "Processing: " + progress[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.d("4444444444444", "Done");

    }
}
