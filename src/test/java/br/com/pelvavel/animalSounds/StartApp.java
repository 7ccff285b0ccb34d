/*
 * Starts the app the way a launcher would and prints each table row as two drawable names. It then
 * draws the decor view into a bitmap and saves that bitmap as a PNG file. The activity class is
 * found from the manifest, so the test follows any change of launcher.
 */
package br.com.pelvavel.animalSounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn test -Dtest=StartApp): Robolectric stands in for the device. It starts the
 * launcher activity that the manifest names, prints the table's rows and writes the window to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent it = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the manifest names a class that is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, it).setup().visible().get();

		TableLayout tb = (TableLayout) activity.findViewById(R.id.tbl_jogo);
		for (int i = 0; i < tb.getChildCount(); i++) {
			View row = tb.getChildAt(i);
			System.out.println("linha " + (i + 1) + ": " + picture(row, R.id.imgdir) + " | " + picture(row, R.id.imgesq));
		}

		View window = activity.getWindow().getDecorView();
		// If layout left the decor view with zero width or height, createBitmap throws
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw real pixels; in the legacy mode the canvas records
		// calls but fills no pixels.
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist,
		// as it does under Maven.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("tela: target/start.png (" + window.getWidth() + "x" + window.getHeight() + ")");
	}

	private static String picture(View row, int id) {
		ImageView img = (ImageView) row.findViewById(id);
		if (img.getDrawable() == null) {
			return "(vazio)";
		}
		// Turns the id the drawable was loaded from back into its entry name, for example
		// cachorro; a drawable not loaded from a resource would give id 0, and the lookup would
		// throw.
		return row.getResources().getResourceEntryName(shadowOf(img.getDrawable()).getCreatedFromResId());
	}
}
