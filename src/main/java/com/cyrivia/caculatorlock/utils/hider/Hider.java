/*
 * Hides or unhides a batch of files off the main thread, then records the new state and signals
 * observers. hide and unhide each post one task to a Handler on a single static HandlerThread, so
 * tasks from every Hider instance run one at a time in the order they were posted. Each task
 * passes every file to FileHider.processFilename with HIDE or UNHIDE, then stores the hidden flag
 * through PrefMgr, and only after that posts true to the LiveData.
 */
package com.cyrivia.caculatorlock.utils.hider;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.cyrivia.caculatorlock.database.model.FileManager;

import java.io.File;
import java.util.ArrayList;

public class Hider {
    /**
     * Static, so all Hider instances share one queue and their hide and unhide tasks never
     * overlap.
     */
    private static final HandlerThread backgroundThread = new HandlerThread("HIDER_THREAD");
    private static final String TAG = "Hider";
    private final Context context;
    public PrefMgr prefMgr;

    private final Handler backgroundHandler;
    private final MutableLiveData<Boolean> isProcessing = new MutableLiveData<>(false);

    public Hider(Context context) {
        this.context = context;
        prefMgr = new PrefMgr(context);

        // The shared thread is started only once, by the first Hider created
        if (backgroundThread.getState() == Thread.State.NEW)
            backgroundThread.start();

        // getLooper waits until the started thread has prepared its Looper, so the Handler can
        // take posts at once.
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public MutableLiveData<Boolean> getIsProcessingLiveData() {
        return isProcessing;
    }

    public void hide(ArrayList<File> localMedias) {
        backgroundHandler.post(() -> {
            // postValue is used because this runs off the main thread; true tells the observers that the work is done.
            syncHide(localMedias);
            isProcessing.postValue(true);
        });
    }

    public void unhide(ArrayList<FileManager> hiddenList) {
        backgroundHandler.post(() -> {
            syncUnhide(hiddenList);
            isProcessing.postValue(true);
        });
    }

    private void syncHide(ArrayList<File> localMedias) {
        if (localMedias.size() > 0) {
            Log.i(TAG, "Hiding files ...");
            for (File localMedia : localMedias) {
                FileHider.processFilename(context, localMedia, FileHider.ProcessConfig.ProcessMethod.HIDE);
            }
        } else
            Log.i(TAG, "No hide path, skipped file hiding.");

        // Runs even for an empty list, so an empty hide still marks the state as hidden.
        prefMgr.setIsHidden(true);
        Log.i(TAG, "Hid. Dusk to Dawn! Goodmorning ~");
    }

    private void syncUnhide(ArrayList<FileManager> hiddenList) {
        if (hiddenList.size() > 0) {
            Log.i(TAG, "Unhiding files ...");

            for (FileManager fileManager : hiddenList) {
                FileHider.processFilename(context, new File(fileManager.getPathEncode()), FileHider.ProcessConfig.ProcessMethod.UNHIDE);
            }
        } else
            Log.i(TAG, "No hide path, skipped file unhiding.");

        // Cleared even when the list is empty, in the same way syncHide sets it.
        prefMgr.setIsHidden(false);

        Log.i(TAG, "Dusk to Dusk! Night has come!");
    }

}
