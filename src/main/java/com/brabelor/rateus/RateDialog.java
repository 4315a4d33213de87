/*
 * An activity used as a rating form: its title joins the app name and feedback text from the
 * intent, and a submit button reads the stars and the comment. The package name extra picks the
 * store page to open. After an app is started, or none could take the intent, the screen closes,
 * and only a zero rating keeps it open.
 */
package com.brabelor.rateus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.galbelix.vithupavliabhangvani.R;

/**
 * Asks for a rating and a comment. Four or five stars open the app's store page; fewer stars
 * hand the rating and the comment to the mail app.
 */
public class RateDialog extends Activity {

    private RatingBar rtbrRating;
    private EditText edtxtComment;
    private String strPackageName, strSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_dialog);
        Intent intent = getIntent();
        strPackageName = intent.getStringExtra("packagename");
        // A missing extra becomes the text "null" in the subject through string concatenation.
        strSubject = intent.getStringExtra("Appname") + " " + intent.getStringExtra("FeedbackString");
        setTitle(strSubject);
        rtbrRating = (RatingBar) findViewById(R.id.xrtbrRating);
        edtxtComment = (EditText) findViewById(R.id.xedtxtComment);
        findViewById(R.id.xbtnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Only whole stars count, so 3.5 becomes 3, which goes to mail.
        int rating = (int) rtbrRating.getRating();
        if (rating == 0) {
            Toast.makeText(this, "Please choose a rating.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if (rating >= 4) {
                try {
                    // The market scheme needs a store app; without one, the web page is tried
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + strPackageName)));
                }
            } else {
                // A mailto: with no address lets the mail app ask for the recipient.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, strSubject);
                // For example, the body reads "Rating: 2 of 5", then a blank line, then the
                // comment.
                mail.putExtra(Intent.EXTRA_TEXT, "Rating: " + rating + " of 5\n\n" + edtxtComment.getText());
                startActivity(mail);
            }
        } catch (ActivityNotFoundException e) {
            // This catch is reached when neither store form can be opened or when no mail app is
            // found.
            Toast.makeText(this, "No app found to open this.", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
