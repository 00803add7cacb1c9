/*
 * Stand-in for the server of the Lua module and the float toolbar's template (SdkConfig's
 * /lua/info and /lua/template under the server-address setting; mount it at "/lua/" on
 * StandInServer). It zips the scripts it is given, those in subfolders under their relative
 * paths, answers /lua/info with the module's versions, the zip's address and its MD5, as BusinessController reads them, serves the zip at /lua/zip,
 * and answers /lua/template with the template it holds.
 */
package standin;

import static standin.StandInServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LuaModuleServer implements HttpHandler {
    public static final String PATH = "/lua/";

    private final int versionCode;
    private final int luaVersionCode;
    private final byte[] zip;
    private volatile JSONObject template;

    /** The module of that version, from the .lua files in scriptDir and its subfolders. */
    public LuaModuleServer(int versionCode, int luaVersionCode, File scriptDir) throws IOException {
        this.versionCode = versionCode;
        this.luaVersionCode = luaVersionCode;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        List<Path> scripts;
        try (Stream<Path> walk = Files.walk(scriptDir.toPath())) {
            scripts = walk.sorted().collect(Collectors.toList());
        }
        for (Path script : scripts) {
            if (script.toString().endsWith(".lua")) {
                out.putNextEntry(new ZipEntry(scriptDir.toPath().relativize(script).toString()));
                out.write(Files.readAllBytes(script));
                out.closeEntry();
            }
        }
        out.close();
        zip = bytes.toByteArray();
        template(1, 1, 2, 3, 4, 5);
    }

    /** The toolbar template: the button's style and the five columns' items (0 = none). */
    public LuaModuleServer template(int buoyStyle, int... columns) {
        JSONObject t = new JSONObject();
        try {
            t.put("buoyStyle", buoyStyle);
            for (int n = 0; n < 5; n++) {
                t.put("column" + (n + 1), n < columns.length ? columns[n] : 0);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        template = t;
        return this;
    }

    public String md5() {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.equals("/lua/zip")) {
                send(exchange, 200, zip);
            } else if (path.equals("/lua/info")) {
                JSONObject data = new JSONObject().put("versionCode", versionCode).put("versionName", versionCode + ".0")
                        .put("luaVersionCode", luaVersionCode).put("luaVersionName", luaVersionCode + ".0")
                        .put("md5", md5()).put("zipUrl", host + "/lua/zip");
                send(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/lua/template")) {
                send(exchange, 200, new JSONObject().put("code", 0).put("data", template).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }
}
