/*
 * Chooses the scheme and host for server requests from two stored settings. A free-form
 * server_host wins whenever it is non-empty. Otherwise the numeric server_address preset decides,
 * and it defaults to 5.
 */
package com.dornezo.lagenio.utils;

public class ServerUtils {

    public static String buildServerUrl(String subUrl) {
        if (!SettingSPUtils.getInstance().getString("server_host", "").isEmpty()) return String.format("http://%s/watchxr", subUrl);
        int server = SettingSPUtils.getInstance().getInt("server_address", 5);
        if (server == 4 || server == 5) {
            return String.format("https://%s/watchxr", subUrl);
        }
        return String.format("http://%s/watchxr", subUrl);
    }

    public static String getServerHost() {
        String host = SettingSPUtils.getInstance().getString("server_host", "");
        if (!host.isEmpty()) return host;
        int server = SettingSPUtils.getInstance().getInt("server_address", 5);
        if (server == 5) {
            return "primary.example";
        } else if (server == 4) {
            return "secondary.example";
        } else if (server == 6){
            return "203.0.113.10:8088";
        } else {
            return "overseas.example";

        }
    }
}
