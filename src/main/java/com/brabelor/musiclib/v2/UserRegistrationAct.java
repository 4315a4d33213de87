/*
 * Shows a form built from the static UserRegistration.userEntity, and closes at once when none is
 * set. Register checks for a non-empty name and a well-formed e-mail, then sends the name, e-mail,
 * city, product code and the device's push registration id as a GET query through the app's Volley
 * queue. Only a successful reply saves the UserRegistration preference and closes the form. A
 * failure leaves the form open to try again, and Skip closes it without saving anything.
 */
package com.brabelor.musiclib.v2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabelor.musiclib.MusicApplication;
import com.brabelor.musiclib.entity.UserRegistrationEntity;
import com.brabelor.pushnotification.android.UserRegistration;
import com.galbelix.vithupavliabhangvani.R;
import com.google.android.gcm.GCMRegistrar;


/**
 * The registration form of UserRegistration.userEntity: sends the user's name, e-mail and city to
 * the push server with this device's token, and remembers that the user registered.
 */
public class UserRegistrationAct extends Activity {

    private EditText edtName, edtLocation, edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the entity there are no layout or view ids to use, so the screen closes.
        final UserRegistrationEntity entity = UserRegistration.userEntity;
        if (entity == null) {
            finish();
            return;
        }
        setContentView(entity.res_layout_pushnotification_loginform);
        setTitle(entity.str_app_name);
        edtName = (EditText) findViewById(entity.res_id_xedtxtpushedtName);
        edtLocation = (EditText) findViewById(entity.res_id_xedtxtpushedtlocation);
        edtEmail = (EditText) findViewById(entity.res_id_xedtxtpushedtEmaiId);
        findViewById(entity.res_id_xbtnpushRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        // Skipping closes the form without saving the registration flag.
        findViewById(entity.res_id_xbtnpushSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast; the city may be left empty.
     */
    private void register() {
        String name = edtName.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String location = edtLocation.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, "Please enter your name.", Toast.LENGTH_LONG).show();
            return;
        }
        // Patterns.EMAIL_ADDRESS must match the whole trimmed text, so an empty e-mail fails too.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please enter a valid e-mail address.", Toast.LENGTH_LONG).show();
            return;
        }
        // Each value goes through Uri.encode, so spaces, '&' or '=' typed by the user can't break
        // the query string.
        String url = "http://tokens.example:82/api/Push/SetTokenUserData?Platform=Android"
                + "&ProductCode=" + Uri.encode(getString(R.string.Application_Product_Code))
                + "&tokenCode=" + Uri.encode(GCMRegistrar.getRegistrationId(this))
                + "&bIsDevelopment=false"
                + "&UserName=" + Uri.encode(name)
                + "&email=" + Uri.encode(email)
                + "&city=" + Uri.encode(location);
        ((MusicApplication) getApplication()).addToRequestQueue(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The flag is saved whatever the reply body says; any successful response counts
                // as registered.
                PreferenceManager.getDefaultSharedPreferences(UserRegistrationAct.this).edit()
                        .putBoolean("UserRegistration", true).commit();
                Toast.makeText(UserRegistrationAct.this, "Thank you for registering.", Toast.LENGTH_LONG).show();
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The form stays open with its values, so the user can press Register again.
                Toast.makeText(UserRegistrationAct.this, "Registration failed. Please try again.", Toast.LENGTH_LONG).show();
            }
        }));
    }
}
