/*
 * Drives the gcm activity under Robolectric with title, message and optional type extras, then
 * checks the text it shows, its lock-screen window flags, its background choice, and how the Start
 * button, the Close button and the Back key end it. Each test builds a fresh activity through
 * open. The Back test swaps the JVM security manager to catch the exit call and restores it
 * afterwards.
 */
package com.cynovex.tearless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class gcmTest {
	/**
	 * Builds a gcm activity and runs it through create, start and resume. A null type leaves the
	 * type extra out entirely rather than sending an empty value.
	 */
	private gcm open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), gcm.class)
				.putExtra("title", "Storm warning")
				.putExtra("message", "Roads closed after 6pm");
		if (type != null) {
			intent.putExtra("type", type);
		}
		return Robolectric.buildActivity(gcm.class, intent).setup().get();
	}

	/**
	 * Reads which drawable resource the layout2 background was inflated from, through
	 * Robolectric's shadow, so tests compare resource ids rather than drawable objects.
	 */
	private static int backgroundResId(gcm activity) {
		return shadowOf(activity.findViewById(R.id.layout2).getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsMessageOverLockScreenAndTypeNineSwapsBackground() {
		gcm activity = open("9");
		assertEquals("Storm warning", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Roads closed after 6pm", ((TextView) activity.findViewById(R.id.txtContent)).getText().toString());
		int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
		// Masking with the same bits checks only that all four flags are set and ignores any other
		// window flags.
		assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
		assertEquals(R.drawable.tearlessbg9, backgroundResId(activity));

		// Without a type extra the background must not be tearlessbg9, so the swap depends on type
		// "9".
		assertFalse(R.drawable.tearlessbg9 == backgroundResId(open(null)));
	}

	@Test
	public void startOpensMainActivityAndFinishes() {
		gcm activity = open("1");
		activity.findViewById(R.id.btnStart).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeEndsTheProcess() {
		gcm activity = open("1");
		activity.findViewById(R.id.btnClose).performClick();
		// Robolectric's ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backExitsTheVm() {
		gcm activity = open("1");
		SecurityManager previous = System.getSecurityManager();
		// checkPermission does nothing, so every other action stays allowed. checkExit throws,
		// which turns System.exit into a catchable exception that carries the exit status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("Back did not exit");
		} catch (SecurityException e) {
			// The message proves exit was called with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restoring the previous manager keeps the exit block from leaking into later tests in
			// the same JVM.
			System.setSecurityManager(previous);
		}
	}
}
