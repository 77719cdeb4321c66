/*
 * Runs a slideshow of six bundled images in a ViewSwitcher, advanced every 4 s by a background
 * thread that posts each step to the UI thread. The menu button opens HomeActivity. When the
 * promotion extra is "1", it shows a registration dialog that can't be dismissed with Back. Each
 * field's text watcher stores the value in a valid* field, or null when the value is invalid.
 * Submit sends those values to the promotion service through UpDateInfo. The threadRuning flag
 * controls the slideshow loop: onPause and onStop clear it, and onResume sets it again and starts
 * a new thread if the old one has ended.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.ralverex.kingsbury.utils.ScreenSizeIdentifier;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class MainSlider extends Activity {

	private ViewSwitcher swicher;
	private Button button;
	/**
	 * Index of the next image to show, kept in 0..6; the posted step wraps 6 back to 0.
	 */
	private int i=0;
	private ImageView[] image = new ImageView[6];

	private Thread thread;

	/**
	 * Read by the slideshow thread on every loop pass; false ends the loop.
	 */
	private boolean threadRuning;

	private EditText editTextcontact;

	private EditText editTextBDay;

	private EditText editTextEmail;

	private EditText editTextName;

	private AutoCompleteTextView editTextCountry;

	private CheckBox checkBox;

	private Dialog dialog;

	private Button buttonSubmit;

	private String promotion;

	private String promotionDescription;

	private String promotionId;

	/**
	 * Each valid* field holds the accepted text of its field, or null while that field is empty or
	 * invalid; submit requires all five to be non-null.
	 */
	private String validCountry = null;

	private String validEmail = null;

	private String validName = null;

	private String validcontact = null;

	private String validdate = null;

	private String imieNumber;

	
	//GAInitilization 
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	
	@Override
	protected void onPause() {

		
		// The loop stops at its next check, which comes after the current 4 s sleep and one more
		// posted slide.
		threadRuning = false;
		super.onPause();
	}


	@Override
	public void onLowMemory() {

	
		Log.e("Thread onStop dd ", "Low memory ");
		super.onLowMemory();
	}


	@Override
	protected void onStop() {


		Log.e("Thread onStop dd ", " "+ thread.getState());
		threadRuning = false;


		Log.e("Thread onStop ", " "+ thread.getState());
		super.onStop();
	}


	@Override
	protected void onResume() {

		Log.e("Thread onResume", " "+thread.getState());
		threadRuning = true;

		// The thread started in onCreate may already have ended, because the flag is first set
		// here. If onPause cleared the flag but the old thread is still sleeping, setting it again
		// lets that same thread go on, so no second thread is started.
		if(thread.getState().equals(Thread.State.TERMINATED)){
			thread = new Thread(runnable);
			thread.start();
			Log.e("Thread onResume new", " "+thread.getState());
		}
		super.onResume();
	}
	
	@Override
	protected void onStart() {

		// Sends a screen view each time the activity becomes visible.
		mGaTracker.sendView("/Slide Show Screen");
		super.onStart();
	}

	/*Thread method for run continues*/
	private Handler handler = new Handler();
	/**
	 * Each pass sleeps 4 s, then posts one slide step. Example: with i at 5, image 5 is shown and
	 * i becomes 6; on the next step i is reset to 0 first, so images cycle 0 to 5.
	 */
	Runnable runnable = new Runnable() {

		public void run() {

			while(threadRuning) {
				try {
					Thread.sleep(4000);

					runOnUiThread(new Runnable() {


						public void run() {

							if(i==6){

								i=0;
							}

							displayData(i);  

							i++;
						}  
					}); 

				} catch (InterruptedException e) {

				}

			}
		}
	};

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ScreenSizeIdentifier.screenIdentifier(MainSlider.this);
		
		//Initialized GA
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		
		setContentView(R.layout.activity_slider);

		Intent intent=getIntent();

		// These four extras are set by MainActivity from the first promotion and the device id.
		promotion=intent.getStringExtra("promotion");

		promotionDescription=intent.getStringExtra("promotionDescription");
		promotionId=intent.getStringExtra("promotionId");
		imieNumber=intent.getStringExtra("deviceId");

		image[0] = new ImageView(this); 
		image[0].setScaleType(ImageView.ScaleType.FIT_XY);

		image[1] = new ImageView(this); 
		image[1].setScaleType(ImageView.ScaleType.FIT_XY);

		image[2] = new ImageView(this); 
		image[2].setScaleType(ImageView.ScaleType.FIT_XY);

		image[3] = new ImageView(this); 
		image[3].setScaleType(ImageView.ScaleType.FIT_XY);

		image[4] = new ImageView(this); 
		image[4].setScaleType(ImageView.ScaleType.FIT_XY);

		image[5] = new ImageView(this); 
		image[5].setScaleType(ImageView.ScaleType.FIT_XY);




		swicher = (ViewSwitcher) findViewById(R.id.switcher);
		button=(Button) findViewById(R.id.menu_skip);


		// inflate the dialog as custom view
		if(promotion.equals("1")){
			dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.promorion_layout);
			// With Back disabled, only the close icon or a successful submit dismisses the dialog.
			dialog.setCancelable(false);

			buttonSubmit=(Button) dialog.findViewById(R.id.button_dialog);

			TextView promorionText =(TextView) dialog.findViewById(R.id.textview_promotion_dialog);
			ImageView close =(ImageView) dialog.findViewById(R.id.close);

			close.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					dialog.dismiss();

				}
			});

			promorionText.setText(promotionDescription);

			editTextName = (EditText) dialog.findViewById(R.id.edit_text_dialog_name);
			editTextBDay = (EditText) dialog.findViewById(R.id.edit_text_dialog_bdate);
			editTextcontact =(EditText) dialog.findViewById(R.id.edit_text_dialog_con);

			editTextName.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

				}

				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				public void afterTextChanged(Editable arg0) {

					isValidName(editTextName);

				}
			}); 

			editTextEmail= (EditText) dialog.findViewById(R.id.edit_text_dialog_email);					

			editTextEmail.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

				}

				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				public void afterTextChanged(Editable arg0) {		

					isValidEmail(editTextEmail);

				}
			});   

			editTextBDay.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				public void beforeTextChanged(CharSequence s, int start,int count, int after) {

				}

				public void afterTextChanged(Editable s) {

					// The birthday and contact fields accept any non-empty text; clearing them
					// sets the value back to null.
					validdate=s.length() > 0 ? s.toString() : null;

				}
			});   

			editTextcontact.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				public void beforeTextChanged(CharSequence s, int start,int count, int after) {

				}

				public void afterTextChanged(Editable s) {

					validcontact=s.length() > 0 ? s.toString() : null;

				}
			});  

			editTextCountry = (AutoCompleteTextView) dialog.findViewById(R.id.edit_text_dialog_contact);

			String[] countries = getResources().getStringArray(R.array.countries_array);
			// The suggestions come from the countries array, but acceptance depends only on the
			// letters-and-spaces rule in isValidCountry, not on membership in the list.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainSlider.this, R.layout.adapter_list, countries);
			editTextCountry.setAdapter(adapter);

			editTextCountry.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

				}

				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				public void afterTextChanged(Editable arg0) {

					isValidCountry(editTextCountry);

				}
			});

			checkBox = (CheckBox) dialog.findViewById(R.id.checkbox_dialog);	


			buttonSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Requires all five values and the ticked checkbox. Example: with every field
					// valid but the box unchecked, nothing is sent and no field error appears,
					// since only missing values get error marks.
					if (validEmail != null && 
							validCountry != null && 
							validName != null && 
							checkBox.isChecked() && 
							validcontact != null &&
							validdate != null) {

						upDateForm();

					} else {

						if (validEmail == null){
							editTextEmail.setError("You must Compleate this field");
						}
						if (validCountry == null){
							editTextCountry.setError("You must Compleate this field");
						}
						if (validName == null){
							editTextName.setError("You must Compleate this field");

						}
						if (validdate == null){
							editTextBDay.setError("You must Compleate this field");

						}
						if (validcontact == null){
							editTextcontact.setError("You must Compleate this field");

						}
					}
				}
			});
			dialog.show();
		}


		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				button.setBackgroundResource(R.drawable.menu_button);
				// HomeActivity is started without finishing this activity, so Back returns to the
				// slideshow.
				Intent intent=new Intent(MainSlider.this, HomeActivity.class);
				startActivity(intent);

			}
		});

		image [0].setImageResource(R.drawable.intro1);
		image [1].setImageResource(R.drawable.intro2);
		image [2].setImageResource(R.drawable.intro3);
		image [3].setImageResource(R.drawable.intro4);
		image [4].setImageResource(R.drawable.intro5);
		image [5].setImageResource(R.drawable.intro6);

		// The switcher starts with images 0 and 1; displayData keeps it at two children.
		swicher.addView(image[0], 0);
		swicher.addView(image[1], 1);

		thread = new Thread(runnable);
		Log.e("Thread"," "+thread.getState());
		if(!thread.isAlive()){
			thread.start();
		}

	}

	/*Slide data controller*/
	public void displayData(int i) {

		// Shows the other child, removes the child that was just hidden, and adds image i in its
		// place, so the next switch brings up image i.
		if(swicher.getDisplayedChild() == 0){
			swicher.showNext();
			swicher.removeViewAt(0);
			swicher.addView(image[i], 1);

		}else{
			swicher.showPrevious();
			swicher.removeViewAt(1);
			swicher.addView(image[i], 0);

		}

	}




	/**
	 * Accepts text whose length lies within MinLen..MaxLen inclusive and stores it in
	 * validCountry. Example: with MinLen 3 and MaxLen 5, "ab" fails and "abcd" is stored.
	 */
	public void isValidNumber(int MinLen, int MaxLen, EditText edt)

			throws NumberFormatException {

		if (edt.getText().toString().length() <= 0) {

			edt.setError("Number Only");

			validCountry = null;

		}

		else if (edt.getText().toString().length() < MinLen) {

			edt.setError("Minimum length " + MinLen);

			validCountry = null;

		}

		else if (edt.getText().toString().length() > MaxLen) {

			edt.setError("Maximum length " + MaxLen);

			validCountry = null;

		}

		else{

			validCountry = edt.getText().toString();

		}

	}



	/** Code to validate e-mail address */			

	public void isValidEmail(EditText edt) {

		if (edt.getText().toString() == null) {

			edt.setError("Invalid Email Address");

			validEmail = null;

		} else if (!isEmailValid(edt.getText().toString())) {

			edt.setError("Invalid Email Address");

			validEmail = null;

		}

		else {

			validEmail = edt.getText().toString();

		}

	}

	boolean isEmailValid(CharSequence email) {

		// Empty text does not match the pattern, so an empty field sets validEmail to null.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();

	}



	/* NAME FIELD VALIDATION EVENT */

	public void isValidName(EditText edt)

			throws NumberFormatException {

		if (edt.getText().toString().length() <= 0) {

			edt.setError("Accept Alphabets Only.");

			validName = null;

		} else if (!edt.getText().toString().matches("[a-zA-Z ]+")) {

			edt.setError("Accept Alphabets Only.");

			validName = null;

		} else {

			validName = edt.getText().toString();

		}

	}

	/* COUNTRY FIELD VALIDATION EVENT */

	public void isValidCountry(EditText edt)

			throws NumberFormatException {

		if (edt.getText().toString().length() <= 0) {

			edt.setError("You must Compleate this field");

			validCountry = null;

		} else if (!edt.getText().toString().matches("[a-zA-Z ]+")) {

			edt.setError("Accept Alphabets Only.");

			validCountry = null;

		} else {

			validCountry = edt.getText().toString();

		}

	}


	public void Show_Toast(String msg) {


		// Uses the application context, so the toast does not depend on the dialog's window.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

	}

	public void upDateForm(){

		new UpDateInfo().execute();
	}

	public class UpDateInfo extends AsyncTask<Void, Void, Void> {

		/**
		 * Set only when the request completes without throwing; any HTTP status counts as sent.
		 */
		private boolean sent;

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// encoded copies, so that the form's values stay as typed for another try
			String name = null, mail = null, country = null, contact = null, date = null;
			try {
				// Encoding keeps spaces and symbols from breaking the query. Example: "Ann Lee"
				// becomes "Ann+Lee" and "&" becomes "%26".
				name = URLEncoder.encode(validName,"utf-8");
				mail = URLEncoder.encode(validEmail,"utf-8");
				country = URLEncoder.encode(validCountry,"utf-8");
				contact = URLEncoder.encode(validcontact,"utf-8");
				date = URLEncoder.encode(validdate,"utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			String promotionUpdateUrl = "http://promo-service.example/hotel/service.php?q=updatepromoandroid"+"&deviceid="+imieNumber+"&name="+name+"&mail="+mail+"&ctry="+country+"&pid="+promotionId+"&phone="+contact+"&dob="+date;
			// the query holds the user's details, so only the service is logged
			Log.e("URL",""+promotionUpdateUrl.substring(0, promotionUpdateUrl.indexOf('&')));
			HttpGet httpGet = new HttpGet(promotionUpdateUrl);


			try {
				httpClient.execute(httpGet, localContext);
				sent = true;


			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			// Releases the client's connections whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Restores the button label in both outcomes, undoing the label set in onPreExecute.
			buttonSubmit.setText(R.string.dialog_button);
			// not sent: the form stays open for another try
			if (!sent) {
				Show_Toast("Registration failed. Please try again.");
				return;
			}
			Show_Toast("Registration Successfully");
			dialog.dismiss();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			// The label shows the user that the request is in progress until onPostExecute resets
			// it.
			buttonSubmit.setText("Submiting..");

			super.onPreExecute();
		}





	}










}
