package com.draberen.oauth;

public final class R {
public static final class drawable {
    public static final int ic_launcher = 2131165646;
}

public static final class string {
    public static final int app_name = 2131755152;
}

public static final class style {
    public static final int AppBaseTheme = 2131820560;
    public static final int AppTheme = 2131820566;
}
}
