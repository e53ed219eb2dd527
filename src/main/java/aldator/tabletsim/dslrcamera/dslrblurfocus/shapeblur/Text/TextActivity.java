/*
 * Turns typed text into a tightly fitted white bitmap with a 10-pixel margin, stores it in the
 * static finalBitmapText, and finishes with RESULT_OK so the caller can read it.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;

public class TextActivity extends AppCompatActivity {
    public static Bitmap finalBitmapText;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        input = (EditText) findViewById(R.id.input);
        findViewById(R.id.done).setOnClickListener(new DoneClickListener());
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String text = input.getText().toString();
            // Blank or whitespace-only input keeps the screen open with a prompt and leaves
            // finalBitmapText unchanged.
            if (text.trim().isEmpty()) {
                Toast.makeText(TextActivity.this, "Enter a text", Toast.LENGTH_SHORT).show();
                return;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(96);
            paint.setColor(Color.WHITE);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // getTextBounds measures from the baseline origin, so top is negative; with top -70
            // and bottom 20, the text is 90 high and the bitmap 110.
            finalBitmapText = Bitmap.createBitmap(bounds.width() + 20, bounds.height() + 20, Bitmap.Config.ARGB_8888);
            // Shifting by the bound offsets puts the top-left of the glyphs at (10, 10); with top
            // -70, the baseline sits at y 80.
            new Canvas(finalBitmapText).drawText(text, 10 - bounds.left, 10 - bounds.top, paint);
            setResult(RESULT_OK);
            finish();
        }
    }
}
