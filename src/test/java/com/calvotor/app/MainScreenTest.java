package com.calvotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.activity.MainFragmentTabActivity;
import com.calvotor.app.widgets.TipsView;
import com.calvotor.person.activity.MyWalletActivity;
import com.dravenix.kotlinframe.base.BaseActivity;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.dravenix.kotlinframe.utils.SpUtils;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.calreTor.SkinManager;
import com.mx.calreTor.download.SkinDownloadTask;
import com.mx.calreTor.service.SkinService;
import com.mx.calreTor.utils.SkinUtils;
import com.mx.dramevik.TheatersBoxAd;
import com.mx.sellebex.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localbackend.LocalBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the main screen keeps from one start to the next: the skin it downloads, the box ads it has
 * offered and whether the user holds coupons whose expiry it tips.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private LocalBackend backend;
	private Application app;

	@Before
	public void startBackend() throws Exception {
		app = RuntimeEnvironment.getApplication();
		backend = ProgramStart.backend();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	private Activity firstStart() {
		Activity guide = ProgramStart.launch(backend);
		ProgramStart.finishGuide(guide);
		return ProgramStart.next(guide);
	}

	/** The skin the batch offers is downloaded and unzipped; from the next start the tab texts take its colours. */
	@Test
	public void theDownloadedSkinColoursTheTabTextsFromTheNextStart() throws Exception {
		Activity first = firstStart();
		// the skins this start's batch brought (an earlier test's, naming its stopped backend, may still be kept)
		ProgramStart.runUntil(() -> UserManager.getInstance().getSkinsBean() != null
				&& UserManager.getInstance().getSkinsBean().getSkins().get(0).getUrl().startsWith(backend.baseUrl()));
		Intent started = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (SkinService.class.getName().equals(i.getComponent().getClassName())) started = i;
		}
		Robolectric.buildService(SkinService.class, started).create().startCommand(0, 1);
		PrefsManager prefs = PrefsManager.Companion.getInstance();
		ProgramStart.runUntil(() -> prefs.getBoolean(AppConstants.INSTANCE.getSkinUnzipFlagKey()));

		// a new process's skin manager reads the switch as it is built (the singleton outlives this test: put back after)
		SkinManager skins = SkinManager.Companion.getInstance((BaseActivity) first);
		Field changeSkin = SkinManager.class.getDeclaredField("changeSkin");
		changeSkin.setAccessible(true);
		boolean before = changeSkin.getBoolean(skins);
		changeSkin.setBoolean(skins, prefs.getBoolean(AppConstants.INSTANCE.getSkinIsChangeSkinKey()) && prefs.getBoolean(AppConstants.INSTANCE.getSkinUnzipFlagKey()));
		try {
			Activity again = ProgramStart.launch(backend);
			assertEquals(Color.parseColor("#e74c3c"), ((TextView) again.findViewById(R.id.home_tabbar_film_text)).getCurrentTextColor());
			assertEquals(Color.parseColor("#5d6d7e"), ((TextView) again.findViewById(R.id.home_tabbar_me_text)).getCurrentTextColor());
		} finally {
			changeSkin.setBoolean(skins, before);
		}
	}

	/** A skin file is read whole, past its blank lines. */
	@Test
	public void aSkinFileIsReadPastItsBlankLines() throws Exception {
		File file = new File(app.getCacheDir(), "skin.json");
		Files.write(file.toPath(), "{\n\n\"tabbar\": {}\n}\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("{\n\n\"tabbar\": {}\n}\n", SkinUtils.INSTANCE.readStringFromFile(file.getPath()));
	}

	/** A skin package that names no entry for the folder of its file still unzips whole. */
	@Test
	public void aSkinArchiveWithoutFolderEntriesUnzipsWhole() throws Exception {
		File dir = new File(app.getCacheDir(), "unzip");
		assertEquals("unzip_success", new SkinDownloadTask("", "", "", 0).unZipFolder(zipWithoutFolderEntries(), dir + "/skin"));
		assertTrue(new File(dir, "skin/xhdpi/tab.png").exists());
	}

	/** A box ad once offered is remembered (with the flash ads), so the next start offers the city's next one. */
	@Test
	public void aBoxAdIsOfferedOnceAndTheNextStartOffersTheNextOne() {
		PrefsManager.Companion.getInstance().put(AppConstants.INSTANCE.getCityIdKey(), "110100"); // a city taken, as the city prompt stores it
		firstStart();
		ProgramStart.runUntil(() -> offered().contains(7001) && SpUtils.INSTANCE.get(app, AppConstants.INSTANCE.getFlashAdObjKey()) != null);

		JsonObject next = backend.list("boxAds").get(0).getAsJsonObject().deepCopy();
		next.addProperty("commendId", "7002");
		backend.list("boxAds").add(next);
		ProgramStart.launch(backend);
		ProgramStart.runUntil(() -> offered().contains(7002));
		assertEquals(Arrays.asList(7001, 7002), offered());
	}

	/** Once the wallet listed the user's unused coupons, the next start asks which of them expire soon and tips them. */
	@Test
	public void theWalletsCouponsLetTheNextStartTipTheExpiringOnes() {
		backend.sessions.put("t1", "u1");
		PrefsManager prefs = PrefsManager.Companion.getInstance();
		prefs.putString(AppConstants.INSTANCE.getLoginTokenKey(), "t1");
		firstStart();
		ProgramStart.runUntil(() -> UserManager.getInstance().isLogin());
		Robolectric.buildActivity(MyWalletActivity.class).setup().visible();
		ProgramStart.runUntil(() -> prefs.getBoolean(AppConstants.INSTANCE.getExpireSoonHasCouponKey()));

		backend.where(backend.list("coupons"), "userId", "u1").get(0).getAsJsonObject()
				.addProperty("expireDate", LocalDate.now().plusDays(3).toString());
		ShadowSettings.setCanDrawOverlays(true); // the user lets the app show its tips over the screen
		Activity again = ProgramStart.launch(backend);
		ShadowWindowManagerImpl windows = Shadow.extract(again.getWindowManager());
		ProgramStart.runUntil(() -> windows.getViews().stream().anyMatch(v -> ProgramStart.texts(v).contains("您有1张优惠券即将过期")));
	}

	/** A logged-in user who taps a coupon tip is taken to the wallet, not to the login page. */
	@Test
	public void aLoggedInUserTappingACouponTipGetsTheWallet() {
		backend.sessions.put("t1", "u1");
		PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getLoginTokenKey(), "t1");
		MainFragmentTabActivity main = (MainFragmentTabActivity) firstStart();
		ProgramStart.runUntil(() -> UserManager.getInstance().isLogin());
		ShadowSettings.setCanDrawOverlays(true);
		main.showTipsView(true, new ArrayList<>(Arrays.asList(new TipsView.Data(TipsView.TipType.COUPON, "有 1 张优惠券即将过期"))));
		ArrayList<View> rows = new ArrayList<>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
			v.findViewsWithText(rows, "有 1 张优惠券即将过期", View.FIND_VIEWS_WITH_TEXT);
		}
		ProgramStart.forgetStarted();
		rows.get(0).performClick();
		assertEquals(MyWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** A zip holding one file in a folder it names no entry for. */
	private static String zipWithoutFolderEntries() throws IOException {
		File zip = File.createTempFile("nested", ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("xhdpi/tab.png"));
		}
		return zip.getPath();
	}

	/** The commendIds of the box ads the main screen has offered, as it stored them. */
	@SuppressWarnings("unchecked")
	private List<Integer> offered() {
		List<Integer> ids = new ArrayList<>();
		Object history = SpUtils.INSTANCE.get(app, AppConstants.INSTANCE.getTheatersAdKey());
		if (history != null) {
			for (TheatersBoxAd.ObjectsBean ad : (List<TheatersBoxAd.ObjectsBean>) history) ids.add(ad.getCommendId());
		}
		return ids;
	}
}
