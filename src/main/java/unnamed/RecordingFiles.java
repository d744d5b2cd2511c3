/*
 * Manages the recordings folder, whose path is kept in Hawk under "location_of_recorder" with
 * StoragePaths.RECORDINGS_DIR as default and is joined to file names without a separator, so it
 * must end in one. It lists .mp3, .wav and .m4a files as AudioFile entries, caching each duration
 * in Hawk under the file's full path, and deletes, renames and shares them. It also finds the next
 * free number for a new recording name and stores the folder's modification time in
 * "old_modify_time" so callers can tell when the listing must be rebuilt. Several methods swallow
 * every exception and return an empty or partial result.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.adapter.AudioFileAdapter;
import com.priderix.smartrecorder.model.AudioFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingFiles {

    /**
     * Removes the MediaStore row matching the absolute path, then deletes the file on disk if it
     * is still there; returns true when the file no longer exists, including when it never did.
     */
    public static boolean deleteMediaFile(Context context, File fileToDelete) {
        String fileName = fileToDelete.getAbsolutePath();
        String[] args = {fileName};
        ContentResolver contentResolver = context.getContentResolver();
        Uri base = MediaStore.Files.getContentUri("external");
        // The number of rows deleted is ignored; success is judged only by whether the file exists
        // afterwards.
        contentResolver.delete(base, MediaStore.Files.FileColumns.DATA + "=?",  args);
        if (fileToDelete.exists()) {
            contentResolver.delete(base, MediaStore.Files.FileColumns.DATA + "=?",args);
            fileToDelete.delete();
        }
        if (!fileToDelete.exists()) {
            return true;
        }else return false;
    }

    public static String formatFileSize(File file) {
        // Integer division truncates: 1,572,864 bytes are 1536 KB, at least 1024, so "1 MB" is
        // shown; 1,048,575 bytes give "1023 KB".
        long fileSizeInKB = file.length() / 1024;
        // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
        long fileSizeInMB = fileSizeInKB / 1024;
        if (fileSizeInKB >= 1024)
            return fileSizeInMB + " MB";
        else return fileSizeInKB + " KB";
    }

    /**
     * Removes the recording at position from disk, MediaStore, the duration cache and the list,
     * then updates the adapter; any exception is swallowed, leaving the remaining steps undone.
     */
    public static void deleteRecording(Context context, List<AudioFile> recordings, AudioFileAdapter audioFileAdapter, int position){
        try {
            String dir = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR)
                    + recordings.get(position).getFileName();
            File file = new File(dir);
            deleteMediaFile(context, file);
            // Storing the folder time right after the delete means the next hasFolderChanged call
            // does not see this change.
            saveModifyTime();
            // Removes the cached duration, keyed by full path as in getDuration.
            if (Hawk.contains(dir)) {
                Hawk.delete(dir);
            }
            audioFileAdapter.clearOpenedPosition();
            // The list is shrunk before the range notification, so the size passed is the new one.
            recordings.remove(position);
            audioFileAdapter.notifyItemChanged(position);
            audioFileAdapter.notifyItemRangeChanged(position, recordings.size());
        }catch (Exception e){

        }
    }

    /**
     * Stores the folder's lastModified under "old_modify_time" when the folder exists. The folder
     * path is read from Hawk key "location_of_recorder".
     */
    public static void saveModifyTime(){
        String dir = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR);
        File recorderFile = new File(dir);
        if(recorderFile.exists()){
            Hawk.put("old_modify_time", recorderFile.lastModified());
        }
    }

    /**
     * Builds entries for audio files with a positive duration, sorted by AudioFile's natural order
     * and then reversed; returns an empty list when the folder is missing or on any error.
     */
    public static List<AudioFile> loadRecordings(Context c) {
        List<AudioFile> audioFiles = new ArrayList<>();
        try {
            String path = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR);
            Log.d("getAudioFileDetail", "Path = " + path);
            File directory = new File(path);
            if (!directory.exists()) {
                return audioFiles;
            }

            // listFiles returns null on an I/O error; the loop then throws, which is caught, and
            // an empty list is returned.
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".mp3")
                        || files[i].getName().endsWith(".wav")
                        || files[i].getName().endsWith(".m4a")){
                    String filename = files[i].getName();
                    String filePath = path+filename;
                    Log.d("fileUtilAudio", "location = "+filePath);
                    long duration;

                    // Uses the cached duration when Hawk has one; otherwise getDuration measures
                    // it and caches it.
                    if(!Hawk.contains(path + files[i].getName())){
                        duration = getDuration(c, path+filename);
                    }else{
                        duration = Hawk.get(path + files[i].getName());
                    }
                    long modifiedTime = files[i].lastModified();

                    // Get the size of the file
                    String fileSize = formatFileSize(files[i]);
                    // Files with duration 0, such as ones MediaPlayer cannot open, are left out.
                    if(duration > 0) {
                        audioFiles.add(0, new AudioFile(filename, filePath, fileSize, modifiedTime, duration));
                    }
                }
            }
            Collections.sort(audioFiles);
            Collections.reverse(audioFiles);
        } catch (Exception e) {

        }
        return audioFiles;
    }

    /**
     * Linear search by file name; the first match wins among duplicates, and -1 means absent.
     */
    public static int indexOfFile(List<AudioFile> audioFiles, String fileName){
        for (int i = 0; i < audioFiles.size(); i++) {
            Log.d("fileUtilAudio", "file name = "+audioFiles.get(i).getFileName());
            if (audioFiles.get(i).getFileName().equals(fileName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the duration in milliseconds from MediaPlayer and caches it in Hawk under filePath;
     * returns 0 when the player cannot be created or on any error, and 0 is never cached.
     */
    public static long getDuration(Context context, String filePath){
        long duration = 0;
        try{
        // MediaPlayer.create prepares synchronously and returns null on failure.
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(filePath));
        if(mp!=null) {
            duration = mp.getDuration();
            mp.release();
            Hawk.put(filePath, duration);
        }}
        catch (Exception e){

        }
        return duration;
    }

    /**
     * Same match as indexOfFile, reporting only whether one exists; fileName must not be null.
     */
    public static boolean containsFile(List<AudioFile> audioFiles, String fileName){
        boolean contains = false;
        for (int i = 0; i < audioFiles.size(); i++) {
            if (fileName.equals(audioFiles.get(i).getFileName())) {
                contains = true;
                break;
            }
        }
           return contains;
    }

    /**
     * Advances the stored "recording_code" to the first number whose name, the R.string.bl text
     * plus a space and the padded number, matches no audio file name without its extension.
     * Starting at 1 with files numbered 001 and 002 stores 3; with 001 and 003 it stores 2.
     */
    public static void updateRecordingCode(Context context){
        if(context!=null) {
            int recordingCode = Hawk.get("recording_code", 1);
            List<String> audioFiles = new ArrayList<String>();
            String path = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR);
            File dir = new File(path);
            if (!dir.exists()) {
                return;
            }

            File[] files = dir.listFiles();

            // Times only the scan of the listing, for the log below.
            long start = System.currentTimeMillis();

            if(files == null){
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".mp3")
                        || files[i].getName().endsWith(".wav")
                        || files[i].getName().endsWith(".m4a")) {
                    audioFiles.add(files[i].getName());
                }
            }
            long timeTaken = System.currentTimeMillis() - start;
            Log.d("generateFileName", "Time = " + timeTaken);

            while (true) {
                // %03d pads to at least three digits: 7 becomes 007, while 1000 stays 1000.
                String fileName = context.getResources().getString(R.string.bl) + " " + String.format("%03d", recordingCode);

                boolean contain = false;
                for (int i = 0; i < audioFiles.size(); i++) {
                    String file = audioFiles.get(i);
                    // Strips the last extension; each name here has one because it ended in an
                    // audio suffix.
                    String substring = TextUtils.substring(file, 0, file.lastIndexOf("."));
                    contain = TextUtils.equals(fileName, substring);
                    if(contain){
                        break;
                    }
                }
                if(!contain){
                    break;
                }
                recordingCode++;
            }

            Hawk.put("recording_code", recordingCode);
            Log.d("generateFileName", "Recording code = " + Hawk.get("recording_code", 1));
        }
    }

    /**
     * Renames oldPath to newName plus fileExt inside the recordings folder; returns false when the
     * old file is missing or renameTo fails.
     */
    public static boolean renameFile(Context context, String newName, String fileExt, String oldPath){
        String newPath = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR)
                +newName+fileExt;
        Log.d("renameFile", "path = "+oldPath);
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if(oldFile.exists()){
            Log.d("renameFile", "file exis");
            if(oldFile.renameTo(newFile)){
                Log.d("renameFile", "success");
                return true;
            }else{
                return false;
            }
        }
        else return false;
    }

    public static void shareFile(Activity activity, String filePath){
        File path = new File(filePath);
        // The authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(activity, "com.priderix.smartrecorder.fileprovider",
                path);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is audio/mp3 whatever the file's extension.
        intent.setType("audio/mp3");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
        // Request code 1 comes back to the activity's onActivityResult when the chooser closes.
        activity.startActivityForResult(Intent.createChooser(intent, "Email:"), 1);
    }

    /**
     * Returns true when the folder's modification time differs from the stored one or the folder
     * is missing, and stores the new time on each call, so a second call right after returns
     * false; the first call, against the default -1, returns true.
     */
    public static boolean hasFolderChanged(){
        String dir = Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR);
        File recorderFile = new File(dir);
        if(recorderFile.exists()){
            long oldTime = Hawk.get("old_modify_time", -1L);
            long newTime = recorderFile.lastModified();
            Hawk.put("old_modify_time", newTime);
            Log.d("fileUtilAudio", "new Modify = "+newTime + "   old modify = "+oldTime);
            if (oldTime == newTime) {
                return false;
            }
        }else{
            return true;
        }
        return true;
    }
}
