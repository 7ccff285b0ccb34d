/*
 * Index pairing holds only while every set is called exactly once per animal: skipping one tag
 * leaves that list shorter, and each later entry in it then lines up with the next animal.
 */
package br.com.pelvavel.animalSounds;

import java.util.ArrayList;

/**
 * The values read from animais.xml, one list per tag. Each set appends to its own list, so the
 * four lists hold one animal each at the same index.
 */
public class AnimalList {
	private ArrayList<String> nome = new ArrayList<String>();
	private ArrayList<String> som = new ArrayList<String>();
	private ArrayList<String> img = new ArrayList<String>();
	private ArrayList<String> sexo = new ArrayList<String>();

	/**
	 * The getters hand out the live lists, so anything added or removed through them changes this
	 * object.
	 */
	public ArrayList<String> getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome.add(nome);
	}

	public ArrayList<String> getSom() {
		return som;
	}

	public void setSom(String som) {
		this.som.add(som);
	}

	public ArrayList<String> getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img.add(img);
	}

	public ArrayList<String> getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo.add(sexo);
	}
}
