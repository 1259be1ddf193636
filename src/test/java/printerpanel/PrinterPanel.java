package printerpanel;

import android.content.ContentValues;
import android.net.Uri;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests of the printer-panel platform code: starts the printer's web service
 * (UpServer) and registers the platform's content providers, the LSM printer record pointing at
 * that server. Stop it after the test.
 */
public final class PrinterPanel {

    public static final String CONSUMER_KEY = "consumer-key";

    public static final String CONSUMER_SECRET = "consumer-secret";

    public static final String UID = "printer-1";

    public final UpServer server;

    private PrinterPanel(UpServer server) {
        this.server = server;
    }

    public static PrinterPanel start() throws IOException {
        PrinterPanel panel = new PrinterPanel(new UpServer(CONSUMER_KEY));
        Robolectric.setupContentProvider(LsmProvider.class, LsmProvider.AUTHORITY);
        Robolectric.setupContentProvider(BootModeProvider.class, BootModeProvider.AUTHORITY);
        Robolectric.setupContentProvider(ProgramProvider.class, ProgramProvider.AUTHORITY);
        Robolectric.setupContentProvider(WebDavProvider.class, WebDavProvider.AUTHORITY);
        ContentValues printer = new ContentValues();
        printer.put("uid", UID);
        printer.put("base_uri", panel.server.baseUri());
        printer.put("consumer_key", CONSUMER_KEY);
        printer.put("consumer_secret", CONSUMER_SECRET);
        printer.put("up_state", "UP_SERVICES_READY");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://" + LsmProvider.AUTHORITY + "/printer"), printer);
        return panel;
    }

    public void stop() {
        server.stop();
    }
}
