/*
 * Stand-in for the printer's web service (UP) of the printer-panel platform, which can't be had
 * here: a loopback HTTP server that keeps the printer's state in memory and answers the paths and
 * JSON the platform code sends and reads. Base URI: http://127.0.0.1:<port>/ws/v1/ ; the JSON
 * params of a call come as "_=<url-encoded JSON>" in the query (GET) or the form body (PUT, POST),
 * and calls must be signed with the printer's consumer key (OAuth PLAINTEXT), the token of the
 * signature being the session the call belongs to. Beside it, /webdav/ holds the printer's file
 * stores (GET a file or a folder's listing, PUT a file or a folder "x/", DELETE).
 */
package printerpanel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public final class UpServer {

    public static final String WS = "/ws/v1/";

    public static final String WEBDAV = "/webdav/";

    private static final ObjectMapper JSON = new ObjectMapper();

    private static final Pattern CONSUMER_KEY = Pattern.compile("oauth_consumer_key=\"([^\"]*)\"");

    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    /** What a new printer holds: resource path (under /ws/v1/) and its document. */
    private static final String[][] DEFAULTS = {
        {"authc/providers", "{'body':{'authMode':'AM_DEVICE','providerNames':['PN_LOCAL'],"
                + "'activePrimaryProviders':['PN_LOCAL'],'activeAccountingProviders':['PN_NONE'],"
                + "'lockoutCheckAttempts':5,'lockoutCheckMinutes':5,'lockoutPeriod':10}}"},
        {"authc/providers/local", "{'body':{'localPwdKind':'PK_ID_AND_PWD','localPwdMinLength':4}}"},
        {"authc/providers/standardaccounting", "{'body':{'pwdKind':'SAPK_ID_AND_PWD'}}"},
        {"authc/providers/fdi", "{'body':{}}"},
        {"authc/providers/syncthru", "{'body':{}}"},
        {"authc/loginpages", "{'loginpages':[]}"},
        {"device/localuidev", "{'body':{'logoutTimer':60,'logoutPolicy':'LP_NONE'}}"},
        {"device/printdev/marker", "{'body':{'markerModes':[{'type':'MCMT_COLOR'}]}}"},
        {"device/systemdev/cardreader", "{}"},
        {"device/systemdev/filestores", "{'filestores':["
                + "{'id':1,'fileStoreKind':'FSK_SHARED_FOLDER','webDavPath':'%webdav%share/','storageMediaName':'Shared folder'},"
                + "{'id':2,'fileStoreKind':'FSK_USB','webDavPath':'%webdav%usb/','storageMediaName':'USB'}]}"},
        {"appmgtext/apps", "{'apps':[]}"},
        {"servicemgt/specialfeatures", "{'specialfeatures':[{'name':'003','enabled':false}]}"},
    };

    private final String mConsumerKey;

    private final HttpServer mServer;

    private final Map<String, JsonNode> mResources = new LinkedHashMap<String, JsonNode>();

    private final Map<String, Integer> mStatus = new LinkedHashMap<String, Integer>();

    private final List<ObjectNode> mConfigs = new ArrayList<ObjectNode>();

    private final Map<String, ObjectNode> mUsers = new LinkedHashMap<String, ObjectNode>();

    private final Map<String, ObjectNode> mTokens = new LinkedHashMap<String, ObjectNode>();

    private final Map<Integer, ObjectNode> mSequences = new LinkedHashMap<Integer, ObjectNode>();

    private final Map<String, List<String>> mDomains = new LinkedHashMap<String, List<String>>();

    private final Map<String, List<String>> mPinDomains = new LinkedHashMap<String, List<String>>();

    /** WebDAV paths; a folder's path ends in '/' and has no content. */
    private final TreeMap<String, byte[]> mFiles = new TreeMap<String, byte[]>();

    private final TreeMap<String, Long> mModified = new TreeMap<String, Long>();

    private final List<String> mRequests = new ArrayList<String>();

    private int mNextId = 1;

    private String mCardAtReader;

    /** Starts a printer whose calls must carry this consumer key, on a free port of 127.0.0.1. */
    public UpServer(String consumerKey) throws IOException {
        mConsumerKey = consumerKey;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        for (String[] resource : DEFAULTS) {
            put(resource[0], resource[1].replace("%webdav%", webDavUri()));
        }
        addConfig("{'configSchemaId':'10000_312','name':'default','customizationKind':'CK_BASE','configActive':true,"
                + "'data':{'isGoogleAddressBookOn':'false','isDeviceAddressBookOn':'true'}}");
        for (String folder : new String[] {"share/", "usb/"}) {
            mFiles.put(WEBDAV + folder, null);
            mModified.put(WEBDAV + folder, System.currentTimeMillis());
        }
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** http://127.0.0.1:port/ws/v1/ */
    public String baseUri() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + WS;
    }

    /** http://127.0.0.1:port/webdav/ */
    public String webDavUri() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + WEBDAV;
    }

    /** Sets the document GET answers at a path under /ws/v1/ (JSON, single quotes allowed). */
    public synchronized void put(String path, String json) {
        mResources.put(path, parse(json));
    }

    public synchronized JsonNode get(String path) {
        return mResources.get(path);
    }

    /** Makes every call of that path answer this status with no work done; 0 undoes it. */
    public synchronized void setStatus(String path, int status) {
        if (status == 0) {
            mStatus.remove(path);
        } else {
            mStatus.put(path, status);
        }
    }

    /** Adds an app config (appmgtext/configs) and returns its id. */
    public synchronized int addConfig(String json) {
        return addConfig((ObjectNode) parse(json));
    }

    private int addConfig(ObjectNode config) {
        config.put("id", mNextId++);
        mConfigs.add(config);
        return config.get("id").getIntValue();
    }

    public synchronized List<JsonNode> configs() {
        return new ArrayList<JsonNode>(mConfigs);
    }

    /**
     * Adds a user who can log in (usermgt/users, auth sequences). Fields: userName, password, pin,
     * domain, email, card (id of the user's NFC card), admin (boolean) and status: an AuthStatus
     * name that the login reports (LockedOut and PasswordExpired refuse it).
     */
    public synchronized void addUser(String json) {
        ObjectNode user = (ObjectNode) parse(json);
        user.put("id", mNextId++);
        mUsers.put(user.get("userName").getTextValue(), user);
    }

    /** The domains that logins through this provider (a ProviderName) offer. */
    public synchronized void setDomains(String provider, List<String> domains) {
        mDomains.put(provider, domains);
    }

    /** The domains that PIN logins through this provider offer. */
    public synchronized void setPinDomains(String provider, List<String> domains) {
        mPinDomains.put(provider, domains);
    }

    /** A card held at the printer's NFC reader, or null. */
    public synchronized void setCardAtReader(String card) {
        mCardAtReader = card;
    }

    /** The principal logged in on that session token, or null. */
    public synchronized String principalOf(String token) {
        ObjectNode session = mTokens.get(token);
        return session == null || !session.has("principal") ? null : session.get("principal").getTextValue();
    }

    /** A WebDAV file's content, or null. */
    public synchronized byte[] file(String path) {
        return mFiles.get(path);
    }

    /** "METHOD path" of every call so far. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(mRequests);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        mRequests.add(method + " " + path);
        if (path.startsWith(WEBDAV)) {
            webDav(exchange, method, path, body);
            return;
        }
        if (!path.startsWith(WS)) {
            send(exchange, 404, error("no such service " + path));
            return;
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher key = CONSUMER_KEY.matcher(header == null ? "" : header);
        // Only oauth_consumer_key is compared here. The oauth_signature is not checked, unlike an
        // OAuth 1.0 service, which checks it. Under PLAINTEXT that signature is the consumer
        // secret and the token secret joined by '&'. So a call with any signature, or with a token
        // this server never issued, still gets past this point.
        if (!key.find() || !key.group(1).equals(mConsumerKey)) {
            send(exchange, 401, error("not signed with the printer's consumer key"));
            return;
        }
        Matcher token = TOKEN.matcher(header);
        // An oauth_token that is not in mTokens is still accepted. It only leaves the call without
        // a session, whereas an OAuth 1.0 service refuses unknown tokens.
        String session = token.find() ? token.group(1) : null;
        String resource = path.substring(WS.length()).replaceAll("/+$", "");
        ObjectNode params;
        try {
            String query = method.equals("GET") ? exchange.getRequestURI().getRawQuery()
                    : new String(body, StandardCharsets.UTF_8);
            params = params(query);
        } catch (IOException e) {
            send(exchange, 400, error("params are not JSON: " + e.getMessage()));
            return;
        }
        Integer status = mStatus.get(resource);
        if (status != null) {
            send(exchange, status, error("status set for " + resource));
            return;
        }
        JsonNode answer;
        int code = 200;
        String[] parts = resource.split("/");
        String last = parts[parts.length - 1];
        boolean id = last.matches("\\d+");
        String collection = id ? resource.substring(0, resource.lastIndexOf('/')) : resource;
        if (collection.equals("appmgtext/configs")) {
            answer = configs(method, id ? Integer.valueOf(last) : null, params);
            code = method.equals("POST") ? 201 : 200;
        } else if (collection.equals("authc/authsequences") || resource.equals("authc/authsequences/revokeauth")) {
            answer = sequences(method, resource, id ? Integer.valueOf(last) : null, params, session);
        } else if (resource.equals("tokenmgt/tokenmanager/createtoken") && method.equals("POST")) {
            answer = createToken();
        } else if (resource.equals("tokenmgt/tokenmanager") && method.equals("GET")) {
            String of = params.has("token") ? params.get("token").getTextValue() : session;
            answer = mTokens.containsKey(of) ? tokenManager(mTokens.get(of)) : null;
            code = answer == null ? 401 : 200;
        } else if (resource.equals("authz/authorizer") && method.equals("GET")) {
            answer = authorizer(params.path("principalId").getTextValue());
        } else if (resource.equals("usermgt/users") && method.equals("GET")) {
            ArrayNode users = JSON.createArrayNode();
            for (ObjectNode user : mUsers.values()) {
                users.add(obj("id", user.get("id"), "userId", user.get("userName")));
            }
            answer = obj("users", users);
        } else if (resource.equals("device/systemdev/filestores") && method.equals("GET")) {
            answer = fileStores(params.path("selectByFileStoreKind"));
        } else if (id && collection.equals("appmgtext/apps") && method.equals("GET")) {
            answer = byId(mResources.get(collection).path("apps"), Integer.valueOf(last));
        } else {
            answer = resource(method, resource, params);
        }
        if (answer == null) {
            send(exchange, code == 200 ? 404 : code, error("no resource " + resource));
            return;
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        if (method.equals("GET")) {
            String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(out)) + "\"";
            exchange.getResponseHeaders().set("ETag", etag);
            // The whole If-None-Match header is matched against the one tag. Unlike HTTP, this
            // server gives 304 neither for a list of tags nor for "*".
            if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
        }
        send(exchange, code, out);
    }

    /** GET answers the document; PUT merges the params into it. */
    private JsonNode resource(String method, String resource, ObjectNode params) {
        JsonNode document = mResources.get(resource);
        if (document == null) {
            return null;
        }
        if (method.equals("PUT")) {
            ((ObjectNode) document).putAll(params);
        } else if (!method.equals("GET")) {
            return null;
        }
        return document;
    }

    private JsonNode configs(String method, Integer id, ObjectNode params) {
        if (id == null && method.equals("GET")) {
            ArrayNode found = JSON.createArrayNode();
            for (ObjectNode config : mConfigs) {
                if (matches(config, "configSchemaId", params.get("selectSchema"))
                        && matches(config, "name", params.get("selectName"))
                        && associated(config, params.get("selectAssocPrincipal"))) {
                    found.add(config);
                }
            }
            return obj("configs", found);
        }
        if (id == null && method.equals("POST")) {
            return obj("id", addConfig(params));
        }
        for (Iterator<ObjectNode> it = mConfigs.iterator(); it.hasNext(); ) {
            ObjectNode config = it.next();
            if (id != null && config.get("id").getIntValue() == id) {
                if (method.equals("DELETE")) {
                    it.remove();
                } else if (method.equals("PUT")) {
                    config.putAll(params);
                } else if (!method.equals("GET")) {
                    return null;
                }
                return config;
            }
        }
        return null;
    }

    private static boolean matches(ObjectNode config, String field, JsonNode wanted) {
        return wanted == null || wanted.equals(config.get(field));
    }

    /** Configs associated with other principals only are not the asking principal's. */
    private static boolean associated(ObjectNode config, JsonNode principal) {
        JsonNode principals = config.path("assocPrincipals");
        if (principal == null || principals.size() == 0) {
            return true;
        }
        for (JsonNode each : principals) {
            if (each.equals(principal)) {
                return true;
            }
        }
        return false;
    }

    private JsonNode fileStores(JsonNode kinds) {
        ArrayNode found = JSON.createArrayNode();
        for (JsonNode store : mResources.get("device/systemdev/filestores").path("filestores")) {
            boolean wanted = kinds.size() == 0;
            for (JsonNode kind : kinds) {
                wanted |= kind.equals(store.get("fileStoreKind"));
            }
            if (wanted) {
                found.add(store);
            }
        }
        return obj("filestores", found);
    }

    private static JsonNode byId(JsonNode list, int id) {
        for (JsonNode each : list) {
            if (each.path("id").getIntValue() == id) {
                return obj("body", each);
            }
        }
        return null;
    }

    private JsonNode createToken() {
        int number = mNextId++;
        ObjectNode credentials = obj("token", "token" + number, "secret", "secret" + number);
        ObjectNode session = obj("secret", "secret" + number, "session", number);
        mTokens.put("token" + number, session);
        mResources.put("device/localuidev/sessions/" + number,
                obj("body", obj("currentCredentials", credentials)));
        return obj("body", credentials);
    }

    private JsonNode tokenManager(ObjectNode session) {
        ArrayNode credentials = JSON.createArrayNode();
        String principal = session.path("principal").getTextValue();
        if (principal != null) {
            ObjectNode user = userOf(principal);
            credentials.add(obj("principalId", principal, "primaryPrincipal", true, "accountingPrincipal", false,
                    "userName", user.get("userName"), "userEmail", user.get("email")));
        }
        return obj("body", obj("primaryPrincipalEstablished", principal != null, "contextCredentials", credentials));
    }

    private JsonNode authorizer(String principal) {
        ObjectNode user = principal == null ? null : userOf(principal);
        if (user == null) {
            return null;
        }
        ObjectNode authorizer = JSON.createObjectNode();
        ArrayNode simple = authorizer.putArray("simpleAuthorities");
        if (user.path("admin").getBooleanValue()) {
            simple.add("SA_ADMIN_SETTING_MANAGE");
        }
        authorizer.putArray("complexAuthorities");
        return obj("body", authorizer);
    }

    /**
     * POST starts an auth sequence for a provider, PUT answers its next parameters, DELETE ends
     * it; revokeauth logs the calling session's principal out.
     */
    private JsonNode sequences(String method, String resource, Integer id, ObjectNode params, String session) {
        if (resource.endsWith("revokeauth")) {
            ObjectNode tokenSession = mTokens.get(session);
            if (tokenSession == null) {
                return null;
            }
            tokenSession.remove("principal");
            return JSON.createObjectNode();
        }
        if (id == null && method.equals("POST")) {
            ObjectNode sequence = JSON.createObjectNode();
            sequence.put("id", mNextId++);
            sequence.put("nextParametersAreLast", false);
            ObjectNode choice = sequence.putArray("nextParametersRequired").addObject();
            choice.put("@type", "BranchParamDescription");
            ArrayNode branches = choice.putArray("branches");
            ArrayNode password = branch(branches, 1, "UserNameParamDescription", "PasswordParamDescription");
            List<String> domains = mDomains.get(params.path("providerName").getTextValue());
            if (domains != null) {
                password.add(obj("@type", "DomainParamDescription", "domainName", domains));
            }
            ArrayNode pin = branch(branches, 2, "PinParamDescription");
            List<String> pinDomains = mPinDomains.get(params.path("providerName").getTextValue());
            if (pinDomains != null) {
                pin.add(obj("@type", "DomainParamDescription", "domainName", pinDomains));
            }
            branch(branches, 3, "CardConfirmParamDescription");
            mSequences.put(sequence.get("id").getIntValue(), sequence);
            return obj("body", sequence);
        }
        ObjectNode sequence = id == null ? null : mSequences.get(id);
        if (sequence == null) {
            return null;
        }
        if (method.equals("DELETE")) {
            mSequences.remove(id);
            return JSON.createObjectNode();
        }
        if (!method.equals("PUT")) {
            return null;
        }
        Map<String, JsonNode> given = new LinkedHashMap<String, JsonNode>();
        for (JsonNode param : params.path("nextParameters")) {
            given.put(param.path("@type").getTextValue(), param);
        }
        String failure = "AuthFailure";
        ObjectNode user = null;
        if (given.containsKey("CardConfirmParam") || given.containsKey("CardConfirmUnsolicitedParam")) {
            failure = mCardAtReader == null ? "NoCard" : "CardNotRegistered";
            for (ObjectNode each : mUsers.values()) {
                user = mCardAtReader != null && mCardAtReader.equals(each.path("card").getTextValue()) ? each : user;
            }
        } else if (given.containsKey("PinParam")) {
            String pin = given.get("PinParam").path("pin").getTextValue();
            for (ObjectNode each : mUsers.values()) {
                user = pin != null && pin.equals(each.path("pin").getTextValue()) ? each : user;
            }
        } else if (given.containsKey("UserNameParam")) {
            ObjectNode named = mUsers.get(given.get("UserNameParam").path("userName").getTextValue());
            String domain = given.containsKey("DomainParam") ? given.get("DomainParam").path("domainName").getTextValue() : null;
            boolean inDomain = named != null && (domain == null || domain.isEmpty() || domain.equals("Local")
                    ? !named.has("domain") : domain.equals(named.path("domain").getTextValue()));
            String password = given.containsKey("PasswordParam") ? given.get("PasswordParam").path("password").getTextValue() : null;
            String wanted = named == null ? null : named.path("password").getTextValue();
            if (inDomain && (wanted == null ? password == null : wanted.equals(password))) {
                user = named;
            }
        }
        String status = user == null ? failure : user.path("status").getTextValue();
        boolean success = user != null && !"LockedOut".equals(status) && !"PasswordExpired".equals(status);
        ObjectNode results = obj("authSuccess", success);
        sequence.put("authResults", results);
        ArrayNode statuses = sequence.putArray("authStatus");
        if (status != null) {
            statuses.add(obj("@type", status));
        }
        if (success) {
            results.put("principal", principal(user));
            sequence.put("nextParametersAreLast", true);
            sequence.putArray("nextParametersRequired");
            ObjectNode tokenSession = mTokens.get(session);
            if (tokenSession != null) {
                tokenSession.put("principal", principal(user));
            }
        } else {
            results.put("retrySequence", id);
        }
        return obj("body", sequence);
    }

    private static ArrayNode branch(ArrayNode branches, int id, String... descriptions) {
        ObjectNode branch = obj("branchId", id);
        branches.add(branch);
        ArrayNode required = branch.putArray("nextParametersRequired");
        for (String description : descriptions) {
            required.add(obj("@type", description));
        }
        return required;
    }

    /** "DOMAIN\\user", or the user name for a local user. */
    private static String principal(ObjectNode user) {
        String name = user.get("userName").getTextValue();
        return user.has("domain") ? user.get("domain").getTextValue() + "\\" + name : name;
    }

    private ObjectNode userOf(String principal) {
        for (ObjectNode user : mUsers.values()) {
            if (principal(user).equals(principal)) {
                return user;
            }
        }
        return null;
    }

    private void webDav(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        boolean exists = mFiles.containsKey(path);
        String parent = path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1);
        if (method.equals("GET") && exists && path.endsWith("/")) {
            ArrayNode listing = JSON.createArrayNode();
            for (Map.Entry<String, byte[]> entry : mFiles.tailMap(path, false).entrySet()) {
                String child = entry.getKey();
                if (!child.startsWith(path)) {
                    break;
                }
                String name = child.substring(path.length()).replaceAll("/$", "");
                if (!name.contains("/")) {
                    listing.add(obj("name", name, "uri", uri(child), "type", child.endsWith("/") ? "DIRECTORY" : "FILE",
                            "size", entry.getValue() == null ? 0 : entry.getValue().length, "modified", mModified.get(child)));
                }
            }
            send(exchange, 200, JSON.writeValueAsBytes(listing));
        } else if (method.equals("GET") && exists) {
            send(exchange, 200, mFiles.get(path));
        } else if (method.equals("PUT") && !mFiles.containsKey(parent)) {
            send(exchange, 409, error("no folder " + parent));
        } else if (method.equals("PUT") && !(exists && path.endsWith("/"))) {
            mFiles.put(path, path.endsWith("/") ? null : body);
            mModified.put(path, System.currentTimeMillis());
            send(exchange, exists ? 204 : 201, new byte[0]);
        } else if (method.equals("DELETE") && exists) {
            if (path.endsWith("/")) {
                mFiles.subMap(path, true, path + Character.MAX_VALUE, true).clear();
            } else {
                mFiles.remove(path);
            }
            send(exchange, 204, new byte[0]);
        } else {
            send(exchange, exists ? 405 : 404, error(method + " " + path));
        }
    }

    private String uri(String path) {
        try {
            return new URI("http", null, "127.0.0.1", mServer.getAddress().getPort(), path, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    private static ObjectNode params(String form) throws IOException {
        if (form != null) {
            for (String pair : form.split("&")) {
                if (pair.startsWith("_=")) {
                    return (ObjectNode) JSON.readTree(URLDecoder.decode(pair.substring(2), "UTF-8"));
                }
            }
        }
        return JSON.createObjectNode();
    }

    /** An object of these names and values. */
    private static ObjectNode obj(Object... members) {
        ObjectNode node = JSON.createObjectNode();
        for (int i = 0; i < members.length; i += 2) {
            node.put((String) members[i], JSON.<JsonNode>valueToTree(members[i + 1]));
        }
        return node;
    }

    private static JsonNode parse(String json) {
        try {
            return JSON.readTree(json.replace('\'', '"'));
        } catch (IOException e) {
            throw new IllegalArgumentException(json, e);
        }
    }

    private static byte[] error(String message) throws IOException {
        return JSON.writeValueAsBytes(obj("error", message));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
