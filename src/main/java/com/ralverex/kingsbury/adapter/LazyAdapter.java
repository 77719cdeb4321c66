/*
 * Binds a position-keyed map of elements to the rows of a list or grid. The page type fixed at
 * construction chooses both the row layout and the model class each entry is cast to. getView
 * inflates a layout only when no recycled view is given, then hands the row to loadData, which
 * looks up the entry by position and fills text, fonts and image for that type. Text rows use the
 * grid layout with large and small text, an image and an arrow, while gallery types show a single
 * image. Images come either from drawable resource ids held by the element or from URLs passed to
 * the shared ImageLoader.
 */
package com.ralverex.kingsbury.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverex.kingsbury.R;
import com.ralverex.kingsbury.models.About;
import com.ralverex.kingsbury.models.Banquet;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.GridElement;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.utils.ImageSize;
import com.ralverex.kingsbury.utils.PageEnum;
import com.ralverex.kingsbury.utils.ScreenSizeIdentifier;
import com.ralverex.kingsbuury.lazyimageloader.ImageLoader;

import java.util.LinkedHashMap;

public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Read with list.get(position), so keys must run from 0 to size-1; a missing key returns null
	 * and the getter calls in loadData would then throw.
	 */
	private LinkedHashMap<Integer, BaseElement> list;
	/**
	 * This adapter's own activity's inflater.
	 */
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	/**
	 * PageEnum page value set once in the constructor, so every recycled convertView already has
	 * the layout this type needs.
	 */
	private int type;
	Context context;

	public LazyAdapter(Activity a, LinkedHashMap<Integer, BaseElement> list, int type) {
		activity = a;
		this.list = list;
		this.type = type;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the element; the element has to be read from the map
	 * by that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when given. Otherwise it inflates grid_element for text types or
	 * gallery_element for image types. Inflating with a null parent means the XML root's layout
	 * params are not resolved against the list. New and recycled rows alike are refilled by
	 * loadData, so the fields each branch sets are overwritten for the new position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			if (type == PageEnum.HOME.getPage()) {
				vi = inflater.inflate(R.layout.grid_element, null);
			} else if (type == PageEnum.HOME_GALLERY.getPage()) {
				vi = inflater.inflate(R.layout.gallery_element, null);
			} else if (type == PageEnum.HOTELS.getPage()) {
				vi = inflater.inflate(R.layout.grid_element, null);
			} else if (type == PageEnum.HOTEL_TOP_GALLERY.getPage()) {
				vi = inflater.inflate(R.layout.gallery_element, null);
			} else if (type == PageEnum.INNER_DETAIL.getPage()) {
				vi = inflater.inflate(R.layout.grid_element, null);
			} else if (type == PageEnum.ROOM_DETAIL.getPage()) {
				vi = inflater.inflate(R.layout.gallery_element, null);
			} else if (type == PageEnum.HOTEL_IMAGE_GALLERY.getPage()) {
				vi = inflater.inflate(R.layout.gallery_element, null);
			} else if (type == PageEnum.ABOUTUS.getPage()) {
				vi = inflater.inflate(R.layout.grid_element, null);
			} else if (type == PageEnum.BANQUITE.getPage()) {
				vi = inflater.inflate(R.layout.grid_element, null);
			}else if (type == PageEnum.CONTACT.getPage()){
				vi = inflater.inflate(R.layout.grid_element, null);
			}else if (type == PageEnum.ABOUT.getPage()){
				vi = inflater.inflate(R.layout.grid_element, null);
			}
		}
		loadData(vi, position);
		return vi;
	}

	/**
	 * Dispatches on type in the same order as getView. Each branch finds its views by id, casts
	 * the entry to that type's model class (GridElement, HotelElement, GalleryImage, RoomElement,
	 * About or Banquet) and fills them. Both typefaces are created from assets on every call.
	 */
	private void loadData(View vi, int position) {
		final Typeface fontLarge = Typeface.createFromAsset(
				activity.getAssets(), "large_text.ttf");
		Typeface fontSmall = Typeface.createFromAsset(activity.getAssets(),
				"small_text.ttf");

		if (type == PageEnum.HOME.getPage()) {
			TextView mainTextView = (TextView) vi
					.findViewById(R.id.grid_large_text);
			TextView subTextView = (TextView) vi
					.findViewById(R.id.grid_small_text);
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.grid_view_image);
			ImageView arrowImage = (ImageView) vi
					.findViewById(R.id.grid_view_arrow);
			
			// The image and arrow are resized to the ImageSize presets on every device class
			// except "smallphone", where the layout's own sizes remain.
			if (!ScreenSizeIdentifier.getTabDevice(activity).equals(
					"smallphone")) {
				ScreenSizeIdentifier.resizedLaout(activity, mainImage,
						ImageSize.GRID_IMAGE);
				ScreenSizeIdentifier.resizedLaout(activity, arrowImage,
						ImageSize.GRID_ARROW);
			}
			GridElement element = (GridElement) list.get(position);
			mainTextView.setText(element.getMainTopic());
			mainTextView.setTypeface(fontLarge);

			subTextView.setText(element.getSubTopic());
			
			subTextView.setTypeface(fontSmall);

			// HOME rows take a local drawable resource id as the background instead of loading a
			// URL.
			mainImage.setBackgroundResource(element.getImageID());

		} else if (type == PageEnum.HOME_GALLERY.getPage()) {
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.gallery_image);
			GridElement element = (GridElement) list.get(position);
			mainImage.setBackgroundResource(element.getImageID());
		} else if (type == PageEnum.HOTELS.getPage()) {
			TextView mainTextView = (TextView) vi
					.findViewById(R.id.grid_large_text);
			TextView subTextView = (TextView) vi
					.findViewById(R.id.grid_small_text);
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.grid_view_image);
			ImageView arrowImage = (ImageView) vi
					.findViewById(R.id.grid_view_arrow);
			
			if (!ScreenSizeIdentifier.getTabDevice(activity).equals(
					"smallphone")) {
				ScreenSizeIdentifier.resizedLaout(activity, mainImage,
						ImageSize.GRID_IMAGE);
				ScreenSizeIdentifier.resizedLaout(activity, arrowImage,
						ImageSize.GRID_ARROW);
			}
			HotelElement element = (HotelElement) list.get(position);
			mainTextView.setText(element.getTitle());
			mainTextView.setTypeface(fontLarge);
			subTextView.setText(element.getLocation());
			subTextView.setTypeface(fontSmall);
			// Hotel rows load their thumbnail URL through the shared image loader into the row's
			// image view.
			imageLoader.DisplayImage(element.getThumbImage(), activity,
					mainImage);
		} else if (type == PageEnum.HOTEL_TOP_GALLERY.getPage()) {
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.gallery_image);
			GalleryImage element = (GalleryImage) list.get(position);
			// Top gallery entries are GalleryImage objects loaded by URL rather than drawable ids.
			imageLoader.DisplayImage(element.getImage(), activity, mainImage);
		} else if (type == PageEnum.INNER_DETAIL.getPage()) {
			TextView mainTextView = (TextView) vi
					.findViewById(R.id.grid_large_text);
			TextView subTextView = (TextView) vi
					.findViewById(R.id.grid_small_text);
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.grid_view_image);
			ImageView arrowImage = (ImageView) vi
					.findViewById(R.id.grid_view_arrow);
			
			if (!ScreenSizeIdentifier.getTabDevice(activity).equals(
					"smallphone")) {
				ScreenSizeIdentifier.resizedLaout(activity, mainImage,
						ImageSize.GRID_IMAGE);
				ScreenSizeIdentifier.resizedLaout(activity, arrowImage,
						ImageSize.GRID_ARROW);
			}
			// Room rows set the fonts of both lines but fill only the title, plus the thumbnail
			// loaded by URL.
			RoomElement element = (RoomElement) list.get(position);
			mainTextView.setTypeface(fontLarge);
			mainTextView.setText(element.getTitle());
			subTextView.setTypeface(fontSmall);
			imageLoader.DisplayImage(element.getThumb(), activity,
					mainImage);
		} else if (type == PageEnum.ROOM_DETAIL.getPage()) {
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.gallery_image);
			GalleryImage element = (GalleryImage) list.get(position);
			imageLoader.DisplayImage(element.getImage(), activity, mainImage);
		} else if (type == PageEnum.HOTEL_IMAGE_GALLERY.getPage()) {
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.gallery_image);
			GalleryImage element = (GalleryImage) list.get(position);
			// This gallery goes through DisplayImageGallery instead of DisplayImage, unlike the
			// other gallery types.
			imageLoader.DisplayImageGallery(element.getImage(), activity,
					mainImage);
		} else if (type == PageEnum.ABOUTUS.getPage()) {
			TextView mainTextView = (TextView) vi
					.findViewById(R.id.grid_large_text);
			TextView subTextView = (TextView) vi
					.findViewById(R.id.grid_small_text);
			mainTextView.setTypeface(fontLarge);
			subTextView.setTypeface(fontSmall);
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.grid_view_image);
			ImageView arrowImage = (ImageView) vi
					.findViewById(R.id.grid_view_arrow);
			
			if (!ScreenSizeIdentifier.getTabDevice(activity).equals(
					"smallphone")) {
				ScreenSizeIdentifier.resizedLaout(activity, mainImage,
						ImageSize.GRID_IMAGE);
				ScreenSizeIdentifier.resizedLaout(activity, arrowImage,
						ImageSize.GRID_ARROW);
			}
			// About entries fill both text lines, from the two titles.
			About element = (About) list.get(position);
			mainTextView.setText(element.getTitle());
			subTextView.setText(element.getTitle2());
			imageLoader.DisplayImage(element.getThumb(), activity,
					mainImage);
		} else if (type == PageEnum.BANQUITE.getPage()) {
			TextView mainTextView = (TextView) vi
					.findViewById(R.id.grid_large_text);
			TextView subTextView = (TextView) vi
					.findViewById(R.id.grid_small_text);
			mainTextView.setTypeface(fontLarge);
			subTextView.setTypeface(fontSmall);
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.grid_view_image);
			ImageView arrowImage = (ImageView) vi
					.findViewById(R.id.grid_view_arrow);
			
			if (!ScreenSizeIdentifier.getTabDevice(activity).equals(
					"smallphone")) {
				ScreenSizeIdentifier.resizedLaout(activity, mainImage,
						ImageSize.GRID_IMAGE);
				ScreenSizeIdentifier.resizedLaout(activity, arrowImage,
						ImageSize.GRID_ARROW);
			}
			// Banquet rows set only the main title.
			Banquet element = (Banquet) list.get(position);
			mainTextView.setText(element.getMainTitle());
		}else if (type == PageEnum.CONTACT.getPage()) {
			TextView mainTextView = (TextView) vi
					.findViewById(R.id.grid_large_text);
			TextView subTextView = (TextView) vi
					.findViewById(R.id.grid_small_text);
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.grid_view_image);
			ImageView arrowImage = (ImageView) vi
					.findViewById(R.id.grid_view_arrow);
			// the first two contact rows show no arrow; recycled rows get it back
            if(position==0 || position==1)
            	arrowImage.setVisibility(View.GONE);
            else
            	arrowImage.setVisibility(View.VISIBLE);
			// Contact rows, like HOME rows, read GridElement topics and a drawable resource id.
			GridElement element = (GridElement) list.get(position);
			mainTextView.setText(element.getMainTopic());
			mainTextView.setTypeface(fontLarge);

			subTextView.setText(element.getSubTopic());
			
			subTextView.setTypeface(fontSmall);

			mainImage.setBackgroundResource(element.getImageID());

		}
		// This check is a separate if rather than part of the chain above, so it is evaluated on
		// every call. ABOUT rows read RoomElement titles and thumbnails.
		if(type==PageEnum.ABOUT.getPage()){
			TextView mainTextView = (TextView) vi
					.findViewById(R.id.grid_large_text);
			TextView subTextView = (TextView) vi
					.findViewById(R.id.grid_small_text);
			ImageView mainImage = (ImageView) vi
					.findViewById(R.id.grid_view_image);
			RoomElement element = (RoomElement) list.get(position);
			mainTextView.setText(element.getTitle());
			mainTextView.setTypeface(fontLarge);
			subTextView.setTypeface(fontSmall);
			imageLoader.DisplayImage(element.getThumb(), activity,
					mainImage);
		}
	}
}
