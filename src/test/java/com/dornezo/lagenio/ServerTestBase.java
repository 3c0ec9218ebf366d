package com.dornezo.lagenio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.server.WatchServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;

/**
 * Tests that talk to the server: the stand-in server runs on this machine and the app's
 * server_host setting points at it. Users and watches are prepared over the server's own API;
 * what is tested then runs through the app.
 */
public abstract class ServerTestBase {

    protected WatchServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new WatchServer();
        int port = server.start(0);
        base = "http://127.0.0.1:" + port + "/watchxr";
        SettingSPUtils.getInstance().putString("server_host", "127.0.0.1:" + port);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** One encrypted request as the app sends it; returns the decrypted reply. */
    protected JsonObject call(String path, String... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        HttpResponse<String> reply = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(base + path))
                        .POST(HttpRequest.BodyPublishers.ofString(AesUtil.encrypt(body.toString()))).build(),
                HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(AesUtil.decrypt(reply.body())).getAsJsonObject();
    }

    /**
     * Registers an e-mail account with a phone number, so that the main screen does not ask for
     * one over the page a test is on.
     */
    protected void register(String mail, String pwd) throws Exception {
        registerWithoutPhone(mail, pwd);
        String token = call("/user/login", "username", mail, "pwd", pwd, "type", "1").get("token").getAsString();
        call("/user/insertUserPhone", "token", token, "phone", "13700000000");
    }

    /** Registers an e-mail account with the code the server mails. */
    protected void registerWithoutPhone(String mail, String pwd) throws Exception {
        call("/code/getRegisterMailCode", "mail", mail, "languageType", "3");
        JsonObject reply = call("/user/register", "username", mail, "pwd", pwd, "type", "1",
                "code", server.lastCode(mail), "appname", "Lagenio", "country", "86");
        assertEquals(0, reply.get("code").getAsInt());
    }

    /** Registers the account and binds a watch to it (the first binder is its admin). */
    protected void registerWithWatch(String mail, String pwd, String imei) throws Exception {
        register(mail, pwd);
        String token = call("/user/login", "username", mail, "pwd", pwd, "type", "1")
                .get("token").getAsString();
        JsonObject reply = call("/watchAppUser/bindDevice", "token", token, "activeCode", imei,
                "name", "Kid", "remark", "Mom", "deviceType", "1");
        assertEquals(0, reply.get("code").getAsInt());
    }

    /** Starts the app as a user does and logs in on the login screen; returns the screen reached. */
    protected Activity logIn(String mail, String pwd) throws Exception {
        Activity login = Host.launch();
        if (SettingSPUtils.getInstance().getString("loginType", "2").equals("2")) {
            Host.click(login.findViewById(R.id.tvSwitchType));
        }
        ((EditText) login.findViewById(R.id.etUsername)).setText(mail);
        ((EditText) login.findViewById(R.id.etPwd)).setText(pwd);
        Host.click(login.findViewById(R.id.loginBtn));
        Host.waitUntil(() -> login.isFinishing() || Host.startedActivity() != null);
        return Host.follow(null, login);
    }
}
