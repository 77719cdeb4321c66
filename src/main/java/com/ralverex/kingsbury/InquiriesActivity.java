/*
 * Collects an inquiry on a form and sends it as one GET request. onCreate binds the fields and
 * wires the plus and minus buttons, which step the adult count through getAdults. It also wires
 * submit, which checks the name and e-mail. Only when both checks pass does submit start
 * SendInquiry, with every field URL-encoded onto the mail service URL. SendInquiry relabels the
 * button, makes the request off the UI thread, then shows a toast and closes the screen.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralverex.kingsbury.services.CommonService;
import com.ralverex.kingsbury.utils.ServicesURL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Inquiry form: stay dates, adults, name, contact, e-mail and a message, sent to the service's
 * mail query.
 */
public class InquiriesActivity extends Activity {

	private EditText checkIn, checkOut, adults, name, contact, email, message;
	/**
	 * A field so that SendInquiry, an inner class, can relabel it while the request runs.
	 */
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiries);
		TextView topic = (TextView) findViewById(R.id.inq_topic);
		topic.setTypeface(Typeface.createFromAsset(getAssets(), "large_text.ttf"));
		checkIn = (EditText) findViewById(R.id.inq_check_in);
		checkOut = (EditText) findViewById(R.id.inq_check_out);
		adults = (EditText) findViewById(R.id.inq_adult_qty);
		name = (EditText) findViewById(R.id.inq_name);
		contact = (EditText) findViewById(R.id.inq_contact);
		email = (EditText) findViewById(R.id.inq_email);
		message = (EditText) findViewById(R.id.inq_message);
		submit = (Button) findViewById(R.id.submit);

		findViewById(R.id.inq_adult_plus).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A non-number in the field counts as 1, so plus turns "abc" into 2.
				adults.setText(String.valueOf(getAdults() + 1));
			}
		});
		// the count starts at 1 and does not go below it
		findViewById(R.id.inq_adult_minus).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adults.setText(String.valueOf(Math.max(1, getAdults() - 1)));
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both checks run before valid is read, so an empty name and a bad e-mail show
				// their errors together.
				boolean valid = true;
				if (name.getText().toString().trim().length() == 0) {
					name.setError("You must Compleate this field");
					valid = false;
				}
				// The e-mail is matched untrimmed, so a trailing space fails the pattern; the name
				// above is trimmed only for its emptiness test.
				if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
					email.setError("Invalid Email Address");
					valid = false;
				}
				if (valid) {
					// Each value is URL-encoded so that spaces or & inside it cannot split the
					// query: a name of "Ann & Bo" is sent as "Ann+%26+Bo".
					new SendInquiry().execute(ServicesURL.MAIL.getUrl() + "&checkin=" + encode(checkIn)
							+ "&checkout=" + encode(checkOut) + "&adults=" + encode(adults)
							+ "&name=" + encode(name) + "&phone=" + encode(contact)
							+ "&email=" + encode(email) + "&message=" + encode(message));
				}
			}
		});
	}

	/**
	 * Empty or non-numeric text gives 1, while a typed 0 or negative number comes back as it is;
	 * only the minus button clamps it.
	 */
	private int getAdults() {
		try {
			return Integer.parseInt(adults.getText().toString());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the empty fallback only satisfies
	 * the checked exception.
	 */
	private static String encode(EditText field) {
		try {
			return URLEncoder.encode(field.getText().toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private class SendInquiry extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			submit.setText("Submiting..");
		}

		@Override
		protected Void doInBackground(String... url) {
			// The response text is not kept; readJsonFromUrl catches its own failures and returns
			// "", so this step does not throw on network errors.
			CommonService.readJsonFromUrl(url[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Toast.makeText(getApplicationContext(), "Your inquiry has been sent", Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
