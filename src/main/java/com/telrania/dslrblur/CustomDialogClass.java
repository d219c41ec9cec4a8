package com.telrania.dslrblur;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * The rating dialog FinalActivity shows. It is not cancelable, so it has its own two buttons:
 * "Rate now" marks the rating record as rated (FinalActivity then stops asking) and opens this
 * app's store page; "Later" only closes it.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {
    private Activity activity;

    public CustomDialogClass(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_dialog);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rate) {
            new DatabaseHandlerForRating(activity).updateContact(new RateDatabase(1, "Rated"));
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        dismiss();
    }
}
