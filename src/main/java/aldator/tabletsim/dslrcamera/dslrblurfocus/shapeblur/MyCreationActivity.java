/*
 * Shows the files saved in the app's folder on external storage as a grid, newest first, and opens
 * the share screen when one is tapped. The tap puts the file's path and its decoded bitmap in
 * static Glob fields, and the share screen reads them once it starts.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.StartActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.adapter.StickerAdapter;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

public class MyCreationActivity extends AppCompatActivity {
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // listFiles returns null when the folder is missing or unreadable, and the guard then
        // leaves the grid empty.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        if (saved != null) files.addAll(Arrays.asList(saved));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to sort by descending time, so a file changed at 200
                // ms comes before one changed at 100 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new StickerAdapter(this, files));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields must be set before the share screen starts, because it reads them in
                // its own onCreate.
                Glob.final_pic_uri = files.get(position).getAbsolutePath();
                Glob.final_picture = BitmapFactory.decodeFile(Glob.final_pic_uri);
                startActivity(new Intent(MyCreationActivity.this, ShareActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the start screen is opened explicitly and this one is
        // finished.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
