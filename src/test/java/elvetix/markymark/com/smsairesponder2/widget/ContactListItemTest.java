/*
 * Checks a contact row in PrimaryActivity's list: name, formatted number and photo. Ann's photo
 * file is turned into a round bitmap cut from its centre square and shown with padding. Bob has no
 * photo and gets the account-circle placeholder with no padding. Native graphics mode gives real
 * pixel values, so the circle's edges can be tested.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to see the circle
public class ContactListItemTest extends AppTestSupport {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the photo
     * file does not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rowShowsNameNumberAndRoundPhotoOrThePlaceholder() throws Exception {
        File photo = folder.newFile("ann.png");
        // A 40x30 image: its shorter side, 30, sets the size of the centre square the row crops
        // to, hence the 30x30 checks below.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // 0xFF0000 is pure red, which TYPE_INT_RGB stores as opaque, so it matches Color.RED at
        // the centre pixel.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, 0xFF0000);
        ImageIO.write(image, "png", photo);
        PrefsHelper.saveContacts(Arrays.asList(new Contact("Ann", "+1 555 010 2000", Uri.fromFile(photo).toString()),
                new Contact("Bob", "555 010 3000")), app);
        PrefsHelper.setLastUpdateCheck(System.currentTimeMillis(), app);
        PrefsHelper.setLastDataSyncDate(System.currentTimeMillis(), app);

        PrimaryActivity activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.contact_list);
        View ann = list.getChildAt(0);
        View bob = list.getChildAt(1);
        ImageView annPhoto = ann.findViewById(R.id.profile_image);
        int padding = app.getResources().getDimensionPixelSize(R.dimen.img_padding);
        // The photo is set after the list is laid out, so the test runs the main looper until
        // Ann's photo shows the expected padding, which marks that the photo is in place.
        awaitMainLooper(() -> annPhoto.getPaddingLeft() == padding);

        assertEquals("Ann", ((TextView) ann.findViewById(R.id.name)).getText().toString());
        // "+1 555 010 2000" is shown as 1-555-010-2000: the plus and the spaces are dropped and
        // dashes are inserted.
        assertEquals("1-555-010-2000", ((TextView) ann.findViewById(R.id.number)).getText().toString());
        assertEquals(padding, annPhoto.getPaddingLeft());
        Bitmap round = ((BitmapDrawable) annPhoto.getDrawable()).getBitmap();
        // The centre square, cut to a circle: corners clear, the middle keeps the photo.
        assertEquals(30, round.getWidth());
        assertEquals(30, round.getHeight());
        // Pixel (1,1) is about 19.8 px from the centre (15,15), outside the radius of 15, so it is
        // clear, while the centre keeps the red.
        assertEquals(Color.TRANSPARENT, round.getPixel(1, 1));
        assertEquals(Color.RED, round.getPixel(15, 15));

        ImageView bobPhoto = bob.findViewById(R.id.profile_image);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.name)).getText().toString());
        // shadowOf reports which resource the drawable was created from, confirming that the
        // placeholder icon is shown.
        assertEquals(R.drawable.ic_account_circle_black_24dp, shadowOf(bobPhoto.getDrawable()).getCreatedFromResId());
        // The placeholder gets no padding, unlike a real photo.
        assertEquals(0, bobPhoto.getPaddingLeft());
    }
}
