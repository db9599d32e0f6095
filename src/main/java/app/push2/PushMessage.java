/*
 * Holds one parsed push payload: its texts, URIs and type codes, plus the bitmaps used when
 * building the notification. Fields are public and are also exposed through plain getters and
 * setters. setWebUri is the only setter that changes or refuses what it is given.
 */
package app.push2;

import android.graphics.Bitmap;

import app.util2.ResourceUtils;

import org.json.JSONArray;

public class PushMessage
{
  /**
   * Selects which URI setContentIntent attaches: 1 or 2 attach intentUri, 3 attaches webUri, and 4
   * attaches schemeUri.
   */
  public int action;
  /**
   * When non-null, showNotification uses it for a big-picture style, which takes priority over
   * bigText and textList.
   */
  public Bitmap bigBitmap;
  public String bigImageUri;
  public String bigText;
  public String customImageUri;
  public Bitmap customBitmap;
  public String customText;
  public String desc;
  /**
   * Used as the notification's large icon, and null falls back to the app icon.
   */
  public Bitmap largeIcon;
    /**
     * Passed through as a click extra, and parseMessage does not set it.
     */
    public int reportClick;
    public long msgId;
    public String iconUri;
    /**
     * Stays -1 until set. showNotification treats any value below 1 as absent and posts under its
     * own id.
     */
    public int notifyId = -1;
    public String intentUri;
    /**
     * Default-effects code from the payload, and applyDefaults maps it to notification defaults.
     */
    public int noticeType;
    public String schemeUri = null;
    public String soundUri;
    public String summaryText;
    public String title;
    public String webUri;
    /**
     * Lines for the inbox style; entries that are not strings are skipped when the notification is
     * shown.
     */
    public JSONArray textList;

    public String getSoundUri() {
        return this.soundUri;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }

    public String getSummaryText() {
        return this.summaryText;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public void setTextList(JSONArray textList) {
        this.textList = textList;
    }

  public Bitmap getBigBitmap()
  {
    return this.bigBitmap;
  }

  public String getBigImageUri()
  {
    return this.bigImageUri;
  }

  public String getBigText()
  {
    return this.bigText;
  }

  public Bitmap getCustomBitmap()
  {
    return this.customBitmap;
  }

  public String getCustomImageUri()
  {
    return this.customImageUri;
  }

  public String getCustomText()
  {
    return this.customText;
  }

  public String getDesc()
  {
    return this.desc;
  }

    public long getMsgId() {
        return this.msgId;
    }

    public Bitmap getLargeIcon() {
        return this.largeIcon;
    }

    public String getIconUri() {
        return this.iconUri;
    }

    public void setIconUri(String iconUri) {
    this.iconUri = iconUri;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getNotifyId() {
        return notifyId;
    }

  public String getSchemeUri()
  {
    return this.schemeUri;
  }

  public int getAction()
  {
    return this.action;
  }

  public void setAction(int action)
  {
    this.action = action;
  }

  public  void setBigBitmap(Bitmap bigBitmap)
  {
    this.bigBitmap = bigBitmap;
  }

  public void setBigImageUri(String bigImageUri)
  {
    this.bigImageUri = bigImageUri;
  }

  public void setBigText(String bigText)
  {
    this.bigText = bigText;
  }

  public  void setCustomBitmap(Bitmap customBitmap)
  {
    this.customBitmap = customBitmap;
  }

  public void setCustomImageUri(String customImageUri)
  {
    this.customImageUri = customImageUri;
  }

  public void setCustomText(String customText)
  {
    this.customText = customText;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

    public  void setLargeIcon(Bitmap largeIcon) {
    this.largeIcon = largeIcon;
  }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public int getReportClick() {
        return reportClick;
    }

    public void setReportClick(int reportClick) {
        this.reportClick = reportClick;
    }

    public void setSchemeUri(String schemeUri) {
        this.schemeUri = schemeUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public JSONArray getTextList() {
        return textList;
    }

    public String getTitle() {
    return title;
  }

  public String getWebUri()
  {
    return webUri;
  }

    public void setWebUri(String webUri) {
        if (!ResourceUtils.isNullOrEmpty(webUri)) {
            if ((!webUri.startsWith("http://")) && (!webUri.startsWith("https://")))
                webUri = (new StringBuilder()).append("http://").append(webUri).toString();
            this.webUri = webUri;
        }
    }

    /**
     * Builds a debug line of labelled, quoted values, and null fields appear as the text null. For
     * example, msgId 5 starts the line with msgID "5". The bitmaps and reportClick are left out.
     */
    @Override
    public String toString()
    {
      String msgIdPart = "msgID \"" + getMsgId();
      String customImagePart = "\" CustomImgUri \"" + getCustomImageUri();
      String bigImagePart = "\" BigImg \"" + getBigImageUri();
      String bigTextPart = "\" BigText \"" + getBigText();
      String customTextPart = "\" CustomText \"" + getCustomText();
      String descPart = "\" Desc \"" + getDesc();
      String intentUriPart = "\" IntentUri \"" + getIntentUri();
      String soundUriPart = "\" SoundUri \"" + getSoundUri();
      String schemePart = "\" Scheme \"" + getSchemeUri();
      String summaryTextPart = "\" SummaryText \"" + getSummaryText();
      String titlePart = "\" Title \"" + getTitle();
      String webIconPart = "\" WebIcon \"" + getIconUri();
      String webUriPart = "\" WebUri \"" + getWebUri();
      String actionPart = "\" Action \"" + getAction();
      String noticeTypePart = "\" NoticeType \"" + getNoticeType();
      String notifyIdPart = "\" NotifyId \"" + getNotifyId();
      String textListPart = "\" TextList \"" + getTextList();
      return msgIdPart + customImagePart + bigImagePart + bigTextPart + customTextPart + descPart + intentUriPart + soundUriPart + schemePart + summaryTextPart + titlePart + webIconPart + webUriPart + actionPart + noticeTypePart + notifyIdPart + textListPart;
    }
}
