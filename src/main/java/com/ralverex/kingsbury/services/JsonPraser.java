/*
 * Turns JSON documents fetched through CommonService.readJsonFromUrl into ordered maps or arrays
 * of model objects for the screens. Each method builds its URL from a ServicesURL constant
 * (sometimes adding a token or a tablet suffix) or takes it from the caller, parses a root object,
 * walks one named array and keys each result by its index, so iteration order follows the feed. In
 * every method, a JSONException from a missing key or a bad value ends the walk. The method then
 * returns whatever it had built so far, which may be empty. Methods share no state besides TAG.
 */
package com.ralverex.kingsbury.services;

import android.app.Activity;
import android.util.Log;

import com.ralverex.kingsbury.models.About;
import com.ralverex.kingsbury.models.Banquet;
import com.ralverex.kingsbury.models.BaseElement;
import com.ralverex.kingsbury.models.Contact;
import com.ralverex.kingsbury.models.GalleryImage;
import com.ralverex.kingsbury.models.HotelElement;
import com.ralverex.kingsbury.models.HotelInfo;
import com.ralverex.kingsbury.models.Promotion;
import com.ralverex.kingsbury.models.RoomElement;
import com.ralverex.kingsbury.utils.ScreenSizeIdentifier;
import com.ralverex.kingsbury.utils.ServicesURL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPraser {

	/**
	 * This is the log tag for the methods that report parse errors with Log.e instead of printing
	 * a stack trace.
	 */
	public static String TAG = "JSON";

	/**
	 * subCategory chooses both the feed and how many leading items are read in full: "events" and
	 * "rooms" give 1, and any other value gives 5. It must not be null, because equals is called
	 * on it.
	 */
	public static LinkedHashMap<Integer, BaseElement> getAboutKingsbury(
			String subCategory) {
		String serviceURL;
		// number of leading items that carry full details
		int aboutCount;

		if (subCategory.equals("events")) {
			serviceURL = ServicesURL.AB_EVENT.getUrl();
			aboutCount = 1;
		} else if (subCategory.equals("rooms")) {
			serviceURL = ServicesURL.ROOMLINK.getUrl();
			aboutCount = 1;
		} else {
			serviceURL = ServicesURL.ABOUTKINGSBURY.getUrl();
			aboutCount = 5;
		}
		LinkedHashMap<Integer, BaseElement> imageTitles = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(serviceURL));
			JSONArray catogeryArray = rootObject.getJSONArray("top");
			// For example, with aboutCount 5 and a seven-item array, indexes 0 to 4 get full
			// details, while 5 and 6 get only thumb, title, pagelink and a booking URL.
			for (int i = 0; i < catogeryArray.length(); i++) {
				RoomElement elements = new RoomElement();
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				elements.setThumb(jsonObject.getString("thumb"));
				elements.setTitle(jsonObject.getString("title"));
				elements.setPageLink(jsonObject.getString("pagelink"));
				// Full items need every key read below. One missing key throws, which drops this
				// item and every later one.
				if (i < aboutCount) {
					elements.setShortDescription(jsonObject
							.getString("shortdesc"));
					elements.setIsCall(jsonObject.getString("iscall"));
					elements.setIsEmail(jsonObject.getString("ismail"));
					// Only the exact string "no" turns reservations off; any other value, even
					// "No", turns them on.
					if (jsonObject.getString("isreserv").equals("no")) {
						elements.setReservation(false);
					} else {
						elements.setReservation(true);
					}
					if (jsonObject.getString("isseating").equals("no")) {
						elements.setSeating(false);
					} else {
						elements.setSeating(true);
					}
					elements.setImageOne(jsonObject.getString("image_large"));
					elements.setImageTwo(jsonObject.getString("image_large2"));
					elements.setDescription(jsonObject
							.getString("description"));
					elements.setBookingUrl(jsonObject.getString("booking"));
				} else {
					// Short items reuse pagelink as their booking URL, so they still carry a link
					// to open.
					elements.setBookingUrl(jsonObject.getString("pagelink"));
					// Only the events feed supplies call and mail flags on its short items.
					if (subCategory.equals("events")) {
						elements.setIsCall(jsonObject.getString("iscall"));
						elements.setIsEmail(jsonObject.getString("ismail"));
					}
				}

				// Keys run from 0 to n-1 in feed order, and the LinkedHashMap preserves that order
				// for iteration.
				imageTitles.put(i, elements);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return imageTitles;
	}

	/**
	 * The parameter is used directly as the request URL. Each entry gets only a thumb, one image
	 * and a title from "topimages".
	 */
	public static LinkedHashMap<Integer, BaseElement> getOffers(
			String subCategory) {
		LinkedHashMap<Integer, BaseElement> imageTitles = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(subCategory));
			JSONArray catogeryArray = rootObject.getJSONArray("topimages");
			for (int i = 0; i < catogeryArray.length(); i++) {
				RoomElement elements = new RoomElement();
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				elements.setThumb(jsonObject.getString("thumb"));
				elements.setImageOne(jsonObject.getString("image"));
				elements.setTitle(jsonObject.getString("title"));
				imageTitles.put(i, elements);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return imageTitles;
	}

	/**
	 * Token is appended to the promotion URL as is, without encoding, so it must already be safe
	 * to use in a URL.
	 */
	public static LinkedHashMap<String, Promotion> getPromotion(String Token) {
		LinkedHashMap<String, Promotion> promotionlist = new LinkedHashMap<>();
		try {
			JSONObject jobje = new JSONObject(CommonService
					.readJsonFromUrl(ServicesURL.PROMOTION.getUrl() + Token));
			JSONArray jasonArray = jobje.getJSONArray("top");
			for (int i = 0; i < jasonArray.length(); i++) {
				JSONObject jobj = jasonArray.getJSONObject(i);
				Promotion promotion = new Promotion();
				promotion.setPromotionid(jobj.getString("id"));
				promotion.setPromotion(jobj.getString("text"));
				promotion.setStatus(jobj.getString("status"));

				// Concatenating with "" produces string keys such as "0" and "1", unlike the
				// Integer keys of the other methods, so lookups must use strings.
				promotionlist.put(i + "", promotion);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return promotionlist;
	}

	/**
	 * Reads the "content" array into About objects that carry an image, a thumb, two titles and a
	 * description.
	 */
	public static LinkedHashMap<Integer, BaseElement> getAboutUsInfo(
			Activity activity) {
		String serviceURL = ServicesURL.ABOUTUS.getUrl();
		LinkedHashMap<Integer, BaseElement> details = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(serviceURL));
			JSONArray catogeryArray = rootObject.getJSONArray("content");
			for (int i = 0; i < catogeryArray.length(); i++) {
				About elements = new About();
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				elements.setImage(jsonObject.getString("image"));
				elements.setThumb(jsonObject.getString("thumb"));
				elements.setTitle(jsonObject.getString("title"));
				// title2 must be present or parsing stops; it is the entry's second line
				elements.setTitle2(jsonObject.getString("title2"));
				elements.setDescription(jsonObject.getString("description"));
				details.put(i, elements);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return details;
	}

	/**
	 * Each hotel from "topimages" gets its own gallery map, built from that item's "gallry" array
	 * of url and caption pairs.
	 */
	public static LinkedHashMap<Integer, BaseElement> getAllHotells(
			Activity activity) {
		String serviceURL = ServicesURL.ALL_HOTELS.getUrl();

		LinkedHashMap<Integer, BaseElement> imageTitles = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(serviceURL));
			JSONArray catogeryArray = rootObject.getJSONArray("topimages");
			for (int i = 0; i < catogeryArray.length(); i++) {
				HotelElement elements = new HotelElement();
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				elements.setTitle(jsonObject.getString("title"));
				elements.setLocation(jsonObject.getString("location"));
				elements.setHotelID(jsonObject.getString("hotelid"));
				elements.setThumbImage(jsonObject.getString("thumb"));
				elements.setLagreImageOne(jsonObject.getString("image_large"));
				elements.setLargeImageTwo(jsonObject.getString("image_large2"));

				JSONArray galleryArray = jsonObject.getJSONArray("gallry");
				// A fresh map for each hotel keeps one hotel's images out of another's gallery.
				LinkedHashMap<Integer, BaseElement> imagemap = new LinkedHashMap<Integer, BaseElement>();
				for (int j = 0; j < galleryArray.length(); j++) {
					GalleryImage image = new GalleryImage();
					JSONObject object = galleryArray.getJSONObject(j);
					image.setImage(object.getString("url"));
					image.setCaption(object.getString("caption"));
					imagemap.put(j, image);
					// Because the setter runs inside the loop, a hotel with an empty gallery array
					// never has setGalleryImages called.
					elements.setGalleryImages(imagemap);
				}

				imageTitles.put(i, elements);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return imageTitles;
	}

	/**
	 * Both the main title and the subtitle come from "category". Every item reads url and thumb.
	 */
	public static LinkedHashMap<Integer, BaseElement> getBanquit() {
		String serviceURL = ServicesURL.BANQUIET.getUrl();

		LinkedHashMap<Integer, BaseElement> banquetElement = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(serviceURL));
			JSONArray catogeryArray = rootObject.getJSONArray("top");
			for (int i = 0; i < catogeryArray.length(); i++) {
				Banquet banquet = new Banquet();
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				banquet.setMainTitle(jsonObject.getString("category"));
				banquet.setSubTitle(jsonObject.getString("category"));
				banquet.setUrl(jsonObject.getString("url"));
				banquet.setThumbImage(jsonObject.getString("thumb"));

				// Only the first item reads large images, so later items may lack those keys
				// without ending the parse.
				if (i == 0) {
					banquet.setLargeImage1(jsonObject
							.getString("image_large"));
					banquet.setLargeImage2(jsonObject
							.getString("image_large2"));
				}
				banquetElement.put(i, banquet);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return banquetElement;
	}

	public static LinkedHashMap<Integer, BaseElement> getBanquiteItemByURL(
			String URL) {
		LinkedHashMap<Integer, BaseElement> banquiteItem = new LinkedHashMap<>();

		return banquiteItem;
	}

	/**
	 * Unlike getAboutKingsbury, every item here is read in full, so each one must carry all of the
	 * keys below.
	 */
	public static LinkedHashMap<Integer, BaseElement> getRoomsByHotel(
			String serviceURL) {
		LinkedHashMap<Integer, BaseElement> imageTitles = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(serviceURL));
			JSONArray catogeryArray = rootObject.getJSONArray("topimages");
			for (int i = 0; i < catogeryArray.length(); i++) {
				RoomElement elements = new RoomElement();
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				elements.setThumb(jsonObject.getString("thumb"));
				elements.setBookingUrl(jsonObject.getString("booking"));
				elements.setIsCall(jsonObject.getString("iscall"));
				elements.setIsEmail(jsonObject.getString("ismail"));
				if (jsonObject.getString("isreserv").equals("no")) {
					elements.setReservation(false);
				} else {
					elements.setReservation(true);
				}

				elements.setImageOne(jsonObject.getString("image_large"));
				elements.setImageTwo(jsonObject.getString("image_large2"));
				elements.setTitle(jsonObject.getString("title"));
				elements.setShortDescription(jsonObject.getString("shortdesc"));
				elements.setDescription(jsonObject.getString("description"));
				imageTitles.put(i, elements);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return imageTitles;
	}

	/**
	 * Small tablets get "&dev=ipad" appended to the URL. The result holds only the hotel titles,
	 * in feed order.
	 */
	public static String[] getHotellNames(Activity activity) {
		String serviceURL = ServicesURL.ALL_HOTELS.getUrl();
		if (ScreenSizeIdentifier.getTabDevice(activity).equals("smalltab")) {
			serviceURL = serviceURL + "&dev=ipad";
		}
		String[] info;
		List<String> elements = new ArrayList<String>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(serviceURL));
			JSONArray catogeryArray = rootObject.getJSONArray("topimages");
			for (int i = 0; i < catogeryArray.length(); i++) {
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				elements.add(jsonObject.getString("title"));
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		// The array is sized from the list, so after a parse error it holds just the titles read
		// before the failure, possibly none.
		info = new String[elements.size()];
		elements.toArray(info);
		return info;
	}

	/**
	 * Uses the same small-tablet suffix as getHotellNames. Keys are index strings, and each image
	 * comes from "image_large".
	 */
	public static LinkedHashMap<String, GalleryImage> getHomeImage(
			Activity activity) {
		String serviceURL = ServicesURL.HOME.getUrl();

		if (ScreenSizeIdentifier.getTabDevice(activity).equals("smalltab")) {
			serviceURL = serviceURL + "&dev=ipad";
		}

		LinkedHashMap<String, GalleryImage> images = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(serviceURL));
			JSONArray catogeryArray = rootObject.getJSONArray("topimages");
			for (int i = 0; i < catogeryArray.length(); i++) {
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				GalleryImage image = new GalleryImage();
				image.setImage(jsonObject.getString("image_large"));
				images.put("" + i, image);
			}
		} catch (JSONException e) {
			// fall back to two built-in banner images
			for (int i = 0; i < 1; i++) {
				GalleryImage image = new GalleryImage();
				GalleryImage image1 = new GalleryImage();
				image.setImage("http://www.hotelapp.example/app/image/data/main_banners/pool_iphone_img2.jpg");
				image1.setImage("http://www.hotelapp.example/app/image/data/main_banners/gourmet_station_iphone_img1.jpg");
				// The loop body runs once with i = 0, so the fallback writes keys "0" and "1". If
				// three images had parsed before the error, "0" and "1" are replaced and "2" is
				// kept.
				images.put("" + i, image);
				images.put("" + 1, image1);
			}
		}
		return images;
	}

	/**
	 * Reads "branches" into HotelInfo objects. resort_tp goes into the TpCall field, and hotelid
	 * becomes the id.
	 */
	public static LinkedHashMap<Integer, BaseElement> getHotellInfor() {
		LinkedHashMap<Integer, BaseElement> info = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(ServicesURL.HOTEL_INFO
							.getUrl()));
			JSONArray catogeryArray = rootObject.getJSONArray("branches");
			for (int i = 0; i < catogeryArray.length(); i++) {
				HotelInfo elements = new HotelInfo();
				JSONObject jsonObject = catogeryArray.getJSONObject(i);
				elements.setName(jsonObject.getString("name"));
				elements.setLongName(jsonObject.getString("longname"));
				elements.setOpen(jsonObject.getString("open"));
				elements.setAddress(jsonObject.getString("address"));
				elements.setTelephone(jsonObject.getString("tp"));
				elements.setTpCall(jsonObject.getString("resort_tp"));
				elements.setFax(jsonObject.getString("fax"));
				elements.setEmail(jsonObject.getString("email"));
				elements.setLatitude(jsonObject.getString("latitude"));
				elements.setLongitude(jsonObject.getString("longitude"));
				elements.setId(jsonObject.getString("hotelid"));

				info.put(i, elements);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return info;
	}

	/**
	 * Reads "branches" into Contact objects, including coordinates. tpcall fills TpCall here.
	 */
	public static LinkedHashMap<Integer, Contact> getContact() {
		LinkedHashMap<Integer, Contact> contact = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(ServicesURL.CONTACT.getUrl()));
			JSONArray jsonArray = rootObject.getJSONArray("branches");
			for (int i = 0; i < jsonArray.length(); i++) {
				Contact branchers = new Contact();
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				branchers.setAddress(jsonObject.getString("address"));
				branchers.setEmail(jsonObject.getString("email"));
				branchers.setFax(jsonObject.getString("fax"));
				branchers.setImage(jsonObject.getString("image"));
				branchers.setLongName(jsonObject.getString("longname"));
				branchers.setName(jsonObject.getString("name"));
				branchers.setOpen(jsonObject.getString("open"));
				branchers.setTp(jsonObject.getString("tp"));
				branchers.setTpCall(jsonObject.getString("tpcall"));
				branchers.setLan(jsonObject.getString("longitude"));
				branchers.setLat(jsonObject.getString("latitude"));
				contact.put(i, branchers);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contact;
	}

	/**
	 * Parses the same fields as getContact from the CONTACTTAB feed, except that it stores
	 * resort_tp as Resort and reads no coordinates.
	 */
	public static LinkedHashMap<Integer, Contact> getContactTab() {
		LinkedHashMap<Integer, Contact> contact = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(ServicesURL.CONTACTTAB
							.getUrl()));
			JSONArray jsonArray = rootObject.getJSONArray("branches");
			for (int i = 0; i < jsonArray.length(); i++) {
				Contact branchers = new Contact();
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				branchers.setAddress(jsonObject.getString("address"));
				branchers.setEmail(jsonObject.getString("email"));
				branchers.setFax(jsonObject.getString("fax"));
				branchers.setImage(jsonObject.getString("image"));
				branchers.setLongName(jsonObject.getString("longname"));
				branchers.setName(jsonObject.getString("name"));
				branchers.setOpen(jsonObject.getString("open"));
				branchers.setTp(jsonObject.getString("tp"));
				branchers.setTpCall(jsonObject.getString("tpcall"));
				branchers.setResort(jsonObject.getString("resort_tp"));
				contact.put(i, branchers);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contact;
	}

	/**
	 * Uses pic3 as the first large image and hid as the hotel id. It sets no location or gallery.
	 */
	public static LinkedHashMap<Integer, HotelElement> getTempting() {
		LinkedHashMap<Integer, HotelElement> temptingOffers = new LinkedHashMap<>();
		try {
			JSONObject rootObject = new JSONObject(
					CommonService.readJsonFromUrl(ServicesURL.TEMPTING.getUrl()));
			JSONArray temptingArray = rootObject.getJSONArray("topimages");
			for (int i = 0; i < temptingArray.length(); i++) {
				HotelElement hotelElement = new HotelElement();
				JSONObject jsonObject = temptingArray.getJSONObject(i);

				hotelElement.setTitle(jsonObject.getString("title"));
				hotelElement.setThumbImage(jsonObject.getString("thumb"));
				hotelElement.setLagreImageOne(jsonObject.getString("pic3"));
				hotelElement.setHotelID(jsonObject.getString("hid"));
				temptingOffers.put(i, hotelElement);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temptingOffers;
	}
}
