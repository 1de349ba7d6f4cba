/*
 * Launches the app, takes the default uncaught-exception handler it installed, and passes it an
 * exception as if thrown on a worker thread. It expects the exception's message in the error log,
 * the error toast, and one more exit call.
 */
package com.bridefen.android.phone.bridefen.ui;

import static org.junit.Assert.assertTrue;

import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** With open_log "true" the app's crash handler logs an uncaught exception. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@Test
	public void uncaughtExceptionIsLoggedAndToasted() throws Exception {
		AppTestSupport.launch();
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(installed instanceof CrashHandler);
		File log = new File(StoragePaths.APP_DIR + "Log/errorlog.txt");
		// Deleting the old log first means any message found afterwards comes from this crash.
		log.delete();
		int exits = AppTestSupport.exitCalls;
		Thread worker = new Thread("worker");
		installed.uncaughtException(worker, new IllegalStateException("crash-log-check"));
		// The handler finishes by exiting, which raises exitCalls. The log and toast are checked
		// only after that, within 10000 ms.
		AppTestSupport.waitUntil(() -> AppTestSupport.exitCalls > exits, 10000);
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("crash-log-check"));
		assertTrue(ShadowToast.showedToast("APP发生错误，已经保存错误日志"));
	}
}
