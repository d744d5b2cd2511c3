/*
 * Keeps the folder being browsed in current and its listed names in names, which the ArrayAdapter
 * shows directly. open is the one place where both change; it then refreshes the list and the
 * title. The hosting activity must implement Callback, because every result is delivered by
 * casting getActivity. onCreateDialog must build the adapter and the AlertDialog before its first
 * call to open, since open writes to both.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Folder picker. It opens at the stored recordings folder (or the nearest folder above it that
 * exists) and lists the folders there, ".." first to go up; tapping one goes into it. "Select"
 * hands the folder it stands in to the activity's Callback, "Cancel" or Back tells it the pick
 * was cancelled.
 */
public class LocationDialog extends DialogFragment {
    private static final String UP = "..";

    public interface Callback {
        void onLocationSelected(@NonNull String location);

        void onLocationCancelled();
    }

    private File current;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog pickerDialog;

    public static LocationDialog newInstance(LocationDialogConfig config) {
        Bundle args = new Bundle();
        args.putString("title", config.title);
        args.putBoolean("show_hidden", config.showHidden);
        LocationDialog dialog = new LocationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        current = new File(Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR));
        // Walks up from a stored path that no longer exists: if /a/b/c is missing but /a exists,
        // the picker opens /a. At the root, getParentFile is null and the loop ends.
        while (!current.isDirectory() && current.getParentFile() != null) {
            current = current.getParentFile();
        }
        if (!current.isDirectory()) {
            // Reached only when even the root is not a directory, so the picker always starts in
            // some folder.
            current = Environment.getExternalStorageDirectory();
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        // ".." is listed only when a parent exists, so getParentFile is not null when it is
        // tapped.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = names.get(position);
            open(UP.equals(name) ? current.getParentFile() : new File(current, name));
        });
        // Select reads current when it is tapped, so it returns the folder the user browsed to,
        // not the one the picker opened at.
        pickerDialog = new AlertDialog.Builder(getActivity())
                .setView(listView)
                .setPositiveButton("Select", (d, which) ->
                        ((Callback) getActivity()).onLocationSelected(current.getAbsolutePath()))
                .setNegativeButton("Cancel", (d, which) -> ((Callback) getActivity()).onLocationCancelled())
                .create();
        // Runs only after both the adapter and the dialog exist, since open uses both.
        open(current);
        return pickerDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or a tap outside the dialog ends up here; after the platform's handling, the
        // activity is told, just as with Cancel.
        super.onCancel(dialog);
        ((Callback) getActivity()).onLocationCancelled();
    }

    private void open(File folder) {
        current = folder;
        names.clear();
        if (folder.getParentFile() != null) {
            names.add(UP);
        }
        // listFiles gives null when the folder cannot be read, which leaves only ".." in the list.
        File[] folders = folder.listFiles(File::isDirectory);
        if (folders != null) {
            // Files sort by path, and since all of them share one parent, that means by name.
            Arrays.sort(folders);
            boolean showHidden = getArguments().getBoolean("show_hidden");
            for (File child : folders) {
                // The show_hidden argument set in newInstance decides whether dot-named folders
                // are listed.
                if (showHidden || !child.getName().startsWith(".")) {
                    names.add(child.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Title "T" and folder /a/b give the title "T: /a/b".
        pickerDialog.setTitle(getArguments().getString("title") + ": " + folder.getPath());
    }
}
