/*
 * Feeds an array of Record objects to a list view, one record_entry row per element, showing
 * call-direction and format icons, the name taken from the path, and a three-line date, time and
 * duration text. The constructor can sort the shared array in place. Given a search box, it fills
 * the box's suggestions with "name : phone" strings, and picking a suggestion rebuilds the same
 * strings in select to find the matching index, which is forwarded to the context if it is an
 * OnItemClickListener. Marking mode adds a checkbox per row and collects checked records into a
 * list that enableMarking creates and disableMarking drops.
 */
package com.talvelia.totalrecall.market;

import android.content.Context;
import android.database.DataSetObserver;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;

import org.elvezo.ui.ThemedBaseAdapter;

public class RecordAdapter extends ThemedBaseAdapter {
  /**
   * These values choose the comparator in orderBy; any other value leaves the order as is, though
   * descending order still reverses it.
   */
  public static final int ORDER_NAME = 1;
  public static final int ORDER_DURATION = 2;
  public static final int ORDER_CREATION = 3;
  private final Context context;
  /**
   * Held by reference, so orderBy sorts the caller's array itself and getData returns that sorted
   * array; it also serves as the lock for the searches over it.
   */
  private final Record[] list;
  private final AutoCompleteTextView search;
  private final ArrayList<DataSetObserver> observers = new ArrayList<DataSetObserver>();
  /**
   * The calendar, builder and duration are shared by every getView call, so each row is formatted
   * without allocating new objects.
   */
  private final GregorianCalendar calendar = new GregorianCalendar();
  private final StringBuilder createdStr = new StringBuilder();
  private final MaxDuration duration = new MaxDuration(0);
  private boolean enableMarking = false;
  /**
   * Non-null only while marking is enabled, so getMarked returns null otherwise.
   */
  private ArrayList<Record> markedItems  = null;

  public RecordAdapter(Context context, Record[] list, AutoCompleteTextView search) {
    this.context = context;
    this.list = list;
    this.search = search;
    if (this.search!=null) {
      ArrayList<String> searchables = new ArrayList<String>();
      synchronized(list){
      final int length = list.length;
      for (int i=0;i<length;++i){
        Record r = list[i];
        if (r != null) {
          StringBuilder toAdd = new StringBuilder();
          if (r.getPath() != null) {
            toAdd.append(getRecordName(r.getPath()));
          }
          if (r.getPhone() != null && r.getPhone().length() > 0) {
            toAdd.append(" : " + r.getPhone());
          }
          // A record with no path and no phone adds no suggestion, while one with only a phone
          // yields " : 555" with the separator first.
          if (toAdd.length() > 0)
            searchables.add(toAdd.toString());
        }
      }
      }
      search.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, searchables));
      search.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The match uses the box's full text after the pick rather than the position, because
          // positions in the filtered suggestion list do not line up with array indexes.
          String select = RecordAdapter.this.search.getText().toString();
          select(select);
        }
      });
    }
  }

  public RecordAdapter(Context context, Record[] list, int orderBy, boolean asc, AutoCompleteTextView search) {
    this(context, list, search);
    // Sorting after the suggestions are built is harmless, since select matches by text, not by
    // index.
    orderBy(orderBy, asc); 
  }

  public Record[] getData() {
    return this.list;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return true;
  }

  @Override
  public boolean isEnabled(int position) {
    return true;
  }

  @Override
  public int getCount() {
    return list.length;
  }

  @Override
  public Object getItem(int position) {
    return list[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  public void enableMarking() {
    this.enableMarking = true;
    // A fresh list each time, so enabling again discards earlier marks.
    this.markedItems = new ArrayList<Record>();
    notifyDataSetChanged();
  }
  
  public void disableMarking() {
    this.enableMarking = false;
    this.markedItems = null;
    notifyDataSetChanged();
  }
  
  public ArrayList<Record> getMarked() {
    return this.markedItems;
  }
  
  /**
   * Builds each record's string exactly as the constructor does; only the first equal one is used,
   * so two records with the same name and phone resolve to the lower index. The listener gets a
   * null parent and view.
   */
  public void select(String text) {
    synchronized (list) {
      for (int i = 0; i < list.length; i++) {
        Record r = list[i];
        if (r != null) {
          StringBuilder toAdd = new StringBuilder();
          if (r.getPath() != null) {
            toAdd.append(getRecordName(r.getPath()));
          }
          if (r.getPhone() != null && r.getPhone().length() > 0) {
            toAdd.append(" : " + r.getPhone());
          }
          if (toAdd.length() > 0 && toAdd.toString().equals(text)) {
            if (this.context instanceof OnItemClickListener) {
              ((OnItemClickListener) context).onItemClick(null, null, i, 0);
            }
            return;
          }
        }
      }
    }
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled view is kept only if it is a record_entry row; anything else is replaced by a new
    // inflation.
    if (convertView == null || convertView.getId() != R.id.record_entry) {
      convertView = View.inflate(context, R.layout.record_entry, null);
    }
    ImageView format = (ImageView) convertView.findViewById(R.id.record_format);
    ImageView type = (ImageView) convertView.findViewById(R.id.record_type);
    TextView name = (TextView) convertView.findViewById(R.id.record_name);
    TextView created = (TextView) convertView.findViewById(R.id.record_created);
    final CheckBox marker = (CheckBox) convertView.findViewById(R.id.record_mark);
    marker.setVisibility(this.enableMarking ? View.VISIBLE : View.GONE);
    if (this.list != null) {
      final Record entry = this.list[position];
      if (entry != null) {
        // mark boxes
        if (this.enableMarking) {
          // The old listener is cleared before setChecked so that restoring a recycled row's state
          // does not fire a listener still bound to another record.
          marker.setOnCheckedChangeListener(null);
          // List.contains compares with the record's equals method.
          marker.setChecked(this.markedItems.contains(entry));
          marker.setOnCheckedChangeListener(new OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (isChecked) {
                markedItems.add(entry);
              } else {
                markedItems.remove(entry);
              }
            }
          });
        }
        
        // At each level the stored call type is tested first, but a name prefix also counts; a
        // record typed OUT whose name starts with "In" still gets the incoming icon, because that
        // test comes first.
        if (entry.getCallType() == CallType.IN || getRecordName(entry.getPath()).startsWith("In")) {
          type.setImageResource(R.drawable.call_in);
        } else if (entry.getCallType() == CallType.OUT || getRecordName(entry.getPath()).startsWith("Out")) {
          type.setImageResource(R.drawable.call_out);
        } else if (entry.getCallType() == CallType.USER || getRecordName(entry.getPath()).startsWith("Record")) {
          type.setImageResource(R.drawable.user);
        } else {
          type.setImageDrawable(null);
        }
        String path = entry.getPath();
        String recordName = getRecordName(path);
        name.setText(recordName);
        // Only working records get a format icon; the value 4004 is mapped to the wav icon and
        // unknown formats show none.
        if (entry.getBroken() == Record.Broken.WORKING) {
          switch (entry.getFormat()) {
            case MediaRecorder.OutputFormat.THREE_GPP:
              format.setImageResource(R.drawable.three_gp);
              break;
            case MediaRecorder.OutputFormat.MPEG_4:
              format.setImageResource(R.drawable.mp4);
              break;
            case MediaRecorder.OutputFormat.AMR_NB:
              format.setImageResource(R.drawable.amr);
              break;
            case 4004:
              format.setImageResource(R.drawable.wav);
              break;
            default:
              format.setImageDrawable(null);
              break;
          }
        } else {
          format.setImageResource(R.drawable.broken);
        }
        // Fields are read in the device's default time zone; MONTH is zero-based and passed
        // unchanged to Month.getName.
        calendar.setTimeInMillis(entry.getCreated());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        duration.setDuration(entry.getDuration());
        createdStr.setLength(0);
        createdStr.append(Month.getName(month));
        createdStr.append(' ');
        createdStr.append(day);
        createdStr.append(", ");
        createdStr.append(year);
        createdStr.append('\n');
        // Numbers are appended without padding, so 9:05:03 appears as 9:5:3.
        createdStr.append(hour);
        createdStr.append(':');
        createdStr.append(minute);
        createdStr.append(':');
        createdStr.append(second);
        createdStr.append('\n');
        createdStr.append(duration.toString());
        created.setText(createdStr.toString());
      }
    }
    // The filled row goes through the themed base class, whose returned view is what the list
    // shows.
    return super.getView(position, convertView, parent);
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isEmpty() {
    return this.list.length == 0;
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
    // Observers are kept in a local list under its own lock, and are also registered with the base
    // class.
    synchronized (observers) {
      observers.add(observer);
    }
    super.registerDataSetObserver(observer);
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
    synchronized (observers) {
      observers.remove(observer);
    }
    super.unregisterDataSetObserver(observer);
  }

  /**
   * Returns the text between the last '/' and the last '.', e.g. "/a/Out_3.amr" gives "Out_3". A
   * name with no '.' is returned whole. The path must be non-null.
   */
  public static String getRecordName(String path) {
    // The last '.' counts only if it follows the last '/', so "/dir.v2/Rec" yields "Rec" rather
    // than cutting at the folder's dot.
    int dot = path.lastIndexOf(".") > path.lastIndexOf("/") ? path.lastIndexOf(".") : path.length();
    return path.substring(path.lastIndexOf("/") + 1, dot); 
  }
  
  private void orderBy(final int orderBy, boolean asc) {
    switch (orderBy) {
      case RecordAdapter.ORDER_NAME:
        Arrays.sort(list, this.comparatorName);
        break;
      case RecordAdapter.ORDER_DURATION:
        Arrays.sort(list, this.comparatorDuration);
        break;
      case RecordAdapter.ORDER_CREATION:
        Arrays.sort(list, this.comparatorCreationTime);
        break;
    }
    // Descending order reverses the ascending result in place by swapping ends toward the middle;
    // for length 5, pairs (0,4) and (1,3) swap and index 2 stays.
    if (!asc) {
      for (int i = 0; i < list.length / 2; i++) {
        final Record temp = list[i];
        list[i] = list[list.length - i - 1];
        list[list.length - i - 1] = temp;
      }
    }
    // Observers are told the whole data set is invalid, since every position may now hold a
    // different record.
    notifyDataSetInvalidated();
  }
  
  private final Comparator<Record> comparatorName = new Comparator<Record>() {
    @Override
    public int compare(Record object1, Record object2) {
      // Null paths sort before any non-null path and compare equal to each other.
      if (object1.getPath() == null) {
        return (object2.getPath() == null ? 0 : -1);
      }
      if (object2.getPath() == null) {
        return 1;
      }
      String name1 = RecordAdapter.getRecordName(object1.getPath()).toLowerCase();
      String name2 = RecordAdapter.getRecordName(object2.getPath().toLowerCase());
      return name1.compareTo(name2);
    }
  };
  
  private final Comparator<Record> comparatorDuration = new Comparator<Record>() {
    @Override
    public int compare(Record object1, Record object2) {
      // The sign of the difference gives ascending duration order.
      return object1.getDuration() - object2.getDuration();
    }
  };
  
  private final Comparator<Record> comparatorCreationTime = new Comparator<Record>() {
    @Override
    public int compare(Record object1, Record object2) {
      // The long creation times are compared directly rather than subtracted, since returning
      // their difference would need narrowing to int.
      return object1.getCreated()>object2.getCreated()?1:(object1.getCreated()==object2.getCreated()?0:-1);
    }
  };
}
