/*
 * Computes how many meal tickets of a fixed value fit into a price and what amount is left over,
 * and shows the result in a text view. onCreate binds the views, sets up ads, the toolbar and the
 * number format, loads the background image and wires the calculate button. The button reads both
 * fields, divides, and writes the ticket count and the formatted remainder. putValue fills the
 * ticket-value field from the "options" preferences that Settings writes. onResume repeats that
 * and resets the result text, so returning from Settings shows the new value and no stale result.
 */
package com.example.utente.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class MainActivity extends AppCompatActivity {

    private EditText ETprezzo, ETvalore;
    private TextView TWnTicket;
    private double prezzo, valore, resto;
    private int nTicket;
    /**
     * Formats the remainder with two to three decimals, rounding up (CEILING) at the third; it is
     * configured once in onCreate, before any click can use it.
     */
    private NumberFormat numForm = NumberFormat.getInstance();
    /**
     * Kept for the toasts and the Settings Intent, which are created inside anonymous classes
     * where this would not refer to the activity.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ImageView sfondo = findViewById(R.id.sfondoHome);
        final View Layout = findViewById(R.id.layout);
        final Button calcola = findViewById(R.id.calcola);
        context = this;
        Thread t = new Thread(new Runnable() {
            AdView mAdView;
            public Toolbar toolbar;
            @Override
            public void run() {
                mAdView = findViewById(R.id.adView);
                toolbar = findViewById(R.id.toolbar);
                ETprezzo = findViewById(R.id.prezzo);
                ETvalore = findViewById(R.id.valore);
                TWnTicket = findViewById(R.id.nTicket);

                MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
                setSupportActionBar(toolbar);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                numForm.setMinimumFractionDigits(2);
                numForm.setMaximumFractionDigits(3);
                numForm.setRoundingMode(RoundingMode.CEILING);
            }
        });
        // run() is called directly, so the runnable executes synchronously on the current thread;
        // the fields and number format are therefore set before putValue and the click listener
        // below read them.
        t.run();

        //riempi lo sfondo con tutta la sua potenza
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(getApplicationContext())
                        .load(R.drawable.sfondo_scrivania2)
                        .into(sfondo);
            }
        });

        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Prefills the ticket value from preferences; onResume calls putValue again
                    // right after onCreate.
                    putValue();
                }
            });

        //al click del tasto calcola esegui i calcoli e metti i risultati nella Text View
        calcola.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    Resources res = getResources();
                    @Override
                    public void run() {
                        String osservaPrezzo = ETprezzo.getText().toString().trim();
                        String osservaTicket = ETvalore.getText().toString().trim();
                        // Both fields must be non-blank; otherwise the generic error toast appears
                        // and the result text is left unchanged.
                        if (!osservaPrezzo.equals("") && !osservaTicket.equals("")){
                            prezzo = Double.parseDouble(ETprezzo.getText().toString().trim());
                            valore = Double.parseDouble(ETvalore.getText().toString().trim());
                            // A zero ticket value would make the division infinite, so it is
                            // turned away with its own toast.
                            if(valore!=0) {
                                // The truncating cast gives whole tickets: price 20 with value 7
                                // gives 20/7 ≈ 2.857, so 2 tickets, and remainder 20 − 14 = 6,
                                // shown as 6.00 in an English locale.
                                nTicket=(int)(prezzo/valore);
                                resto = prezzo - (nTicket * valore);
                                TWnTicket.setText(res.getString(R.string.nTicket)+" "+nTicket+"\n"
                                        +res.getString(R.string.rimanente)+" "+numForm.format(resto)+"€");
                            }else Toast.makeText(context, R.string.div0, Toast.LENGTH_LONG).show();
                        }else Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        //quando perde il focus chiudi la tastiera
        Layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard(v);
                    }
                });
            }
        });
    }

    /**
     * Float.toString(0f) yields "0.0", which is what getFloat returns when nothing is stored or
     * after a Settings reset; that case clears the field and shows the hint instead of a literal
     * zero.
     */
    private void putValue(){
        Log.d("aaa","ci siamo");
        SharedPreferences settings = getSharedPreferences("options", MODE_PRIVATE);
        float ticket_value = settings.getFloat("ticket_value", 0);
        String appo = Float.toString(ticket_value);
        if(!appo.equals("0.0"))ETvalore.setText(appo);
        else {
            ETvalore.setHint(R.string.valore);
            ETvalore.setText("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if(item.getItemId()==R.id.settings) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(context, Settings.class));
                    }
                });
        }
        // Opening Settings does not consume the event; the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }

    //riporta la text view al testo di base
    void svuotaRisultato(){
        // Called from onResume so that a result computed with an older ticket value does not stay
        // on screen.
        TWnTicket.setText(R.string.base);
    }

    public void hideKeyboard(View view) {
        // Hides the soft keyboard for the window that owns the given view.
        InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        // Reloads before resuming so a value saved or reset in Settings reaches the input field.
        putValue();
        svuotaRisultato();
        super.onResume();
    }
}
