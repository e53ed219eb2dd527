/*
 * Runs the photo editing screen: the picture held in Glob.picture is shown in main_image inside
 * the FLmain container, and the user can open one of four panels (effects, frames, overlays,
 * stickers) or a separate text screen. Opening any of the four panels hides the other three.
 * Effects act on main_image through Effects, while frames and overlays load bitmaps into the frame
 * and overlay views from model lists filled in onCreate. Stickers and text become StickerImageView
 * children of FLmain, tracked by id so removeBorder can hide their controls. Saving hides those
 * controls, draws FLmain into Glob.final_picture, writes it as a JPEG and, if that succeeds, opens
 * ShareActivity.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import aldator.tabletsim.dslrcamera.dslrblurfocus.R;
import aldator.tabletsim.dslrcamera.dslrblurfocus.StartActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model.FrameModel;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Model.OverlayModel;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.ShareActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text.DemoStickerView;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text.StickerImageView;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.Text.TextActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.adapter.FrameAdapter;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.adapter.OverlayAdapter;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.adapter.StickerAdapter;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.view.Effects;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.view.HorizontalListView;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.TokanData.Glob;

/**
 * Acts as its own View.OnClickListener, so bind() and bindEffectIcon() register this activity on
 * the tool buttons, the effect thumbnails, FLmain and save, and onClick dispatches by view id.
 */
public class Edit_activity extends AppCompatActivity implements View.OnClickListener {


    LinearLayout effect, sticker,text,ll_brighten, ll_darken, ll_Adjust, frame_b, overlay_b;
    FrameLayout FLmain;
    /**
     * main_image holds the picture that effects change; frame and overlay receive the bitmaps
     * chosen in the frame and overlay panels.
     */
    ImageView main_image, back, save, frame,overlay;
    private ImageView ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12,
            ef13, ef14, ef15, ef16, ef17, ef18, ef19, ef20, ef21, ef22, ef_original;
    Animation animation;
    LinearLayout effect_lin, frame_lin,overlay_lin;
    GridView HLSticker;
    RelativeLayout mc_tb;
    ImageView HlBack;
    SeekBar seek;
    HorizontalListView gridsticker,frame_hl,over_hl;
    /**
     * Filled once in onCreate by setFrameImage(); FrameAdapter is built from it each time the
     * frame panel opens, and FrameItemClickListener indexes it by the clicked position.
     */
    ArrayList<FrameModel> frameModel = new ArrayList<>();
    /**
     * Id of the most recently added sticker or text view; each addition overwrites it, while
     * stickerViewIds keeps every id.
     */
    private int view_id;
    /**
     * Ids of every sticker and text view added to FLmain; removeBorder looks each one up again.
     * Ids are only ever appended here.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<Integer>();
    /**
     * Filled once by setOverlay(); OverlayItemClickListener reads the overlay drawable at the
     * clicked position.
     */
    ArrayList<OverlayModel> overlayModel = new ArrayList<>();

    private FrameAdapter frameAdapter;
    private OverlayAdapter overlayAdapter;
    /**
     * Drawable resource id of the last sticker picked from the grid.
     */
    private Integer stickerid;



    int textSize = 30;
    /**
     * Sticker drawable ids, filled by setSticker() after bind() has already handed this list to
     * StickerAdapter; grid positions index into it.
     */
    ArrayList<Integer> sticker1 = new ArrayList<>();
    /**
     * Most recently created StickerImageView, from either the sticker grid or addText().
     */
    private StickerImageView stickerView;
    /**
     * Request code for TextActivity; onActivityResult adds a text sticker only for this code with
     * RESULT_OK.
     */
    private static final int REQ_TEXT = 2;
    /**
     * Passed to every StickerImageView created here; when a sticker reports a touch, removeBorder
     * hides the controls of all tracked stickers.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };





    /**
     * The order matters: FLmain must be looked up before bind() registers a click on it and before
     * the layout listener from fitFrameToView fires. The model lists are filled here, before the
     * user can open the frame or overlay panels that build adapters from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);

        // Requests fullscreen after the content view is set, hiding the status bar for this
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());
        FLmain = (FrameLayout) findViewById(R.id.FLmain);
        main_image = (ImageView) findViewById(R.id.main_image);
        // Glob.picture is a shared static bitmap, so this screen shows whatever another screen
        // stored there before starting it.
        main_image.setImageBitmap(Glob.picture);

        // Sizes cannot be read yet in onCreate, so FLmain is resized later, once main_image has
        // been laid out.
        fitFrameToView(main_image);
        bind();
        setOverlay();
        bindEffectIcon();
        setSticker();
        setFrameImage();
    }

    /**
     * Registers a global layout listener on view that copies the view's laid-out width and height
     * into FLmain's layout params, centred, so the container and everything captured from it match
     * the displayed image.
     */
    public void fitFrameToView(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout has happened here.

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // only for Jelly Bean and newer versions
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int width = view.getWidth();
                int height = view.getHeight();
                // For example, a main_image laid out at 1080 by 810 pixels gives FLmain a 1080 by
                // 810 size with centre gravity in its FrameLayout parent.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height,Gravity.CENTER);
                FLmain.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * super.onBackPressed() already finishes this activity; StartActivity is then launched, and
     * finish() is called again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Edit_activity.this, StartActivity.class));
        finish();
    }
    /**
     * Looks up the tool buttons, panels, seek bar and save button and wires clicks to onClick; it
     * also sets up the sticker grid, whose item clicks add a new sticker to FLmain.
     */
    private void bind() {
        overlay_b = (LinearLayout) findViewById(R.id.overlay_b);
        overlay_b.setOnClickListener(this);

        effect = (LinearLayout) findViewById(R.id.effect);
        effect.setOnClickListener(this);

        sticker = (LinearLayout) findViewById(R.id.sticker);
        sticker.setOnClickListener(this);

        text = (LinearLayout) findViewById(R.id.text);
        text.setOnClickListener(this);

        ll_Adjust = (LinearLayout) findViewById(R.id.ll_Adjust);
        ll_Adjust.setOnClickListener(this);

        ll_brighten = (LinearLayout) findViewById(R.id.ll_brighten);
        ll_brighten.setOnClickListener(this);

        ll_darken = (LinearLayout) findViewById(R.id.ll_darken);
        ll_darken.setOnClickListener(this);
        frame=(ImageView)findViewById(R.id.frame);
        frame_b = (LinearLayout) findViewById(R.id.frame_b);
        frame_b.setOnClickListener(this);
        frame_lin = (LinearLayout) findViewById(R.id.frame_lin);
        frame_hl = (HorizontalListView) findViewById(R.id.frame_hl);
        overlay = (ImageView)findViewById(R.id.overlay);
        overlay_lin = (LinearLayout)findViewById(R.id.overlay_lin);
        over_hl=(HorizontalListView)findViewById(R.id.over_hl);
        seek=(SeekBar)findViewById(R.id.seek);

        effect_lin = (LinearLayout) findViewById(R.id.effect_lin);
        // A tap on the empty container reaches onClick and hides the controls on every sticker.
        FLmain.setOnClickListener(this);
        mc_tb = (RelativeLayout) findViewById(R.id.mc_tb);
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);

        gridsticker = findViewById(R.id.gridsticker);
        // sticker1 is still empty at this point and is filled by setSticker() later in onCreate,
        // so the grid relies on the adapter reading this same list object.
        StickerAdapter stickerAdapter = new StickerAdapter(Edit_activity.this, sticker1);
        gridsticker.setAdapter(stickerAdapter);
        gridsticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each pick builds a new StickerImageView with onTouchSticker, so stickers
                // accumulate rather than replace one another.
                stickerView = new StickerImageView(Edit_activity.this, onTouchSticker);
                stickerid = sticker1.get(position);
                stickerView.setImageResource(stickerid);
                // A random int becomes the view id, and negative draws are negated. The id is what
                // lets removeBorder find the sticker again through FLmain.findViewById.
                view_id = new Random().nextInt();
                if (view_id < 0) {
                    view_id = -view_id;
                }
                stickerView.setId(view_id);
                stickerViewIds.add(view_id);
                // Tapping a sticker shows its controls again; removeBorder is what hides them.
                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                FLmain.addView(stickerView);
                // The grid closes after each pick, so adding another sticker needs another tap on
                // the sticker button.
                gridsticker.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Dispatches every registered click by view id. Panel buttons toggle their panel and hide the
     * others, effect thumbnails apply the matching Effects call to main_image, text opens
     * TextActivity, and save captures and writes the image.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.effect:
                // Opening the effects panel also shows mc_tb and closes the frame, sticker and
                // overlay panels; a second tap only hides the effects panel.
                if (effect_lin.getVisibility() == View.GONE){
                    effect_lin.setVisibility(View.VISIBLE);
                    mc_tb.setVisibility(View.VISIBLE);
                    frame_lin.setVisibility(View.GONE);
                    gridsticker.setVisibility(View.GONE);
                    overlay_lin.setVisibility(View.GONE);
                }else{
                    effect_lin.setVisibility(View.GONE);
                }
                // Hides sticker controls whether the panel opened or closed, so they don't stay
                // visible under the panel.
                removeBorder();
                break;




            case R.id.frame_b:
                if (frame_lin.getVisibility() == View.GONE) {
                    frame_lin.setVisibility(View.VISIBLE);
                    overlay_lin.setVisibility(View.GONE);
                    effect_lin.setVisibility(View.GONE);
                    gridsticker.setVisibility(View.GONE);
                    mc_tb.setVisibility(View.VISIBLE);

                    // A new FrameAdapter and item listener are created on each opening of the
                    // panel, built from the already filled frameModel.
                    frameAdapter=new FrameAdapter(Edit_activity.this,frameModel);
                    frame_hl.setAdapter(frameAdapter);
                    frame_hl.setOnItemClickListener(new FrameItemClickListener());
                } else {
                    frame_lin.setVisibility(View.GONE);
                }

                break;
            // Closes all four panels; unlike the other buttons it does not change mc_tb.
            case R.id.ll_Adjust:
                overlay_lin.setVisibility(View.GONE);
                effect_lin.setVisibility(View.GONE);
                frame_lin.setVisibility(View.GONE);
                gridsticker.setVisibility(View.GONE);
                break;
            // Same toggle pattern as the frame panel, but builds an OverlayAdapter over
            // overlayModel.
            case R.id.overlay_b:
                if (overlay_lin.getVisibility() == View.GONE) {
                    overlay_lin.setVisibility(View.VISIBLE);
                    gridsticker.setVisibility(View.GONE);
                    effect_lin.setVisibility(View.GONE);
                    frame_lin.setVisibility(View.GONE);
                    mc_tb.setVisibility(View.VISIBLE);

                    overlayAdapter = new OverlayAdapter(Edit_activity.this,overlayModel);
                    over_hl.setAdapter(overlayAdapter);
                    over_hl.setOnItemClickListener(new OverlayItemClickListener());
                } else {
                    overlay_lin.setVisibility(View.GONE);
                }
                removeBorder();

                break;



            // Each effect thumbnail id maps to the Effects method with the same number, and
            // ef_original maps to applyEffectNone; bindEffectIcon applies the same call to the
            // thumbnail itself.
            case R.id.ef_original:

                Effects.applyEffectNone(main_image);
                break;
            case R.id.ef1:

                Effects.applyEffect1(main_image);
                break;
            case R.id.ef2:

                Effects.applyEffect2(main_image);
                break;
            case R.id.ef3:

                Effects.applyEffect3(main_image);
                break;
            case R.id.ef4:

                Effects.applyEffect4(main_image);
                break;
            case R.id.ef5:

                Effects.applyEffect5(main_image);
                break;
            case R.id.ef6:

                Effects.applyEffect6(main_image);
                break;
            case R.id.ef7:

                Effects.applyEffect7(main_image);
                break;
            case R.id.ef8:

                Effects.applyEffect8(main_image);
                break;
            case R.id.ef9:

                Effects.applyEffect9(main_image);
                break;
            case R.id.ef10:

                Effects.applyEffect10(main_image);
                break;
            case R.id.ef11:

                Effects.applyEffect11(main_image);
                break;
            case R.id.ef12:

                Effects.applyEffect12(main_image);
                break;
            case R.id.ef13:

                Effects.applyEffect13(main_image);
                break;
            case R.id.ef14:

                Effects.applyEffect14(main_image);
                break;
            case R.id.ef15:

                Effects.applyEffect15(main_image);
                break;
            case R.id.ef16:

                Effects.applyEffect16(main_image);
                break;
            case R.id.ef17:

                Effects.applyEffect17(main_image);
                break;
            case R.id.ef18:

                Effects.applyEffect18(main_image);
                break;
            case R.id.ef19:

                Effects.applyEffect19(main_image);
                break;
            case R.id.ef20:

                Effects.applyEffect20(main_image);
                break;
            case R.id.ef21:

                Effects.applyEffect21(main_image);
                break;

            case R.id.ef22:

                Effects.applyEffect22(main_image);
                break;

            // Unlike the other panels, the sticker grid only opens here; it closes when a sticker
            // is picked or another panel opens.
            case R.id.sticker:
                gridsticker.setVisibility(View.VISIBLE);
                effect_lin.setVisibility(View.GONE);
                overlay_lin.setVisibility(View.GONE);
                frame_lin.setVisibility(View.GONE);
                removeBorder();
                break;


            case R.id.text:
                overlay_lin.setVisibility(View.GONE);
                effect_lin.setVisibility(View.GONE);
                frame_lin.setVisibility(View.GONE);
                gridsticker.setVisibility(View.GONE);
                mc_tb.setVisibility(View.VISIBLE);
                // The result comes back in onActivityResult under REQ_TEXT, where addText() turns
                // it into a sticker.
                Intent i_text = new Intent(Edit_activity.this, TextActivity.class);
                startActivityForResult(i_text,REQ_TEXT);
                removeBorder();
                break;

            case R.id.save:


                // The capture and save run inside the callback passed to show_INTERSTIAL, so they
                // happen only when that call invokes callbackCall.
                AppManage.getInstance(Edit_activity.this).show_INTERSTIAL(Edit_activity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        removeBorder();
                        // removeBorder runs first so that sticker control handles are not drawn
                        // into the captured bitmap. ShareActivity starts only when saveImage
                        // returns true.
                        Glob.final_picture = getBitmap(FLmain);
                        if (saveImage(Glob.final_picture))
                            startActivity(new Intent(Edit_activity.this, ShareActivity.class));

                    }
                });
                break;

            // FLmain itself is registered in bind(), so tapping the image area outside any sticker
            // hides all sticker controls.
            case R.id.FLmain:
                removeBorder();
                break;
            default:
                break;
        }
    }



    /**
     * Each FrameModel pairs a thumbnail drawable with the full frame drawable. Index 0 uses the
     * none drawables, so picking the first item loads o_none into the frame view.
     */
    public void setFrameImage()
    {
        frameModel.add(new FrameModel(R.drawable.ot_none,R.drawable.o_none));
        frameModel.add(new FrameModel(R.drawable.thumb1,R.drawable.frame1));
        frameModel.add(new FrameModel(R.drawable.thumb2,R.drawable.frame2));
        frameModel.add(new FrameModel(R.drawable.thumb3,R.drawable.frame3));
        frameModel.add(new FrameModel(R.drawable.thumb4,R.drawable.frame4));
        frameModel.add(new FrameModel(R.drawable.thumb5,R.drawable.frame5));
        frameModel.add(new FrameModel(R.drawable.thumb6,R.drawable.frame6));
        frameModel.add(new FrameModel(R.drawable.thumb7,R.drawable.frame7));
        frameModel.add(new FrameModel(R.drawable.thumb8,R.drawable.frame8));
        frameModel.add(new FrameModel(R.drawable.thumb9,R.drawable.frame9));
        frameModel.add(new FrameModel(R.drawable.thumb10,R.drawable.frame10));
        frameModel.add(new FrameModel(R.drawable.thumb11,R.drawable.frame11));
        frameModel.add(new FrameModel(R.drawable.thumb12,R.drawable.frame12));
        frameModel.add(new FrameModel(R.drawable.thumb13,R.drawable.frame13));
        frameModel.add(new FrameModel(R.drawable.thumb14,R.drawable.frame14));
        frameModel.add(new FrameModel(R.drawable.thumb15,R.drawable.frame15));

    }

    /**
     * Same pairing as the frames: thumbnail first, full overlay second, with the none entry at
     * index 0 and 18 numbered overlays after it.
     */
    public void setOverlay()
    {
        overlayModel.add(new OverlayModel(R.drawable.ot_none,R.drawable.o_none));
        overlayModel.add(new OverlayModel(R.drawable.ot_1,R.drawable.o_1));
        overlayModel.add(new OverlayModel(R.drawable.ot_2,R.drawable.o_2));
        overlayModel.add(new OverlayModel(R.drawable.ot_3,R.drawable.o_3));
        overlayModel.add(new OverlayModel(R.drawable.ot_4,R.drawable.o_4));
        overlayModel.add(new OverlayModel(R.drawable.ot_5,R.drawable.o_5));
        overlayModel.add(new OverlayModel(R.drawable.ot_6,R.drawable.o_6));
        overlayModel.add(new OverlayModel(R.drawable.ot_7,R.drawable.o_7));
        overlayModel.add(new OverlayModel(R.drawable.ot_8,R.drawable.o_8));
        overlayModel.add(new OverlayModel(R.drawable.ot_9,R.drawable.o_9));
        overlayModel.add(new OverlayModel(R.drawable.ot_10,R.drawable.o_10));
        overlayModel.add(new OverlayModel(R.drawable.ot_11,R.drawable.o_11));
        overlayModel.add(new OverlayModel(R.drawable.ot_12,R.drawable.o_12));
        overlayModel.add(new OverlayModel(R.drawable.ot_13,R.drawable.o_13));
        overlayModel.add(new OverlayModel(R.drawable.ot_14,R.drawable.o_14));
        overlayModel.add(new OverlayModel(R.drawable.ot_15,R.drawable.o_15));
        overlayModel.add(new OverlayModel(R.drawable.ot_16,R.drawable.o_16));
        overlayModel.add(new OverlayModel(R.drawable.ot_17,R.drawable.o_17));
        overlayModel.add(new OverlayModel(R.drawable.ot_18,R.drawable.o_18));

    }

    /**
     * Opens StartActivity without finishing this one, so this screen stays in the back stack
     * behind it.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent i_back = new Intent(Edit_activity.this, StartActivity.class);
            startActivity(i_back);
        }
    }


    /**
     * Marks the picked position in the adapter, loads that overlay into the overlay view and shows
     * the seek bar that controls its opacity.
     */
    class OverlayItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            overlayAdapter.background(position);
            overlayAdapter.notifyDataSetChanged();
            // Decodes the full overlay resource into a new bitmap on each click, on the main
            // thread.
            overlay.setImageBitmap(BitmapFactory.decodeResource(getResources(),overlayModel.get(position).getOverlay()));
            seek.setVisibility(View.VISIBLE);
            // Each click installs a fresh listener, replacing the previous one on the same seek
            // bar.
            seek.setOnSeekBarChangeListener(new OverlaySeekListener());
            // The listener is set before the progress, so the move to 15 reaches onProgressChanged
            // whenever the bar was not already at 15.
            seek.setProgress(15);
        }

        /**
         * Maps seek bar progress to the overlay view's alpha; only progress changes matter, so the
         * touch callbacks are empty.
         */
        class OverlaySeekListener implements SeekBar.OnSeekBarChangeListener {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is scaled by 2.5 and truncated: progress 15 gives alpha 37, and
                // progress 100 gives 250, within ImageView's 0 to 255 alpha range.
                overlay.setAlpha((int)( progress* 2.5 ));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }
    }



    /**
     * Marks the picked frame in the adapter and loads its full image, as returned by getImage(),
     * into the frame view over the picture.
     */
    class FrameItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            frameAdapter.background(position);
            frameAdapter.notifyDataSetChanged();
            frame.setImageBitmap(BitmapFactory.decodeResource(getResources(),frameModel.get(position).getImage()));
        }
    }

    /**
     * Codes 1 and 3 redisplay Glob.picture whatever the result code, so any change stored there by
     * the returning screen appears in main_image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                main_image.setImageBitmap(Glob.picture);
                break;
            case REQ_TEXT:
                // A cancelled text screen adds nothing.
                if (resultCode == RESULT_OK) addText();
                break;
            case 3:
                main_image.setImageBitmap(Glob.picture);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the 23 effect thumbnails, registers this activity for their clicks and gives each
     * one the same Effects call that its click later applies to main_image, so thumbnail and
     * result correspond by index.
     */
    private void bindEffectIcon() {
        ef_original = (ImageView) findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);
        ef1 = (ImageView) findViewById(R.id.ef1);
        ef1.setOnClickListener(this);
        ef2 = (ImageView) findViewById(R.id.ef2);
        ef2.setOnClickListener(this);
        ef3 = (ImageView) findViewById(R.id.ef3);
        ef3.setOnClickListener(this);
        ef4 = (ImageView) findViewById(R.id.ef4);
        ef4.setOnClickListener(this);
        ef5 = (ImageView) findViewById(R.id.ef5);
        ef5.setOnClickListener(this);
        ef6 = (ImageView) findViewById(R.id.ef6);
        ef6.setOnClickListener(this);
        ef7 = (ImageView) findViewById(R.id.ef7);
        ef7.setOnClickListener(this);
        ef8 = (ImageView) findViewById(R.id.ef8);
        ef8.setOnClickListener(this);
        ef9 = (ImageView) findViewById(R.id.ef9);
        ef9.setOnClickListener(this);
        ef10 = (ImageView) findViewById(R.id.ef10);
        ef10.setOnClickListener(this);
        ef11 = (ImageView) findViewById(R.id.ef11);
        ef11.setOnClickListener(this);
        ef12 = (ImageView) findViewById(R.id.ef12);
        ef12.setOnClickListener(this);
        ef13 = (ImageView) findViewById(R.id.ef13);
        ef13.setOnClickListener(this);
        ef14 = (ImageView) findViewById(R.id.ef14);
        ef14.setOnClickListener(this);
        ef15 = (ImageView) findViewById(R.id.ef15);
        ef15.setOnClickListener(this);
        ef16 = (ImageView) findViewById(R.id.ef16);
        ef16.setOnClickListener(this);
        ef17 = (ImageView) findViewById(R.id.ef17);
        ef17.setOnClickListener(this);
        ef18 = (ImageView) findViewById(R.id.ef18);
        ef18.setOnClickListener(this);
        ef19 = (ImageView) findViewById(R.id.ef19);
        ef19.setOnClickListener(this);
        ef20 = (ImageView) findViewById(R.id.ef20);
        ef20.setOnClickListener(this);
        ef21 = (ImageView) findViewById(R.id.ef21);
        ef21.setOnClickListener(this);
        ef22 = (ImageView) findViewById(R.id.ef22);
        ef22.setOnClickListener(this);
        // The effect calls run before the thumbnails receive their drawable below; this order is
        // kept as it stands.
        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect3(ef3);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect8(ef8);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect13(ef13);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);


        // Every thumbnail shows the same img drawable, so they differ only by the effect applied
        // to each.
        ef_original.setImageResource(R.drawable.img);
        ef1.setImageResource(R.drawable.img);
        ef2.setImageResource(R.drawable.img);
        ef3.setImageResource(R.drawable.img);
        ef4.setImageResource(R.drawable.img);
        ef5.setImageResource(R.drawable.img);
        ef6.setImageResource(R.drawable.img);
        ef7.setImageResource(R.drawable.img);
        ef8.setImageResource(R.drawable.img);
        ef9.setImageResource(R.drawable.img);
        ef10.setImageResource(R.drawable.img);
        ef11.setImageResource(R.drawable.img);
        ef12.setImageResource(R.drawable.img);
        ef13.setImageResource(R.drawable.img);
        ef14.setImageResource(R.drawable.img);
        ef15.setImageResource(R.drawable.img);
        ef16.setImageResource(R.drawable.img);
        ef17.setImageResource(R.drawable.img);
        ef18.setImageResource(R.drawable.img);
        ef19.setImageResource(R.drawable.img);
        ef20.setImageResource(R.drawable.img);
        ef21.setImageResource(R.drawable.img);
        ef22.setImageResource(R.drawable.img);
    }

    /**
     * Fills sticker1 with 36 sticker drawables in grid order; position n in the grid maps to
     * ss_(n+1).
     */
    public void setSticker() {
        sticker1.add(R.drawable.ss_1);
        sticker1.add(R.drawable.ss_2);
        sticker1.add(R.drawable.ss_3);
        sticker1.add(R.drawable.ss_4);
        sticker1.add(R.drawable.ss_5);
        sticker1.add(R.drawable.ss_6);
        sticker1.add(R.drawable.ss_7);
        sticker1.add(R.drawable.ss_8);
        sticker1.add(R.drawable.ss_9);
        sticker1.add(R.drawable.ss_10);
        sticker1.add(R.drawable.ss_11);
        sticker1.add(R.drawable.ss_12);
        sticker1.add(R.drawable.ss_13);
        sticker1.add(R.drawable.ss_14);
        sticker1.add(R.drawable.ss_15);
        sticker1.add(R.drawable.ss_16);
        sticker1.add(R.drawable.ss_17);
        sticker1.add(R.drawable.ss_18);
        sticker1.add(R.drawable.ss_19);
        sticker1.add(R.drawable.ss_20);
        sticker1.add(R.drawable.ss_21);
        sticker1.add(R.drawable.ss_22);
        sticker1.add(R.drawable.ss_23);
        sticker1.add(R.drawable.ss_24);
        sticker1.add(R.drawable.ss_25);
        sticker1.add(R.drawable.ss_26);
        sticker1.add(R.drawable.ss_27);
        sticker1.add(R.drawable.ss_28);
        sticker1.add(R.drawable.ss_29);
        sticker1.add(R.drawable.ss_30);
        sticker1.add(R.drawable.ss_31);
        sticker1.add(R.drawable.ss_32);
        sticker1.add(R.drawable.ss_33);
        sticker1.add(R.drawable.ss_34);
        sticker1.add(R.drawable.ss_35);
        sticker1.add(R.drawable.ss_36);
    }

    /**
     * Wraps the bitmap that TextActivity left in its static finalBitmapText field into a new
     * sticker, with the same id and click handling as a sticker from the grid.
     */
    private void addText() {
        stickerView = new StickerImageView(Edit_activity.this, onTouchSticker);
        // Relies on TextActivity having set its static bitmap before returning RESULT_OK.
        stickerView.setImageBitmap(TextActivity.finalBitmapText);
        view_id = new Random().nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        stickerView.setId(view_id);
        stickerViewIds.add(view_id);
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });
        FLmain.addView(stickerView);
    }


    /**
     * Hides the control items of every tracked sticker by looking each stored id up in FLmain.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerViewIds.size(); i++) {
            View viewById = FLmain.findViewById(stickerViewIds.get(i));

            // An id with no matching view gives null, which fails the instanceof test and is
            // skipped.
            if (viewById instanceof StickerImageView) {
                ((StickerImageView) viewById).setControlItemsHidden(true);
            }
        }

    }

    /**
     * Returns the smallest sub-bitmap holding every pixel whose alpha is above zero, or null when
     * all pixels are fully transparent. For a 4 by 3 bitmap with opaque pixels only at (1,0) and
     * (2,2), the bounds are x 1 to 2 and y 0 to 2, giving a 2 by 3 crop at (1,0).
     */
    Bitmap cropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns packed ARGB, and the shift moves alpha into the low byte; the
                // mask drops the sign bits that the arithmetic shift copies in for alpha of 128 or
                // more.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // If no pixel is visible, maxX stays -1, below minX, which is the bitmap width.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Opens an HTTP connection and decodes the response body into a bitmap, blocking the calling
     * thread. An IOException gives null, and so can a body that BitmapFactory cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Converts the input to ARGB_8888, runs a ScriptIntrinsicBlur over it with a U8_4 element and
     * copies the result into a new bitmap of the same size.
     */
    private Bitmap blurRenderScript(Bitmap smallBitmap1, int radius) {

        // If the conversion throws, the original bitmap is used as it is.
        try {
            smallBitmap1 = RGB565toARGB888(smallBitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                smallBitmap1.getWidth(), smallBitmap1.getHeight(),
                Bitmap.Config.ARGB_8888);

        // The application context is used so the RenderScript context is not tied to this
        // activity.
        RenderScript renderScript = RenderScript.create(getApplicationContext());

        Allocation blurInput = Allocation.createFromBitmap(renderScript, smallBitmap1);
        Allocation blurOutput = Allocation.createFromBitmap(renderScript, bitmap);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        blur.setInput(blurInput);
        blur.setRadius(radius); // radius must be 0 < r <= 25
        blur.forEach(blurOutput);

        // The copy must finish before destroy(), since destroying the context releases the
        // allocations that hold the result.
        blurOutput.copyTo(bitmap);
        renderScript.destroy();

        return bitmap;

    }


    /**
     * Copies every pixel into a new ARGB_8888 bitmap; getPixels returns colours as ARGB ints
     * whatever the source config, so an RGB_565 source becomes 8888.
     */
    private Bitmap RGB565toARGB888(Bitmap img) throws Exception {
        // A 1000 by 800 bitmap needs 800,000 ints, about 3.2 MB, held all at once in this array.
        int numPixels = img.getWidth() * img.getHeight();
        int[] pixels = new int[numPixels];

        //Get the pixels.  Each int is the color values for one pixel.
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        //Create a Bitmap of the appropriate format.
        Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        //Set RGB pixels.
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        // Returns the new bitmap; the source is left untouched.
        return result;
    }


    /**
     * Writes the bitmap as a JPEG into the Glob.Edit_Folder_name folder on external storage,
     * records its path in Glob.final_pic_uri and asks the media scanner to index it. Returns false
     * if any step from opening the file onward throws, and true otherwise.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");

        File myDir = Environment.getExternalStorageDirectory();
        myDir = new File(myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // The result of mkdirs is not checked; if the folder cannot be created, the
        // FileOutputStream below throws and the method returns false.
        myDir.mkdirs();

        // Names have one-second resolution, so two saves within the same second share a name, and
        // the second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";

        File file = new File(myDir, fname);

        String filePath = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        Glob.final_pic_uri = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        Log.d("cache uri=", filePath);

        try {

            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent areas of the capture are not kept; quality
            // 100 keeps the least compression.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Requests a media scan through the ACTION_MEDIA_SCANNER_SCAN_FILE broadcast before
            // and after the MediaScannerConnection call.
            Edit_activity.this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));


            // The scan finishes asynchronously, so Glob.testUri may still be unset when this
            // method returns and ShareActivity starts.
            MediaScannerConnection.scanFile(this, new String[]{Glob.final_pic_uri}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                public void onMediaScannerConnected() {


                }

                public void onScanCompleted(String path, Uri uri) {
                    Glob.final_pic_uri = path;
                    Glob.testUri = uri;


                }
            });


            this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and reported as false, so the caller does not open
            // ShareActivity.
            return false;
        }
        return true;
    }


    /**
     * Draws the view and all its children, including stickers added to FLmain, onto a new
     * ARGB_8888 bitmap at the view's current size. Before layout that size is zero, and
     * Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap getBitmap(View mainLayout) {
        Bitmap returnedBitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // draw the mainLayout on the canvas
        mainLayout.draw(canvas);
        return returnedBitmap;

    }

    /**
     * Implements the scan-completed callback with an empty body, so a scan given this listener has
     * its result ignored.
     */
    class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

}
