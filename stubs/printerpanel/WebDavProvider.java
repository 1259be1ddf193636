/*
 * Stand-in for the platform's WebDAV content provider
 * (content://com.sec.android.ngen.common.alib.webdav.provider.WebDAVContentProvider), which can't
 * be had here: it works on the printer's file stores over HTTP, as UpServer's /webdav/ serves
 * them. The selection of a query names the operation (RESOURCE_LIST, FOLDER_STATUS, SEARCH) and
 * the selection args carry its operands; an insert's INSERT_TYPE is CREATE, COPY or STORE and its
 * answer is the Uri "content://<HTTP status>"; update renames a file and returns the status;
 * delete returns 1 when the resource went.
 */
package printerpanel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebDavProvider extends ContentProvider {

    public static final String AUTHORITY = "com.sec.android.ngen.common.alib.webdav.provider.WebDAVContentProvider";

    private static final String[] COLUMNS = {"RESOURCE_NAME", "RESOURCE_URI", "RESOURCE_TYPE", "RESOURCE_SIZE",
        "CREATED_DATE", "MODIFIED_DATE", "CONTENT_TYPE", "TOTAL_PAGE_COUNT", "FOLDER_TYPE", "FILE_TOTAL_PAGES",
        "FILE_LAST_MODIFIED", "FILE_SIZE_WIDTH", "FILE_SIZE_HEIGHT", "FILE_SIZE", "FILE_EXPIRATION"};

    private static final int PAGE_SIZE = 20;

    /** The status and body of an HTTP call; status 0 when the store can't be reached. */
    private static final class Reply {
        int mStatus;
        byte[] mBody = new byte[0];
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if ("FOLDER_STATUS".equals(selection)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"RESPONSE_CODE"});
            cursor.addRow(new Object[] {String.valueOf(http("GET", args[0], null).mStatus)});
            return cursor;
        }
        boolean search = "SEARCH".equals(selection);
        if (!search && !"RESOURCE_LIST".equals(selection)) {
            return null;
        }
        Reply listing = http("GET", args[0], null);
        if (listing.mStatus != 200) {
            return null;
        }
        try {
            JSONArray all = new JSONArray(new String(listing.mBody, "UTF-8"));
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                String name = all.getJSONObject(i).getString("name");
                if (!search || name.toLowerCase(Locale.US).contains(args[1].toLowerCase(Locale.US))) {
                    found.put(all.getJSONObject(i));
                }
            }
            int pages = Math.max(1, (found.length() + PAGE_SIZE - 1) / PAGE_SIZE);
            int page = Math.min(Math.max(1, Integer.parseInt(args[search ? 2 : 1])), pages);
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.length(), page * PAGE_SIZE); i++) {
                JSONObject resource = found.getJSONObject(i);
                Date modified = new Date(resource.getLong("modified"));
                String size = resource.getString("size");
                boolean file = resource.getString("type").equals("FILE");
                cursor.addRow(new Object[] {resource.getString("name"), resource.getString("uri"),
                    resource.getString("type"), size, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(modified),
                    new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US).format(modified),
                    file ? URLConnection.guessContentTypeFromName(resource.getString("name")) : null,
                    String.valueOf(pages), "public", null, file ? String.valueOf(modified.getTime()) : null,
                    null, null, file ? size : null, null});
            }
            return cursor;
        } catch (IOException | JSONException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String type = values.getAsString("INSERT_TYPE");
        Reply reply = new Reply();
        reply.mStatus = 400;
        if ("CREATE".equals(type)) {
            reply = http("PUT", values.getAsString("NEW_RESOURCE_URI"), new byte[0]);
        } else if ("STORE".equals(type)) {
            try {
                byte[] content = Files.readAllBytes(Paths.get(values.getAsString("SOURCE_URI")));
                reply = http("PUT", values.getAsString("DESTINATION_URI"), content);
            } catch (IOException e) {
                reply.mStatus = 404;
            }
        } else if ("COPY".equals(type)) {
            reply = copy(values.getAsString("NEW_RESOURCE_URI"), values.getAsString("DESTINATION_URI"),
                    Boolean.TRUE.equals(values.getAsBoolean("WEBDAV_OVERWRITE_VAL")),
                    Boolean.TRUE.equals(values.getAsBoolean("WEBDAV_AUTORENAME_VAL")));
        }
        return Uri.parse("content://" + reply.mStatus);
    }

    /** Copies a file into a folder under its own name, or a free "name (n)" when asked to. */
    private Reply copy(String source, String folder, boolean overwrite, boolean autoRename) {
        Reply content = http("GET", source, null);
        if (content.mStatus != 200) {
            return content;
        }
        String name = source.substring(source.lastIndexOf('/') + 1);
        folder = folder.endsWith("/") ? folder : folder + "/";
        String target = folder + name;
        for (int n = 1; !overwrite && http("GET", target, null).mStatus == 200; n++) {
            if (!autoRename) {
                content.mStatus = 412;
                return content;
            }
            int dot = name.lastIndexOf('.');
            target = folder + (dot < 0 ? name + Uri.encode(" (" + n + ")")
                    : name.substring(0, dot) + Uri.encode(" (" + n + ")") + name.substring(dot));
        }
        return http("PUT", target, content.mBody);
    }

    /** Renames the file args[0] to the RESOURCE_NAME value; returns 201 or the failing status. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        Reply content = http("GET", args[0], null);
        if (content.mStatus != 200 || args[0].endsWith("/")) {
            return content.mStatus == 200 ? 405 : content.mStatus;
        }
        String target = args[0].substring(0, args[0].lastIndexOf('/') + 1) + Uri.encode(values.getAsString("RESOURCE_NAME"));
        if (http("GET", target, null).mStatus == 200) {
            return 412;
        }
        Reply stored = http("PUT", target, content.mBody);
        return stored.mStatus == 201 ? http("DELETE", args[0], null).mStatus / 100 == 2 ? 201 : 500 : stored.mStatus;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return http("DELETE", args[0], null).mStatus / 100 == 2 ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static Reply http(String method, String url, byte[] body) {
        Reply reply = new Reply();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            reply.mStatus = connection.getResponseCode();
            InputStream in = reply.mStatus < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    read.write(buffer, 0, n);
                }
                in.close();
                reply.mBody = read.toByteArray();
            }
            connection.disconnect();
        } catch (IOException | IllegalArgumentException e) {
            reply.mStatus = 0;
        }
        return reply;
    }
}
