/*
 * Reacts to a broadcast carrying a push registration id by collecting the first device account
 * whose name matches the email pattern and the telephony device id. It then builds a registration
 * query URL from the three values and hands it to RequestTask. All three values are stored in
 * instance fields during onReceive. possibleEmail stays null if no account matches, and
 * encodeParam then sends the text "null" for it.
 */
package com.ralverex.kingsbury.gcm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class GCMRegister extends BroadcastReceiver {
    Context context2;

    String possibleEmail;
    LocationManager lm;
    String regId;
    String imieNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("reciver", "received to BroadcastReceiver");
        // The value is null when the intent has no "regId" extra, and it is still sent as the text
        // "null".
        regId = intent.getStringExtra("regId");
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        // The loop stops at the first account whose name matches, so the order returned by
        // getAccounts decides which address is sent.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
                break;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        imieNumber = telephonyManager.getDeviceId();
        Log.e("Result", "reg");
        String registerUrl = "https://hotelapp.example/app/push_android/reg_app.php?regid="
                + encodeParam(regId) + "&imei=" + encodeParam(imieNumber)
                + "&email=" + encodeParam(possibleEmail);
        Log.e("Result", registerUrl);
        // The request is only started here, so onReceive returns without waiting for the server's
        // reply.
        new RequestTask().execute(registerUrl);
        Log.e("Result ", registerUrl);
    }

    /**
     * String.valueOf turns a null argument into "null" before encoding. If UTF-8 were unsupported,
     * the parameter would become an empty string.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

}
