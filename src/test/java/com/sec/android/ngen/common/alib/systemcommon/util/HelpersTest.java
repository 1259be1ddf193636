/*
 * Exercises the shared util helpers under Robolectric: SQL condition text, OAuth PLAINTEXT and
 * Basic auth headers, URL and Base64 encoding of file names, mapping event topics to broadcast
 * actions, per-component hiding of the system bar by broadcast, and deleting user pictures from
 * external storage. Each test calls the helpers directly and checks either their return values or
 * the side effects that Robolectric's shadows record, such as sent broadcasts and files on disk.
 */
package com.sec.android.ngen.common.alib.systemcommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void sqlConditionsQuoteTextAndEscapeQuotes() {
        // Exact spacing matters here. A single quote inside a text value is doubled. in() wraps
        // its list in " ( " and " ) ", which leaves two spaces after IN. Strings are quoted and
        // numbers are not, and equalsVar() leaves a " ? " placeholder for a bound argument.
        assertEquals("name = 'O''Brien' AND id IN  ( 1 , 2 )  OR kind IN  ( 'a' , 'b' )  AND user =  ? ",
                new SqlConditionBuilder().where("name").equalsVal("O'Brien").and("id").in(1, 2)
                        .or("kind").in("a", "b").and("user").equalsVar().build());
        // reInit() discards the earlier val("x"), so only the condition built after it remains;
        // the number 3 stays unquoted.
        assertEquals("n = 3", new SqlConditionBuilder().val("x").reInit().where("n").equalsVal(3).build());
    }

    @Test
    public void authHeadersAreOauthPlaintext() {
        // The PLAINTEXT signature is the consumer secret and the token secret joined by "&".
        // Parameters are separated by commas with no spaces, in the order key, method, token,
        // signature.
        assertEquals("OAuth oauth_consumer_key=\"ck\",oauth_signature_method=\"PLAINTEXT\",oauth_token=\"t\","
                + "oauth_signature=\"cs&ts\"", AuthHeader.makeSigned("ck", "cs", "t", "ts"));
        // With no token the oauth_token parameter is left out, and the signature ends in a bare
        // "&" because the token secret is empty.
        assertEquals("OAuth oauth_consumer_key=\"ck\",oauth_signature_method=\"PLAINTEXT\",oauth_signature=\"cs&\"",
                AuthHeader.makeUnsigned("ck", "cs"));
        // Passing null token and token secret to UpClientUtil must give exactly the unsigned
        // header.
        assertEquals(AuthHeader.makeUnsigned("ck", "cs"), UpClientUtil.makeAuthHeaderValue("ck", "cs", null, null));
    }

    @Test
    public void fileNamesAreUrlEncodedWithSpacesAsPercent20() {
        // A space becomes %20 rather than "+", and a literal "+" becomes %2B, so the next line can
        // decode the name back unchanged.
        assertEquals("my%20scan%2B1.dat", FileUtil.encode("my scan+1.dat"));
        assertEquals("my scan+1.dat", FileUtil.decode("my%20scan%2B1.dat"));
        // A name made only of a space encodes to the empty string, not to %20.
        assertEquals("", FileUtil.encode(" "));
        assertEquals("x?y", FileUtil.getBase64Decode(FileUtil.getBase64Encode("x?y")));
        // getB64Auth returns "Basic " followed by Base64 of "user:password". The test strips the
        // prefix and decodes with Android's Base64.DEFAULT to recover the pair, including its "?"
        // and ">".
        String basic = FileUtil.getB64Auth("me", "p>?");
        assertEquals("me:p>?", new String(Base64.decode(basic.substring("Basic ".length()), Base64.DEFAULT)));
    }

    @Test
    public void eventTopicsGiveTheActionsTheReceiversListenTo() {
        // The action is "net.xoaframework." followed by the topic without its last segment, the
        // event class name: "ws.v1.usermgt.users.UserAddedEv" gives
        // "net.xoaframework.ws.v1.usermgt.users".
        assertEquals("net.xoaframework.ws.v1.usermgt.users",
                EventUtil.getIntentActionFromEventTopic("ws.v1.usermgt.users.UserAddedEv"));
        // String and Integer share the package java.lang, so the result holds that name once. The
        // null entry adds nothing.
        assertEquals(Collections.singleton("java.lang"),
                EventUtil.getIntentActionsFromClassPackages(Arrays.<Class<?>>asList(String.class, Integer.class, null)));
    }

    @Test
    public void theSystemBarComesBackWhenTheLastComponentLetsItGo() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName copy = new ComponentName("copy", "Copy");
        ComponentName scan = new ComponentName("scan", "Scan");
        // Each component is tracked separately: the second disable by copy returns false, and the
        // bar is shown again only after both copy and scan have enabled it; the final enable by
        // scan has nothing left to release.
        assertTrue(SystemBarUtil.disableSystemBar(app, copy, "copy"));
        assertFalse(SystemBarUtil.disableSystemBar(app, copy, "copy"));
        assertTrue(SystemBarUtil.disableSystemBar(app, scan, "scan"));
        assertTrue(SystemBarUtil.enableSystemBar(app, copy, "copy"));
        assertTrue(SystemBarUtil.enableSystemBar(app, scan, "scan"));
        assertFalse(SystemBarUtil.enableSystemBar(app, scan, "scan"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(6, sent.size());
        // The defaults 9, true and false are chosen so that a missing extra fails the check. The
        // first broadcast sets height_pixel 0 and the second has enable false; the fifth restores
        // height_pixel -1, and the sixth names scan and has enable true.
        assertEquals(0, sent.get(0).getIntExtra("height_pixel", 9));
        assertFalse(sent.get(1).getBooleanExtra("enable", true));
        assertEquals(-1, sent.get(4).getIntExtra("height_pixel", 9));
        assertEquals(scan, sent.get(5).getParcelableExtra("servicename"));
        assertTrue(sent.get(5).getBooleanExtra("enable", false));
    }

    @Test
    public void userDataLosesScreenshotsAndImagesButKeepsOtherFiles() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File screenshot = new File(storage, "Pictures/Screenshots/shot.txt");
        File photo = new File(storage, "DCIM/a/photo.JPG");
        File document = new File(storage, "Documents/letter.pdf");
        for (File file : new File[] {screenshot, photo, document}) {
            // createNewFile fails when the parent folders are missing, so they are made first. The
            // assertTrue confirms each file really exists before deletion.
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        // The screenshot and the DCIM photo, whose extension is upper case, must go; the PDF under
        // Documents must stay.
        DeletionUtil.deleteUserData();
        assertFalse(screenshot.exists());
        assertFalse(photo.exists());
        assertTrue(document.exists());
    }
}
