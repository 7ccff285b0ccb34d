/*
 * Checks the rows AnimalAdapter builds: the article comes from sexo, the name comes from nome, and
 * the image is the drawable whose name is img; an img with no matching drawable leaves the image
 * empty without failing.
 */
package br.com.pelvavel.animalSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimalAdapterTest {

	/**
	 * Builds an animal whose sound stays null, so the adapter is shown to need no sound to draw a
	 * row.
	 */
	private static Animal animal(String nome, String img, String sexo) {
		Animal a = new Animal();
		a.setNome(nome);
		a.setImg(img);
		a.setSexo(sexo);
		return a;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void getView_givesArticleNameAndImage() {
		Context context = RuntimeEnvironment.getApplication();
		AnimalAdapter adapter = new AnimalAdapter(context, Arrays.asList(
				animal("Cachorro", "cachorro", "M"), animal("Galinha", "galinha", "F")));

		// A null convertView makes the adapter build a fresh row, and a null parent is accepted.
		View cachorro = adapter.getView(0, null, null);
		// Sexo "M" gives the article "O", and "F" gives "A" in the second row.
		assertEquals("O", text(cachorro, R.id.txt_artigo));
		assertEquals("Cachorro", text(cachorro, R.id.txt_animal));
		ImageView img = (ImageView) cachorro.findViewById(R.id.img_animal);
		// The shadow keeps the resource id the drawable was loaded from, which proves the image
		// came from the drawable named by img.
		assertEquals(R.drawable.cachorro, shadowOf(img.getDrawable()).getCreatedFromResId());

		View galinha = adapter.getView(1, null, null);
		assertEquals("A", text(galinha, R.id.txt_artigo));
		img = (ImageView) galinha.findViewById(R.id.img_animal);
		assertEquals(R.drawable.galinha, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void getView_withoutDrawableGivesRowWithoutImage() {
		AnimalAdapter adapter = new AnimalAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(animal("Unicórnio", "unicornio", "M")));

		View row = adapter.getView(0, null, null);
		assertEquals("Unicórnio", text(row, R.id.txt_animal));
		assertNull(((ImageView) row.findViewById(R.id.img_animal)).getDrawable());
	}
}
