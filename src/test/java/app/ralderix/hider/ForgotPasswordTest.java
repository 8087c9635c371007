/*
 * Starts a local mail service, points the JVM's HTTP proxy at it, and checks the three prompts
 * that forgot password can end with. These are success with one mail in the outbox, an answer for
 * an address that is not an email, and an error once the service has stopped. clearProxy removes
 * the proxy settings after each test.
 */
package app.ralderix.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import mailservice.MailService;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ForgotPasswordTest extends AppTestBase {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Taps forgot password and returns the prompt that follows the progress dialog. */
    static String forgotPassword(HomePage home) throws Exception {
        home.findViewById(R.id.button3).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Right after the tap the progress dialog is the latest alert dialog, so the wait runs
        // until a different one, the answer, replaces it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        return prompt();
    }

    @Test
    public void forgotPasswordAsksTheMailServiceAndTellsItsAnswer() throws Exception {
        File outbox = new File(STORAGE, "outbox");
        HttpServer server = MailService.start(0, outbox);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        HomePage home = startRegistered("1234");
        try {
            assertEquals("Your password will be sent to your email id 'user@example.com'.", forgotPassword(home));
            File[] mails = outbox.listFiles();
            assertEquals(1, mails.length);
            String mail = Files.readString(mails[0].toPath());
            assertTrue(mail, mail.startsWith("To: user@example.com\n") && mail.contains("1234"));

            // With the stored address changed to one that is not an email, the same running
            // service leads to the failure prompt.
            SharedPref.getInstance(home).setEmail("not-an-email");
            assertEquals("Could not process your request.Please try later.", forgotPassword(home));
        } finally {
            server.stop(0);
        }
        // The server is stopped but the proxy still points at its port until clearProxy runs, so
        // the request fails and the generic error prompt shows.
        assertEquals("Some error occourd. Please try again later.", forgotPassword(home));
    }
}
