/*
 * Lets a user request a password reset by entering an e-mail address, which ForgotPassAsynTask
 * posts to the web service. The button handler trims the field into forgot_email_str, then checks
 * the connection and the address format before starting the task, which reads that field in the
 * background. On success the server message is shown and the user is sent to LoginActivity.
 * Otherwise the message is shown and the screen stays open.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.dalveren.regulationapp.InternetCheck.CheckNet;
import com.dalveren.regulationapp.response.ServiceHandler;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {
   EditText email_edittxt;
   Button forgot_pass_btn;
   /**
    * Written on the main thread before the task starts and read by its background step, so it must
    * be set before execute is called.
    */
   String forgot_email_str;
   ImageView forgot_img_intent;
   ProgressDialog progressDialog;
   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        forgot_pass_btn = findViewById(R.id.forgot_pass_btn_id);
        email_edittxt = findViewById(R.id.email_edittxt_id);
        forgot_img_intent=findViewById(R.id.forgot_img_intent_id);
        forgot_img_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen and finishes this one, so the back button does not return
                // here.
                Intent i = new Intent(ForgotPasswordActivity.this,LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        forgot_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgot_email_str = email_edittxt.getText().toString().trim();
                // The connection is checked first, so when offline the internet toast shows even
                // for an invalid address; an empty field reaches the e-mail toast only when
                // online.
                if (CheckNet.IsInternet(ForgotPasswordActivity.this))
                {
                    if (!forgot_email_str.equalsIgnoreCase("") && Patterns.EMAIL_ADDRESS.matcher(forgot_email_str).matches())
                    {
                        new ForgotPassAsynTask().execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please enter valid E-mail address",Toast.LENGTH_SHORT).show();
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

    /**
     * msg and FLAG are written in the background step and read in onPostExecute; FLAG becomes 1
     * only after a status of "1".
     */
    public class ForgotPassAsynTask extends AsyncTask<Void,Void,Void>
    {
        String msg;
        int FLAG = 0;
       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           progressDialog = new ProgressDialog(ForgotPasswordActivity.this);
           progressDialog.setMessage("Please wait...");
           progressDialog.setCanceledOnTouchOutside(false);
           progressDialog.show();

       }

       @Override
       protected Void doInBackground(Void... params) {
           ServiceHandler serviceHandler = new ServiceHandler();
           List<NameValuePair> nameValuePairList = new ArrayList<>();
           nameValuePairList.add(new BasicNameValuePair("email",forgot_email_str));
           Log.d("data_chk",""+forgot_email_str);
           String forgot_str = serviceHandler.makeServiceCall("http://203.0.113.10/work/codeigniter/regulation/webservices/Api/forgot_api",ServiceHandler.POST,nameValuePairList);
           Log.d("response",""+forgot_str);
           try {
               JSONObject jsonObject = new JSONObject(forgot_str);
               String status_str = jsonObject.getString("status");
               msg = jsonObject.getString("msg");
               if (status_str.equals("1"))
               {
                   FLAG=1;
               }
               else
               {
                   msg=jsonObject.getString("msg");
               }
           }catch (JSONException e)
           {
               e.printStackTrace();
               msg = "Please try again later";
           }
           return null;
       }

       @Override
       protected void onPostExecute(Void aVoid) {
           super.onPostExecute(aVoid);
           progressDialog.dismiss();
           if (FLAG>0)
           {
               email_edittxt.setText("");
               FLAG = 0;
               Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_LONG).show();
               Intent i = new Intent(ForgotPasswordActivity.this,LoginActivity.class);
               startActivity(i);
               finish();
           }
           else
           {
               Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_LONG).show();
           }

       }
   }
}
