/*
 * Gson model of the preload-install reply: "msg" fills errorInfo and "data" fills the string list.
 * code is matched by its field name and stays -1 when the reply lacks it. toString feeds the log
 * line in PreloadInstallSync.
 */
package app.preload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreloadInstallResult {
    @SerializedName("msg")
    public String errorInfo;

    @SerializedName("data")
    public ArrayList<String> data;
    public int code = -1;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PreLoadInstallAppInfo{");
        builder.append("code=").append(code);
        builder.append(", data=").append(data);
        builder.append(", errorInfo='").append(errorInfo).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
