package com.ss.android.uistandard;

public final class R {
/**
 * Generated resource id constants. Each value must equal the id in the packaged resource table, or
 * lookups resolve to a different or missing color. As static final ints they are inlined into
 * compiled callers, so editing a value here leaves already compiled classes using the old one.
 */
public static final class color {
    /**
     * Ids ascend by one in name-sorted order. An entry inserted by hand would collide with a
     * neighbour's id.
     */
    public static final int ssxinbaise1 = 2131034445;
    public static final int ssxinbaise1_press = 2131034446;
    public static final int ssxinbaise2 = 2131034447;
    public static final int ssxinbaise2_press = 2131034448;
    public static final int ssxinbaise3 = 2131034449;
    public static final int ssxinbaise3_press = 2131034450;
    public static final int ssxinbaise4 = 2131034451;
    public static final int ssxinbaise4_press = 2131034452;
    public static final int ssxinheihui1 = 2131034453;
    public static final int ssxinheihui10 = 2131034454;
    public static final int ssxinheihui10_press = 2131034455;
    public static final int ssxinheihui11 = 2131034456;
    public static final int ssxinheihui1_press = 2131034457;
    public static final int ssxinheihui2 = 2131034458;
    public static final int ssxinheihui2_press = 2131034459;
    public static final int ssxinheihui3 = 2131034460;
    public static final int ssxinheihui3_press = 2131034461;
    public static final int ssxinheihui4 = 2131034462;
    public static final int ssxinheihui4_press = 2131034463;
    public static final int ssxinheihui5 = 2131034464;
    public static final int ssxinheihui5_press = 2131034465;
    public static final int ssxinheihui6 = 2131034466;
    public static final int ssxinheihui6_press = 2131034467;
    public static final int ssxinheihui7 = 2131034468;
    public static final int ssxinheihui7_press = 2131034469;
    public static final int ssxinheihui8 = 2131034470;
    public static final int ssxinheihui8_press = 2131034471;
    public static final int ssxinheihui9 = 2131034472;
    public static final int ssxinheihui9_press = 2131034473;
    public static final int ssxinheise1 = 2131034474;
    public static final int ssxinheise1_press = 2131034475;
    public static final int ssxinheise2 = 2131034476;
    public static final int ssxinheise2_press = 2131034477;
    public static final int ssxinheise3 = 2131034478;
    public static final int ssxinheise3_press = 2131034479;
    public static final int ssxinheise4 = 2131034480;
    public static final int ssxinheise4_press = 2131034481;
    public static final int ssxinheise5 = 2131034482;
    public static final int ssxinheise5_press = 2131034483;
    public static final int ssxinheise6 = 2131034484;
    public static final int ssxinheise6_press = 2131034485;
    public static final int ssxinhongse1 = 2131034486;
    public static final int ssxinhongse1_press = 2131034487;
    public static final int ssxinhongse2 = 2131034488;
    public static final int ssxinhongse2_press = 2131034489;
    public static final int ssxinhuangse1 = 2131034490;
    public static final int ssxinjiangexian1 = 2131034491;
    public static final int ssxinjiangexian1_press = 2131034492;
    public static final int ssxinjiangexian2 = 2131034493;
    public static final int ssxinjiangexian2_press = 2131034494;
    public static final int ssxinjiangexian3 = 2131034495;
    public static final int ssxinjiangexian3_press = 2131034496;
    public static final int ssxinlanse1 = 2131034497;
    public static final int ssxinlanse1_press = 2131034498;
    public static final int ssxinlanse2 = 2131034499;
    public static final int ssxinlanse2_press = 2131034500;
    public static final int ssxinlanse3 = 2131034501;
    public static final int ssxinlanse3_press = 2131034502;
    public static final int ssxinlanse4 = 2131034503;
    public static final int ssxinlanse4_press = 2131034504;
    public static final int ssxinlvse1 = 2131034505;
    public static final int ssxinmian1 = 2131034506;
    public static final int ssxinmian10 = 2131034507;
    public static final int ssxinmian10_press = 2131034508;
    public static final int ssxinmian11 = 2131034509;
    public static final int ssxinmian11_press = 2131034510;
    public static final int ssxinmian12 = 2131034511;
    public static final int ssxinmian12_press = 2131034512;
    public static final int ssxinmian13 = 2131034513;
    public static final int ssxinmian13_press = 2131034514;
    public static final int ssxinmian14 = 2131034515;
    public static final int ssxinmian14_press = 2131034516;
    public static final int ssxinmian15 = 2131034517;
    public static final int ssxinmian15_press = 2131034518;
    public static final int ssxinmian16 = 2131034519;
    public static final int ssxinmian16_press = 2131034520;
    public static final int ssxinmian17 = 2131034521;
    public static final int ssxinmian18 = 2131034522;
    public static final int ssxinmian19 = 2131034523;
    public static final int ssxinmian19_press = 2131034524;
    public static final int ssxinmian1_disable = 2131034525;
    public static final int ssxinmian1_press = 2131034526;
    public static final int ssxinmian1_selected = 2131034527;
    public static final int ssxinmian2 = 2131034528;
    public static final int ssxinmian20 = 2131034529;
    public static final int ssxinmian21 = 2131034530;
    public static final int ssxinmian2_press = 2131034531;
    public static final int ssxinmian2_selected = 2131034532;
    public static final int ssxinmian3 = 2131034533;
    public static final int ssxinmian3_press = 2131034534;
    /**
     * ssxinmian3 has both a _press and a _pressed constant with distinct ids. They are separate
     * resources, not aliases.
     */
    public static final int ssxinmian3_pressed = 2131034535;
    public static final int ssxinmian3_selected = 2131034536;
    public static final int ssxinmian4 = 2131034537;
    public static final int ssxinmian4_press = 2131034538;
    public static final int ssxinmian4_selected = 2131034539;
    public static final int ssxinmian5 = 2131034540;
    public static final int ssxinmian5_press = 2131034541;
    public static final int ssxinmian6 = 2131034542;
    public static final int ssxinmian6_press = 2131034543;
    public static final int ssxinmian7 = 2131034544;
    public static final int ssxinmian7_press = 2131034545;
    public static final int ssxinmian8 = 2131034546;
    public static final int ssxinmian8_press = 2131034547;
    public static final int ssxinmian9 = 2131034548;
    public static final int ssxinmian9_press = 2131034549;
    /**
     * The sequence skips one value just before this entry, and no constant in this class uses it.
     */
    public static final int ssxinnheise2 = 2131034551;
    public static final int ssxinxian1 = 2131034552;
    public static final int ssxinxian10 = 2131034553;
    public static final int ssxinxian11 = 2131034554;
    public static final int ssxinxian11_selected = 2131034555;
    public static final int ssxinxian12 = 2131034556;
    public static final int ssxinxian12_press = 2131034557;
    public static final int ssxinxian12_selected = 2131034558;
    public static final int ssxinxian1_disable = 2131034559;
    public static final int ssxinxian1_press = 2131034560;
    public static final int ssxinxian1_selected = 2131034561;
    public static final int ssxinxian2 = 2131034562;
    public static final int ssxinxian2_press = 2131034563;
    public static final int ssxinxian2_selected = 2131034564;
    public static final int ssxinxian3 = 2131034565;
    public static final int ssxinxian3_press = 2131034566;
    public static final int ssxinxian3_selected = 2131034567;
    public static final int ssxinxian4 = 2131034568;
    public static final int ssxinxian4_press = 2131034569;
    public static final int ssxinxian4_selected = 2131034570;
    public static final int ssxinxian5 = 2131034571;
    public static final int ssxinxian5_press = 2131034572;
    public static final int ssxinxian5_selected = 2131034573;
    public static final int ssxinxian6 = 2131034574;
    public static final int ssxinxian6_press = 2131034575;
    public static final int ssxinxian6_selected = 2131034576;
    public static final int ssxinxian7 = 2131034577;
    public static final int ssxinxian7_press = 2131034578;
    public static final int ssxinxian8 = 2131034579;
    public static final int ssxinxian8_press = 2131034580;
    public static final int ssxinxian9 = 2131034581;
    public static final int ssxinyejianheise1 = 2131034582;
    public static final int ssxinyejianheise1_press = 2131034583;
    public static final int ssxinyejianheise2 = 2131034584;
    public static final int ssxinyejianheise2_press = 2131034585;
    public static final int ssxinyejianheise3 = 2131034586;
    public static final int ssxinyejianheise3_press = 2131034587;
    public static final int ssxinyejianhongse1 = 2131034588;
    public static final int ssxinyejianhongse1_press = 2131034589;
    public static final int ssxinyejianhongse2 = 2131034590;
    public static final int ssxinyejianhongse2_press = 2131034591;
    public static final int ssxinyejianhuangse1 = 2131034592;
    public static final int ssxinyejianjiangexian1 = 2131034593;
    public static final int ssxinyejianjiangexian1_press = 2131034594;
    public static final int ssxinyejianlanse1 = 2131034595;
    public static final int ssxinyejianlanse1_press = 2131034596;
    public static final int ssxinyejianlanse2 = 2131034597;
    public static final int ssxinyejianlanse2_press = 2131034598;
    public static final int ssxinyejianlvse1 = 2131034599;
    public static final int ssxinzi1 = 2131034600;
    public static final int ssxinzi10 = 2131034601;
    public static final int ssxinzi10_press = 2131034602;
    public static final int ssxinzi11 = 2131034603;
    public static final int ssxinzi12 = 2131034604;
    /**
     * This name has its own id. It is not resolved through the ssxinzi12 or ssxinzi4 constants.
     */
    public static final int ssxinzi12_2_ssxinzi4_selector = 2131034605;
    public static final int ssxinzi13 = 2131034606;
    public static final int ssxinzi14 = 2131034607;
    public static final int ssxinzi14_press = 2131034608;
    public static final int ssxinzi14_selector = 2131034609;
    public static final int ssxinzi15 = 2131034610;
    public static final int ssxinzi1_disable = 2131034611;
    public static final int ssxinzi1_press = 2131034612;
    public static final int ssxinzi1_selected = 2131034613;
    public static final int ssxinzi1_selector = 2131034614;
    public static final int ssxinzi2 = 2131034615;
    public static final int ssxinzi2_disable = 2131034616;
    public static final int ssxinzi2_press = 2131034617;
    public static final int ssxinzi2_selected = 2131034618;
    public static final int ssxinzi3 = 2131034619;
    public static final int ssxinzi3_press = 2131034620;
    public static final int ssxinzi3_selected = 2131034621;
    public static final int ssxinzi4 = 2131034622;
    public static final int ssxinzi4_press = 2131034623;
    public static final int ssxinzi4_selected = 2131034624;
    public static final int ssxinzi4_selector = 2131034625;
    public static final int ssxinzi5 = 2131034626;
    public static final int ssxinzi5_press = 2131034627;
    public static final int ssxinzi5_selector = 2131034628;
    public static final int ssxinzi6 = 2131034629;
    public static final int ssxinzi6_press = 2131034630;
    public static final int ssxinzi6_selector = 2131034631;
    public static final int ssxinzi7 = 2131034632;
    public static final int ssxinzi7_press = 2131034633;
    public static final int ssxinzi8 = 2131034634;
    public static final int ssxinzi8_press = 2131034635;
    public static final int ssxinzi8_selector = 2131034636;
    public static final int ssxinzi9 = 2131034637;
    public static final int ssxinzi9_press = 2131034638;
}

/**
 * Generated resource id. It must match the packaged resource table, and callers inline the value
 * at compile time.
 */
public static final class string {
    public static final int app_name = 2131755152;
}
}
