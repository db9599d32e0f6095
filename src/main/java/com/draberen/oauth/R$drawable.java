package com.draberen.oauth;

public final class R$drawable {
    public static final int ic_launcher = 2131165646;
}
