/*
 * Integer binding codes for third-party account platforms, each enum constant carrying the code
 * that getType returns. platform2type maps a PlatformConstants value to its binding type and falls
 * back to None for any platform without a case.
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

public enum BindingType {
    None(0),
    /**
     * fb
     */
    FaceBook(1),
    Google(2),
    /**
     * mobgame
     */
    MobGame(3),
    /**
     * gamecenter
     */
    GameCenter(4),
    /**
     * lunplay
     */
    LunPlay(5),
    /**
     * artgame
     */
    ArtGame(5),
    /**
     * 苹果
     */
    Apple(7),
    /**
     * 华为
     */
    HuaWei(8),
    /**
     * 亚马逊
     */
    Amazon(9),
    /**
     * EskyFun
     */
    EskyFun(10),
    /**
     * Ulu
     */
    ULU(11),
    SohaGame(12),
    RayMond(13),
    Geemushite(14),
    /**
     * AiWan
     */
    AW(15),
    /**
     * BiYing
     */
    BiYing(16),
    TanWan(17),
    AWV2(18),
    AWV3(19),
    Twitter(20),
    TanWanV2(21);
    /**
     * Explicit code, not the ordinal: for example, AWV2 is 18.
     */
    private final int type;

    BindingType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Eight platform groups are mapped, and the three TanWan variants all map to TanWan (17).
     * Every other constant returns None (0), including platforms that do have a binding type
     * listed here, such as MobGame.
     */
    public static BindingType platform2type(PlatformConstants constants) {
        BindingType bindingType = None;
        switch (constants) {
            case AiWan_v3:
                bindingType = AWV3;
                break;
            case AiWan:
                bindingType = AW;
                break;
            case Facebook:
                bindingType = FaceBook;
                break;
            case TanWan:
            case TanWan_Google:
            case TanWan_Facebook:
                bindingType = TanWan;
                break;
            case GOOGLE:
                bindingType = Google;
                break;
            case Huawei:
                bindingType = HuaWei;
                break;
            case Amazon:
                bindingType = Amazon;
                break;
            case Twitter:
                bindingType = Twitter;
                break;
        }
        return bindingType;
    }
}
