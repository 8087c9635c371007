/*
 * Hides a file by encrypting it into a hidden backup folder under a generated id, logging that id
 * with the original path in a database, and then deleting the original. Unhiding looks up the
 * original path by id, decrypts back to it and drops the log entry. hideFile and unHideFile delete
 * their source only after createDuplicateFile or createOriginalFile succeeds. Each hide also
 * copies the app's database file into a db folder on each storage root that has one, so the log
 * sits beside the hidden files.
 */
package app.ralderix.hider;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

public class UnhideHiddenSounds {

	/**
	 * Static, so each new instance overwrites it for all instances.
	 */
	public static File privateFolder = null;
	public File tempFolder = null;
    Context context = null;
    private String privateFolderName = "ImageHider";
    private final static Pattern DIR_SEPORATOR = Pattern.compile("/");
	DBHandler dbhandle;
	/**
	 * Set to the name of the file being hidden or restored, before the encryption or decryption
	 * step runs.
	 */
	public String namefile="Finding...";
	
	public UnhideHiddenSounds(Context context) {
		this.context = context;
		privateFolder = context.getDir(privateFolderName, Context.MODE_PRIVATE);
		// Always null here because the field initializer runs first, so a fresh temp folder path
		// is built on every construction.
		if(tempFolder == null)
			tempFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.Temp/mobi");
		tempFolder.mkdirs();
		updateExternalStorageState();
		System.out.println("privateFolder = "+privateFolder+" tempFolder = "+tempFolder);
	}
	
	/**
	 * Set only by updateExternalStorageState, which runs once in the constructor, so
	 * createTempFile sees the state as of construction.
	 */
	boolean mExternalStorageAvailable = false;
    boolean mExternalStorageWriteable = false;
    
    void updateExternalStorageState() 
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
    }
   
    
   public boolean hideFile(File file){
    	if(createDuplicateFile(file)){
    		return file.delete();
    	}
    	return false;
    }
    
    public boolean unHideFile(File file){
    	if(createOriginalFile(file)){
    		return file.delete();
    	}
    	return false;
    }
    
    /** encrypts the file into the backup folder under a generated id and backs up the database */
    private boolean createDuplicateFile(File file){
    	try {
    		dbhandle = new DBHandler(context);
    		String[] patharray = getStorageDirectories();
    		File[] backupDirs = new File[patharray.length];
    		File[] dbDirs=new File[patharray.length];
    		for(int i=0;i<patharray.length;i++) {
    			File rootDir=new File(patharray[i]+"/"+".gamelogic_audio_dontdelete_move");
            	if(!rootDir.exists()){
            		rootDir.mkdir();
            	}
            	dbDirs[i]=new File(patharray[i]+"/"+".gamelogic_audio_dontdelete_move/db");
            	if(!dbDirs[i].exists()){
            		dbDirs[i].mkdir();
            	}
            	backupDirs[i]=new File(patharray[i]+"/"+".gamelogic_audio_dontdelete_move/backup");
            	if(!backupDirs[i].exists()){
            		backupDirs[i].mkdir();
            	}
    		}
    		    		
             namefile=file.getName();
			 String genid = null;
            // With no logged entries the id comes from the text of the name's byte array: past ten
            // characters it takes characters 3 to 7 (five characters), otherwise everything from
            // index 2 onward.
            if(dbhandle.getlastList()==null){
            	if(file.getName()!= null){
            		genid = file.getName().trim().getBytes().toString();
                 if(genid.length() >10){
                	 genid = genid.substring(3, 8);
                 }
                 else{
                	 genid =  genid.substring(2, genid.length());
                } 
              }
                else{
                	String [] namegen = file.getAbsolutePath().split("/");
                	
                	if(namegen[namegen.length-1].trim().contains(".") && namegen[namegen.length-1].trim() != null){
                		genid = namegen[namegen.length-1].trim().getBytes().toString();
                		 genid = genid.substring(2, 8);
                	}
                }
            }

            else {

            	// With existing entries the id is the first entry's id plus a random int, redrawn
            	// as long as isGENidAvailable returns true for the candidate.
            	Random rand = new Random();
            	dbdto ini = dbhandle.getfirstList();
            	genid = ini.getgenID();
            	 String ran = genid+rand.nextInt();
      
            	 while(dbhandle.isGENidAvailable(ran))
            	 { 
            	 ran = ini.getgenID();
                 ran = ran+rand.nextInt();
            	 }
                genid=ran;
                
            }

    	
	    	String name=file.getAbsolutePath();
	    	// Defaults to the first backup folder, then switches to the backup folder of any
	    	// storage root that occurs in the file's path. The last such match wins.
	    	File desfile= backupDirs[0];

            for(int i=0;i<backupDirs.length;i++){
                if(file.getAbsolutePath().contains(patharray[i])){
                    desfile = backupDirs[i];
                }
            }

            // The log row is inserted before the database copy below, so every backup copy already
            // holds this entry.
            dbhandle.insertLog(new dbdto(dbhandle.getAllList().size()+1,genid,name));
            for(int j = 0;j<backupDirs.length;j++){
	    	File storage = new File(patharray[j]);

            File data = Environment.getDataDirectory();

            String currentDBPath = "/data/app.ralderix.hider/databases/HiderDBAudio";
            String backupDBPath = "/.gamelogic_audio_dontdelete_move/db/HiderDBAudio";
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(storage, backupDBPath);


            // Copies the live database file over the backup on every storage root whose db folder
            // exists.
            if(dbDirs[j].exists()){
            FileOutputStream outputStream = new FileOutputStream(backupDB);
            FileInputStream inputStream = new FileInputStream(currentDB);

        	copyStreams(inputStream, outputStream);
        }}

    	    // The result depends only on encryption. hideFile deletes the original only when this
    	    // returns true.
    	    return SecurityData.encrypt(file.getAbsolutePath(), desfile.getAbsolutePath()+"/"+genid);
		
    	} 
    	catch (Exception e) {
			e.printStackTrace();
		}
 
    	return false;
    }
    
    /** restores the original file from the hidden copy and removes its log entry */
    private boolean createOriginalFile(File file){
    	
    	try {
    		dbhandle = new DBHandler(context);
    		String[] str_array = file.getAbsolutePath().split("/");

           	    // Hidden files are named by their dot-free id, so a name with a dot skips
           	    // restoring and ends in false.
           	    if(!str_array[str_array.length-1].trim().contains("."))
                {
                    String origPath=dbhandle.getFileOrigName(str_array[str_array.length-1]);

                    // Builds the missing parent folders first so decryption can write the file
                    // there.
                    CreatePath(origPath);

                    File origFile = new File(origPath);
                    namefile=origFile.getName();


                    boolean decryption=SecurityData.decrypt(file.getAbsolutePath(), origFile.getAbsolutePath());
                    // The log row is removed only on success, so a failed restore keeps the
                    // mapping for a retry.
                    if (decryption)
                        dbhandle.deleteLog(str_array[str_array.length - 1]);
                    return decryption;
                }


       	} 
    	catch (Exception e) {
			e.printStackTrace();
		} 
    	return false;
    }
    
    /** copies the file into the temp folder and returns the copy's path */
    public String createTempFile(File file){
    	FileOutputStream outputStream = null;
		FileInputStream inputStream = null;
		File tempfile = null; 
		try {
			if(mExternalStorageAvailable && mExternalStorageWriteable){
				String orifile = file.getAbsolutePath();
				// Keeps the original file name, e.g. /sdcard/a/song.mp3 becomes the temp folder
				// path plus /song.mp3. An existing copy of that name is overwritten.
				tempfile = new File(tempFolder.getAbsolutePath() + orifile.substring(orifile.lastIndexOf("/")));
				outputStream = new FileOutputStream(tempfile);
				inputStream = new FileInputStream(file);
				if(copyStreams(inputStream, outputStream))
					return tempfile.getAbsolutePath();
				// Removes a partial copy when copyStreams reports failure.
				tempfile.delete();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			if(tempfile!=null)
				tempfile.delete();
		}
		return null;
    }
    
    /** copies two streams */
    private boolean copyStreams(InputStream inputStream, OutputStream outputStream){
		try {
			// Copies in 1024-byte chunks until read returns -1, then closes both streams.
			byte[] buff = new byte[1024];
			int len;
			while((len = inputStream.read(buff)) != -1){
				outputStream.write(buff, 0, len);
			}
			inputStream.close(); 
			outputStream.close();
			outputStream.flush();
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    /** clears all the temp files */
    public void clearTempFiles(){
    	if(tempFolder != null){
    		// Deletes only direct children. listFiles returns null if the folder is missing or
    		// unreadable.
    		File[] tempFiles = tempFolder.listFiles();
    		if(tempFiles != null){
    			for (int i = 0; i < tempFiles.length; i++) {
    				if(tempFiles[i] != null)
    					tempFiles[i].delete();
    			}
    		}
    	}
    }
    
    
    /**
     * Creates each folder along the path except the last segment, which is taken as a file name.
     * For "/storage/x/song.mp3" the segments are "", storage, x and song.mp3 (count 4). It creates
     * /storage/ and then /storage/x/, and skips song.mp3 at index 3. Empty segments add nothing
     * but still advance i.
     */
    public void CreatePath(String current) {
		File path = null;
		String currentLoc = "/";
		Log.i("NEW PATH", current);
		String fol[] = current.split("/");
		int count = fol.length;
		int i = 0;
		for (String f : fol) {

			if (f.trim().length() > 0) {
				currentLoc += f.trim() + "/";
				if (i < count - 1) {
					path = new File(currentLoc);
					if (!path.exists()) {
						path.mkdir();
					}
				}
			}
			i++;
		}
	}
    
    public static String[] getStorageDirectories() {
        // Final set of paths
        final Set<String> availableDirectoriesSet = new HashSet<String>();
        final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        final String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        if(TextUtils.isEmpty(rawEmulatedStorageTarget)) {
        	 if(TextUtils.isEmpty(rawExternalStorage)) {
        		 availableDirectoriesSet.add("/storage/sdcard0");
             } else {
                 availableDirectoriesSet.add(rawExternalStorage);
             }
        }else {
        	String rawUserId = "";
            // Below API 17 no user folder is appended. From API 17 a numeric last folder such as
            // the 0 in /storage/emulated/0 yields EMULATED_STORAGE_TARGET + "/0".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            } else {
                final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                final String[] folders = DIR_SEPORATOR.split(path);
                final String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;
                try {
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch(NumberFormatException ignored) {
                }
                rawUserId = isDigit ? lastFolder : "";
            }
            if(TextUtils.isEmpty(rawUserId)){
                availableDirectoriesSet.add(rawEmulatedStorageTarget);
            }else{
                availableDirectoriesSet.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        }
        if(!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // SECONDARY_STORAGE may list several roots joined by the platform path separator.
            final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
            Collections.addAll(availableDirectoriesSet, rawSecondaryStorages);
        }
        String[] dirs = new String[availableDirectoriesSet.size()];
        return availableDirectoriesSet.toArray(dirs);
    }

}
