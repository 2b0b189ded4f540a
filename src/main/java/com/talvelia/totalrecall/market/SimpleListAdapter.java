/*
 * Backs a checkable list of ContactItem rows, using each item's tag as its Boolean selection flag.
 * toggle, select, selectAll, selectNone and invertSelection change that flag, and getResultData
 * reads it back. dataChanged replaces the list and can sort it by title. When an
 * AutoCompleteTextView was supplied, dataChanged also feeds it "title number" strings, so picking
 * a suggestion marks the matching rows. showOnlyWithNumbers and removeDuplicates filter the
 * current rows and send the result back through dataChanged, and each change ends with
 * notifyDataSetChanged.
 */
package com.talvelia.totalrecall.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelia.totalrecall.contacts.ContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.elvezo.ui.ThemedBaseAdapter;

public class SimpleListAdapter extends ThemedBaseAdapter {
	final private Context context;

	private ArrayList<ContactItem> pojos = new ArrayList<ContactItem>();

	/**
	 * Read only when dataChanged runs, so setSortAdapter must be called before dataChanged to
	 * affect the order.
	 */
	private boolean sortAdapter = true;
	private boolean disableSelection = false;
	private final AutoCompleteTextView search;
	/**
	 * Null titles sort before any non-null title, and two nulls compare equal. Otherwise it uses
	 * case-sensitive String.compareTo, so ["bob", null, "Al"] becomes [null, "Al", "bob"].
	 */
	private final Comparator<ContactItem> nameComparator = new Comparator<ContactItem>() {

		@Override
		public int compare(ContactItem object1, ContactItem object2) {
			return object1.getTitle() == null ? (object2.getTitle() == null ? 0 : -1)
				: (object2.getTitle() == null ? 1 : object1.getTitle().compareTo(object2.getTitle()));
		}
	};

	/**
	 * A null list keeps the empty list from the field initializer, and a non-null one is used as
	 * is. Sorting and search suggestions only happen later, in dataChanged.
	 */
	public SimpleListAdapter(Context context, ArrayList<ContactItem> pojos, AutoCompleteTextView search) {
		this.context = context;
		if (pojos != null)
			this.pojos = pojos;

		this.search = search;
	}

	@Override
	public int getCount() {
		return this.pojos.size();
	}

	@Override
	public ContactItem getItem(int position) {
		return this.pojos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list is re-sorted or filtered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_simplelist, null);
		}

		// The holder is cached in the row view's tag under the title view id, so recycled rows
		// skip the findViewById lookups; it is stored at the end of getView.
		Holder holder = (Holder) convertView.getTag(R.id.list_item_simplelist_title);
		if (holder == null) {
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.list_item_simplelist_title);
			holder.description = (TextView) convertView.findViewById(R.id.list_item_simplelist_description);
			holder.hint = (TextView) convertView.findViewById(R.id.list_item_simplelist_hint);
			holder.selected = (ImageView) convertView.findViewById(R.id.list_item_simplelist_selected);
		}
		holder.selected.setVisibility(disableSelection ? View.GONE : View.VISIBLE);

		ContactItem pojo = this.pojos.get(position);

		holder.title.setText(pojo.getTitle());
		holder.description.setText(pojo.getNumber());
		// Rows with a null or empty type hide the hint completely, so it takes no space in the
		// row.
		if (pojo.getType() == null || pojo.getType().length() < 1) {
			holder.hint.setText(null);
			if (holder.hint.getVisibility() != View.GONE)
				holder.hint.setVisibility(View.GONE);
		} else {
			holder.hint.setText(pojo.getType());
			if (holder.hint.getVisibility() != View.VISIBLE)
				holder.hint.setVisibility(View.VISIBLE);
		}

		// A missing tag counts as unselected and is written back as false, so the Boolean cast on
		// the next line never sees null.
		if (this.pojos.get(position).getTag() == null) this.pojos.get(position).setTag(false);
		if ((Boolean) this.pojos.get(position).getTag()) {
			holder.selected.setImageResource(R.drawable.yes);
		} else {
			holder.selected.setImageResource(R.drawable.no);
		}

		convertView.setTag(R.id.list_item_simplelist_title, holder);

		// The filled row is handed to the themed superclass, and the view it returns is the one
		// the list shows.
		return super.getView(position, convertView, parent);
	}

	public void disableSelection() {
		this.disableSelection = true;
		notifyDataSetChanged();
	}

	public void enableSelection() {
		this.disableSelection = false;
		notifyDataSetChanged();
	}

	/**
	 * A null tag is first set to false, so the first toggle of an untouched row selects it.
	 */
	public void toggle(int position) {
		if (this.pojos.get(position).getTag() == null) this.pojos.get(position).setTag(false);
		this.pojos.get(position).setTag(!(Boolean) this.pojos.get(position).getTag());

		notifyDataSetChanged();
	}

	/**
	 * Builds each row's string exactly as dataChanged does and selects every row that equals the
	 * argument; it never deselects. For example, title "Ann" with number "555" matches only "Ann
	 * 555", while a row with no number matches "Ann".
	 */
	public void select(String select) {
		if (select != null) {
			synchronized (this.pojos) {
				StringBuilder toAdd = new StringBuilder();
				for (ContactItem pojo : this.pojos) {
					toAdd.setLength(0);
					if (pojo.getTitle() != null) toAdd.append(pojo.getTitle());
					if (pojo.getNumber() != null) toAdd.append(" " + pojo.getNumber());
					if (toAdd.toString().equals(select)) pojo.setTag(true);
				}
			}

			notifyDataSetChanged();
		}
	}

	public void selectAll() {
		for (ContactItem pojo : this.pojos) {
			pojo.setTag(true);
		}

		notifyDataSetChanged();
	}

	public void selectNone() {
		for (ContactItem pojo : this.pojos) {
			pojo.setTag(false);
		}

		notifyDataSetChanged();
	}

	/**
	 * Null tags count as unselected, so they become true.
	 */
	public void invertSelection() {
		for (ContactItem pojo : this.pojos) {
			if (pojo.getTag() != null && (Boolean) pojo.getTag())
				pojo.setTag(false);
			else
				pojo.setTag(true);
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so changes made through it affect the displayed rows.
	 */
	public ArrayList<ContactItem> getData() {
		return this.pojos;
	}

	/**
	 * Only rows whose tag is true are returned, in their current display order.
	 */
	public ArrayList<ContactItem> getResultData() {
		ArrayList<ContactItem> result = new ArrayList<ContactItem>(this.pojos.size());
		for (ContactItem pojo : this.pojos) {
			if (pojo.getTag() != null && (Boolean) pojo.getTag()) {
				result.add(pojo);
			}
		}

		return result;
	}

	/**
	 * The given list is kept and sorted in place, so the caller's list is reordered as well.
	 */
	public void dataChanged(ArrayList<ContactItem> pojos) {
		if (pojos != null) {
			this.pojos = pojos;
		} else {
			this.pojos = new ArrayList<ContactItem>();
		}

		if (this.sortAdapter) Collections.sort(this.pojos, this.nameComparator);

		if (this.search != null) {
			ArrayList<String> searchables = new ArrayList<String>();
			synchronized (this.pojos) {
				StringBuilder toAdd = new StringBuilder();
				for (ContactItem pojo : this.pojos) {
					toAdd.setLength(0);
					if (pojo.getTitle() != null) toAdd.append(pojo.getTitle());
					if (pojo.getNumber() != null) toAdd.append(" " + pojo.getNumber());
					searchables.add(toAdd.toString());
				}
			}

			// A new suggestion adapter and click listener replace the old ones on every call,
			// keeping the suggestions in step with the current rows.
			this.search.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, searchables));
			this.search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// After a suggestion is picked the field holds that suggestion's text, which
					// select then matches against the rows.
					String select = search.getText().toString();
					select(select);
				}
			});
		}

		notifyDataSetChanged();
	}

	/**
	 * Keeps rows with a non-empty number. Kept rows retain their selection flags because the same
	 * objects are passed on.
	 */
	public void showOnlyWithNumbers() {
		ArrayList<ContactItem> newPojos = new ArrayList<ContactItem>(this.pojos.size());
		synchronized (this.pojos) {
			for (ContactItem pojo : this.pojos) {
				if (pojo.getNumber() != null && pojo.getNumber().length() > 0)
					newPojos.add(pojo);
			}
		}

		this.dataChanged(newPojos);
	}

	/**
	 * Keeps the first row for each title in current order, so with sorting off the earliest entry
	 * wins. Rows with null titles also collapse to one, since contains matches null. The linear
	 * contains check makes this quadratic in the row count.
	 */
	public void removeDuplicates() {
		ArrayList<ContactItem> newPojos = new ArrayList<ContactItem>(this.pojos.size());
		ArrayList<String> alreadyAdded = new ArrayList<String>();
		synchronized (this.pojos) {
			for (ContactItem pojo : this.pojos) {
				if (!alreadyAdded.contains(pojo.getTitle())) {
					alreadyAdded.add(pojo.getTitle());
					newPojos.add(pojo);
				}
			}
		}

		this.dataChanged(newPojos);
	}

	public void setSortAdapter(boolean sort) {
		this.sortAdapter = sort;
	}

	private static class Holder {
		TextView title;
		TextView description;
		ImageView selected;
		TextView hint;
	}
}
