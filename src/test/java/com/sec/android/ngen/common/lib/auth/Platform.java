package com.sec.android.ngen.common.lib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.lib.auth.intent.XupLoginIntent;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.LoginParams;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;
import com.sec.android.ngen.common.lib.auth.utils.SessionTimer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import net.xoaframework.ws.converters.json.JsonSupport;
import net.xoaframework.ws.converters.parcels.ParcelableWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import printerpanel.PrinterPanel;

/**
 * The printer platform's part in tests of lib.auth: the printer panel's stand-ins, the platform's
 * broadcasts, and Android's running of the services that the code starts. Each IntentService
 * handles its intents one at a time on a worker thread of its own; other services stay created
 * and get each start command. A service intent must name its component or package, as from
 * SDK 21 on.
 */
public final class Platform {

    public static final String TYPE = "com.sec.android.ngen.common.lib.auth";

    public static final String DEVICE = "device@" + PrinterPanel.UID;

    private static final Method ON_HANDLE_INTENT;

    static {
        try {
            ON_HANDLE_INTENT = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            ON_HANDLE_INTENT.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final PrinterPanel panel;

    public final Context context = RuntimeEnvironment.getApplication();

    public final AccountManager accounts = AccountManager.get(context);

    /** Every service intent started so far. */
    public final List<Intent> started = new ArrayList<Intent>();

    private final ShadowApplication mApp = shadowOf(RuntimeEnvironment.getApplication());

    private final Map<String, ExecutorService> mWorkers = new HashMap<String, ExecutorService>();

    private final Map<String, ServiceController<? extends Service>> mServices =
            new HashMap<String, ServiceController<? extends Service>>();

    private final ConcurrentLinkedQueue<ServiceController<? extends Service>> mDone =
            new ConcurrentLinkedQueue<ServiceController<? extends Service>>();

    private final AtomicInteger mBusy = new AtomicInteger();

    private volatile Throwable mFailure;

    private Platform(PrinterPanel panel) {
        this.panel = panel;
    }

    /** The stand-ins, with this printer connected: the device account and the model loaded. */
    public static Platform connected() throws Exception {
        return started().connect();
    }

    /** The stand-ins, the printer not yet connected. */
    public static Platform started() throws Exception {
        return new Platform(PrinterPanel.start());
    }

    /** The printer's services connect and are ready: the device account and the model loaded. */
    public Platform connect() {
        broadcast(new Intent("com.sec.android.action.UP_CONNECTED"));
        broadcast(new Intent("com.sec.android.action.UP_CONNECTED_READY"));
        return this;
    }

    public void stop() throws InterruptedException {
        // the idle timer's thread ends within its second
        SessionTimer.sRemains = -1;
        for (int i = 0; i < 30 && SessionTimer.sIS_STARTED; i++) {
            Thread.sleep(50);
        }
        AuthenticationApplication.getModel().setState(AppModel.State.ST_UNINITALIZED, context);
        AAConstants.sIsPasswordChange = 0;
        AAConstants.sLOGIN_FAILED_UPCALL = 0;
        for (ExecutorService worker : mWorkers.values()) {
            worker.shutdownNow();
        }
        panel.stop();
    }

    /** Sends a broadcast as the platform does and runs all that follows from it. */
    public void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        settle();
    }

    /** Broadcasts a platform event (its class and JSON) under the action of its package. */
    public void event(String eventClass, String json, String resourcePath) throws Exception {
        Class<?> type = Class.forName("net.xoaframework.ws.v1." + eventClass);
        Object event = JsonSupport.createFromJsonString(type, json.replace('\'', '"'), null, null);
        String action = "net.xoaframework." + type.getPackage().getName().substring("net.xoaframework.".length());
        broadcast(new Intent(action).putExtra("eventParcelable", new ParcelableWrapper(event))
                .putExtra("resourcePath", resourcePath));
    }

    /** Starts a service as another app or the platform would, and runs all that follows. */
    public void startService(Intent intent) {
        context.startService(intent);
        settle();
    }

    /**
     * Logs a user in as the login screen and the platform do: XupLogin with the screen's
     * parameters, then, when it passed, the credential change of the session. Returns XupLogin's
     * result code.
     */
    public int login(LoginType type, String user, String password, String pin, String domain) throws Exception {
        final int[] result = {Integer.MIN_VALUE};
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                result[0] = code;
            }
        };
        LoginParams params = new LoginParams();
        params.mId = user;
        params.mPassword = password;
        params.mPin = pin;
        params.mDomain = domain;
        startService(new XupLoginIntent(context).putIntentParams(new XupLoginIntent.IntentParams(receiver, params, type)));
        if (result[0] == -1) {
            event("tokenmgt.tokenmanager.CredentialChangedEv", "{'token':'" + deviceToken() + "'}", null);
        }
        return result[0];
    }

    /** Adds the user alice (password pw1), connects the printer and logs her in. */
    public Platform loginAlice() throws Exception {
        panel.server.addUser("{'userName':'alice','password':'pw1'}");
        connect();
        assertEquals(-1, login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "alice", "pw1", null, null));
        return this;
    }

    /** Runs the started services until none is left or running. */
    public void settle() {
        settle(() -> true, 20000);
    }

    /** Runs the started services until the condition holds and all is quiet. */
    public void settle(BooleanSupplier until, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ServiceController<? extends Service> done; (done = mDone.poll()) != null; ) {
                done.destroy();
            }
            Intent next = mApp.getNextStartedService();
            if (next != null) {
                run(next);
                continue;
            }
            if (mFailure != null) {
                throw new AssertionError("a service failed", mFailure);
            }
            if (mBusy.get() == 0 && mDone.isEmpty() && until.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("services still running");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void run(Intent intent) {
        if (intent.getComponent() == null && intent.getPackage() == null) {
            throw new IllegalArgumentException("Service Intent must be explicit: " + intent);
        }
        started.add(intent);
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        assertNotNull("no service in the manifest for " + intent, info);
        String name = info.serviceInfo.name;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            if (!IntentService.class.isAssignableFrom(type)) {
                if (!mServices.containsKey(name)) {
                    mServices.put(name, Robolectric.buildService(type, intent).create());
                }
                mServices.get(name).withIntent(intent).startCommand(0, started.size());
                return;
            }
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            IntentService service = (IntentService) controller.get();
            mBusy.incrementAndGet();
            mWorkers.computeIfAbsent(name, n -> Executors.newSingleThreadExecutor()).execute(() -> {
                try {
                    ON_HANDLE_INTENT.invoke(service, intent);
                } catch (Throwable e) {
                    mFailure = e;
                } finally {
                    mDone.add(controller);
                    mBusy.decrementAndGet();
                }
            });
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the code's next stopService asked to stop this service. */
    public boolean stopped(Class<? extends Service> type) {
        Intent stopped = mApp.getNextStoppedService();
        return stopped != null && type.getName().equals(stopped.getComponent().getClassName());
    }

    /** The running instance of a service that stays created. */
    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = mServices.get(type.getName());
        return controller == null ? null : controller.get();
    }

    /** Names of the services started so far, in order. */
    public List<String> startedNames() {
        List<String> names = new ArrayList<String>();
        for (Intent intent : started) {
            ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
            names.add(info.serviceInfo.name.substring(info.serviceInfo.name.lastIndexOf('.') + 1));
        }
        return names;
    }

    /** The causes of the AA context broadcasts sent so far, in order. */
    public List<String> causes() {
        List<String> causes = new ArrayList<String>();
        for (Intent intent : mApp.getBroadcastIntents()) {
            if (AAContextChangedIntent.ACTION.equals(intent.getAction())) {
                causes.add(intent.getStringExtra("cause"));
            }
        }
        return causes;
    }

    /** The broadcasts of this action sent so far. */
    public List<Intent> sent(String action) {
        List<Intent> sent = new ArrayList<Intent>();
        for (Intent intent : mApp.getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    /** The next activity the code started, or null. */
    public Intent nextActivity() {
        return mApp.getNextStartedActivity();
    }

    public Account device() {
        return new Account(DEVICE, TYPE);
    }

    public String deviceToken() {
        return accounts.peekAuthToken(device(), TYPE);
    }

    /** The account name of the logged-in user, or null. */
    public String loggedIn() {
        return accounts.getUserData(device(), "currentUserName");
    }
}
