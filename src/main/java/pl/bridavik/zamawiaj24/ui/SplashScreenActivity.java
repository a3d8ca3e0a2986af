/*
 * Opens the main screen and closes itself at once.
 */
package pl.bridavik.zamawiaj24.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pl.bridavik.zamawiaj24.ui.main.MainActivity;

/**
 * The launcher: starts MainActivity and finishes.
 */
public class SplashScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this activity from the back stack, so pressing Back in MainActivity
        // does not return here.
        finish();
    }
}
