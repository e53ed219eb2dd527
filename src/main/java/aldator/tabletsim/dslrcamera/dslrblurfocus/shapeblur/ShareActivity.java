/*
 * Shows the bitmap held in Glob.final_picture and, when the share button is pressed, offers the
 * file at Glob.final_pic_uri to other apps through a system chooser. Both fields must be filled
 * before this screen starts.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(Glob.final_picture);
        findViewById(R.id.share).setOnClickListener(new ShareClickListener());
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The attached stream is a file-scheme Uri built from the stored absolute path.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));
            startActivity(Intent.createChooser(share, "Share"));
        }
    }
}
