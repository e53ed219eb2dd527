/*
 * Shows the main layout and opens the start screen from its start button, without finishing itself
 * after the launch.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.StartActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StartActivity.class));
            }
        });
    }
}
