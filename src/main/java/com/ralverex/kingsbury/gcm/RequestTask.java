package com.ralverex.kingsbury.gcm;

import android.os.AsyncTask;
import android.util.Log;

import com.ralverex.kingsbury.services.CommonService;

/**
 * GETs the given URL off the UI thread and logs the server's answer
 */
public class RequestTask extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... urls) {
		return CommonService.readJsonFromUrl(urls[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.e("Result", "server answered: " + result);
	}
}
