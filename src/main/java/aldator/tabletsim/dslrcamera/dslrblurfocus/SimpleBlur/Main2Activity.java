/*
 * Lets the user pick an image with the system content picker, shows it blurred by an amount set on
 * a seek bar, and passes the blurred bitmap to the edit screen through a static field. onCreate
 * launches the picker, onActivityResult decodes the chosen image into picture, and show rebuilds
 * result from picture whenever the seek bar moves. Subclasses replace layout and override show to
 * change the effect.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.SimpleBlur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata.CameraView;
import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity.Edit_activity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

public class Main2Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onCreate reads this field, so a subclass must set it before then, as an instance initializer
     * does.
     */
    protected int layout = R.layout.activity_main2;
    protected ImageView image;
    protected SeekBar seek;
    protected Bitmap picture, result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        image = (ImageView) findViewById(R.id.image);
        seek = (SeekBar) findViewById(R.id.seek);
        seek.setOnSeekBarChangeListener(new BlurSeekListener());
        findViewById(R.id.next).setOnClickListener(this);

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick closes the screen, because there is no image to show.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            picture = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            show();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    protected void show() {
        // The added 1 keeps the blur amount at 1 or more, so progress 0 passes 1 and progress 10
        // passes 11.
        result = CameraView.blur(picture, seek.getProgress() + 1);
        image.setImageBitmap(result);
    }

    @Override
    public void onClick(View v) {
        // The bitmap goes through the static Glob.picture field, and the intent carries no extra.
        Glob.picture = result;
        startActivity(new Intent(this, Edit_activity.class));
    }

    class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress can change before any picture has been decoded, so show runs only once one
            // exists.
            if (picture != null) show();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
