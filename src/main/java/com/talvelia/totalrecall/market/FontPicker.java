/*
 * Lists available fonts as buttons, each drawn in its own typeface, and lets the user pick one
 * with a live preview. The list comes from bundled assets on every resume, or from the SD card
 * after the user confirms the even-more dialog. Done stores the pick in the application's
 * temporary storage under FontPicker.class and EXTRA_PICKED_FONT rather than in a result intent,
 * then returns RESULT_OK.
 */
package com.talvelia.totalrecall.market;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.Font;
import org.elvezo.ui.ThemedActivity;
import org.elvezo.ui.ThemedViews;
import org.elvezo.ui.VibratingButton;

public class FontPicker extends ThemedActivity {
	public static final String EXTRA_PICKED_FONT = "EXTRA_PICKED_FONT";
	
	private ViewGroup fonts;
	private TextView picked;
	private Button evenMore;
	
	/**
	 * Stays Font.DEFAULT when the user taps no font before Done.
	 */
	private Font currentPick = Font.DEFAULT;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads asset fonts on every resume, which replaces an SD card list shown before the
		// activity was paused.
		loadFonts(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_fonts_picker);
	    
	    fonts = (ViewGroup) findViewById(R.id.font_picker_fonts);
	    picked = (TextView) findViewById(R.id.font_picker_picked);
	    evenMore = (Button) findViewById(R.id.font_picker_even_more);
	    
	    evenMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DialogBuilder.AlertDialog(FontPicker.this)
				.setTitleText(R.string.font_picker_even_more_title)
				.setMsg(R.string.font_picker_even_more_description)
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Proceed", new View.OnClickListener() {
					public void onClick(View v) {
						loadFonts(false);
					}
				}).show();
				
			}
	    });
	    
	    findViewById(R.id.font_picker_done).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The caller must read the pick from TotalRecallApplication's temporary storage,
				// since the result carries no data.
				TotalRecallApplication.getInstance().addTempStuff(FontPicker.class, EXTRA_PICKED_FONT, currentPick);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	
	private void loadFonts(boolean assets) {
		// Clears the previous buttons so switching between asset and SD card lists never mixes
		// them.
		fonts.removeAllViews();
	    ArrayList<Font> fontNames;
	    if (assets) {
	    	fontNames = Font.getAssetsFonts();
	    } else {
	    	fontNames = Font.getSDCardFonts();
	    }
	    for (final Font font : fontNames) {
	    	// The typeface is loaded once per font and shared by the button's theme and the
	    	// preview click.
	    	final Typeface tf = font.get();
	    	Button b = new VibratingButton(this);
	    	b.setText(font.getName());
	    	b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					currentPick = font;
					picked.setText(font.getName());
					picked.setTypeface(tf);
				}
			});
	    	
	    	ThemedViews.changeViewTheme(b, ThemedViews.currentTheme, tf);
	    	
	    	fonts.addView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    }
	}
	
}
