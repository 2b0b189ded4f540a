/*
 * Stripes list rows by position: each row's TextViews, VibratingButtons, ImageViews and the row
 * itself lose the theme fill tags on odd positions and gain them on even ones. The row is then
 * rethemed with ThemedViews.currentTheme. The extending adapter supplies the other BaseAdapter
 * methods.
 */
package org.elvezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * this is a BaseAdapter who'll change the background according to the current theme
 * of the application. Use this as an extension to your BaseAdapters.
 *
 */
public abstract class ThemedBaseAdapter extends BaseAdapter{

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A nonzero remainder means an odd position, so rows 1, 3 and 5 go here and rows 0, 2 and
		// 4 take the else branch, which makes neighbouring rows alternate.
		if ((position%2)!=0){
			ThemedViews.removeChildrenTag((ViewGroup)convertView, TextView.class, ThemedViews.TAG_TEXT_VIEW_COLOR_THEME_BACKGROUND,true);
			ThemedViews.removeChildrenTag((ViewGroup)convertView, VibratingButton.class, ThemedViews.TAG_BUTTON_TEXT_COLOR_THEME_BACKGROUND,true);
			ThemedViews.removeChildrenTag((ViewGroup)convertView, ImageView.class, ThemedViews.TAG_IMAGE_VIEW_COLOR_THEME_BACKGROUND,true);
			ThemedViews.removeTag(convertView, ThemedViews.TAG_VIEW_GROUP_FORCE_FILL);
			ThemedViews.removeTag(convertView, ThemedViews.TAG_VIEW_GROUP_CONTRAST_FILL);
			// The tags change before this call, and the last flag differs between the two
			// branches: true here, false below.
			ThemedViews.changeViewGroupTheme((ViewGroup)convertView,ThemedViews.currentTheme, true);
		}
		else {
			// change the background color of the outer view here.
			ThemedViews.fillChildrenWithTag((ViewGroup)convertView, TextView.class, ThemedViews.TAG_TEXT_VIEW_COLOR_THEME_BACKGROUND,true);
			ThemedViews.fillChildrenWithTag((ViewGroup)convertView, VibratingButton.class, ThemedViews.TAG_BUTTON_TEXT_COLOR_THEME_BACKGROUND,true);
			ThemedViews.fillChildrenWithTag((ViewGroup)convertView, ImageView.class, ThemedViews.TAG_IMAGE_VIEW_COLOR_THEME_BACKGROUND,true);
			ThemedViews.addTag(convertView, ThemedViews.TAG_VIEW_GROUP_FORCE_FILL);
			ThemedViews.addTag(convertView, ThemedViews.TAG_VIEW_GROUP_CONTRAST_FILL);
			ThemedViews.changeViewGroupTheme((ViewGroup)convertView,ThemedViews.currentTheme, false);
		}
		// The view passed in is restyled in place and returned; no view is inflated here.
		return convertView;
	}

}
