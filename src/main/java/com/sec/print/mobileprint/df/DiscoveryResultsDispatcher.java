/*
 * Drains a blocking queue of discovery results and hands each one to every registered listener on
 * a fixed thread pool. run() loops until finish() sets the volatile flag. On each pass it takes
 * one result and submits a task that calls newDeviceFound when the result has no exception, and
 * newDeviceFoundException otherwise. A semaphore sized to the pool is held around each
 * take-and-submit step. A listener that throws is logged and does not stop the remaining
 * listeners.
 */
package com.sec.print.mobileprint.df;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class DiscoveryResultsDispatcher implements Runnable
{
    /**
     * Set by finish() on another thread and read by the run loop, so it must be volatile.
     */
    private volatile boolean finish;
    private final int threadsCount;
    private final BlockingQueue<DiscoveryResult> results;
    private final List<DiscoveryListener> listeners;

    DiscoveryResultsDispatcher(BlockingQueue<DiscoveryResult> results, List<DiscoveryListener> listeners, int threadsCount)
    {
        this.results = results;
        this.listeners = listeners;
        this.threadsCount = threadsCount;
    }

    @Override
    public void run()
    {
        // Because the flag is reset here, a finish() that comes before run() starts is discarded.
        this.finish = false;
        final ExecutorService executor = Executors.newFixedThreadPool(threadsCount);
        final Semaphore executorPoolsStopper = new Semaphore(threadsCount);
        try
        {
            while(!finish)
            {
                executorPoolsStopper.acquire();
                try
                {
                    // Blocks until a result arrives, so finish() is only seen after the next
                    // result or an interrupt.
                    final DiscoveryResult newDevice = results.take();
                    executor.execute(new Runnable() { public void run() {
                        for (DiscoveryListener listener : listeners)
                        {
                            try
                            {
                                if (newDevice.getException() == null)
                                    listener.newDeviceFound(newDevice.getHost(), newDevice.getVersion(), newDevice.getDeviceId());
                                else listener.newDeviceFoundException(newDevice.getHost(), newDevice.getException());
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }}}});
                }
                finally
                {
                    executorPoolsStopper.release();
                }
            }
            // Lets tasks already submitted finish their listener calls before run() returns.
            executor.shutdown();
            executor.awaitTermination(Integer.MAX_VALUE, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            // On interrupt, queued tasks still run but are not awaited, and the interrupt flag is
            // restored.
            executor.shutdown();
            Thread.currentThread().interrupt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void finish()
    {
        this.finish = true;
    }
}
