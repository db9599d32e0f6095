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
     * Each V_ constant equals the nativeInt of its enum constant, so keep them equal.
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
    public final int nativeInt;

    private ItemType(int paramInt)
    {
        this.nativeInt = paramInt;
    }

    /**
     * Codes outside 1 to 9 return null, so callers must check the result.
     */
    public static ItemType fromValue(int paramInt)
    {
        switch (paramInt)
        {
            default:
                return null;
            case 1:
                return IMAGE;
            case 2:
                return VIDEO;
            case 3:
                return ESSAY;
            case 4:
                return ARTICLE;
            case 5:
                return ACTIVITY;
            case 6:
                return TOPIC;
            case 7:
                return ANSWER;
            case 8:
                return QUESTION;
            // Case 9 falls out of the switch. Every other value has already returned, so only 9
            // reaches the return below.
            case 9:
        }
        return UGCVIDEO;
    }

    public int getValue()
    {
        return this.nativeInt;
    }
}
