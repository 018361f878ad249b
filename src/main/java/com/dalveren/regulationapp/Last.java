/*
 * Shows one image which, when tapped, opens a fixed web address in whatever app handles
 * ACTION_VIEW for it.
 */
package com.dalveren.regulationapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Last extends AppCompatActivity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.img_activity);

            ImageView profile_imag = findViewById(R.id.profile_imagdpe_id);
            profile_imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://www.appmaker.example/";
                    // The intent names no target app, so the system picks a browser or another app
                    // registered for that address.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
        }


}
