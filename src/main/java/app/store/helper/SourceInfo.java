/*
 * Value holder for the launch origin that IntentRouter keeps, with chainable setters for its four
 * text fields. copyOf makes a new instance, and isDefaultSource tells whether a package value
 * still means no known source.
 */
package app.store.helper;

import android.text.TextUtils;

/**
 * Records where a session came from. The package is held in fromPackage, and sourceFlag is a
 * separate int.
 */
public class SourceInfo {
    /**
     * 0 means no flag is bound; IntentRouter.updateSourceFlag binds one only while it is 0.
     */
    public int sourceFlag = 0;
    /**
     * The text fields start as empty strings, but the setters store whatever they get, including
     * null from missing intent extras.
     */
    public String fromPackage = "";
    public String fromPosition = "";
    public String pushId = "";
    public String pushSource = "";

    /**
     * A null argument gives a fresh instance with the defaults. sourceFlag is not copied, so every
     * copy starts with flag 0.
     */
    public static SourceInfo copyOf(SourceInfo info) {
        SourceInfo source = new SourceInfo();
        if (info != null) {
            source.setPushId(info.getPushId());
            source.setPushSource(info.getPushSource());
            source.setFromPackage(info.getFromPackage());
            source.setFromPosition(info.getFromPosition());
        }
        return source;
    }

    public String getPushId() {
        return this.pushId;
    }

    public SourceInfo setFromPackage(String fromPackage) {
        this.fromPackage = fromPackage;
        return this;
    }

    public String getFromPackage() {
        return this.fromPackage;
    }

    public String getFromPosition() {
        return this.fromPosition;
    }

    /**
     * True for null, "" and "source_other", the fallback value handleIntent assigns.
     */
    public static boolean isDefaultSource(String source) {
        return TextUtils.isEmpty(source) || TextUtils.equals(source, "source_other");
    }

    public SourceInfo setFromPosition(String fromPosition) {
        this.fromPosition = fromPosition;
        return this;
    }

    public String getPushSource() {
        return this.pushSource;
    }

    public SourceInfo setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public SourceInfo setPushSource(String pushSource) {
        this.pushSource = pushSource;
        return this;
    }

    public int getFlag() {
        return sourceFlag;
    }

    public void setFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }
}
