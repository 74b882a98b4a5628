/*
 * Drives the viewpager_status_list screen under Robolectric: each test seeds status.db and the
 * default preferences through given(), launches the screen with start(), then checks the pager,
 * the page counter, the menu actions, the ads and the stream reader. given() has to run before
 * start(), because the screen has already read its rows and preferences when start() returns. The
 * helpers count(), menu() and adsShown() read the counter text, the floating menu and the
 * full-screen ad's log lines. In the floating menu, children 0, 1 and 2 are share, WhatsApp send
 * and copy.
 */
package com.syvitra.apps.TamilWhatsappsStatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class viewpager_status_listTest {
	/**
	 * The Robolectric application shares its databases and preferences with the activity, so rows
	 * and values written here are the ones the screen reads.
	 */
	Application app = RuntimeEnvironment.getApplication();

	// The test's own rows in the app's status.db and the preferences the category list sets.
	void given(int pos, int pos_viewpager) {
		SQLiteDatabase db = app.openOrCreateDatabase("status.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE tamil_status (cat_id INTEGER, status TEXT)");
		// Category 1 holds one, two and three in insertion order, with a category 2 row between
		// them, so a screen showing exactly those three proves it filters by cat_id and keeps the
		// order.
		db.execSQL("INSERT INTO tamil_status VALUES (1,'one'),(2,'other'),(1,'two'),(1,'three')");
		db.close();
		// pos picks the cat_id to show (1 gives three rows, 7 gives none), and pos_viewpager picks
		// the starting page index; commit() writes at once, so the values are stored before
		// start().
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pos", pos)
				.putInt("pos_viewpager", pos_viewpager).putString("txt_name", "Love").commit();
	}

	// Starts the screen as Android does, from the manifest's launcher entry.
	@SuppressWarnings("unchecked")
	viewpager_status_list start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cast to viewpager_status_list makes every test fail unless that screen is the app's
		// launcher activity.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		viewpager_status_list activity = (viewpager_status_list) Robolectric.buildActivity(screen, launch).setup().get();
		// Runs callbacks posted to the main looper during setup, such as the ad loads that
		// InterstitialAd.loadAd posts, so their toasts and the first full-screen ad log exist
		// before any check.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	String count(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_count)).getText().toString();
	}

	FloatingActionsMenu menu(Activity a) {
		return a.findViewById(R.id.right_labels);
	}

	long adsShown() {
		// show() logs under this tag only after a load has completed, so the count equals the
		// number of full-screen ads actually shown.
		return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.contains("shown")).count();
	}

	@Test
	public void opensStoredCategoryOnStoredPage() throws Exception {
		given(1, 2);
		viewpager_status_list a = start();
		assertEquals("Love", ((TextView) a.findViewById(R.id.tv_title1)).getText().toString());
		assertEquals(Arrays.asList("one", "two", "three"), a.a_status);
		assertEquals(3, a.myPager.getAdapter().getCount());
		assertEquals(2, a.myPager.getCurrentItem());
		// The counter is page index plus one over the page count: index 2 of 3 statuses gives "3
		// of 3".
		assertEquals("3 of 3", count(a));
	}

	@Test
	public void categoryWithoutRowsShowsNoPages() throws Exception {
		given(7, 0);
		viewpager_status_list a = start();
		assertEquals(0, a.myPager.getAdapter().getCount());
		// With no rows the counter still adds one to index 0, giving "1 of 0".
		assertEquals("1 of 0", count(a));
		// Share, send and copy have no status to hand on: nothing starts and nothing is copied.
		for (int i = 0; i < 3; i++)
			menu(a).getChildAt(i).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
	}

	@Test
	public void freshStartShowsShippedStatuses() throws Exception {
		viewpager_status_list a = start();
		// Without given(), neither the test's rows nor its preferences exist, so this checks what
		// the screen shows by default: three statuses, opening on the first.
		assertEquals("1 of 3", count(a));
		assertTrue(a.a_status.get(0).startsWith("இன்று"));
		System.out.println(count(a) + ": " + a.a_status);
	}

	@Test
	public void pageTurnMovesCounter() throws Exception {
		given(1, 0);
		viewpager_status_list a = start();
		// Turning the page rewrites tv_count from "1 of 3" to "2 of 3".
		a.myPager.setCurrentItem(1);
		assertEquals("2 of 3", count(a));
	}

	@Test
	public void shareOffersShownStatusAndCollapsesMenu() throws Exception {
		given(1, 1);
		viewpager_status_list a = start();
		menu(a).expand();
		menu(a).getChildAt(0).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Text", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Page 1 of category 1 holds "two", so the shared text comes from the current page, not
		// the first.
		assertEquals("two", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(menu(a).isExpanded());
	}

	@Test
	public void whatsappGetsShownStatusOrToastWhenMissing() throws Exception {
		given(1, 2);
		viewpager_status_list a = start();
		menu(a).getChildAt(1).performClick();
		Intent send = shadowOf(a).getNextStartedActivity();
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals("three", send.getStringExtra(Intent.EXTRA_TEXT));
		// From here on, Robolectric throws ActivityNotFoundException for intents nothing resolves,
		// so the second click takes the missing-WhatsApp path and must show the toast.
		shadowOf(app).checkActivities(true);
		menu(a).getChildAt(1).performClick();
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyPutsShownStatusOnClipboard() throws Exception {
		given(1, 0);
		viewpager_status_list a = start();
		menu(a).getChildAt(2).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("one", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied To ClipBoard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesScreen() throws Exception {
		given(1, 0);
		viewpager_status_list a = start();
		a.findViewById(R.id.img_back1).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void bannerAdLoadsWithToastAndFailureNamesCode() throws Exception {
		given(1, 0);
		viewpager_status_list a = start();
		// One "loaded" toast for the banner, one for the full-screen ad.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("Ad loaded"));
		// Called directly, because no load fails here on its own; the code 3 ends up at the end of
		// the message.
		new ToastAdListener(a).onAdFailedToLoad(3);
		assertEquals("Ad failed to load: error 3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullScreenAdShownOnStartAndAfterCopy() throws Exception {
		given(1, 0);
		viewpager_status_list a = start();
		assertEquals(1, adsShown());
		menu(a).getChildAt(2).performClick();
		// Idles before counting so that anything the copy click posted has run; the count rising
		// from 1 to 2 means copying shows another full-screen ad.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, adsShown());
	}

	@Test
	public void convertStreamToStringReadsWholeUtf8StreamAndClosesIt() throws Exception {
		// Repeating non-ASCII text makes the input long and multi-byte, so it only matches if the
		// whole stream is read and decoded as UTF-8.
		String text = "அ".repeat(3000);
		// A one-element array lets the anonymous subclass record from inside close() that the
		// stream was closed.
		boolean[] closed = {false};
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes("UTF-8")) {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		assertEquals(text, viewpager_status_list.convertStreamToString(in));
		assertTrue(closed[0]);
	}
}
