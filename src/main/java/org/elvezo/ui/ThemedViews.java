/*
 * Recolors Android view hierarchies according to a chosen Theme, using string markers kept in each
 * view's tag to vary how individual views are painted. For a theme, ThemeBuilder produces a fresh
 * bundle, keyed by descriptor class, that holds text colors and drawable resources for plain text,
 * buttons, tabs, check boxes and radio buttons, plus the theme itself. setCurrentTheme and the
 * changeViewGroupTheme, changeDialogTheme and changeViewTheme entry points paint backgrounds with
 * changeThemeBackground and then walk the tree with changeTheme. changeTheme first pushes
 * group-level markers down to matching descendants and then styles each child through
 * changeViewTheme. The static state shared by all calls is the current theme, which
 * setCurrentTheme records only after painting, and the current font with its cached Typeface, used
 * whenever no typeface is passed; ThemeUtils turns a foreground and background color pick into
 * display text and, through the localized theme names, into a Theme.
 */
package org.elvezo.ui;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.talvelia.totalrecall.market.MainActivity;
import com.talvelia.totalrecall.market.R;
import com.talvelia.totalrecall.market.TotalRecallApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemedViews {

	/**
	 * Initial value of currentTheme, which the typeface-only changeViewGroupTheme overload reads
	 * until setCurrentTheme first runs.
	 */
	public static final Theme DEFAULT_THEME = Theme.green_black;
	public static final WidgetTheme WIDGET_DEFAULT_THEME = WidgetTheme.black;
	/**
	 * Initial currentFont; its Typeface is computed once during class initialisation.
	 */
	public static final Font DEFAULT_FONT = Font.DEFAULT;
	/**
	 * Each marker below is a whole entry inside a view's String tag, joined to the others by
	 * TAG_SEPARATOR; containsTag matches entries exactly, so a marker only takes effect when
	 * spelled identically. The first three make a TextView, ImageView or Button take the theme's
	 * backdrop color instead of its usual foreground color.
	 */
	public static final String TAG_TEXT_VIEW_COLOR_THEME_BACKGROUND = "org.elvezo.ui.TextViewColorThemeBackground";
	public static final String TAG_IMAGE_VIEW_COLOR_THEME_BACKGROUND = "org.elvezo.ui.ImageViewColorThemeBackground";
	public static final String TAG_BUTTON_TEXT_COLOR_THEME_BACKGROUND = "org.elvezo.ui.ButtonTextColorThemeBackground";
	/**
	 * Group markers: CONTRAST_FILL switches changeThemeBackground to its contrast table,
	 * FORCE_FILL makes changeTheme repaint that group's background during a walk, and the three
	 * CHILDREN markers are copied by changeTheme onto matching descendants as the per-view markers
	 * above.
	 */
	public static final String TAG_VIEW_GROUP_CONTRAST_FILL = "org.elvezo.ui.ViewGroupContrastFill";
	public static final String TAG_VIEW_GROUP_FORCE_FILL = "org.elvezo.ui.ViewGroupForceFill";
	public static final String TAG_VIEW_GROUP_TEXT_VIEW_CHILDREN_COLOR_THEME_BACKGROUND = "org.elvezo.ui.ViewGroupTextViewChildrenColorThemeBackground";
	public static final String TAG_VIEW_GROUP_IMAGE_VIEW_CHILDREN_COLOR_THEME_BACKGROUND = "org.elvezo.ui.ViewGroupImageViewChildrenColorThemeBackground";
	public static final String TAG_VIEW_GROUP_BUTTON_TEXT_CHILDREN_COLOR_THEME_BACKGROUND = "org.elvezo.ui.ViewGroupButtonChildrenColorThemeBackground";
	/**
	 * getTags splits on this with a backslash escape because split takes a regular expression, in
	 * which a bare | means alternation.
	 */
	private static final String TAG_SEPARATOR = "|";
	/**
	 * An ImageView whose tag holds this marker keeps its drawable untinted in both ImageView tint
	 * passes of changeViewTheme; image buttons are not checked for it.
	 */
	private static final String TAG_SKIP_COLOR_FILTER = "org.elvezo.ui.SkipColorFilter";
	
	/**
	 * Opaque ARGB values with alpha byte 0xFF, so none equals 0, the value getDrawableColor uses
	 * to mean no tint.
	 */
	public interface Colors {
		int black = 0xFF000000;
		int white = 0xFFFFFFFF;
		int red = 0xFFD7312D;
		int green = 0xFF87C62C;
		int blue = 0xFF319AFF;
		int gray = 0xFFB1B1B1;
	}
	
	/**
	 * Marker type for bundle values; the bundle map is keyed by each descriptor's concrete class,
	 * so every lookup casts back to that class.
	 */
	private interface ThemedView {}
	
	/**
	 * In changeThemeBackground's plain table, themes ending in _black get a black backdrop, _white
	 * a white one and _gray a gray one, with android_default black and gray gray. Each _solid
	 * variant gets a filled button drawable where its plain twin gets a transparent one.
	 * Declaration order matches the label order of getThemesNames.
	 */
	public enum Theme {
		
		android_default,
		
		//Background is gray with black text
		gray,
		
		//Background is always white
		black_white,
		
		//Background is always black
		white_black,

		//Background is always black
		black_black,
		
		//Background is always white
		white_white,
		
		black_gray_solid,
		white_gray_solid,
		black_gray,
		white_gray,
		
		blue_white_solid,
		blue_white,
		blue_black_solid,
		blue_black,
		blue_gray_solid,
		blue_gray,
		
		green_white_solid,
		green_white,
		green_black_solid,
		green_black,
		
		red_white_solid,
		red_white,
		red_black_solid,
		red_black,
		red_gray_solid,
		red_gray
	}
	
	public enum WidgetTheme {
		black,
		blue,
		green,
		red
	}
	
	/*
	 * Application default theme
	 */
	public static Theme currentTheme = DEFAULT_THEME;
	public static Font getCurrentFont() {
		return currentFont;
	}

	/**
	 * Stores the font and caches font.get() together; only this setter and the field initialisers
	 * assign these private fields, so currentTypeface stays in step with currentFont.
	 */
	public static void setCurrentFont(Font font) {
		currentFont = font;
		currentTypeface = font.get();
	}

	/**
	 * Static initialisers run in textual order, so currentFont is set before currentTypeface reads
	 * it on the next line.
	 */
	private static Font currentFont = DEFAULT_FONT;
	private static Typeface currentTypeface = currentFont.get();
 
	/**
	 * Fallback face used by changeViewTheme when no typeface is given, and the face
	 * changeThemedTab always applies to tab captions.
	 */
	public static Typeface getCurrentTypeface() {
		return currentTypeface;
	}

	/**
	 * Builds the 26 localized labels in exactly Theme's declaration order, so position i in the
	 * list corresponds to Theme.values()[i], and getFromThemeName maps a label back to its
	 * constant. A new list is built on each call from the application's string resources.
	 */
	public static ArrayList<String> getThemesNames() {
		ArrayList<String> themeNames = new ArrayList<String>();
		TotalRecallApplication app = TotalRecallApplication.getInstance();
		
		themeNames.add(app.getString(R.string.theme_default));
		
		themeNames.add(app.getString(R.string.theme_gray));
		
		themeNames.add(app.getString(R.string.theme_black_white));
		themeNames.add(app.getString(R.string.theme_white_black));
		themeNames.add(app.getString(R.string.theme_black_black));
		themeNames.add(app.getString(R.string.theme_white_white));
		themeNames.add(app.getString(R.string.theme_black_gray_solid));
		themeNames.add(app.getString(R.string.theme_white_gray_solid));
		themeNames.add(app.getString(R.string.theme_black_gray));
		themeNames.add(app.getString(R.string.theme_white_gray));
		
		themeNames.add(app.getString(R.string.theme_blue_white_solid));
		themeNames.add(app.getString(R.string.theme_blue_white));
		themeNames.add(app.getString(R.string.theme_blue_black_solid));
		themeNames.add(app.getString(R.string.theme_blue_black));
		themeNames.add(app.getString(R.string.theme_blue_gray_solid));
		themeNames.add(app.getString(R.string.theme_blue_gray));
		
		themeNames.add(app.getString(R.string.theme_green_white_solid));
		themeNames.add(app.getString(R.string.theme_green_white));
		themeNames.add(app.getString(R.string.theme_green_black_solid));
		themeNames.add(app.getString(R.string.theme_green_black));
		
		themeNames.add(app.getString(R.string.theme_red_white_solid));
		themeNames.add(app.getString(R.string.theme_red_white));
		themeNames.add(app.getString(R.string.theme_red_black_solid));
		themeNames.add(app.getString(R.string.theme_red_black));
		themeNames.add(app.getString(R.string.theme_red_gray_solid));
		themeNames.add(app.getString(R.string.theme_red_gray));
		
		return themeNames;
	}

	/**
	 * Creates a Theme from theme string name
	 */
	public static Theme getFromThemeName(String themeName) {
		// Compares the name against each localized label in turn and returns the first matching
		// Theme, or null when none matches; a null name throws NullPointerException from equals.
		// Matching is exact and case-sensitive, so the name must equal the string resource for the
		// current locale.
		TotalRecallApplication app = TotalRecallApplication.getInstance();
		Theme who = null;
				
		if (themeName.equals(app.getString(R.string.theme_default))) who = Theme.android_default;
		else if (themeName.equals(app.getString(R.string.theme_gray))) who = Theme.gray;
		
		else if (themeName.equals(app.getString(R.string.theme_black_white))) who = Theme.black_white;
		else if (themeName.equals(app.getString(R.string.theme_white_black))) who = Theme.white_black;
		else if (themeName.equals(app.getString(R.string.theme_black_black))) who = Theme.black_black;
		else if (themeName.equals(app.getString(R.string.theme_white_white))) who = Theme.white_white;
		else if (themeName.equals(app.getString(R.string.theme_black_gray_solid))) who = Theme.black_gray_solid;
		else if (themeName.equals(app.getString(R.string.theme_white_gray_solid))) who = Theme.white_gray_solid;
		else if (themeName.equals(app.getString(R.string.theme_black_gray))) who = Theme.black_gray;
		else if (themeName.equals(app.getString(R.string.theme_white_gray))) who = Theme.white_gray;
		
		else if (themeName.equals(app.getString(R.string.theme_blue_white_solid))) who = Theme.blue_white_solid;
		else if (themeName.equals(app.getString(R.string.theme_blue_white))) who = Theme.blue_white;
		else if (themeName.equals(app.getString(R.string.theme_blue_black_solid))) who = Theme.blue_black_solid;
		else if (themeName.equals(app.getString(R.string.theme_blue_black))) who = Theme.blue_black;
		else if (themeName.equals(app.getString(R.string.theme_blue_gray_solid))) who = Theme.blue_gray_solid;
		else if (themeName.equals(app.getString(R.string.theme_blue_gray))) who = Theme.blue_gray;
		
		else if (themeName.equals(app.getString(R.string.theme_green_white_solid))) who = Theme.green_white_solid;
		else if (themeName.equals(app.getString(R.string.theme_green_white))) who = Theme.green_white;
		else if (themeName.equals(app.getString(R.string.theme_green_black_solid))) who = Theme.green_black_solid;
		else if (themeName.equals(app.getString(R.string.theme_green_black))) who = Theme.green_black;
		
		else if (themeName.equals(app.getString(R.string.theme_red_white_solid))) who = Theme.red_white_solid;
		else if (themeName.equals(app.getString(R.string.theme_red_white))) who = Theme.red_white;
		else if (themeName.equals(app.getString(R.string.theme_red_black_solid))) who = Theme.red_black_solid;
		else if (themeName.equals(app.getString(R.string.theme_red_black))) who = Theme.red_black;
		else if (themeName.equals(app.getString(R.string.theme_red_gray_solid))) who = Theme.red_gray_solid;
		else if (themeName.equals(app.getString(R.string.theme_red_gray))) who = Theme.red_gray;
		
		return who;
	}

	/**
	 * Holds the per-theme table of widget descriptors used by every recolor entry point.
	 */
	private static class ThemeBuilder {
		/**
		 * Returns a new map on each call, so a bundle is never shared between calls. The map
		 * always holds a ThemedTheme entry, and each Theme constant falls into one case group that
		 * adds all five widget entries, so lookups in changeViewTheme and changeThemedTab find
		 * values for any defined theme. A null theme throws at the switch. The wildcard value type
		 * lets callers only read, casting each value to its key's class.
		 */
		public static HashMap <Class<? extends ThemedView>, ? extends ThemedView> getThemeBundle(Theme theme) {
			HashMap <Class<? extends ThemedView>, ThemedView> bundle = new HashMap<Class<? extends ThemedView>, ThemedView>();
				
			// Keeps the theme itself in the bundle so view-level code, which receives only the
			// bundle, can still work out tint and backdrop colors.
			bundle.put(ThemedTheme.class, new ThemedTheme(theme));
				
			switch (theme) {
				// Each case supplies, in order: TextView text color, button text color with
				// background drawable, tab drawable with unselected and selected caption colors,
				// then check box and radio button text colors with their button drawables.
				case android_default: {
					bundle.put(ThemedTextView.class, new ThemedTextView(Colors.white));
					bundle.put(ThemedButton.class, new ThemedButton(Colors.black, android.R.drawable.btn_default));
					bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_default, Colors.black, Colors.white));
					bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.white, R.drawable.android_checkbox_default));
					bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.white, R.drawable.android_radiobutton_default));
				}
				break;
				
				case gray: {
					bundle.put(ThemedTextView.class, new ThemedTextView(Colors.black));
					bundle.put(ThemedButton.class, new ThemedButton(Colors.black, R.drawable.android_button_transparent));
					bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_gray, Colors.white, Colors.black));
					bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.black, R.drawable.android_checkbox_transparent));
					bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.black, R.drawable.android_radiobutton_white));
				}
				break;

				case black_white: {
					bundle.put(ThemedTextView.class, new ThemedTextView(Colors.black));
					bundle.put(ThemedButton.class, new ThemedButton(Colors.black, R.drawable.android_button_white));
					bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_white, Colors.black, Colors.white));
					bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.black, R.drawable.android_checkbox_white));
					bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.black, R.drawable.android_radiobutton_black));
				}
				break;
			
			case white_black:  {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.white));
				bundle.put(ThemedButton.class, new ThemedButton(Colors.white, R.drawable.android_button_black));
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_black, Colors.white, Colors.black));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.white, R.drawable.android_checkbox_black));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.white, R.drawable.android_radiobutton_white));
			}
			break;
			
			case black_black:  {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.white));
				bundle.put(ThemedButton.class, new ThemedButton(Colors.black, R.drawable.android_button_white));
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_white, Colors.black, Colors.white));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.white, R.drawable.android_checkbox_white));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.white, R.drawable.android_radiobutton_white));
			}
			break;
			
			case white_white:  {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.black));
				bundle.put(ThemedButton.class, new ThemedButton(Colors.white, R.drawable.android_button_black));
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_black, Colors.white, Colors.black));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.black, R.drawable.android_checkbox_black));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.black, R.drawable.android_radiobutton_black));
			}
			break;
			
			// Paired cases share one block and test the theme to pick the button: the _solid one
			// gets a filled drawable with contrasting text, the plain one a transparent drawable
			// with colored text. Example: black_gray_solid gives white text on the black button,
			// black_gray black text on the transparent one.
			case black_gray_solid:
			case black_gray:  {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.black));
				ThemedButton b = theme.equals(Theme.black_gray_solid) ? 
					new ThemedButton(Colors.white, R.drawable.android_button_black) : 
					new ThemedButton(Colors.black, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_black, Colors.white, Colors.black));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.black, R.drawable.android_checkbox_black));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.black, R.drawable.android_radiobutton_black));
			}
			break;
			
			case white_gray_solid:
			case white_gray:  {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.white));
				ThemedButton b = theme.equals(Theme.white_gray_solid) ? 
					new ThemedButton(Colors.black, R.drawable.android_button_white) : 
					new ThemedButton(Colors.white, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_white, Colors.black, Colors.white));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.white, R.drawable.android_checkbox_transparent));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.white, R.drawable.android_radiobutton_white));
			}
			break;
			
			case blue_white_solid:
			case blue_white:
			case blue_gray_solid:
			case blue_gray: {
				
				// Only blue_gray_solid switches text to white; the other three blue themes keep
				// blue text. The same rule sets the check box and radio button text colors below.
				int txtColor = theme.equals(Theme.blue_gray_solid) ? Colors.white : Colors.blue;
				
				bundle.put(ThemedTextView.class, new ThemedTextView(txtColor));
				
				// Both blue _solid variants get white text on the blue button; blue_white and
				// blue_gray get blue text on the transparent one.
				ThemedButton b = theme.equals(Theme.blue_white_solid) || theme.equals(Theme.blue_gray_solid) ? 
									new ThemedButton(Colors.white, R.drawable.android_button_blue) : 
									new ThemedButton(Colors.blue, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_blue, Colors.blue, Colors.white));
				
				int bc = theme.equals(Theme.blue_gray_solid) ? Colors.white : Colors.blue;
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(bc, R.drawable.android_checkbox_blue));
				
				int rbc = theme.equals(Theme.blue_gray_solid) ? Colors.white : Colors.blue;
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(rbc, R.drawable.android_radiobutton_blue));
			}
			break;
			
			case blue_black_solid:
			case blue_black:{
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.blue));
				
				ThemedButton b = theme.equals(Theme.blue_black_solid) ? 
									new ThemedButton(Colors.black, R.drawable.android_button_blue) : 
									new ThemedButton(Colors.blue, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_blue, Colors.blue, Colors.black));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.blue, R.drawable.android_checkbox_blue));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.blue, R.drawable.android_radiobutton_blue));
			}
			break;
			
			case green_white_solid:
			case green_white: {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.green));
				ThemedButton b = theme.equals(Theme.green_white_solid) ? 
									new ThemedButton(Colors.white, R.drawable.android_button_green) : 
									new ThemedButton(Colors.green, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_green, Colors.green, Colors.white));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.green, R.drawable.android_checkbox_green));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.green, R.drawable.android_radiobutton_green));
			}
			break;
			
			case green_black_solid:
			case green_black: {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.green));
				ThemedButton b = theme.equals(Theme.green_black_solid) ? 
									new ThemedButton(Colors.black, R.drawable.android_button_green) : 
									new ThemedButton(Colors.green, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_green, Colors.green, Colors.black));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.green, R.drawable.android_checkbox_green));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.green, R.drawable.android_radiobutton_green));
			}
			break;
			
			case red_white_solid:
			case red_white: {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.red));
				// Within this case group only red_white_solid satisfies the condition, giving
				// white text on the red button; red_white gets red text on the transparent one.
				ThemedButton b = theme.equals(Theme.red_white_solid) || theme.equals(Theme.red_gray_solid)? 
									new ThemedButton(Colors.white, R.drawable.android_button_red) : 
									new ThemedButton(Colors.red, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_red, Colors.red, Colors.white));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.red, R.drawable.android_checkbox_red));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.red, R.drawable.android_radiobutton_red));
			}
			break;
			
			case red_gray_solid:
			case red_gray: {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.red));
				// Here only red_gray_solid matches, picking the filled red button; red_gray gets
				// the transparent one.
				ThemedButton b = theme.equals(Theme.red_white_solid) || theme.equals(Theme.red_gray_solid)? 
									new ThemedButton(Colors.white, R.drawable.android_button_red) : 
									new ThemedButton(Colors.red, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_red, Colors.red, Colors.white));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.red, R.drawable.android_checkbox_red));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.red, R.drawable.android_radiobutton_red));
			}
			break;
			
			case red_black_solid:
			case red_black: {
				bundle.put(ThemedTextView.class, new ThemedTextView(Colors.red));
				ThemedButton b = theme.equals(Theme.red_black_solid) ? 
									new ThemedButton(Colors.black, R.drawable.android_button_red) : 
									new ThemedButton(Colors.red, R.drawable.android_button_transparent);
				bundle.put(ThemedButton.class, b);
				bundle.put(ThemedTab.class, new ThemedTab(R.drawable.android_tab_red, Colors.red, Colors.black));
				bundle.put(ThemedCheckBox.class, new ThemedCheckBox(Colors.red, R.drawable.android_checkbox_red));
				bundle.put(ThemedRadioButton.class, new ThemedRadioButton(Colors.red, R.drawable.android_radiobutton_red));
			}
			break;
			
			default:
				break;
			}
						
			return bundle;
		}
	}
	
	/**
	 * Lets code that holds only a bundle recover the theme, which getDrawableColor,
	 * getBackgroundColor and changeThemeBackground need.
	 */
	static class ThemedTheme implements ThemedView {
		private Theme theme;
		
		public ThemedTheme(Theme theme) {
			this.theme = theme;
		}

	}
	
	/**
	 * Text color given to views whose class is exactly TextView and that lack the backdrop-color
	 * marker.
	 */
	static class ThemedTextView implements ThemedView {
		private int textColor;		
		
		public ThemedTextView(int textColor) {
			this.textColor = textColor;
		}
	}
	
	/**
	 * Text color and background drawable resource id for views whose class is exactly Button or
	 * VibratingButton; exact ImageButton and VibratingImageButton views take only the drawable.
	 */
	static class ThemedButton implements ThemedView {
		protected int textColor;
		protected int backgrDrawable;
		
		public ThemedButton(int textColor, int backgrDrawable) {
			this.textColor = textColor;
			this.backgrDrawable = backgrDrawable;
		}
	}
	
	/**
	 * Stored under its own key; backgrDrawable is applied with setButtonDrawable, replacing the
	 * check mark graphic rather than the view background.
	 */
	static class ThemedCheckBox extends ThemedButton {
		public ThemedCheckBox(int textColor, int backgrDrawable) {
			super(textColor, backgrDrawable);
		}
	}
	
	/**
	 * Same arrangement as ThemedCheckBox, read from its own key for radio buttons.
	 */
	static class ThemedRadioButton extends ThemedButton {
		public ThemedRadioButton(int textColor, int backgrDrawable) {
			super(textColor, backgrDrawable);
		}
	}

	
	/**
	 * Tab indicator background plus caption colors: textColor for unselected tabs,
	 * textSelectedColor for the current one.
	 */
	static class ThemedTab implements ThemedView {
		private int backgrDrawable;
		private int textColor;
		private int textSelectedColor;

		public ThemedTab(int backgrDrawable, int textColor, int textSelectedColor) {
			this.backgrDrawable = backgrDrawable;
			this.textColor = textColor;
			this.textSelectedColor = textSelectedColor;
		}
	}
	
	/**
	 * Gives the theme's backdrop color, or with contrast true the color meant to stand out against
	 * it. Black-backdrop themes give black with white contrast, gray ones gray with black
	 * contrast, white ones white with black contrast. Example: red_gray with contrast false gives
	 * gray, so a TextView tagged TEXT_VIEW_COLOR_THEME_BACKGROUND gets gray text.
	 */
	private static int getBackgroundColor(Theme theme, boolean contrast) {
		// Starts as a white backdrop with black contrast; the gray and white groups keep that
		// contrast, while the black group and the default branch switch it to white.
		int backgrColor = Colors.white;
		int contrastColor = Colors.black;
		
		switch (theme) {
			case android_default:
			case white_black:
			case black_black:
			case blue_black_solid:
			case blue_black:
			case green_black_solid:
			case green_black:
			case red_black_solid:
			case red_black: {
				backgrColor = Colors.black;
				contrastColor = Colors.white;
			}
			break;
											
			case gray:
			case black_gray_solid:
			case black_gray:
			case blue_gray_solid:
			case blue_gray:
			case red_gray_solid:
			case red_gray: {
				backgrColor = Colors.gray;
			}
			break;
				
			case black_white:
			case white_white:
			case blue_white_solid:
			case blue_white:
			case green_white_solid:
			case green_white:
			case red_white_solid:
			case red_white: {
				backgrColor = Colors.white;
			}
			break;
			
			default:
				contrastColor = Colors.white;
				break;
		}
		
		return contrast ? contrastColor : backgrColor;
	}
	
	/**
	 * Same as the three-argument form with a null typeface, so text views fall back to
	 * currentTypeface.
	 */
	public static synchronized void setCurrentTheme(ViewGroup root, Theme theme) {
		setCurrentTheme(root, theme, null);
	}
	
	/**
	 * Order: build one bundle; if the application holds a TabHost stored for MainActivity under
	 * "tab_host", theme its tabs and then its background; paint the root background; recolor every
	 * descendant; and only then record currentTheme. Because currentTheme is written last, code
	 * reading it during the pass still sees the previous theme. The class-level lock serializes
	 * the two setCurrentTheme overloads with each other but not with the unsynchronized entry
	 * points.
	 */
	public static synchronized void setCurrentTheme(ViewGroup root, Theme theme, Typeface typeface) {		
		// The same bundle serves the tabs and the whole tree, so both use identical descriptors.
		HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle = ThemeBuilder.getThemeBundle(theme);
		
		//set background
		TabHost tabHost = (TabHost) TotalRecallApplication.getInstance().getTempStuff(MainActivity.class, "tab_host", false);
		
		// With no stored TabHost the tabs are skipped and only the root tree is themed.
		if (tabHost != null) {
			changeThemedTabs(tabHost, bundle);
			changeThemeBackground(tabHost, theme);
		}
		
		//changeTheme background
		changeThemeBackground(root, theme);
		
		//changeTheme all children views
		changeTheme(root, bundle, typeface);
		
		//set theme
		currentTheme = theme;
	}
	
	/**
	 * Sets a solid background color on one view. With the CONTRAST_FILL marker it uses the accent
	 * or contrast table, otherwise the plain backdrop table; each table lists every Theme.
	 * Example: blue_gray with the marker becomes blue and without it gray; black_gray becomes
	 * black with it and gray without.
	 */
	private static void changeThemeBackground(View backgr, Theme theme) {
		// getTags gives null for a view with no String tag, which containsTag treats as untagged.
		boolean contrast = containsTag(getTags(backgr), ThemedViews.TAG_VIEW_GROUP_CONTRAST_FILL);
		if (contrast) {
			switch (theme) {
				case android_default:
				case white_black:
				case black_black: {
					backgr.setBackgroundColor(Colors.white);
				}
				break;
				
				case gray:
				case white_gray_solid:{
					backgr.setBackgroundColor(Colors.black);
				}
				break;
					
				case black_white:
				case white_white: {
					backgr.setBackgroundColor(Colors.gray);
				}
				break;
				
				case black_gray_solid:
				case white_gray: {
					backgr.setBackgroundColor(Colors.white);
				}
				break;
				
				case black_gray: {
					backgr.setBackgroundColor(Colors.black);
				}
				break;
				
				case blue_white_solid:
				case blue_white:
				case blue_black_solid:
				case blue_black:
				case blue_gray_solid:
				case blue_gray: {
					backgr.setBackgroundColor(Colors.blue);
				}
				break;
				
				case green_white_solid:
				case green_white:
				case green_black_solid:
				case green_black: {
					backgr.setBackgroundColor(Colors.green);
				}
				break;
				
				case red_white_solid:
				case red_white:
				case red_black_solid:
				case red_black:
				case red_gray_solid:
				case red_gray: {
					backgr.setBackgroundColor(Colors.red);
				}
				break;
				
				default:
					break;
			}
		} else {
			switch (theme) {
				case android_default: {
					backgr.setBackgroundColor(Colors.black);
				}
				break;
				
				case gray:
				case black_gray_solid:
				case white_gray_solid:
				case black_gray:
				case white_gray:
				case blue_gray_solid:
				case blue_gray:
				case red_gray_solid:
				case red_gray: {
					backgr.setBackgroundColor(Colors.gray);
				}
				break;
					
				case black_white:
				case white_white:
				case blue_white_solid:
				case blue_white:
				case green_white_solid:
				case green_white:
				case red_white_solid:
				case red_white: {
					backgr.setBackgroundColor(Colors.white);
				}
				break;
				
				case white_black:
				case black_black:
				case blue_black_solid:
				case blue_black:
				case green_black_solid:
				case green_black:
				case red_black_solid:
				case red_black: {
					backgr.setBackgroundColor(Colors.black);
				}
				break;
				
				default:
					break;
			}
		}
	}
	
	private static void changeViewTheme(View v, HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle) {
		changeViewTheme(v, bundle, null);
	}
	
	/**
	 * Works in three passes over a single view. First, by instanceof, it sets typefaces and tints
	 * icons; because Button, CheckBox and RadioButton extend TextView they take the first branch,
	 * and ImageButton is tested before ImageView since it is an ImageView subclass. Then, by exact
	 * getClass() equality, it applies button backgrounds and text colors, so unlisted subclasses
	 * of Button, TextView or ImageView are not restyled there. Last, check boxes and radio buttons
	 * get their button drawables.
	 */
	private static void changeViewTheme(View v, HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle, Typeface typeface) {
		if (v instanceof TextView) {
			//set typeface
			TextView t = (TextView) v;
			// An explicit typeface wins; otherwise the cached currentTypeface is applied, so each
			// TextView ends up with some face.
			if (typeface != null)
				t.setTypeface(typeface);
			else
				t.setTypeface(currentTypeface);
			
			//color all icons
			Drawable[] drawables = t.getCompoundDrawables();
			// getCompoundDrawables yields left, top, right and bottom slots, any of which may be
			// null, hence the per-entry check.
			if (drawables != null) {
				for (Drawable drawable : drawables) {					
					// The tint depends only on the theme, so it is the same for every slot. A 0
					// result, from android_default, leaves icons untinted; SRC_ATOP paints the
					// color over the drawable's opaque pixels while keeping its alpha.
					int color = getDrawableColor(((ThemedTheme) bundle.get(ThemedTheme.class)).theme, false);

					if (drawable != null && color != 0) {
						drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					}
				}
			}
		} else if (v instanceof ImageButton || v instanceof VibratingImageButton) {
			// Image buttons use the text-view tint (isImageView false) and do not check
			// TAG_SKIP_COLOR_FILTER. The cast expects VibratingImageButton views to be
			// ImageButtons.
			ImageButton iv = (ImageButton) v;
			
			Drawable d = iv.getDrawable();
			
			if (d != null) {
				int color = getDrawableColor(((ThemedTheme) bundle.get(ThemedTheme.class)).theme, false);
				if (color != 0) {
					d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
				}
			}
		} else if (v instanceof ImageView) {
			ImageView iv = (ImageView) v;
			
			Drawable d = iv.getDrawable();
			
			// Plain image views use the isImageView variant, which differs for white_black,
			// white_white, black_gray_solid and black_black. Example: black_black tints an image
			// view white but a text view's icon black.
			if (d != null && !containsTag(getTags(iv), TAG_SKIP_COLOR_FILTER)) {
				int color = getDrawableColor(((ThemedTheme) bundle.get(ThemedTheme.class)).theme, true);
				
				if (color != 0) {
					d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
				}				
			}
		}
		
		//changeTheme background button
		if (v.getClass().equals(Button.class) || v.getClass().equals(VibratingButton.class)) {
			Button b = (Button) v;
			
			// Set by resource id, so it replaces any background the layout gave the button.
			b.setBackgroundResource(((ThemedButton) bundle.get(ThemedButton.class)).backgrDrawable);
			
			// A tagged button takes the backdrop color for its text, for example black on any
			// theme with a black backdrop; an untagged one takes the bundle's button text color.
			if (containsTag(getTags(v), TAG_BUTTON_TEXT_COLOR_THEME_BACKGROUND)) {
				b.setTextColor(getBackgroundColor(((ThemedTheme) bundle.get(ThemedTheme.class)).theme, false));
			} else {
				b.setTextColor(((ThemedButton) bundle.get(ThemedButton.class)).textColor);
			}
		} else if (v.getClass().equals(ImageButton.class) || v.getClass().equals(VibratingImageButton.class)) {
			ImageButton b = (ImageButton) v;
			
			// Image buttons get only the background drawable here; their icon tint came from the
			// first pass.
			b.setBackgroundResource(((ThemedButton) bundle.get(ThemedButton.class)).backgrDrawable);
		}
		
		//changeTheme text color
		if (v.getClass().equals(TextView.class)) {						
			TextView t = (TextView) v;
			
			// Tagged text views get the backdrop color: on green_black, untagged text is green and
			// tagged text black.
			if (containsTag(getTags(v), TAG_TEXT_VIEW_COLOR_THEME_BACKGROUND)) {
				t.setTextColor(getBackgroundColor(((ThemedTheme) bundle.get(ThemedTheme.class)).theme, false));
			} else {
				t.setTextColor(((ThemedTextView) bundle.get(ThemedTextView.class)).textColor);
			}
		} else if (v.getClass().equals(ImageView.class)) {			
			// This second ImageView pass runs after the first and, for tagged views, replaces that
			// tint with the backdrop color.
			if (containsTag(getTags(v), TAG_IMAGE_VIEW_COLOR_THEME_BACKGROUND)) {
				ImageView iv = (ImageView) v;	
				
				Drawable d = null;
				
				if (iv.getDrawable() != null) {
					// mutate() gives this view's drawable its own state before tinting, so views
					// loading the same resource do not pick up the filter through shared drawable
					// state.
					d = iv.getDrawable().mutate();
				}

				if (d != null && !containsTag(getTags(iv), TAG_SKIP_COLOR_FILTER)) {																
					int color = getBackgroundColor(((ThemedTheme) bundle.get(ThemedTheme.class)).theme, false);
					if (color != 0) {
						d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					}
				}
			}
		}
		
		//changeTheme checkbox
		if (v.getClass().equals(CheckBox.class) || v.getClass().equals(VibratingCheckBox.class)) {
			CheckBox c = (CheckBox) v;
			
			// Replaces the check mark graphic; the text color comes from the same entry, read
			// through its ThemedButton superclass.
			c.setButtonDrawable(((ThemedCheckBox) bundle.get(ThemedCheckBox.class)).backgrDrawable);
			c.setTextColor(((ThemedButton) bundle.get(ThemedCheckBox.class)).textColor);
		}
		
		//changeTheme radio button
		if (v.getClass().equals(RadioButton.class) || v.getClass().equals(VibratingRadioButton.class)) {
			RadioButton r = (RadioButton) v;
			
			// Radio buttons follow the same pattern with their own entry.
			r.setButtonDrawable(((ThemedRadioButton) bundle.get(ThemedRadioButton.class)).backgrDrawable);
			r.setTextColor(((ThemedRadioButton) bundle.get(ThemedRadioButton.class)).textColor);
		}
	}
	
	private static void changeTheme(ViewGroup root, HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle) {
		changeTheme(root, bundle, null);
	}

	/**
	 * Recolors every descendant of root but never root itself through changeViewTheme; root's
	 * background is left to callers or to FORCE_FILL. Before touching children it copies any
	 * CHILDREN group markers down as per-view markers, so they are in place when changeViewTheme
	 * reads them. The copied markers are written into the views' tags and remain there after the
	 * pass.
	 */
	private static void changeTheme(ViewGroup root, HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle, Typeface typeface) {
		//if is tagged any parent group/item
		//set all children with same tag and tag in from here too
		if (ThemedViews.containsTag(ThemedViews.getTags(root), ThemedViews.TAG_VIEW_GROUP_TEXT_VIEW_CHILDREN_COLOR_THEME_BACKGROUND)) {
			// Tags each descendant whose class is exactly TextView; subclasses such as Button are
			// not matched.
			ThemedViews.fillChildrenWithTag(root, TextView.class, ThemedViews.TAG_TEXT_VIEW_COLOR_THEME_BACKGROUND, true);
		}
		
		if (ThemedViews.containsTag(ThemedViews.getTags(root), ThemedViews.TAG_VIEW_GROUP_BUTTON_TEXT_CHILDREN_COLOR_THEME_BACKGROUND)) {
			// Exact class matching is why Button and VibratingButton need separate calls.
			ThemedViews.fillChildrenWithTag(root, Button.class, ThemedViews.TAG_BUTTON_TEXT_COLOR_THEME_BACKGROUND, true);
			ThemedViews.fillChildrenWithTag(root, VibratingButton.class, ThemedViews.TAG_BUTTON_TEXT_COLOR_THEME_BACKGROUND, true);
		}
		
		if (ThemedViews.containsTag(ThemedViews.getTags(root), ThemedViews.TAG_VIEW_GROUP_IMAGE_VIEW_CHILDREN_COLOR_THEME_BACKGROUND)) {
			// Only exact ImageView instances are tagged, so image buttons keep their normal tint.
			ThemedViews.fillChildrenWithTag(root, ImageView.class, ThemedViews.TAG_IMAGE_VIEW_COLOR_THEME_BACKGROUND, true);
		}
		
		if (ThemedViews.containsTag(ThemedViews.getTags(root), ThemedViews.TAG_VIEW_GROUP_FORCE_FILL)) {
			// A FORCE_FILL group gets its own background repainted here, using the contrast table
			// if it also carries CONTRAST_FILL.
			changeThemeBackground(root, ((ThemedTheme) bundle.get(ThemedTheme.class)).theme);
		}
		
		// Depth-first: each child is styled and, if it is a group, recursed into, where its own
		// group markers are handled in turn. Descendants already tagged by an outer group are left
		// alone because addTag skips entries already present.
		for (int i = 0; i < root.getChildCount(); i++) {
			changeViewTheme(root.getChildAt(i), bundle, typeface);
			if (root.getChildAt(i) instanceof ViewGroup) {
				changeTheme((ViewGroup)root.getChildAt(i), bundle, typeface);
			}
		}
	}
	
	/**
	 * Styles every indicator as unselected, then restyles the current tab's view as selected; that
	 * call comes after the loop so its colors are the ones left on the current tab.
	 */
	public static void changeThemedTabs(TabHost tabHost, HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle) {
		//changeTheme tab widget children theme
		TabWidget tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			changeThemedTab(tabWidget.getChildAt(i), bundle, false);
		}
		changeThemedTab(tabHost.getCurrentTabView(), bundle, true);
	}

	/**
	 * Change current TabHost theme
	 */
	public static void changeThemedTabs(TabHost tabHost, Theme theme) {
		// Builds a bundle just for this call; currentTheme is not changed.
		HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle = ThemeBuilder.getThemeBundle(theme);
		changeThemedTabs(tabHost, bundle);
	}
	
	/**
	 * Each indicator must contain a TextView with id tab_caption; if findViewById returns null,
	 * setTypeface throws. The caption takes currentTypeface, never a typeface passed to
	 * setCurrentTheme.
	 */
	private static void changeThemedTab(View tab, HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle, boolean selected) {
		tab.setBackgroundResource(((ThemedTab) bundle.get(ThemedTab.class)).backgrDrawable);
		TextView tv = (TextView) tab.findViewById(R.id.tab_caption);
		tv.setTypeface(currentTypeface);
		if (selected) {
			tv.setTextColor(((ThemedTab) bundle.get(ThemedTab.class)).textSelectedColor);
		} else {
			tv.setTextColor(((ThemedTab) bundle.get(ThemedTab.class)).textColor);
		}
	}
	
	/**
	 * Recolors a subtree with the given theme without touching currentTheme or tabs; the group's
	 * own background is painted only when changeBackgr is true. A null typeface falls back to
	 * currentTypeface.
	 */
	public static void changeViewGroupTheme(ViewGroup vg, Theme theme, Typeface typeface, boolean changeBackgr) {
		
		if (changeBackgr)
			changeThemeBackground(vg, theme);
		
		//changeTheme all children views
		changeTheme(vg, ThemeBuilder.getThemeBundle(theme), typeface);
	}
	
	/**
	 * Current theme change
	 */
	public static void changeViewGroupTheme(ViewGroup vg, Theme theme, boolean changeBackgr) {		
		// Same as the overload above but with no typeface, so text views get currentTypeface.
		if (changeBackgr)
			changeThemeBackground(vg, theme);
		
		//changeTheme all children views
		changeTheme(vg, ThemeBuilder.getThemeBundle(theme));
	}
	
	/**
	 * Only typeface change
	 */
	public static void changeViewGroupTheme(ViewGroup vg, Typeface typeface) {
		//changeTheme all children views
		changeTheme(vg, ThemeBuilder.getThemeBundle(currentTheme), typeface);
	}

	
	/**
	 * Paints the dialog root and title backgrounds, recolors the root's descendants, then styles
	 * the title view itself through changeViewTheme. currentTheme is left unchanged.
	 */
	public static void changeDialogTheme(ThemedDialog dlg, Theme theme) {		
		changeThemeBackground(dlg.getRoot(), theme);
		changeThemeBackground(dlg.getTitle(), theme);
				
		HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle = ThemeBuilder.getThemeBundle(theme);
		
		//changeTheme all children views
		changeTheme(dlg.getRoot(), bundle);
		
		changeViewTheme(dlg.getTitle(), bundle);
	}

	/**
	 * Restyles only v with a fresh bundle; its children are not visited.
	 */
	public static void changeViewTheme(View v, Theme t) {
		HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle = ThemeBuilder.getThemeBundle(t);
				
		changeViewTheme(v, bundle);
	}

	public static void changeViewTheme(View v, Theme t, Typeface tf) {
		HashMap <Class<? extends ThemedView>, ? extends ThemedView> bundle = ThemeBuilder.getThemeBundle(t);
				
		changeViewTheme(v, bundle, tf);
	}
	
	/**
	 * Parse Tag String and returns tag in string array 
	 */
	private static String []  getTags(View v) {
		// Returns the tag's entries, or null when the tag is absent or not a String. Example:
		// "|a|b" splits into "", "a" and "b"; the empty first entry comes from the leading
		// separator that addTag writes.
		String [] result = null;
		
		if (v.getTag() != null && v.getTag() instanceof String) {
			result = ((String ) v.getTag()).split("\\" + TAG_SEPARATOR);
		}
		
		return result;
	}
	
	/**
	 * Exact, case-sensitive match of whole entries; a null array or null tag gives false.
	 */
	private static boolean containsTag(String [] tags, String tag) {
		boolean result = false;
				
		if (tags != null && tag != null) {
			for (String t: tags) {
				if (t != null && t.equals(tag)) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Adds tag to each direct child, and with recursive true each deeper descendant, whose class
	 * equals childClass exactly; v itself is never tagged. A child's own subtree is handled before
	 * the child is checked.
	 */
	public static void fillChildrenWithTag(ViewGroup v, Class<? extends View> childClass, String tag, boolean recursive) {
		for (int i = 0; i < v.getChildCount(); i++) {
			if (recursive) {
				if (v.getChildAt(i) instanceof ViewGroup) {
					fillChildrenWithTag((ViewGroup) v.getChildAt(i), childClass, tag, recursive);
				}
			}

			if (v.getChildAt(i).getClass().equals(childClass)) {
				addTag(v.getChildAt(i), tag);
			}
		}
	}
	
	/**
	 * Mirror of fillChildrenWithTag that removes the marker instead of adding it.
	 */
	public static void removeChildrenTag(ViewGroup v, Class<? extends View> childClass, String tag, boolean recursive) {
		for (int i = 0; i < v.getChildCount(); i++) {
			if (recursive) {
				if (v.getChildAt(i) instanceof ViewGroup) {
					removeChildrenTag((ViewGroup) v.getChildAt(i), childClass, tag, recursive);
				}
			}

			if (v.getChildAt(i).getClass().equals(childClass)) {
				removeTag(v.getChildAt(i), tag);
			}
		}
	}
	
	/**
	 * Appends separator and tag, so a view with no tag ends up as "|tag", and an entry already
	 * present is not added twice. A non-String tag is replaced by its toString() text followed by
	 * the new entry.
	 */
	public static void addTag(View v, String tag) {
		if (!containsTag(getTags(v), tag)) {
			//init tag var
			if (v.getTag() == null) v.setTag("");
			
			v.setTag(v.getTag().toString() + TAG_SEPARATOR + tag);
		}
	}
	
	/**
	 * Deletes every occurrence of the tag text, collapses doubled separators and drops a leading
	 * one. Example: removing a from "|a|b" gives "||b", then "|b", then "b"; removing a from "|a"
	 * gives "".
	 */
	public static void removeTag(View v, String tag) {
		if (containsTag(getTags(v), tag)) {
			//init tag var
			if (v.getTag() == null) v.setTag("");
			
			String current = v.getTag().toString().replace(tag, "").replace("||", "|");
			
			if (current.startsWith(TAG_SEPARATOR)) {
				current = current.substring(1);
			}
			
			v.setTag(current);
		}
	}
	
	/**
	 * Picks the icon tint for a theme; 0 means leave the drawable alone and is returned only for
	 * android_default. isImageView selects a different tint for plain image views in four themes.
	 * Example: blue_white_solid gives green, blue_white blue, red_white red.
	 */
	private static int getDrawableColor(Theme theme, boolean isImageView) {
		int color = 0;

		switch (theme) {
			case gray:
			case black_white:
			case white_gray_solid:
			case black_gray: {
				color = Colors.black;
			}
			break;
			case white_black:
			case white_white:
			case black_gray_solid:{
				color = isImageView ? Colors.black : Colors.white;
			}
			break;
			case black_black: {
				color = isImageView ? Colors.white : Colors.black;
			}
			break;
			case white_gray: {
				color = Colors.white;
			}
			break;
			case blue_white_solid:
			case blue_black_solid:
			case blue_gray_solid:
			case green_white:
			case green_black: {
				color = Colors.green;
			}
			break;
			case blue_white:
			case blue_black:
			case blue_gray:
			case red_white_solid:
			case red_black_solid:
			case red_gray_solid: {
				color = Colors.blue;
			}
			break;
			case green_white_solid:
			case green_black_solid:
			case red_white:
			case red_black:
			case red_gray: {
				color = Colors.red;
			}
			break;
			case android_default:
			default:
				color = 0;
				break;
		}
		
		return color;
	}
		
	/**
	 * Helpers for a foreground/background color picker: which combinations are offered, how a pick
	 * reads as text, and which Theme it selects. Instances cache two localized words at
	 * construction; the list helpers are static.
	 */
	public static class ThemeUtils {
		
		/**
		 * Picker colors; names containing solid get the localized solid word as a prefix in
		 * getColorName.
		 */
		public enum Color {
			black,
			black_solid,
			white,
			white_solid,
			gray,
			blue,
			blue_solid,
			green,
			green_solid,
			red,
			red_solid
		}
		
		private final TotalRecallApplication app;
		/**
		 * Localized word cached at construction; on joins foreground and background both in
		 * display text and in the theme name built by get.
		 */
		private final String solid;
		private final String on;

		public ThemeUtils(TotalRecallApplication app) {
			this.app = app;
			this.solid = app.getString(R.string.color_solid);
			this.on = app.getString(R.string.color_on);
		}

		/**
		 * Builds the solid word, a space and the color word for _solid values, and just the color
		 * word otherwise; red_solid, for example, yields the solid word followed by the red word.
		 * A null color throws at c.name().
		 */
		public String getColorName(Color c) {
			StringBuilder res = new StringBuilder();
			if (c.name().contains("solid")) {
				res.append(solid + " ");
			}
			switch (c) {
				case black: case black_solid: {
					res.append(app.getString(R.string.color_black));
				}
				break;
				case white: case white_solid: {
					res.append(app.getString(R.string.color_white));
				}
				break;
				case gray: {
					res.append(app.getString(R.string.color_gray));
				}
				break;
				case blue: case blue_solid:{
					res.append(app.getString(R.string.color_blue));
				}
				break;
				case green: case green_solid: {
					res.append(app.getString(R.string.color_green));
				}
				break;
				case red: case red_solid: {
					res.append(app.getString(R.string.color_red));
				}
				break;
				default:
					return null;
			}
			return res.toString();
		}
		
		/**
		 * All 11 colors in declaration order, in a new list on each call, so callers may remove
		 * entries.
		 */
		public static ArrayList<Color> getForegr() {
			ArrayList<Color> colors = new ArrayList<ThemeUtils.Color>();
			
			for (Color c : Color.values()) {
				colors.add(c);
			}
			
			return colors;
		}
		
		/**
		 * The three backdrop choices, in a new list on each call.
		 */
		public static ArrayList<Color> getBackgr() {
			ArrayList<Color> colors = new ArrayList<ThemeUtils.Color>();
			
			colors.add(Color.black);
			colors.add(Color.white);
			colors.add(Color.gray);
			
			return colors;
		}

		
		/**
		 * Drops foregrounds not offered on the given backdrop; null or any other value returns all
		 * 11.
		 */
		public static ArrayList<Color> getForeground(Color background) {
			ArrayList<Color> colors = getForegr();
			
			if (background != null) {
				switch (background) {
					// No break here, so black also runs the white case: both black and white
					// backdrops lose black_solid and white_solid, and the second removal of
					// black_solid finds nothing and returns false.
					case black: {
						colors.remove(Color.black_solid);
					}
					case white: {
						colors.remove(Color.white_solid);
						colors.remove(Color.black_solid);
					}
					break;
					// A gray backdrop loses green, green_solid and gray, leaving 8 choices.
					case gray: {
						colors.remove(Color.green);
						colors.remove(Color.green_solid);
						colors.remove(Color.gray);
					}
					break;
					default:
						break;
				}
			}
			
			return colors;
		}
		
		/**
		 * Reverse filter giving the backdrops that remain for a chosen foreground; null or an
		 * unlisted value returns all three.
		 */
		public static ArrayList<Color> getBackground(Color foreground) {
			ArrayList<Color> colors = getBackgr();
			
			if (foreground != null) {
				switch (foreground) {
					// Solid black or white foregrounds leave only gray.
					case black_solid:
					case white_solid: {
						colors.remove(Color.white);
						colors.remove(Color.black);
					}
					break;
					case green: case green_solid: {
						colors.remove(Color.gray);
					}
					break;
					// A gray foreground clears the list and falls through to the empty default, so
					// it returns no backdrops.
					case gray: {
						colors.clear();
					}					
					default:
						break;
				}
			}
			
			return colors;
		}
		
		/**
		 * Composes the foreground enum name, a space, the on word, a space and the background enum
		 * name, or just the foreground name when background is null, then looks that up among the
		 * localized theme labels; a string equal to no label yields null. A null foreground
		 * throws.
		 */
		public Theme get(Color foreground, Color background) {
			String themeName = foreground.name();
			
			if (background != null) {
				themeName = themeName + " " + on + " " + background.name();
			}
			
			return ThemedViews.getFromThemeName(themeName);
		}
		
		/**
		 * Display text for the current pick: ? for a missing foreground, only the foreground for
		 * gray or a missing background, otherwise foreground, the on word and the background name.
		 */
		public String getPickedText(Color foregr, Color backgr) {
			StringBuilder res = new StringBuilder();
			
			//set fore color text
			res.append(foregr != null ? this.getColorName(foregr) : "?");
			
			if (foregr != null && foregr == Color.gray) {
				return res.toString();
			}
			
			if (backgr == null) {
				return res.toString();
			}
			
			res.append(" " + on + " ");
			
			res.append(backgr != null ? this.getColorName(backgr): "?");
			
			return res.toString();
		}

	}

}
