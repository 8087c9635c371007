package app.ralderix.hider;

/** One hidden file: its row id, the generated id it is stored under and its original path. */
public class dbdto {
	int id;
	String genID;
	String path;

	public dbdto(int id, String genID, String path) {
		this.id = id;
		this.genID = genID;
		this.path = path;
	}

	public String getgenID() {
		return genID;
	}
}
