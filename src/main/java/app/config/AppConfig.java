package app.config;

import app.model.ServerInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * App-wide settings: the backend's config as MainActivity stores it, the remote config, the install
 * campaign and the server list with the chosen server.
 */
public class AppConfig {
    public static String authType, dnsServer, route, mtu, protocol, port, remark, logLevel, userId,
            appVersion, deviceId, language, region, timezone, profileName, username, password,
            serverCountry, serverIp, cipher, caCert, privateKey, tlsAuth, clientCert;
    public static boolean autoConnect, allowLan, useUdp, showAds, firstRun;
    public static ArrayList<ServerInfo> servers = new ArrayList<>();
    public static ServerInfo selectedServer;
    /** Subscription ids by campaign, from remote config. */
    public static JSONArray serverJson;
    /** The install campaign: empty until InstallReferrer receives one. */
    public static String statusText = "";
}
