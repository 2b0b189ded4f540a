// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.type;

import java.util.ArrayList;
import java.util.List;

import com.evernote.standin.Struct;

/**
 * A note: title (1), ENML content (2), created (3) and updated (4) in ms, active (5), notebook
 * guid (6), resources (7).
 */
public class Note extends Struct {
	public Note() {
		super(String.class, String.class, Long.class, Long.class, Boolean.class, String.class, Resource[].class);
	}

	public String getTitle() {
		return (String) get(1);
	}

	public void setTitle(String title) {
		set(1, title);
	}

	public String getContent() {
		return (String) get(2);
	}

	public void setContent(String content) {
		set(2, content);
	}

	public void setCreated(long created) {
		set(3, created);
	}

	public void setUpdated(long updated) {
		set(4, updated);
	}

	public void setActive(boolean active) {
		set(5, active);
	}

	public void setNotebookGuid(String notebookGuid) {
		set(6, notebookGuid);
	}

	@SuppressWarnings("unchecked")
	public List<Resource> getResources() {
		return (List<Resource>) get(7);
	}

	public void addToResources(Resource resource) {
		if (getResources() == null)
			set(7, new ArrayList<Resource>());
		getResources().add(resource);
	}
}
