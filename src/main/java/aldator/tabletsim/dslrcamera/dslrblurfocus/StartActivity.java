/*
 * Shows a full-screen menu of four image buttons and sends each tap to another screen. The
 * activity is the click listener for all four and picks the target by view id. The camera and
 * album entries close this screen after launching, while the two blur entries leave it on the back
 * stack. Pressing back opens MainActivity instead.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata.CameraActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.SimpleBlur.Main2Activity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.MyCreationActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity.ShapeBlurActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.Activity.MainActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

public class StartActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView simple_blur,shape_blur,dslr_camera,my_album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run after setContentView, because findViewById only finds views in the layout that
        // is already inflated.
        bind();
    }

    private void bind() {
        simple_blur =(ImageView)findViewById(R.id.simple_blur);
        simple_blur.setOnClickListener(this);
        shape_blur =(ImageView)findViewById(R.id.shape_blur);
        shape_blur.setOnClickListener(this);
        dslr_camera =(ImageView)findViewById(R.id.dslr_camera);
        dslr_camera.setOnClickListener(this);
        my_album =(ImageView)findViewById(R.id.my_album);
        my_album.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on resource id; a view with any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.simple_blur:
                startActivity(new Intent(this,Main2Activity.class));
                break;
            case R.id.shape_blur:
                startActivity(new Intent(this, ShapeBlurActivity.class));
                break;
            case R.id.dslr_camera:
                // Glob.DSLRArt is static state visible to other screens; it is set before the
                // launch so it already holds DSLRCamera when the camera screen starts.
                Glob.DSLRArt = Glob.DSLRCamera;
                openCamera();
                break;
            case R.id.my_album:
                openMyAlbum();
                break;
        }

    }
    private void openCamera() {
        startActivity(new Intent(this, CameraActivity.class));
        // Finishing here removes this menu from the back stack, so leaving the camera does not
        // return to it.
        finish();
    }
    private void openMyAlbum() {
        startActivity(new Intent(this, MyCreationActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; MainActivity is then started in its
        // place.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
