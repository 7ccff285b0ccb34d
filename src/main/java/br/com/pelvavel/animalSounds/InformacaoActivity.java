/*
 * Shows only the informacao layout; it reads nothing from the starting intent and keeps no state.
 */
package br.com.pelvavel.animalSounds;

import android.app.Activity;
import android.os.Bundle;

/**
 * The information screen, opened from the menu by the action ANIMAL_INFO.
 */
public class InformacaoActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.informacao);
	}
}
