package com.example.utente.ticket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Alone in its class, so in a JVM of its own: Glide keeps its jobs in statics across tests. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void glideLoadsBackground() throws InterruptedException {
        ImageView sfondo = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.sfondoHome);
        for (int i = 0; i < 50 && sfondo.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(sfondo.getDrawable());
    }
}
