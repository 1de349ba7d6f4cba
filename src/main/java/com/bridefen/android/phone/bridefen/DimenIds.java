/*
 * Holds 44 int constants and no behavior; as compile-time constants they are inlined into reading
 * classes, which keep old values until recompiled. Every value is distinct, and together they fill
 * the 44 consecutive integers from 2131165184 to 2131165227, though declaration order does not
 * follow numeric order.
 */
package com.bridefen.android.phone.bridefen;

public final class DimenIds {
    public static final int dimenIdA = 2131165203;
    public static final int dimenIdB = 2131165202;
    public static final int dimenIdC = 2131165206;
    public static final int dimenIdD = 2131165217;
    public static final int dimenIdE = 2131165218;
    public static final int dimenIdF = 2131165188;
    public static final int dimenIdG = 2131165185;
    public static final int dimenIdH = 2131165210;
    public static final int dimenIdI = 2131165212;
    public static final int dimenIdJ = 2131165211;
    public static final int dimenIdK = 2131165191;
    public static final int dimenIdL = 2131165208;
    /**
     * dimenIdM through dimenIdR sit 42, 43, 41, 40, 39 and 38 above the lowest value, so dimenIdN
     * holds the highest, 2131165184 + 43 = 2131165227.
     */
    public static final int dimenIdM = 2131165226;
    public static final int dimenIdN = 2131165227;
    public static final int dimenIdO = 2131165225;
    public static final int dimenIdP = 2131165224;
    public static final int dimenIdQ = 2131165223;
    public static final int dimenIdR = 2131165222;
    /**
     * No value in the lowercase-suffixed group repeats one from the uppercase group above.
     */
    public static final int dimenIdLowerA = 2131165201;
    /**
     * dimenIdLowerB holds the lowest value, 2131165184; dimenIdG is one above it.
     */
    public static final int dimenIdLowerB = 2131165184;
    public static final int dimenIdLowerC = 2131165190;
    public static final int dimenIdLowerD = 2131165198;
    public static final int dimenIdLowerE = 2131165199;
    public static final int dimenIdLowerF = 2131165187;
    public static final int dimenIdLowerG = 2131165200;
    public static final int dimenIdLowerH = 2131165186;
    public static final int dimenIdLowerI = 2131165189;
    public static final int dimenIdLowerJ = 2131165205;
    public static final int dimenIdLowerK = 2131165204;
    public static final int dimenIdLowerL = 2131165213;
    public static final int dimenIdLowerM = 2131165216;
    public static final int dimenIdLowerN = 2131165214;
    public static final int dimenIdLowerO = 2131165215;
    public static final int dimenIdLowerP = 2131165207;
    public static final int dimenIdLowerQ = 2131165209;
    public static final int dimenIdLowerR = 2131165221;
    public static final int dimenIdLowerS = 2131165192;
    public static final int dimenIdLowerT = 2131165195;
    public static final int dimenIdLowerU = 2131165194;
    public static final int dimenIdLowerV = 2131165196;
    public static final int dimenIdLowerW = 2131165219;
    public static final int dimenIdLowerX = 2131165220;
    public static final int dimenIdLowerY = 2131165197;
    public static final int dimenIdLowerZ = 2131165193;
}
