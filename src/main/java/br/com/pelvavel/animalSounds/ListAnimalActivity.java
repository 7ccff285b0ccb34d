package br.com.pelvavel.animalSounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ListAnimalActivity extends Activity {
	public ArrayList<Animal> listaAnimal = new ArrayList<Animal>();
	public static AnimalList animalList = null;
	private MediaPlayer player = null;
	
	// menus
	private static final int MENU_INFO = Menu.FIRST;
	private static final int MENU_SAIR = Menu.FIRST + 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jogo);
		
		AdView adView = (AdView)this.findViewById(R.id.adView3);
	    adView.loadAd(new AdRequest());
		
		animalList = new AnimalList();
		
		try {
			getEventsFromAnXML(this);
			montarObjeto();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Each nome, som, img and sexo tag appends its text to the matching list in animalList. For
	 * som, img and sexo the text "null" appends null, so montarObjeto, which reads all four lists
	 * by the same index, keeps each animal's values together.
	 */
	private void getEventsFromAnXML(Context context) throws XmlPullParserException, IOException {
		XmlResourceParser xpp = context.getResources().getXml(R.xml.animais); 
		
		// Moves past START_DOCUMENT, so the loop starts at the first real event.
		xpp.next();	
		int eventType = xpp.getEventType();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				// lista os nomes
				if (xpp.getName().equals("nome")){
					// nextText consumes through the end tag, so the following next() continues
					// after this element.
					String txt = xpp.nextText();
					animalList.setNome(txt);
					
				// lista os sons
				} else if (xpp.getName().equals("som")){
					String txt = xpp.nextText();
					
					if (!txt.equals("null")){
						animalList.setSom(txt);
					} else {
						animalList.setSom(null);
					}
					
				// lista as imagens
				} else if (xpp.getName().equals("img")){
					String txt = xpp.nextText();
					
					if (!txt.equals("null")){
						animalList.setImg(txt);
					} else {
						animalList.setImg(null);
					}
					
				//lista o sexo
				} else if (xpp.getName().equals("sexo")){
					String txt = xpp.nextText();
					
					if (!txt.equals("null")){
						animalList.setSexo(txt);
					} else {
						animalList.setSexo(null);
					}
				}
			}
			
			eventType = xpp.next();
		}
		xpp.close();
	}
	
	/**
	 * Builds listaAnimal from the parallel lists, then fills tbl_jogo with two animals per row.
	 */
	public void montarObjeto() {
		int qtd;

		qtd = animalList.getNome().size();

		for (int i = 0; i < qtd; i++) {
			if (animalList.getNome().get(i) == null
					|| animalList.getNome().get(i).equals("null")) {
				continue;
			}
			
			Animal a = new Animal();
			a.setNome(animalList.getNome().get(i));
			a.setSom(animalList.getSom().get(i));
			a.setImg(animalList.getImg().get(i));
			a.setSexo(animalList.getSexo().get(i));
			
			listaAnimal.add(a);
		}
		
		//monta as linhas da tabela, com dois animais por linha
		TableLayout tb = (TableLayout) findViewById (R.id.tbl_jogo);
		
		// Steps by two. With 5 animals the rows use indices 0-1, 2-3 and 4, and the last row has
		// only the right image.
		for (int i = 0; i < listaAnimal.size(); i += 2) {
			
			Log.i("INTERAÇÃO", "ATUAL = " + i);
			
			//chama o XML que vai servir de layout para a linha		
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			//parte linkada com o lista.xml
			View view = inflater.inflate(R.layout.lista, null);
			final Animal an = listaAnimal.get(i);
			
			Animal an2 = null;
			if ((i + 1) < listaAnimal.size()){
				an2 = listaAnimal.get(i+1);
			}
			
			// Resource ids are found by name through reflection: img names a drawable field and
			// som names a raw field. A missing name throws, the exception is printed, and the row
			// is still added, possibly without images or click handlers.
			try {
				Class<?> c = Class.forName("br.com.pelvavel.animalSounds.R");
				Class<?>[] classes = c.getClasses();
				Class<?> d = null, e = null; //d é imagem e e é som 

				for (int z = 0; z < classes.length; z++) {
					if (classes[z].getSimpleName().equals("drawable")) {
						d = classes[z];
						break;
					}
				}
				
				for (int z = 0; z < classes.length; z++) {
					if (classes[z].getSimpleName().equals("raw")) {
						e = classes[z];
						break;
					}
				}

				System.out.println("Imagem 1 = " + an.getImg() + " | Imagem 2 = " + (an2 != null ? an2.getImg() : null));
				
				//pega todas as imagens e resgata qual é a imagem correta para setar no ImageView
				Field campoImg1 = d.getField(an.getImg());
				Field campoImg2 = an2 != null ? d.getField(an2.getImg()) : null;
				
				Field campoSom1 = e.getField(an.getSom());
				Field campoSom2 = an2 != null ? e.getField(an2.getSom()) : null;
				
				final int somId = campoSom1.getInt(null);
				// The 0 is only a placeholder for a missing second animal. It never reaches
				// MediaPlayer, because img_esq gets no listener then.
				final int somId2 = campoSom2 != null ? campoSom2.getInt(null) : 0;
				
				int resourceID1 = campoImg1.getInt(null);
				int resourceID2 = campoImg2 != null ? campoImg2.getInt(null) : 0;
					
				ImageView img_dir = (ImageView) view.findViewById(R.id.imgdir);
				ImageView img_esq = (ImageView) view.findViewById(R.id.imgesq);
				
				img_dir.setImageResource(resourceID1);
				
				//ajustes para a imagem da direita
				img_dir.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// Only one sound plays at a time: the previous player is stopped and
						// released before a new one starts.
						if (player != null){
							player.stop();
							player.release();
						}
						
						player = MediaPlayer.create(ListAnimalActivity.this, somId);
						player.setVolume(100.0f, 100.0f);
						player.start();
					}
				});
				
				// a ultima linha pode ter um animal so
				if (an2 != null) {
					img_esq.setImageResource(resourceID2);
					
					//ajustes para a imagem da esquerda
					img_esq.setOnClickListener(new View.OnClickListener() {
												
						public void onClick(View v) {
							if (player != null){
								player.stop();
								player.release();
							}
							
							player = MediaPlayer.create(ListAnimalActivity.this, somId2);
							player.setVolume(100.0f, 100.0f);
							player.start();
						}
					});
				}
				
			} catch (Exception z) {
				z.printStackTrace();
			}
			
			tb.addView(view);
		}
	}

	/**
	 * Stops any sound still playing and releases its player when the activity goes away.
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		if (player != null){
			player.stop();
			player.release();
		}
	}

	// menu de opção
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		menu.add(Menu.NONE, MENU_INFO, Menu.NONE, "Informação").setIcon(R.drawable.ic_menu_info);
		menu.add(Menu.NONE, MENU_SAIR, Menu.NONE, "Sair").setIcon(R.drawable.ic_menu_close);

		return true;
	}

	// define a ação do menu
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case MENU_INFO:
			// Resolved by the action string, not by an explicit class.
			Intent it = new Intent("ANIMAL_INFO");		
			startActivity(it);

			break;
		case MENU_SAIR:
			finish();
			break;

		}

		return false;
	}
}
