/*
 * Supplies one row per Animal to a list view: each row is inflated fresh from list_animal and
 * given an article, the animal's name and an image whose drawable id is found by reflection from
 * the animal's img name. setLista swaps the list that getCount, getItem and getView read.
 */
package br.com.pelvavel.animalSounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AnimalAdapter extends BaseAdapter {
	private Context context;
	private List<Animal> lista;
	private MediaPlayer player;
	
	public AnimalAdapter(Context c, List<Animal> lista) {
		context = c;
		this.lista = lista;
	}

	public int getCount() {
		return lista.size();
	}

	public Object getItem(int position) {
		return lista.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public void setLista(List<Animal> lista) {
		this.lista = lista;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		final Animal animal = lista.get(position);
		
		//chama o XML que vai servir de layout para o adapter		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        //parte linkada com o list_animal.xml
		convertView = inflater.inflate(R.layout.list_animal, null);
		
		TextView txt = (TextView) convertView.findViewById(R.id.txt_artigo);
		// "M" gives the article "O"; any other sexo value gives "A".
		if (animal.getSexo().equals("M")){
			txt.setText("O");
		} else {
			txt.setText("A");
		}
		
		txt = (TextView) convertView.findViewById(R.id.txt_animal);
		txt.setText(animal.getNome());
		
		//busca o id da imagem na classe R.drawable pelo nome. Se nao existir, a view volta sem imagem.
		try {
			// Reflection finds R's nested drawable class and reads the field named by img; a
			// missing field, a null name or no drawable class throws here and is caught below,
			// leaving the row without an image.
			Class<?> c = Class.forName("br.com.pelvavel.animalSounds.R");
			Class<?>[] classes = c.getClasses();
			Class<?> d = null;

			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getSimpleName().equals("drawable")) {
					d = classes[i];
					break;
				}
			}
			
			// getInt(null) works because R's resource fields are static.
			int resourceID = d.getField(animal.getImg()).getInt(null);
			ImageView img = (ImageView) convertView.findViewById(R.id.img_animal);
			img.setImageResource(resourceID);
			
			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
		
}
