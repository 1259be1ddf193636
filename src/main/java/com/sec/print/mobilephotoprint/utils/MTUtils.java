/*
 * Cancels an AsyncTask, then calls get on it. Any cancellation, interruption or execution failure
 * that get reports is ignored, so the call returns without throwing those.
 */
package com.sec.print.mobilephotoprint.utils;

import android.os.AsyncTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class MTUtils {

    public static void cancelAndWaitAsyncTask(AsyncTask<?, ?, ?> task, boolean mayInterruptIfRunning) {
        task.cancel(mayInterruptIfRunning);
        try {
            task.get();
        } catch (CancellationException e) {
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
    }
    
}
