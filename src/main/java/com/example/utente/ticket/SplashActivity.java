/*
 * Shows a logo and a progress bar for a short randomized interval, then opens MainActivity and
 * closes itself. A background thread runs doWork, which cancels the app's notifications and steps
 * the bar forward between sleeps. The same thread then starts MainActivity and finishes this
 * activity. The logo drawable is set in onResume and cleared in onDestroy.
 */
package com.example.utente.ticket;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    private ProgressBar mProgress;
    private ImageView logoSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoSplash = this.findViewById(R.id.logoSplash);
        // Start lengthy operation on a background thread
        mProgress = findViewById(R.id.splash_screen_progress_bar);
        new Thread(new Runnable() {
            public void run() {
                doWork();
                startApp();
                finish();
            }
        }).start();

    }

    //visualizziamo la bara caricamento a piacere
    private void doWork() {
        Random random = new Random();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        try {
            Thread.sleep(300);
            mProgress.setProgress(0);
            Thread.sleep(300);
            mProgress.setProgress(10);
            Thread.sleep(300);
            int sali=10;
            do{
                // Each step adds 8 to 20 and waits 200 or 300 ms; the loop ends once the value
                // passes 80, e.g. 10→25→41→60→78→95, then the bar jumps to 100.
                int Incremento = random.nextInt(13)+8;
                sali += Incremento;
                int Pausa = (random.nextInt(2)+2)*100;
                Thread.sleep(Pausa);
                mProgress.setProgress(sali);
            }while(sali<=80);
            mProgress.setProgress(100);

        } catch (Exception e) {
            // An interrupted sleep ends the animation early; the thread still goes on to startApp
            // and finish.
            e.printStackTrace();
        }
    }

    //facciamo partire la nuova activituy cioè la MainActivity
    private void startApp() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the logo drawable when the activity is destroyed; onResume sets it again
        // whenever the screen is shown.
        logoSplash.setImageDrawable(null);
    }

    @Override
    protected void onResume() {
        logoSplash.setImageResource(R.drawable.logo_splash);
        super.onResume();
    }
}
