/*
 * An immutable server entry whose fields are all final and set once by the constructor; flag holds
 * a drawable resource id, as StartTest compares it with R.drawable.flag_germany.
 */
package app.model;

public class ServerInfo {
    public final String name, config, password;
    public final int flag;
    public final boolean isFree;

    public ServerInfo(String name, int flag, boolean isFree, String config, String password) {
        this.name = name;
        this.flag = flag;
        this.isFree = isFree;
        this.config = config;
        this.password = password;
    }
}
