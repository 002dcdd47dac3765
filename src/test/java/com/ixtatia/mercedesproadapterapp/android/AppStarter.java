package com.ixtatia.mercedesproadapterapp.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.SecureCredentialStore;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.sdk.settings.SdkSettings;
import com.caltelix.securelib.SecureManager;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip.TripSyncService;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncService;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer.SafetyDisclaimerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.adapter.AdapterBluetooth;
import standin.adapter.SimulatedAdapter;
import standin.backend.BackendServer;
import standin.host.ShadowServiceBinding;

/**
 * Starts the app as a device would: the backend stand-in in-process, then the application and
 * the manifest's launcher activity; activities the app starts are started in turn (the device's
 * ANDROID_ID and Play services are Robolectric shadows, standin.host). Prints the visible texts of
 * the screen and writes target/start.png.
 *
 *     mvn -B -q test -Dtest=AppStarter
 *
 * Not a test (surefire's default includes leave it out); the start-screen tests use its host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStarter {

    @Test
    public void start() throws Exception {
        BackendServer server = startBackend();
        try {
            System.out.println("backend stand-in: " + server.url());
            Host host = new Host();
            host.launch();
            host.runUntilSettled(20000);
            System.out.println("screen: " + host.current.getClass().getName());
            for (String text : host.visibleTexts()) {
                System.out.println("  " + text);
            }
            File png = new File("target/start.png");
            if (host.screenshot(png)) {
                System.out.println("screenshot: " + png.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the backend stand-in, waiting up to two minutes for another run to free its port. */
    public static BackendServer startBackend() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start();
            } catch (java.io.IOException taken) {
                if (i == 120) {
                    throw taken;
                }
                Thread.sleep(1000);
            }
        }
    }

    /**
     * The device's side: process start and restart, activity starts (with results), services
     * (started, bound, stopped), alarms, sounds, the sync manager's run of a requested vehicle
     * sync, the main thread's loop.
     */
    public static final class Host implements ShadowServiceBinding.Services {

        public Application app;
        public Activity current;
        private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
        /** Activities started for a result: the one that asked. */
        private final Map<Activity, Activity> askedBy = new HashMap<>();

        private final ExecutorService worker = Executors.newCachedThreadPool();
        /** Services that run, by component: a start and a bind reach the same instance. */
        private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
        private final Map<ComponentName, Integer> lastStartIds = new HashMap<>();
        private final Map<ComponentName, IBinder> binders = new HashMap<>();
        /** Bound connections until unbound, with their intent and flags and whether connected. */
        private final Map<ServiceConnection, Bind> binds = new LinkedHashMap<>();
        private final Handler mainThread = new Handler(Looper.getMainLooper());
        /** The sounds the app played, in order. */
        public final List<DataSource> played = new CopyOnWriteArrayList<>();
        private int syncsRun;
        private int tripSyncsRun;

        /** Creates the application (onCreate) and starts the launcher activity. */
        public Activity launch() throws Exception {
            forgetTheLastProcess();
            ShadowServiceBinding.host = this;
            // the device's alarm manager fires an alarm when the clock reaches it
            ShadowAlarmManager.setAutoSchedule(true);
            // the device's sounds (a notification sound, the app's own) play for a second
            ShadowMediaPlayer.setMediaInfoProvider(source -> {
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            });
            app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            return start(launcher);
        }

        /** Ends the process (its activities and statics) and starts the app again. */
        public Activity restart() throws Exception {
            while (!running.isEmpty()) {
                running.remove(running.size() - 1).pause().stop().destroy();
            }
            current = null;
            // the services of the process that ends are gone for the next one
            synchronized (this) {
                services.clear();
                lastStartIds.clear();
                binders.clear();
                binds.clear();
            }
            forgetTheLastProcess();
            app.onCreate();
            return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }

        /** The device turns: the current activity is recreated from its saved state. */
        public Activity recreate() {
            current = running.get(running.size() - 1).recreate().get();
            return current;
        }

        /** Starts an activity as the system does for an intent; the one before it stops. */
        public Activity start(Intent intent) throws Exception {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start " + type.getSimpleName());
            Activity asking = null;
            if (current != null) {
                ShadowActivity.IntentForResult request = shadowOf(current).getNextStartedActivityForResult();
                asking = request != null && request.intent.filterEquals(intent) ? current : null;
                ActivityController<? extends Activity> before = running.get(running.size() - 1);
                before.pause().stop();
                if (current.isFinishing()) {
                    before.destroy();
                    running.remove(before);
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            current = controller.get();
            if (asking != null) {
                askedBy.put(current, asking);
            }
            return current;
        }

        /** Runs the main thread and follows started activities until done() or the time is up. */
        public boolean runUntil(long millis, java.util.function.BooleanSupplier done) throws Exception {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                step();
                if (done.getAsBoolean()) {
                    return true;
                }
                Thread.sleep(20);
            }
            return false;
        }

        /** Runs until the visible texts and the screen stayed the same for two seconds. */
        public void runUntilSettled(long millis) throws Exception {
            long end = System.currentTimeMillis() + millis;
            String last = null;
            long since = System.currentTimeMillis();
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 2000) {
                step();
                String now = current.getClass().getName() + visibleTexts();
                if (!now.equals(last)) {
                    last = now;
                    since = System.currentTimeMillis();
                }
                Thread.sleep(20);
            }
        }

        private void step() throws Exception {
            shadowOf(Looper.getMainLooper()).idle();
            followRecreated();
            runRequestedSync();
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (service.getComponent() != null) {
                    ServiceController<? extends Service> running = running(service.getComponent(), service);
                    running.startCommand(0, lastStartIds.merge(service.getComponent(), 1, Integer::sum));
                }
            }
            for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
                stop(stopped.getComponent());
            }
            for (ComponentName name : new ArrayList<>(services.keySet())) {
                ShadowService service = shadowOf(services.get(name).get());
                if (service.isStoppedBySelf()
                        && (service.getStopSelfId() == 0 || service.getStopSelfId() == lastStartIds.get(name))) {
                    stop(name);
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else if (current.isFinishing() && !running.isEmpty()) {
                ActivityController<? extends Activity> top = running.remove(running.size() - 1);
                top.pause().stop().destroy();
                Activity asking = askedBy.remove(top.get());
                if (!running.isEmpty()) {
                    current = running.get(running.size() - 1).get();
                    if (current == asking) {
                        shadowOf(asking).receiveResult(top.get().getIntent(),
                                shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
                    }
                    running.get(running.size() - 1).restart().resume();
                }
            }
        }

        /** The running instance of this service, created (and its waiting binds connected) when there is none. */
        private ServiceController<? extends Service> running(ComponentName name, Intent intent) throws Exception {
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
                service = Robolectric.buildService(type, intent).create();
                services.put(name, service);
                lastStartIds.put(name, 0);
                mainThread.post(this::connectBinds);
            }
            return service;
        }

        /** A stopped service ends unless a bind that created it still holds it; its binds are told. */
        private void stop(ComponentName name) {
            synchronized (this) {
                for (Bind bind : binds.values()) {
                    if (bind.intent.getComponent().equals(name) && (bind.flags & Context.BIND_AUTO_CREATE) != 0) {
                        return;
                    }
                }
            }
            ServiceController<? extends Service> service = services.remove(name);
            if (service == null) {
                return;
            }
            service.destroy();
            binders.remove(name);
            for (Map.Entry<ServiceConnection, Bind> bind : boundTo(name)) {
                bind.getValue().connected = false;
                bind.getKey().onServiceDisconnected(name);
            }
        }

        /** A bind, from any thread: connected on the main thread as the system does. */
        @Override
        public synchronized boolean bind(Intent intent, ServiceConnection connection, int flags) {
            binds.put(connection, new Bind(intent, flags));
            mainThread.post(this::connectBinds);
            return true;
        }

        @Override
        public synchronized void unbind(ServiceConnection connection) {
            binds.remove(connection);
        }

        /** Connects each bind to its running service, creating the service for a bind that asks to. */
        private void connectBinds() {
            List<Map.Entry<ServiceConnection, Bind>> waiting;
            synchronized (this) {
                waiting = new ArrayList<>(binds.entrySet());
            }
            for (Map.Entry<ServiceConnection, Bind> entry : waiting) {
                Bind bind = entry.getValue();
                ComponentName name = bind.intent.getComponent();
                try {
                    if (bind.connected || !services.containsKey(name) && (bind.flags & Context.BIND_AUTO_CREATE) == 0) {
                        continue;
                    }
                    ServiceController<? extends Service> service = running(name, bind.intent);
                    IBinder binder = binders.get(name);
                    if (binder == null) {
                        binder = service.get().onBind(bind.intent);
                        binders.put(name, binder);
                    }
                    synchronized (this) {
                        if (binds.get(entry.getKey()) != bind) {
                            continue;
                        }
                        bind.connected = true;
                    }
                    entry.getKey().onServiceConnected(name, binder);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private synchronized List<Map.Entry<ServiceConnection, Bind>> boundTo(ComponentName name) {
            List<Map.Entry<ServiceConnection, Bind>> bound = new ArrayList<>();
            for (Map.Entry<ServiceConnection, Bind> entry : binds.entrySet()) {
                if (entry.getValue().connected && entry.getValue().intent.getComponent().equals(name)) {
                    bound.add(entry);
                }
            }
            return bound;
        }

        private static final class Bind {
            final Intent intent;
            final int flags;
            boolean connected;

            Bind(Intent intent, int flags) {
                this.intent = intent;
                this.flags = flags;
            }
        }

        /** An activity that recreated itself (recreate()): the new instance takes the old one's place. */
        private void followRecreated() {
            Activity top = running.isEmpty() ? null : running.get(running.size() - 1).get();
            if (top != null && current != null && top != current) {
                Activity asking = askedBy.remove(current);
                if (asking != null) {
                    askedBy.put(top, asking);
                }
                current = top;
            }
        }

        /**
         * Android's sync manager: a requested vehicle sync binds the sync adapter's service and
         * runs onPerformSync on a worker thread.
         */
        private void runRequestedSync() throws Exception {
            syncsRun = runRequestedSync(R.string.vehicleSyncContentAuthority, VehicleSyncService.class, syncsRun);
            tripSyncsRun = runRequestedSync(R.string.tripSyncContentAuthority, TripSyncService.class, tripSyncsRun);
        }

        /** Runs the sync adapter of this service once more for each new request; returns the requests seen. */
        private int runRequestedSync(int authorityId, Class<? extends Service> service, int run) throws Exception {
            String authority = app.getString(authorityId);
            Account account = new Account(app.getString(R.string.vehicleSyncAccountName_Android),
                    app.getString(R.string.syncAccountType));
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority, true);
            if (status.syncRequests > run) {
                Robolectric.buildService(service).create();
                AbstractThreadedSyncAdapter adapter = (AbstractThreadedSyncAdapter) field(service, "syncAdapter").get(null);
                Bundle extras = status.syncExtras;
                worker.submit(() -> adapter.onPerformSync(account, extras, authority, null, new SyncResult()));
            }
            return status.syncRequests;
        }

        /**
         * What a process holds in statics: Robolectric keeps it from one test to the next while
         * each start stands for a new process.
         */
        private static void forgetTheLastProcess() throws Exception {
            field(Framework.class, "facadeProvider").set(null, null);
            field(Framework.class, "objectGraph").set(null, null);
            field(ComponentRegistry.class, "instance").set(null, null);
            ((Map<?, ?>) field(Class.forName("com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentFactory"),
                    "instances").get(null)).clear();
            field(SecureCredentialStore.class, "instance").set(null, null);
            field(SecureManager.class, "instance").set(null, null);
            field(ActiveAndroid.class, "helper").set(null, null);
            field(VehicleSyncService.class, "syncAdapter").set(null, null);
            field(TripSyncService.class, "syncAdapter").set(null, null);
            field(SdkSettings.class, "instance").set(null, null);
            field(EventBus.class, "defaultInstance").set(null, null);
            // the adapter's native libraries hold the last process's listeners and link
            SimulatedAdapter.forgetProcess();
            // a click's debounce is lifted by a posted runnable that an earlier test may not have run
            field(butterknife.internal.DebouncingOnClickListener.class, "enabled").set(null, true);
        }

        private static Field field(Class<?> owner, String name) throws Exception {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }

        /** Runs the app while the device's clock goes on, a second per step (its alarms come). */
        public boolean runWhileTimePasses(long millis, java.util.function.BooleanSupplier done) throws Exception {
            return runUntil(millis, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return done.getAsBoolean();
            });
        }

        /** The device pairs the simulated adapter with Bluetooth on, and its broadcasts tell the app. */
        public void pairTheAdapter() {
            BluetoothDevice device = AdapterBluetooth.bond();
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        }

        /** First start after install: sign in, onboarding, the safety disclaimer, to the main shell. */
        public void loginToTheMainShell() throws Exception {
            launch();
            assertTrue(texts(), runUntil(30000, () -> shown(R.id.btn_login)));
            click(R.id.btn_login);
            assertTrue(texts(), runUntil(30000, () -> current instanceof OnboardingActivity
                    && shown(R.id.btnAccept)));
            click(R.id.termsOfUseCheckboxClickableView);
            click(R.id.btnAccept);
            assertTrue(texts(), runUntil(20000, () -> shown(R.id.btnNotNowLocation)));
            click(R.id.btnNotNowLocation);
            assertTrue(texts(), runUntil(20000, () -> shown(R.id.btnEnableNotification)));
            click(R.id.btnEnableNotification);
            assertTrue(texts(), runUntil(20000, () -> current instanceof SafetyDisclaimerActivity
                    && shown(R.id.btnOk)));
            click(R.id.btnOk);
            assertTrue(texts(), runUntil(30000, () -> current instanceof MainActivity
                    && shown(R.id.toolbarBottomTabLayout)));
        }

        /** The current screen's name and visible texts, for failure messages. */
        public String texts() {
            return current.getClass().getSimpleName() + " " + visibleTexts();
        }

        public boolean shown(int id) {
            View view = current.findViewById(id);
            return view != null && view.isShown();
        }

        public void click(int id) {
            assertTrue(current.getResources().getResourceEntryName(id) + " shown", shown(id));
            current.findViewById(id).performClick();
        }

        /** The view under this one that shows exactly this text, else null. */
        public static View withText(View view, String text) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = withText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** The shown dialog, else null. */
        public Dialog dialog() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        }

        /** Texts of the shown TextViews and Buttons, the dialog's after the activity's. */
        public List<String> visibleTexts() {
            List<String> texts = new ArrayList<>();
            collect(current.getWindow().getDecorView(), texts);
            Dialog dialog = dialog();
            if (dialog != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
            return texts;
        }

        private static void collect(View view, List<String> texts) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().trim());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }

        /** Draws the window (and a shown dialog over its middle) into a PNG. */
        public boolean screenshot(File file) throws Exception {
            View decor = current.getWindow().getDecorView();
            if (decor.getWidth() == 0 || decor.getHeight() == 0) {
                return false;
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog dialog = dialog();
            if (dialog != null) {
                View top = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                canvas.drawColor(0x99000000);
                top.draw(canvas);
                canvas.restore();
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
