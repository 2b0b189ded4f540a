/*
 * Shows a directory tree as flat rows inside a shared LinearLayout, one FileView per file or
 * directory. Expanding a row lists its directory, sorts the entries by name and inserts a child
 * FileView for each directly below it in the same holder; collapsing recursively removes those
 * rows again. Each row draws its indentation from its ancestors' isLast flags, so the parent chain
 * is fixed when the row is built. Rows also offer selection reported to OnSelectedListener, and
 * dialogs to create, remove and rename directories that rebuild the parent's rows afterwards.
 */
package com.talvelia.totalrecall.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.ThemedViews;

public class FileView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Called from setSelected on every call with the new state, even when the state did not
	 * change.
	 */
	static public interface OnSelectedListener {
		void onSelected(FileView view, boolean selected);
	}
	
	/**
	 * Puts null entries first, then orders by file name ignoring case, e.g. "banana" after
	 * "Apple".
	 */
	private final Comparator<File> orderByName = new Comparator<File>() {
		public int compare(File object1, File object2) {
			int result = 0;
			if (object1 == null) {
				if (object2 != null)
					result = -1;
			} else if (object2 == null) {
				if (object1 != null)
					result = 1;
			} else {
				result = object1.getName().compareToIgnoreCase(object2.getName());
			}
			return result;
		}
	};

	private final Context context;
	private final LinearLayout holder;
	private final File file;
	private final int depth;
	/**
	 * True for the last entry among its siblings; descendants read it through the parent chain to
	 * pick their indentation images.
	 */
	private final boolean isLast;
	private final boolean showFiles;
	private final FileView parent;
	private final OnSelectedListener listener;

	private final LinearLayout nones;
	private final ImageView createDirectory;
	private final ImageView removeDirectory;
	private final ImageView branchImage;
	private final ImageView iconImage;
	private final ImageView selectedImage;
	private final TextView nameText;

	/**
	 * Rows this view inserted into holder while expanded, kept so collapsing removes exactly those
	 * rows.
	 */
	private final LinkedList<FileView> expandedChildren = new LinkedList<FileView>();
	private boolean expanded;
	private boolean selected;


	/**
	 * Builds the root row: depth 0, no parent, not marked last.
	 */
	public FileView(Context context, LinearLayout holder, String file, boolean showFiles, OnSelectedListener listener) {
		this(context, holder, new File(file), 0, false, showFiles, null, listener);
	}
	
	/**
	 * Rebuilds the child rows from disk by collapsing and expanding again; does nothing while
	 * collapsed.
	 */
	public void refreshChildren() {
		if (expanded) {
			setExpanded(false);
			setExpanded(true);
		}
	}

	private FileView(Context context, LinearLayout holder, File file, int depth, boolean isLast, boolean showFiles, FileView parent, OnSelectedListener listener) {
		super(context);
		this.context = context;
		this.holder = holder;
		this.file = file;
		this.depth = depth;
		this.isLast = isLast;
		this.showFiles = showFiles;
		this.parent = parent;
		this.listener = listener;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.file_item, this, true);
		setId(R.id.file_item);
		
		nones = (LinearLayout) findViewById(R.id.nones);
		branchImage = (ImageView) findViewById(R.id.file_item_branch);
		iconImage = (ImageView) findViewById(R.id.file_item_icon);
		selectedImage = (ImageView) findViewById(R.id.file_item_selected);
		createDirectory = (ImageView) findViewById(R.id.file_item_create_directory);
		removeDirectory = (ImageView) findViewById(R.id.file_item_remove_directory);
		nameText = (TextView) findViewById(R.id.file_item_name);
		
		// Adds depth - 1 indentation images, one per ancestor from the parent upward, each
		// inserted at index 0 so the outermost ancestor ends up leftmost. For depth 3 the loop
		// runs for i = 1 and 0, adding the parent's image and then the grandparent's in front of
		// it. Depths 0 and 1 add none.
		FileView pfv = parent;
		for (int i = depth - 2; i >= 0; i--) {
			ImageView none = new ImageView(context);
			// An ancestor that was the last sibling gets branch_empty, any other gets branch_none.
			if (pfv.isLast) none.setImageResource(R.drawable.branch_empty);
			else none.setImageResource(R.drawable.branch_none);
			nones.addView(none, 0);
			pfv = pfv.parent;
		}
		
		if (parent == null) {
			branchImage.setImageResource(R.drawable.branch_root);
		} else {
			branchImage.setImageResource(isLast ? R.drawable.branch_last : R.drawable.branch_middle);
		}
		
		int icon;
		if (file.isDirectory()) {
			// A directory whose listing is null or empty gets the empty folder icon.
			if (file.list() == null || file.list().length == 0) icon = R.drawable.folder_empty;
			else icon = R.drawable.folder_collapsed;
		} else icon = R.drawable.file;
		iconImage.setImageResource(icon);
		selectedImage.setImageResource(R.drawable.un_selected);
		nameText.setText(file.getName());
		
		// Only a directory with at least one entry reacts to clicks on the whole row.
		if (file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
			setOnClickListener(this);
		}
		selectedImage.setOnClickListener(this);
		createDirectory.setOnClickListener(this);
		removeDirectory.setOnClickListener(this);
		nameText.setOnClickListener(this);

		// Renaming by long press is offered only for writable entries.
		if (file.canWrite()) nameText.setOnLongClickListener(this);
		
		createDirectory.setEnabled(file.isDirectory() && file.canWrite());
		// Remove is enabled only for a writable directory that lists as empty.
		removeDirectory.setEnabled(file.isDirectory() && file.canWrite()
				&& file.listFiles() != null && file.listFiles().length == 0);
		
		ThemedViews.changeViewGroupTheme(this, ThemedViews.currentTheme, false);
	}

	public void setExpanded(boolean expanded) {
		if (this.expanded != expanded) {
			this.expanded = expanded;
			
			int pos;
			// Linear scan for this row's index in holder; if the row is not found, pos ends at the
			// child count.
			for (pos = 0; pos < holder.getChildCount() && !equals(holder.getChildAt(pos)); pos++) {
			}
			if (expanded) {
				// listFiles returns null for a non-directory or an unreadable one; then no rows
				// are added but the expanded icon is still set.
				File[] files = file.listFiles();
				if (files != null) {
					if (!showFiles) {
						ArrayList<File> fs = new ArrayList<File>();
						for (File f : files) {
							if (f.isDirectory()) fs.add(f);
						}
						files = fs.toArray(new File[0]);
					}
					Arrays.sort(files, orderByName);
					// Walks the sorted entries backwards and inserts each at pos + 1, pushing
					// earlier inserts down, so they end up in ascending order right below this
					// row: sorted [a, b, c] inserts c, then b above it, then a, giving a, b, c.
					// Only index files.length - 1 is marked last.
					for (int i = files.length - 1; i >= 0; i--) {
						File f = files[i];
						// Skips directories whose listing is null, such as unreadable ones.
						if (f.isFile() || f.list() != null) {
							FileView fv = new FileView(context, holder, f, depth + 1, i == files.length - 1, showFiles, this, listener);
							holder.addView(fv, pos + 1);
							expandedChildren.add(fv);
						}
					}
				}
				iconImage.setImageResource(R.drawable.folder_expanded);
			} else {
				// Each child collapses first so its own descendants leave holder before the child
				// row itself is removed.
				for (FileView fv : expandedChildren) {
					fv.setExpanded(false);
					holder.removeView(fv);
				}
				expandedChildren.clear();
				iconImage.setImageResource(R.drawable.folder_collapsed);
			}
		}
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) selectedImage.setImageResource(R.drawable.selected);
		else selectedImage.setImageResource(R.drawable.un_selected);
		
		if (listener != null) listener.onSelected(this, selected);
	}

	public File getFile() {
		return file;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its name both toggle expansion.
		case R.id.file_item:
		case R.id.file_item_name:
			setExpanded(!expanded);
			break;
		case R.id.file_item_selected:
			setSelected(!selected);
			break;
		case R.id.file_item_create_directory:
			View content = View.inflate(context, R.layout.dialog_create_directory, null);
			final EditText newDir = (EditText) content.findViewById(R.id.dialog_create_directory_name);
			newDir.setHint(file.getName() + "/...");
			
			DialogBuilder.AlertDialog cr = new DialogBuilder.AlertDialog(context).setTitleText("Create directory");
			cr.setView(content);
			cr.setPositiveButton("Create", new View.OnClickListener() {
				public void onClick(View v) {
					// The typed name is appended to this directory's absolute path; mkdir creates
					// a single level only.
					File newFile = new File(file.getAbsolutePath() + File.separatorChar + newDir.getText());
					if (newFile.mkdir()) {
						// Refreshing the parent rebuilds this row, so its icon and enabled buttons
						// reflect the new child; the root has no parent and refreshes itself.
						if (parent != null) parent.refreshChildren();
						else refreshChildren();
						Toast.makeText(context, "Created", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "Create failed", Toast.LENGTH_SHORT).show();
					}
				}
			}).setNegativeButton("Cancel", null).show();
			
			break;
		case R.id.file_item_remove_directory:
			DialogBuilder.AlertDialog alert = new DialogBuilder.AlertDialog(context).setTitleText("Remove directory");
			alert.setMsg("Do you want to remove directory " + file.getName() + "?");
			alert.setPositiveButton("Remove", new View.OnClickListener() {
				public void onClick(View v) {
					// File.delete removes a directory only when it is empty, matching when the
					// button is enabled. The root has no parent, so nothing is refreshed for it.
					if (file.delete()) {
						if (parent != null) parent.refreshChildren();
						Toast.makeText(context, "Removed", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "Remove failed", Toast.LENGTH_SHORT).show();
					}
				}
			}).setNegativeButton("Cancel", null).show();
			break;
		}
	}
	
	public boolean onLongClick(View v) {
		final View myView = View.inflate(context, R.layout.dialog_rename_directory, null);
		final EditText newName = (EditText) myView.findViewById(R.id.dialog_rename_directory_name);
		newName.setHint(file.getName());
		newName.setText(file.getName());
		newName.setSelection(0, newName.getText().length());	

		new DialogBuilder.AlertDialog(context).setTitleText("Rename " + file.getName())
		.setView(myView)
		.setPositiveButton("Apply", new View.OnClickListener() {
			public void onClick(View v) {
				// The new name stays in the same parent directory; only the last path component
				// changes.
				File newFile = new File(file.getParent() + File.separatorChar + newName.getText());
				if (file.renameTo(newFile)) {
					if (parent != null) parent.refreshChildren();
					Toast.makeText(context, "Renamed", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "Rename failed", Toast.LENGTH_SHORT).show();
				}
			}
		}).setNegativeButton("Cancel", null).show();
		// Returning true consumes the long press so no normal click follows it.
		return true;
	}
}
