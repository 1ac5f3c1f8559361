/*
 * Scans one bitmap for TopCodes off the UI thread and returns the codes found to the activity that
 * started the task. doInBackground reads only the first bitmap and frees it, then collects the
 * codes as Parcelables. onPostExecute puts that list under the "tokens" extra, sets result code 1
 * and finishes the activity. The activity is held through a weak reference; if it has already been
 * cleared, the result is dropped and nothing is delivered.
 */
package me.dortaro.rangers.topcodes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.mhorn.topcodes.Scanner;
import com.mhorn.topcodes.TopCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProcessTopcodes extends AsyncTask<Bitmap, Void, ArrayList<Parcelable>> {

    private WeakReference<Activity> activityReference;

    public ProcessTopcodes(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<Parcelable> doInBackground(Bitmap... bitmaps) {
        Scanner scanner = new Scanner();
        ArrayList<Parcelable> tokens = new ArrayList<Parcelable>();
        if (bitmaps.length > 0) {
            List<TopCode> codes = scanner.scan(bitmaps[0]);
            // The bitmap is recycled and its array slot cleared once scanned, so the caller must
            // not draw or reuse it after passing it to execute.
            bitmaps[0].recycle();
            bitmaps[0] = null;
            tokens.addAll(codes);
        }
        return tokens;
    }

    @Override
    protected void onPostExecute(final ArrayList<Parcelable> result) {
        final Activity activity = activityReference.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("tokens", result);
                    activity.setResult(1, data);
                    activity.finish();
                }
            });
        }
    }

}
