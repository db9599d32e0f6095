/*
 * Enumerates feed item kinds, binds each one to an integer code, and converts between kind and
 * code with getValue and fromValue.
 */
package com.ss.android.model;

public enum ItemType
{
    IMAGE(1),
    VIDEO(2),
    ESSAY(3),
    ARTICLE(4),
    ACTIVITY(5),
    TOPIC(6),
    ANSWER(7),
    QUESTION(8),
    UGCVIDEO(9);

    /**
     * The V_ constants repeat each kind's code as compile-time ints so that fromValue can switch
     * on them; when adding a kind, keep the constant and the enum entry in step.
     */
    public static final int V_ACTIVITY = 5;
    public static final int V_ANSWER = 7;
    public static final int V_ARTICLE = 4;
    public static final int V_ESSAY = 3;
    public static final int V_IMAGE = 1;
    public static final int V_QUESTION = 8;
    public static final int V_TOPIC = 6;
    public static final int V_UGCVIDEO = 9;
    public static final int V_VIDEO = 2;
    /**
     * Holds the code passed to the constructor; getValue returns it unchanged.
     */
    public final int nativeInt;

    private ItemType(int value)
    {
        this.nativeInt = value;
    }

    /**
     * Unknown codes return null rather than throwing. For example, fromValue(4) gives ARTICLE and
     * fromValue(0) gives null.
     */
    public static ItemType fromValue(int value)
    {
        switch (value)
        {
            default:
                return null;
            case V_IMAGE:
                return IMAGE;
            case V_VIDEO:
                return VIDEO;
            case V_ESSAY:
                return ESSAY;
            case V_ARTICLE:
                return ARTICLE;
            case V_ACTIVITY:
                return ACTIVITY;
            case V_TOPIC:
                return TOPIC;
            case V_ANSWER:
                return ANSWER;
            case V_QUESTION:
                return QUESTION;
            // Case V_UGCVIDEO falls out of the switch. Every other value has already returned, so
            // only 9 reaches the return below.
            case V_UGCVIDEO:
        }
        return UGCVIDEO;
    }

    public int getValue()
    {
        return this.nativeInt;
    }
}
