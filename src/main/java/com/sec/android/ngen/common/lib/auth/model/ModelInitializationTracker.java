package com.sec.android.ngen.common.lib.auth.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * <p>
 * Tracks one load of the model: counts down the model updaters as they report, each updater
 * once (known by its intent's action, else its service's class name). When all have reported,
 * the model is initialized and AACC_AA_INITIALIZED is broadcast.
 * </p>
 * <p>
 * An updater that failed reports it with its intent, which is kept in FAILEDINTENTS, and puts the
 * service it waits for into NOTREADYSERVICES; ServicesAvailableBroadcastReceiver starts those
 * intents when the service becomes available.
 * </p>
 */
public class ModelInitializationTracker
{
    protected static final String TAG = "AA";

    /** Web services ("authc", "usermgt", "appmgtext", "device") an updater found not ready. */
    public static List<String> NOTREADYSERVICES = Collections.synchronizedList(new ArrayList<String>());

    /** Intents that run the failed updaters again. */
    public static List<Intent> FAILEDINTENTS = Collections.synchronizedList(new ArrayList<Intent>());

    /** Updaters still to report; a caller that starts one more updater increments it. */
    public final AtomicInteger mCountdownCounter;

    private final Set<String> mUpdated = new HashSet<String>();

    /**
     * Starts tracking a load of count updaters: the model is initializing, and no service is
     * known to be not ready.
     */
    public ModelInitializationTracker(int count, Context ctx)
    {
        mCountdownCounter = new AtomicInteger(count);
        NOTREADYSERVICES.clear();
        FAILEDINTENTS.clear();
        AuthenticationApplication.getModel().setState(AppModel.State.ST_INITIALIZING, ctx);
    }

    /**
     * An updater has put its data into the model.
     */
    public void modelUpdated(Context ctx, Intent intent)
    {
        String updater = nameOf(intent);
        int remaining;
        synchronized (mUpdated)
        {
            if (!mUpdated.add(updater))
            {
                XLog.d(TAG, "Model update already counted: ", updater);
                return;
            }
            remaining = mCountdownCounter.decrementAndGet();
        }
        XLog.i(TAG, "Model updated by ", updater, ", updaters left: ", remaining);
        if (remaining == 0)
        {
            AuthenticationApplication.getModel().setState(AppModel.State.ST_INITIALIZED, ctx);
            AAContextChangedIntent.broadcast(TAG, ctx, AAContextChangedIntent.Cause.AACC_AA_INITIALIZED);
        }
    }

    /**
     * An updater could not update the model: its intent is kept in FAILEDINTENTS, once per
     * updater, to run it again. It is counted when it runs again and succeeds.
     */
    public void modelUpdateFailed(Intent intent, Context ctx)
    {
        String updater = nameOf(intent);
        XLog.e(TAG, "Model update failed: ", updater);
        synchronized (FAILEDINTENTS)
        {
            boolean kept = false;
            for (Intent failed : FAILEDINTENTS)
            {
                kept |= Objects.equals(updater, nameOf(failed));
            }
            if (!kept)
            {
                FAILEDINTENTS.add(intent);
            }
        }
        AAContextChangedIntent.broadcast(TAG, ctx, AAContextChangedIntent.Cause.AACC_AA_NOT_READY);
    }

    private static String nameOf(Intent intent)
    {
        if (intent == null)
        {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (intent.getAction() == null && component != null)
        {
            return component.getClassName().substring(component.getClassName().lastIndexOf('.') + 1);
        }
        return intent.getAction();
    }
}
