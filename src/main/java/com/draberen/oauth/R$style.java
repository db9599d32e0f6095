package com.draberen.oauth;

public final class R$style {
    public static final int AppBaseTheme = 2131820560;
    public static final int AppTheme = 2131820566;
}
