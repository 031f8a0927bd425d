package com.bridedex.master.turnon;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would: mvn test -Dtest=StartApp [-Dlink=...] [-Dprice=...]. The
 * device's Play Store is the stand-in, holding the app's subscription; each screen that opens is
 * printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.reset();
        // Without -Dprice the store offers $4.99.
        Host.installStore(System.getProperty("price", "$4.99"));
        Activity screen = Host.launch(System.getProperty("link"));
        while (true) {
            System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Host.texts(screen.getWindow().getDecorView()));
            Intent next;
            try {
                next = Host.next(screen);
            } catch (AssertionError nothingOpened) {
                // An AssertionError from Host.next ends the run; the screen it came from has
                // already been printed.
                return;
            }
            screen = Host.open(next);
        }
    }
}
