/*
 * Mutable holder with no checks: each setter stores its argument as given, so a field stays null
 * until it is set, as in AnimalAdapterTest, which never sets a sound.
 */
package br.com.pelvavel.animalSounds;

/**
 * One animal of the list: its name, the raw sound (som) and the drawable (img) named in R, and
 * its sex, "M" or "F".
 */
public class Animal {
	private String nome;
	private String som;
	private String img;
	private String sexo;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getSom() {
		return som;
	}

	public void setSom(String som) {
		this.som = som;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
}
