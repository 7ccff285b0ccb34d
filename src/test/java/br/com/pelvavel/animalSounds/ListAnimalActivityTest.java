/*
 * Drives ListAnimalActivity under Robolectric. It starts the activity the way the manifest's
 * launcher intent does, checks that animais.xml fills the table two animals to a row, and checks
 * that each tap plays one sound and releases the one before. It also checks that the menu opens
 * the information screen or finishes the activity. The helpers carry the shared setup: sound must
 * register a source before a tap, and choose fills a fresh menu before selecting an item in it.
 */
package br.com.pelvavel.animalSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.Xml;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ListAnimalActivityTest {

	/** Builds the activity that the manifest gives as launcher, with the launcher's intent. */
	static ActivityController<ListAnimalActivity> launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent it = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher entry points at any other activity.
		assertEquals(ListAnimalActivity.class.getName(), it.getComponent().getClassName());
		// setup runs the lifecycle through resume and visible, so the table is already built when
		// get is called.
		return Robolectric.buildActivity(ListAnimalActivity.class, it).setup();
	}

	/** The host's audio: the device would play the raw resource that MediaPlayer.create opens. */
	static DataSource sound(Context context, int resId) {
		// The URI has to equal the one MediaPlayer.create builds for the resource, or the equality
		// checks on the player's data source fail; the package name is written out here.
		DataSource source = DataSource.toDataSource(context,
				Uri.parse("android.resource://br.com.pelvavel.animalSounds/" + resId));
		// ShadowMediaPlayer refuses a data source that has no MediaInfo registered, so each sound
		// is registered before it is tapped.
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo());
		return source;
	}

	/** Chooses an item of the options menu that the activity builds, as a user's tap does. */
	static void choose(ListAnimalActivity a, int index, String title) {
		// RoboMenu takes the place of the framework's menu; onCreateOptionsMenu fills it just as
		// it would fill the real one.
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// Checking the title first makes a change in menu order fail here instead of silently
		// choosing the wrong item.
		assertEquals(title, menu.getItem(index).getTitle().toString());
		// For FEATURE_OPTIONS_PANEL, Activity passes the item on to onOptionsItemSelected, as a
		// tap does.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(index));
	}

	/** Reads, in place of animais.xml, a list whose first animal has the text null for its sound. */
	public static class NullSound extends ListAnimalActivity {
		private Resources res;

		@Override
		public Resources getResources() {
			final Resources base = super.getResources();
			// Built once and cached, so every caller within the activity sees the same Resources
			// and the same replaced parser.
			if (res == null) {
				// Built on the base assets, metrics and configuration, so layouts, drawables and
				// strings resolve as usual.
				res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public XmlResourceParser getXml(int id) {
						// Only animais.xml is replaced; every other XML id goes to the real
						// resources.
						if (id != R.xml.animais) {
							return super.getXml(id);
						}
						try {
							XmlPullParser p = Xml.newPullParser();
							// The first animal's som holds the text null, and the second animal
							// follows it to show that its values do not shift.
							p.setInput(new StringReader("<animais>"
									+ "<animal><nome>Cachorro</nome><som>null</som><img>cachorro</img><sexo>M</sexo></animal>"
									+ "<animal><nome>Cavalo</nome><som>cavalo</som><img>cavalo</img><sexo>M</sexo></animal></animais>"));
							// Forwards every XmlResourceParser call to the plain pull parser;
							// close is answered with null because the pull parser has no such
							// method to forward to.
							return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(), new Class<?>[] { XmlResourceParser.class },
									(proxy, m, args) -> m.getName().equals("close") ? null : m.invoke(p, args));
						} catch (Exception e) {
							// Wrapped as unchecked so that getXml keeps its signature.
							throw new IllegalStateException(e);
						}
					}
				};
			}
			return res;
		}
	}

	@Test
	public void start_fillsTheTableWithTwoAnimalsARow() {
		ListAnimalActivity a = launch().get();
		TableLayout tb = (TableLayout) a.findViewById(R.id.tbl_jogo);
		List<Animal> lista = a.listaAnimal;

		// Eleven animals come from animais.xml in file order; the indexes below pick known
		// entries.
		assertEquals(11, lista.size());
		assertEquals("Chimpanzé", lista.get(2).getNome());
		assertEquals("chimpanze_macaco", lista.get(2).getSom());
		assertEquals("F", lista.get(4).getSexo());
		// Eleven animals at two a row need six rows, and the last row holds one animal.
		assertEquals(6, tb.getChildCount());
		for (int i = 0; i < lista.size(); i++) {
			// Animal i goes to row i/2, even on imgdir and odd on imgesq; animal 10 fills row 5's
			// imgdir, so row 5's imgesq stays empty.
			ImageView img = (ImageView) tb.getChildAt(i / 2).findViewById(i % 2 == 0 ? R.id.imgdir : R.id.imgesq);
			// Looks up the img name as a drawable id, the same lookup the row's image must have
			// used.
			int drawable = a.getResources().getIdentifier(lista.get(i).getImg(), "drawable", a.getPackageName());
			assertEquals(lista.get(i).getNome(), drawable, shadowOf(img.getDrawable()).getCreatedFromResId());
			assertTrue(img.hasOnClickListeners());
		}
		ImageView sozinho = (ImageView) tb.getChildAt(5).findViewById(R.id.imgesq);
		assertNull(sozinho.getDrawable());
		assertFalse(sozinho.hasOnClickListeners());
	}

	@Test
	public void start_keepsEachAnimalsValuesTogetherWhenASoundIsNull() {
		// Builds NullSound directly, without the launcher intent, so that its replaced animais.xml
		// is read.
		List<Animal> lista = Robolectric.buildActivity(NullSound.class).setup().get().listaAnimal;
		assertEquals(2, lista.size());
		// The text null becomes null, while Cavalo's name, sound and image stay together at index
		// 1.
		assertNull(lista.get(0).getSom());
		assertEquals("Cavalo", lista.get(1).getNome());
		assertEquals("cavalo", lista.get(1).getSom());
		assertEquals("cavalo", lista.get(1).getImg());
	}

	@Test
	public void play_tapPlaysTheAnimalsSoundAndReleasesTheOneBefore() {
		ActivityController<ListAnimalActivity> controller = launch();
		ListAnimalActivity a = controller.get();
		DataSource cachorro = sound(a, R.raw.cachorro);
		DataSource cavalo = sound(a, R.raw.cavalo);
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Records each player's shadow in creation order, so players.get(n) is the nth player that
		// was made.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Row 0 holds animal 0 (sound cachorro) on imgdir and animal 1 (sound cavalo) on imgesq.
		View linha = ((TableLayout) a.findViewById(R.id.tbl_jogo)).getChildAt(0);

		linha.findViewById(R.id.imgdir).performClick();
		assertEquals(cachorro, players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		linha.findViewById(R.id.imgesq).performClick();
		// END is the state after release, so the second tap released the first player before
		// starting its own.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(cavalo, players.get(1).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

		// Even a tap on another image releases the playing player; this tap makes player 2.
		linha.findViewById(R.id.imgdir).performClick();
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

		// Tearing the activity down releases player 2, the one still open.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
	}

	@Test
	public void info_opensTheInformationScreen() {
		ListAnimalActivity a = launch().get();
		choose(a, 0, "Informação");
		// Returns the intent passed to startActivity; Robolectric does not start the activity
		// itself.
		Intent it = shadowOf(a).getNextStartedActivity();
		// Resolving through the package manager checks the manifest's intent filter;
		// MATCH_DEFAULT_ONLY counts only filters in the DEFAULT category.
		assertEquals(InformacaoActivity.class.getName(),
				a.getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

		Activity info = Robolectric.buildActivity(InformacaoActivity.class, it).setup().get();
		// The first child of content is the root of the informacao layout, which the test expects
		// to be a TextView that shows app_name.
		TextView texto = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(info.getString(R.string.app_name), texto.getText().toString());
	}

	@Test
	public void exit_finishesTheActivity() {
		ListAnimalActivity a = launch().get();
		choose(a, 1, "Sair");
		// isFinishing turns true once finish has been called.
		assertTrue(a.isFinishing());
	}
}
