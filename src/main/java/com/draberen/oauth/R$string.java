package com.draberen.oauth;

public final class R$string {
    public static final int app_name = 2131755152;
}
