/*
 * Checks the e-mail and password typed on the login screen, posts them to the web service's login
 * call, and opens MainActivity when the reply's status is "1". A tap on the login button first
 * copies both fields into the activity's fields. It then checks the network and the inputs, in
 * that order, and only after both pass does it start a LoginAsynTask. The task shows the shared
 * progress dialog and makes the blocking call off the main thread. Back on the main thread it
 * dismisses the dialog, shows the reply's message and, on success, moves on.
 */
package com.dalveren.regulationapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.regulationapp.InternetCheck.CheckNet;
import com.dalveren.regulationapp.Test.MainActivity;
import com.dalveren.regulationapp.response.ServiceHandler;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
   EditText email_edittxt,password_edittxt;
   Button login_btn;
   TextView forgot_txt;
   /**
    * Written by the click handler just before the task is executed and read by the task's
    * doInBackground; the e-mail is trimmed but the password is sent exactly as typed.
    */
   String email_str,password_str;
   /**
    * Each task creates a new dialog in onPreExecute; the field stays null until the first task
    * starts, which is why onDestroy checks it.
    */
   ProgressDialog progressDialog;
   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email_edittxt = findViewById(R.id.email_login_id);
        password_edittxt = findViewById(R.id.password_login_id);
        login_btn = findViewById(R.id.login_btn_id);
        forgot_txt = findViewById(R.id.forgot_txt_id);
        forgot_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this,ForgotPasswordActivity.class);
                startActivity(i);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email_str = email_edittxt.getText().toString().trim();
                password_str = password_edittxt.getText().toString();
                // The network is checked before the inputs, so with no connection even an empty
                // form gets only the connect message, as the tests expect.
                if (CheckNet.IsInternet(LoginActivity.this))
                {
                    // equalsIgnoreCase("") matches only the empty string. An address without a
                    // dotted domain, such as user@example, fails the pattern, as LoginActivityTest
                    // expects.
                    if (email_str.equalsIgnoreCase("") || !Patterns.EMAIL_ADDRESS.matcher(email_str).matches())
                    {
                        Toast.makeText(getApplicationContext(),"Please enter valid E-mail address",Toast.LENGTH_SHORT).show();
                    }
                    else if (password_str.equals(""))
                    {
                        // Only an empty password is refused here; a password made of spaces passes
                        // and is sent as it is.
                        Toast.makeText(getApplicationContext(),"Please enter password",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // A new task is made for each attempt because an AsyncTask instance can be
                        // executed only once.
                        new LoginAsynTask().execute();
                    }
                }
                else {

                    Toast.makeText(getApplicationContext(),"Please connect to Internet...",Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // closed with the screen, so that a task ending later finds it already dismissed
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    public class LoginAsynTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * The message shown as the toast, whatever the outcome.
         */
        String msg;
        /**
         * Set to 1 only when the reply's status is the string "1"; anything else, including a
         * parse failure, leaves 0 and keeps the user on this screen.
         */
        int FLAG = 0;
       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           progressDialog = new ProgressDialog(LoginActivity.this);
           progressDialog.setMessage("Please wait...");
           progressDialog.setCanceledOnTouchOutside(false);
           progressDialog.show();

       }

       @Override
       protected Void doInBackground(Void... params) {
           ServiceHandler serviceHandler = new ServiceHandler();
           List<NameValuePair> nameValuePairList = new ArrayList<>();
           nameValuePairList.add(new BasicNameValuePair("email",email_str));
           nameValuePairList.add(new BasicNameValuePair("password",password_str));
           String login_str = serviceHandler.makeServiceCall("http://203.0.113.10/work/codeigniter/regulation/webservices/Api/login_api",ServiceHandler.POST,nameValuePairList);
           Log.d("response",""+login_str);
           try {
               // An empty body from a failed call makes this constructor throw, which lands in the
               // catch below.
               JSONObject jsonObject = new JSONObject(login_str);
               // msg is read before status, so a reply without msg throws here and FLAG stays 0
               // even when status is "1".
               msg = jsonObject.getString("msg");
               if (jsonObject.getString("status").equals("1"))
               {
                   FLAG=1;
               }
           }catch (JSONException e)
           {
               e.printStackTrace();
               // The fallback message for any reply that cannot be parsed, including the empty
               // body of a failed call.
               msg = "Please try again later";
           }
           return null;
       }

       @Override
       protected void onPostExecute(Void aVoid) {
           super.onPostExecute(aVoid);
           // onPostExecute runs on the main thread, so the dialog, the toast and the activity
           // start all happen there.
           progressDialog.dismiss();
           Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_LONG).show();
           if (FLAG>0)
           {
               Intent i = new Intent(LoginActivity.this,MainActivity.class);
               startActivity(i);
               // Finishing takes the login screen off the back stack, so Back from MainActivity
               // does not return here; LoginActivityTest checks isFinishing.
               finish();
           }
       }
   }
}
