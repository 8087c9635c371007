/*
 * Holds one node of a file tree: a file, a folder flag fixed at construction, a list of child
 * items and a selection flag.
 */
package app.ralderix.hider;

import java.io.File;
import java.util.ArrayList;

public class ItemModel {

	boolean isFolder=false;
	File file=null;
	ArrayList<ItemModel>innerFiles=null;
	private boolean isSelcted;

	public ItemModel (boolean value){
		this.isFolder=value;

	}

	public void setFile(File file){
		this.file=file;
	}

	public File getFile(){
		return file;
	}

	public void setFiles(ArrayList<ItemModel>files){
		this.innerFiles=files;
	}

	public ArrayList<ItemModel>getFiles(){
		return innerFiles;
	}

	/**
	 * Needs setFiles first, since innerFiles starts null; matching uses equals, which ItemModel
	 * does not override, so by identity.
	 */
	public boolean removeItem(ItemModel object){
		return innerFiles.remove(object);
	}

	public boolean isSelcted() {
		return isSelcted;
	}

	public void setSelcted(boolean isSelcted) {
		this.isSelcted = isSelcted;
	}

}
