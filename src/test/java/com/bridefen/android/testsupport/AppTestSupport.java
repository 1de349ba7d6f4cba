/*
 * Brings the app up under Robolectric the way a device would and keeps its components moving.
 * launch first ends the previous launch's services and clears the static state and temp files
 * earlier tests left, installs the exit trap, and binds the ad service in process; then it starts
 * the launcher activity. start, idle and waitUntil all go through pump, which turns queued service
 * starts and stops into real service instances and takes finishing activities through the rest of
 * their lifecycle. The static lists and linkedApp are shared by every test in the JVM, so each
 * test has to launch before it touches the app.
 */
package com.bridefen.android.testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bridefen.android.AppConfig;
import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.BrideFenPhoneActivity;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.shelf.ShelfActivity;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.stub.server.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Starts the app in a test as it is started on a device with an SD card: the manifest's launcher
 * activity (found by the PackageManager's MAIN/LAUNCHER query), the services it starts or binds
 * (created as the system would), the boot against the content-server stand-in, the tab host and
 * its tabs.
 *
 * <pre>
 * Activity shelf = AppTestSupport.openTab(AppTestSupport.boot(), AppTestSupport.TAB_SHELF);
 * AppTestSupport.waitUntil(() -&gt; ..., 15000);
 * </pre>
 *
 * A System.exit of the app (exit dialog, crash handler) does not end the test JVM: on the main
 * thread it throws ExitCalled, on another thread that thread is parked.
 */
public final class AppTestSupport {

	/**
	 * Indexes into the children of the tab host's RadioGroup, as openTab uses them, so they must
	 * follow the order in which the group's buttons appear.
	 */
	public static final int TAB_RECOMMEND = 0, TAB_CUSTOM = 1, TAB_MARKET = 2, TAB_SHELF = 3, TAB_SETTING = 4;

	/** The number of System.exit calls of the app so far. */
	public static volatile int exitCalls;

	/** The class names of the services the app has stopped, in order. */
	public static final List<String> stoppedServices = new ArrayList<String>();

	/**
	 * Controllers of the service instances living in this JVM: those bindInProcess creates and
	 * those pump creates for started services. pump finds a running service here by class name,
	 * and stopServices destroys and clears the whole list.
	 */
	private static final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
	/**
	 * Incremented before every startCommand, so the first start gets id 1; it is never reset, so
	 * ids keep rising across launches in one JVM.
	 */
	private static int startId;
	/**
	 * Activities brought up by start; pump drops and destroys the ones that are finishing, and
	 * stopServices forgets the rest without destroying them.
	 */
	private static final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * The Application that already has the parent-linking callbacks, so each Application instance
	 * gets them only once.
	 */
	private static Application linkedApp;

	private AppTestSupport() {
	}

	/** The stand-in, running on 127.0.0.1:8765. */
	public static ContentServer server() {
		return ContentServer.ensureRunning();
	}

	/** Starts the phone app's launcher activity of the manifest as the home screen does. */
	public static Activity launch() {
		// the phone app's own entry (the manifest also has the news reader's, in another package)
		return launch(BrideFenPhoneActivity.class.getName());
	}

	/**
	 * Starts the manifest's launcher entry className in a fresh process: the services and state
	 * an earlier launch left are gone.
	 */
	public static Activity launch(String className) {
		// The exit trap is installed before any app code runs. stopServices runs before
		// freshProcess so that an old NetService worker has finished, and its answer has been
		// delivered, before the statics it may touch are cleared.
		server();
		trapExit();
		stopServices();
		freshProcess();
		// Set before the activity starts, so the app sees a mounted SD card from its first check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent main = launcherEntry(className);
		// Bound before the start, so the launcher's first bindService to this service already gets
		// the live binder.
		bindInProcess(app, "com.bridefen.android.ad.AdEngineService");
		linkParents(app);
		noSandboxActivities();
		// Both hooks above must be in place first, because they act while tab activities are being
		// created.
		return start(main);
	}

	/**
	 * The manifest's MAIN/LAUNCHER entry of the activity className, as the PackageManager resolves
	 * it for the home screen; fails if the manifest has no such entry.
	 */
	private static Intent launcherEntry(String className) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app's package. The loop below then picks the entry
		// whose class name matches exactly.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo r : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (r.activityInfo.name.equals(className)) {
				// The returned intent is explicit, so activityClass can read the activity class
				// from its component.
				return main.setClassName(app, r.activityInfo.name);
			}
		}
		throw new AssertionError("no MAIN/LAUNCHER entry " + className + " in the manifest");
	}

	/**
	 * Saves the stand-in's user "reader" (uid g1001, the MD5 of password 123456) as the app's
	 * stored user, as an earlier sign-in leaves it; the next start logs it in.
	 */
	public static void saveReaderUser() {
		User reader = new User();
		reader.setUid("g1001");
		reader.setName("reader");
		reader.setPassword("e14fcd72fc01736928c70c08a0328de5");
		AppConfig.saveUser(RuntimeEnvironment.getApplication(), reader);
	}

	/** Launches the app and waits (up to 20 s) for the boot to open the tab host; returns it. */
	public static ActivityGroup boot() {
		Activity launcher = launch();
		// Blocks for up to 20 s of real time; the next activity's intent is taken off the
		// launcher's queue here.
		Intent next = waitForStart(launcher, 20000);
		// Throws a ClassCastException if the boot opens anything other than an ActivityGroup.
		return (ActivityGroup) start(next);
	}

	/** Waits until activity has started another activity; returns that intent. */
	public static Intent waitForStart(final Activity activity, long timeoutMs) {
		// peek leaves the intent queued; getNextStartedActivity then removes it, so a second call
		// on the same activity waits for a later start.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, timeoutMs);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Brings up the activity that intent names, as the system would (create, start, resume). */
	public static Activity start(Intent intent) {
		// The intent needs a component: an implicit intent makes activityClass fail on
		// getComponent().
		ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent);
		// The controller is tracked before setup, so pump can still destroy an activity that calls
		// finish() during its own creation.
		activities.add(c);
		c.setup();
		// Services started during create, start or resume are brought to life here, before the
		// caller sees the activity.
		pump();
		return c.get();
	}

	/** Taps the tab at index (TAB_*) of the tab host; returns the page it shows. */
	public static Activity openTab(ActivityGroup group, int index) {
		RadioGroup tabs = (RadioGroup) group.findViewById(R.id.activity_group_radioGroup);
		// A click on the child button checks it, and the group's listener switches the page; the
		// switch runs on the main looper, hence the idle.
		tabs.getChildAt(index).performClick();
		idle();
		// Null when the tab did not start an activity in the group's LocalActivityManager, which
		// the assertion reports with the index.
		Activity page = group.getLocalActivityManager().getCurrentActivity();
		assertNotNull("tab " + index + " shows no page", page);
		return page;
	}

	/** Runs what is due on the main looper, and the services the app started or stopped. */
	public static void idle() {
		// pump runs before the looper, for starts already queued, and again after it, for services
		// that the posted work started or stopped.
		pump();
		shadowOf(Looper.getMainLooper()).idle();
		pump();
	}

	/**
	 * Waits until cond holds, idling the main looper and advancing its clock by 100 ms each round
	 * (so delayed posts run) while background threads (NetService, tasks) work; fails after
	 * timeoutMs of real time.
	 */
	public static void waitUntil(BooleanSupplier cond, long timeoutMs) {
		// The deadline is in wall-clock time, while the looper's clock is advanced separately
		// below.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// Checked only after cond, so even a timeout of 0 evaluates cond once before failing.
			if (System.currentTimeMillis() > end) {
				fail("condition not met within " + timeoutMs + " ms");
			}
			// Each round moves the looper clock 100 ms but sleeps only 50 ms. A post delayed by 10
			// s therefore runs after about 100 rounds, that is after at least 5 s of real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Sets the interrupt flag again and keeps looping until cond holds or the deadline
				// passes.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The views of type in the tree under root (root included), parents before their children, in drawing order. */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	/**
	 * Depth-first and pre-order: a view is added before its children are visited, and children are
	 * visited in getChildAt order.
	 */
	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}

	// ---- services as the system runs them ----

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError("activity not in the build: " + intent.getComponent(), e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Service> serviceClass(String name) {
		try {
			return (Class<? extends Service>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError("service not in the build: " + name, e);
		}
	}

	/** A bindService to the class gets the binder of a real instance in this process. */
	private static void bindInProcess(Application app, String name) {
		// create() runs onCreate at once. The controller goes into services so stopServices
		// destroys it with the others.
		ServiceController<? extends Service> c = Robolectric.buildService(serviceClass(name)).create();
		services.add(c);
		Intent intent = new Intent().setClassName(app, name);
		ShadowApplication shadow = shadowOf(app);
		// onBind is called only this once, so every bindService to this component name gets the
		// same binder.
		shadow.setComponentNameAndServiceForBindService(new ComponentName(app, name), c.get().onBind(intent));
	}

	/**
	 * Creates the services the app started, destroys the ones it stopped, and takes a finished
	 * activity through pause, stop and destroy.
	 */
	private static void pump() {
		// The iterator's remove lets finished activities be dropped while walking the list; pause,
		// stop and destroy follow the framework's order.
		for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext();) {
			ActivityController<? extends Activity> c = it.next();
			if (c.get().isFinishing()) {
				it.remove();
				c.pause().stop().destroy();
			}
		}
		ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		// Each getNextStartedService removes one intent. A service started from another service's
		// startCommand is queued too, so the loop also picks it up.
		while ((intent = shadow.getNextStartedService()) != null) {
			// As the system does, a service that runs already gets the start on its one instance.
			ServiceController<? extends Service> c = null;
			// The loop keeps the last match; since a running class is reused rather than rebuilt,
			// services normally holds at most one per class.
			for (ServiceController<? extends Service> running : services) {
				if (running.get().getClass().getName().equals(intent.getComponent().getClassName())) {
					c = running;
				}
			}
			if (c == null) {
				c = Robolectric.buildService(serviceClass(intent.getComponent().getClassName()), intent);
				services.add(c);
				c.create();
			}
			// Runs onStartCommand with flags 0 and this intent, for both a new and an existing
			// instance.
			c.withIntent(intent).startCommand(0, ++startId);
		}
		while ((intent = shadow.getNextStoppedService()) != null) {
			// The name is recorded even when no instance of the class is running. Every matching
			// instance is then destroyed and removed.
			stoppedServices.add(intent.getComponent().getClassName());
			for (Iterator<ServiceController<? extends Service>> it = services.iterator(); it.hasNext();) {
				ServiceController<? extends Service> c = it.next();
				if (c.get().getClass().getName().equals(intent.getComponent().getClassName())) {
					c.destroy();
					it.remove();
				}
			}
		}
	}

	/**
	 * An activity that a tab host (LocalActivityManager) starts has that host as its parent, which
	 * Robolectric's getParent does not report by itself.
	 */
	private static void linkParents(Application app) {
		// A new Application instance gets its callbacks; a repeat call with the same one returns
		// at once.
		if (linkedApp == app) {
			return;
		}
		linkedApp = app;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				try {
					// Runs before onCreate. It reads the framework's own mParent field; a
					// top-level activity has none and is left as it is.
					Field parent = Activity.class.getDeclaredField("mParent");
					parent.setAccessible(true);
					if (parent.get(activity) != null) {
						shadowOf(activity).setParent((Activity) parent.get(activity));
					}
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle state) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/**
	 * A LocalActivityManager's launch asks the SDK-sandbox flag, which then needs the system
	 * context and a package manager call that Robolectric's activity thread lacks; this app has no
	 * SDK sandbox, so the flag is off.
	 */
	private static void noSandboxActivities() {
		try {
			// If these classes are not on the test classpath, the ClassNotFoundException surfaces
			// as an AssertionError at launch.
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
			Class<?> api = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
			Field f = flags.getDeclaredField("FEATURE_FLAGS");
			f.setAccessible(true);
			final Object real = f.get(null);
			// Returns when the flag object is already a proxy from an earlier launch in this JVM,
			// so proxies are never stacked.
			if (real == null || Proxy.isProxyClass(real.getClass())) {
				return;
			}
			// Only sandboxActivitySdkBasedContext is answered with false; every other flag call
			// goes to the original object.
			f.set(null, Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api },
					(proxy, m, args) -> m.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : m.invoke(real, args)));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Each test starts the app as in a new process: the static state an earlier test in this JVM
	 * left in the app's classes (caches, queues, the user, the session, singletons holding an old
	 * Context) is cleared. MyApplication.appContext is this test's and stays. The shelf is out of
	 * delete mode and has no pages or handler yet, and the reader's media lists start empty.
	 */
	private static void freshProcess() {
		// These four are reset one by one; the reflective loops below cover the rest.
		MyApplication.isDebug = false;
		LauncherState.gridPages.clear();
		ShelfActivity.controller = null;
		ViewRecycler.getInstance().resetPlayers();
		try {
			for (String name : new String[] { "com.bridefen.android.phone.bridefen.ui.MyApplication",
					"com.bridefen.android.phone.bridefen.network.NetService" }) {
				for (Field f : Class.forName(name).getDeclaredFields()) {
					int m = f.getModifiers();
					// Skipped: instance fields, constants, primitives, and appContext, which
					// already belongs to this test.
					if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType().isPrimitive() || f.getName().equals("appContext")) {
						continue;
					}
					f.setAccessible(true);
					Object v = f.get(null);
					boolean collection = v instanceof Collection || v instanceof Map;
					// A collection or map is replaced by a new empty object of the same class, for
					// example a static ArrayList by a new ArrayList; anything else becomes null. A
					// collection class without a no-arg constructor makes the launch fail with an
					// AssertionError.
					f.set(null, collection ? v.getClass().getDeclaredConstructor().newInstance() : null);
				}
			}
			// Pairs of class name and static field name. A pair that no longer matches a real
			// field fails with NoSuchFieldException, which becomes an AssertionError.
			String[][] singletons = { { "com.bridefen.android.api.ApiClient", "instance" },
					{ "com.bridefen.android.phone.bridefen.ui.shelf.DownloadTaskManager", "instance" },
					{ "com.bridefen.android.api.AppSession", "token" }, { "com.bridefen.android.api.AppSession", "userId" },
					{ "com.bridefen.android.api.AppSession", "cookie" }, { "com.bridefen.android.api.AppSession", "lastKey" },
					{ "com.bridefen.android.api.AppSession", "lastState" },
					{ "com.bridefen.android.reader.share.ShareHelper", "progressDialog" },
					{ "com.facebook.Session", "activeSession" },
					{ "com.bridefen.android.reader.layout.BaseLayoutView", "popupWindow" },
					{ "com.bridefen.android.vcpaper.PaperViewCache", "pendingViews" },
					{ "com.bridefen.android.reader.mainfile.Reader", "screenMode" },
					{ "com.bridefen.android.reader.mainfile.Reader", "lastPosition" },
					{ "com.bridefen.android.reader.mainfile.Reader", "currentLayout" } };
			for (String[] s : singletons) {
				Field f = Class.forName(s[0]).getDeclaredField(s[1]);
				f.setAccessible(true);
				// int fields go back to 0 and all others to null.
				f.set(null, f.getType() == int.class ? (Object) 0 : null);
			}
			// the app's paths are fixed when the class loads, so a temp file of an earlier test is here
			deleteTree(new File(com.bridefen.android.io.StoragePaths.TEMP_DIR));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void deleteTree(File f) {
		// listFiles gives null for a plain file or a missing path, so the recursion stops there.
		// Children are deleted first, so each directory is empty by the time it is deleted.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		// The result is ignored, so a missing temp directory is not an error.
		f.delete();
	}

	/** Destroys the services of an earlier launch in this JVM (their threads would run on). */
	private static void stopServices() {
		for (ServiceController<? extends Service> c : services) {
			c.destroy();
		}
		services.clear();
		// Activities of the old launch are dropped from tracking without going through their
		// lifecycle.
		activities.clear();
		// A destroyed NetService's worker ends after the task in its hands; its answer is handed
		// on here, before the next launch's screens register for answers.
		long end = System.currentTimeMillis() + 25000;
		// Polls every 20 ms for at most 25 s. If the worker is still running after that, the
		// launch goes on anyway.
		while (runs("com.bridefen.android.phone.bridefen.network.NetService") && System.currentTimeMillis() < end) {
			LockSupport.parkNanos(20000000L);
		}
		// The worker's last answer was posted to the main looper; this idle delivers it.
		idle();
	}

	/** Whether a thread is in the run method of the class (one parked for good by an exit aside). */
	private static boolean runs(String className) {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			// WAITING threads are skipped, including a thread ExitTrap has parked for good and any
			// worker idly waiting on a lock. Only a thread that is actually running, blocked or in
			// a timed wait counts.
			if (t.getKey().getState() == Thread.State.WAITING) {
				continue;
			}
			for (StackTraceElement f : t.getValue()) {
				// Any frame on the stack counts, not only the top one, so a thread deep inside a
				// call made from run is found.
				if (f.getClassName().equals(className) && f.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- System.exit ----

	/** Thrown on the main thread in place of the app's System.exit. */
	public static class ExitCalled extends SecurityException {
		private static final long serialVersionUID = 1L;

		ExitCalled(int status) {
			super("System.exit(" + status + ")");
		}
	}

	private static synchronized void trapExit() {
		// synchronized together with this check installs the manager only once per JVM.
		if (System.getSecurityManager() instanceof ExitTrap) {
			return;
		}
		System.setSecurityManager(new ExitTrap());
	}

	/** Lets the test runner exit; an exit of the app throws (main thread) or parks its thread. */
	private static class ExitTrap extends SecurityManager {
		/**
		 * Every permission is allowed, so installing this manager changes nothing but exit.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			// An exit with any surefire frame on the stack comes from the test runner itself and
			// is let through.
			for (StackTraceElement e : new Throwable().getStackTrace()) {
				if (e.getClassName().startsWith("org.apache.maven.surefire")) {
					return;
				}
			}
			exitCalls++;
			// Only the thread of the main looper gets the exception, and the test sees it there.
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				throw new ExitCalled(status);
			}
			// The loop covers spurious returns from park. The parked thread is WAITING, which
			// runs() skips.
			while (true) {
				LockSupport.park();
			}
		}
	}
}
