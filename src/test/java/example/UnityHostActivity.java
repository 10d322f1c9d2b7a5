/*
 * A minimal AppCompat activity whose whole content is one empty FrameLayout, so the bridge under
 * test has a content view to add its banner containers to.
 */
package example;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The game's activity as Unity would run it: an empty screen that the bridge adds its ads to.
 */
public class UnityHostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
