package epic.langmanager;

/**
 * Languages a messages file is bundled for; the name is the file's base name.
 */
public enum Lang {

	ES("messages_es"),
	EN("messages_en"),
	BR("messages_br");

	/**
	 * The file's base name; EN gives "messages_en".
	 */
	private String name;

	Lang(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
