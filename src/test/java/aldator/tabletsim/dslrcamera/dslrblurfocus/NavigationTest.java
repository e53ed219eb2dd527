/*
 * Robolectric tests of navigation between screens: the home button opens StartActivity, each
 * StartActivity button opens its screen, and back on StartActivity opens MainActivity. Each check
 * reads the class of the next intent the activity started.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import aldator.tabletsim.dslrcamera.dslrblurfocus.Cameradata.CameraActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.SimpleBlur.Main2Activity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.MyCreationActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.activity.ShapeBlurActivity;
import aldator.tabletsim.dslrcamera.dslrblurfocus.toolappwordplash.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    static String next(Activity activity) {
        // Takes the next recorded intent off the shadow's queue; if none was started it is null
        // and the chained call fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeButtonOpensStart() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.start).performClick();
        assertEquals(StartActivity.class.getName(), next(main));
    }

    @Test
    public void startButtonsOpenTheirScreens() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        int[] buttons = {R.id.simple_blur, R.id.shape_blur, R.id.dslr_camera, R.id.my_album};
        Class<?>[] screens = {Main2Activity.class, ShapeBlurActivity.class, CameraActivity.class, MyCreationActivity.class};
        // Buttons and screens pair by index, and each click's intent is consumed before the next
        // click.
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(start));
        }
    }

    @Test
    public void backOnStartOpensHome() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(start));
    }
}
