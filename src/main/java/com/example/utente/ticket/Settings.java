/*
 * Lets the user enter the ticket value as separate whole and cents fields and stores it as a float
 * under "ticket_value" in the private "options" preferences that MainActivity reads. onCreate
 * binds the views, shows the stored value through mostraImporto, and wires the back arrow, save,
 * reset and the focus listener that hides the keyboard. Save joins the two fields with a dot and
 * parses the result; reset clears both fields and stores 0, which both screens treat as no value.
 * onResume reapplies the stored value.
 */
package com.example.utente.ticket;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Settings extends AppCompatActivity {
    /**
     * Opened in onCreate before any listener or onResume uses it.
     */
    SharedPreferences  settings;
    private EditText valoreTicketA,  valoreTicketB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Button save = findViewById(R.id.save);
        Button reset = findViewById(R.id.reset);
        final View Layout = findViewById(R.id.layout);
        valoreTicketA = this.findViewById(R.id.valueA);
        valoreTicketB = this.findViewById(R.id.valueB);
        settings = getSharedPreferences("options", MODE_PRIVATE);
        mostraImporto(settings);

        Drawable toolbarIcon = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationIcon(toolbarIcon);
        toolbar.setTitle(R.string.toolOpt);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //onClick sul tasto salva:
        //salva l'importo nelle preferenze
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String osservaSuaA = valoreTicketA.getText().toString().trim();
                String osservaSuaB = valoreTicketB.getText().toString().trim();
                if (!osservaSuaA.equals("") && !osservaSuaB.equals("")){
                    // The halves are joined as text, so "5" and "29" give 5.29, while a cents
                    // field of "5" gives 5.5, not 5.05.
                    String stringTV = osservaSuaA + "." + osservaSuaB;
                    float ticketValue = Float.parseFloat(stringTV);
                    // apply() writes asynchronously; MainActivity reads the value again in its own
                    // onResume.
                    settings.edit().putFloat("ticket_value", ticketValue).apply();
                    Toast.makeText(Settings.this, R.string.saved, Toast.LENGTH_SHORT).show();
                } else Toast.makeText(Settings.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });

        //onClick sul tasto reset:
        //resetta l'importo nelle preferenze
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valoreTicketA.setText("");
                valoreTicketB.setText("");
                // Zero acts as the unset marker: mostraImporto skips it and MainActivity shows the
                // hint instead.
                settings.edit().putFloat("ticket_value", 0).apply();
                Toast.makeText(Settings.this.getApplicationContext(), R.string.reset, Toast.LENGTH_SHORT).show();
            }
        });

        //quando perda il fuoco chiudi la tastiera
        Layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard (v);
                    }
                });
            }
        });
    }

    //faccio vedere all' utente la cifra che è giá salvata nelle preferenze
    private void mostraImporto(SharedPreferences settings){
        //se le preferenze esistono
        if (settings != null) {
            float ticket_value = settings.getFloat("ticket_value", 0);
            // Splits the float back into the two fields: 5.29 gives 5 and round(0.29 × 100) = 29,
            // where rounding absorbs float error such as 28.99996.
            int parteIntera = (int)ticket_value;
            int parteDecimale = Math.round((ticket_value - parteIntera )* 100);
            // A stored 0 leaves both fields untouched, so after a reset the user sees empty
            // inputs.
            if (parteIntera != 0 || parteDecimale != 0){
                valoreTicketA.setText(String.valueOf(parteIntera));
                //i centesimi sotto 10 mantengono lo zero iniziale (0.05 -> "05")
                valoreTicketB.setText((parteDecimale < 10 ? "0" : "") + parteDecimale);
            }
        }
    }

    //metodo che chiude la tastiera
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the fields from preferences each time the screen returns to the foreground.
        mostraImporto(settings);
    }
}
