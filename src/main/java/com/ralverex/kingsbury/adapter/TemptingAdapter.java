/*
 * Shows hotels as grid rows with title, location and thumbnail. getCount uses the size of tempting
 * when that map is non-null and of temptingHotels otherwise. getView always reads its entry from
 * temptingHotels by position and casts it to HotelElement. Every call inflates a fresh
 * grid_element row and ignores convertView.
 */
package com.ralverex.kingsbury.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverex.kingsbury.R;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbuury.lazyimageloader.ImageLoader;

import java.util.LinkedHashMap;

public class TemptingAdapter extends BaseAdapter {

	private Activity activity;
	private LinkedHashMap<Integer, HotelElement> tempting;
	private LinkedHashMap<Integer, BaseElement> temptingHotels;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;

	public TemptingAdapter(Activity activity,
			LinkedHashMap<Integer, HotelElement> tempting,
			LinkedHashMap<Integer, BaseElement> temptingHotels) {
		this.activity = activity;
		this.tempting = tempting;
		this.temptingHotels = temptingHotels;
		imageLoader = new ImageLoader(activity.getApplicationContext());
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (tempting != null)
			return tempting.size();
		else
			return temptingHotels.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * For each position below getCount, temptingHotels must hold a HotelElement under that key, or
	 * the getter calls below throw.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = null;
		HotelElement element = null;
		vi=inflater.inflate(R.layout.grid_element, null);
		element=(HotelElement) temptingHotels.get(position);
		TextView mainTextView = (TextView) vi
				.findViewById(R.id.grid_large_text);
		TextView subTextView = (TextView) vi
				.findViewById(R.id.grid_small_text);
		ImageView mainImage = (ImageView) vi
				.findViewById(R.id.grid_view_image);
		ImageView arrowImage = (ImageView) vi
				.findViewById(R.id.grid_view_arrow);

		mainTextView.setText(element.getTitle());
		subTextView.setText(element.getLocation());

		// The thumbnail URL goes through the adapter's ImageLoader into the row image; the arrow
		// view is looked up but left as the layout defines it.
		imageLoader.DisplayImage(element.getThumbImage(), activity, mainImage);
		return vi;
	}

}
