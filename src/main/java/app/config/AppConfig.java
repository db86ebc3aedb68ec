/*
 * Shared, process-wide state held in public static fields that any class reads and writes
 * directly. There are no setters, no synchronization and no reset, so the last writer wins and
 * values outlive any Activity. AppTest therefore clears premiumScreen, subscriptions and campaign
 * before each test.
 */
package app.config;

import app.model.ServerInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * App-wide settings: the backend's config as MainActivity stores it, the remote config, the install
 * campaign and the server list with the chosen server.
 */
public class AppConfig {
    /**
     * All start as null until something assigns them; the tests show premiumScreen as
     * three_planes, one_plane or lifetime, which picks the screen after UnlockFragment.
     */
    public static String premiumScreen, titleText, weekText, weekPriceText, monthText,
            monthPriceText, yearText, yearPriceText, buttonText, underButtonTextWeek,
            underButtonTextMonth, underButtonTextYear, restoreText, bottomText, titleText2, mainText2,
            buttonText2, underButton2Text, bottomText2, welcome, subscriptionIdWeek,
            subscriptionIdMonth, subscriptionIdYear, subscriptionIdOnePlane;
    public static boolean closeVisibility, weekPriceVisibility, monthPriceVisibility,
            yearPriceVisibility, bottomTextVisibility;
    /**
     * Starts empty rather than null; StartTest shows loadServers replacing its whole contents.
     */
    public static ArrayList<ServerInfo> servers = new ArrayList<>();
    /**
     * Null until a server is assigned; ServerSelectionTest shows a tapped row setting it.
     */
    public static ServerInfo selectedServer;
    /** Subscription ids by campaign, from remote config. */
    public static JSONArray subscriptions;
    /** The install campaign: empty until InstallReferrer receives one. */
    public static String campaign = "";
}
