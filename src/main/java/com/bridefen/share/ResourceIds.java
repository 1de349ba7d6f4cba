/*
 * Defines int resource ids for the share code, as public static final fields with no methods. A
 * first block of RES_ fields holds literal numbers whose names spell each value in hexadecimal. A
 * second block copies fields of R.string under the same names. A last few lower-case names copy
 * upper-case fields of this class. Callers read any field directly as an id, so names that lead to
 * the same R.string field always carry the same number.
 */
package com.bridefen.share;

import com.bridefen.android.phone.bridefen.R;

/**
 * Generated resource identifiers of the share module, named after their values.
 */
public final class ResourceIds {

    /**
     * Each RES_ value is the decimal form of the hexadecimal digits in its name. Here 0x7F0601E2
     * is 0x7F060000 plus 0x1E2, that is 2131099648 plus 482, giving 2131100130. When adding or
     * editing one of these fields, keep name and value in step, because nothing else in this class
     * ties the two together.
     */
    public static final int RES_7F0601E2 = 2131100130;

    /**
     * The block is not sorted by value. This field is one above RES_7F0601E2, at 2131100131, and
     * the next two go to 0x1E4 and then back down to 0x1E1. Find a value by its name, not by where
     * it sits.
     */
    public static final int RES_7F0601E3 = 2131100131;

    public static final int RES_7F0601E4 = 2131100132;

    public static final int RES_7F0601E1 = 2131100129;

    /**
     * This field leaves the 0x1xx run. 0x2C8 is 712, so its value is 2131099648 + 712 =
     * 2131100360. Its neighbour one higher, RES_7F0602C9, comes much further down.
     */
    public static final int RES_7F0602C8 = 2131100360;

    public static final int RES_7F0601EA = 2131100138;

    public static final int RES_7F0601D7 = 2131100119;

    public static final int RES_7F0601D6 = 2131100118;

    public static final int RES_7F0601EE = 2131100142;

    /**
     * 0x148 is 328, and 2131099648 + 328 gives the 2131099976 written here. RES_7F060149, two
     * fields below, is one higher at 2131099977.
     */
    public static final int RES_7F060148 = 2131099976;

    public static final int RES_7F0601DF = 2131100127;

    public static final int RES_7F0601E0 = 2131100128;

    public static final int RES_7F060149 = 2131099977;

    public static final int RES_7F0601E6 = 2131100134;

    public static final int RES_7F0601D9 = 2131100121;

    public static final int RES_7F0601D8 = 2131100120;

    public static final int RES_7F0601E8 = 2131100136;

    public static final int RES_7F0601E9 = 2131100137;

    public static final int RES_7F0601D5 = 2131100117;

    public static final int RES_7F0601E7 = 2131100135;

    public static final int RES_7F0601DE = 2131100126;

    public static final int RES_7F0601EB = 2131100139;

    public static final int RES_7F0601DA = 2131100122;

    public static final int RES_7F0601DB = 2131100123;

    public static final int RES_7F0601DC = 2131100124;

    /**
     * 0x2C9 is 713, so this is 2131100361, exactly one above RES_7F0602C8 declared near the top of
     * the block.
     */
    public static final int RES_7F0602C9 = 2131100361;

    /**
     * 0x2E5 is 741, giving 2131100389. The next value, 0x2E6, appears later as 2131100390.
     */
    public static final int RES_7F0602E5 = 2131100389;

    /**
     * This field and the next are consecutive, 0x28E and 0x28F, at 2131100302 and 2131100303.
     */
    public static final int RES_7F06028E = 2131100302;

    public static final int RES_7F06028F = 2131100303;

    public static final int RES_7F0601A1 = 2131100065;

    public static final int RES_7F060156 = 2131099990;

    public static final int RES_7F060162 = 2131100002;

    public static final int RES_7F060288 = 2131100296;

    public static final int RES_7F060159 = 2131099993;

    public static final int RES_7F0601F5 = 2131100149;

    public static final int RES_7F0601F8 = 2131100152;

    public static final int RES_7F0601F7 = 2131100151;

    public static final int RES_7F0602A5 = 2131100325;

    public static final int RES_7F0601F6 = 2131100150;

    public static final int RES_7F06022C = 2131100204;

    public static final int RES_7F0601A4 = 2131100068;

    public static final int RES_7F0602AD = 2131100333;

    public static final int RES_7F0602AC = 2131100332;

    public static final int RES_7F06015D = 2131099997;

    public static final int RES_7F06015C = 2131099996;

    /**
     * This field and the seven after it cover 0x279 through 0x280 in shuffled order. Their values
     * run from 2131100281 for 0x279 (633 above the base) to 2131100288 for 0x280 (640 above the
     * base), each used once.
     */
    public static final int RES_7F06027E = 2131100286;

    public static final int RES_7F060280 = 2131100288;

    public static final int RES_7F06027C = 2131100284;

    public static final int RES_7F060279 = 2131100281;

    public static final int RES_7F06027B = 2131100283;

    public static final int RES_7F06027F = 2131100287;

    public static final int RES_7F06027D = 2131100285;

    public static final int RES_7F06027A = 2131100282;

    public static final int RES_7F0602CA = 2131100362;

    public static final int RES_7F0601ED = 2131100141;

    public static final int RES_7F0601DD = 2131100125;

    public static final int RES_7F0602AF = 2131100335;

    public static final int RES_7F0601EC = 2131100140;

    /**
     * 0x1D4 is 468, so this value is 2131100116. The next five fields step down through 0x124,
     * 0x123, 0x122 and 0x121, then jump up to 0x125.
     */
    public static final int RES_7F0601D4 = 2131100116;

    public static final int RES_7F060124 = 2131099940;

    public static final int RES_7F060123 = 2131099939;

    public static final int RES_7F060122 = 2131099938;

    public static final int RES_7F060121 = 2131099937;

    public static final int RES_7F060125 = 2131099941;

    public static final int RES_7F06012B = 2131099947;

    public static final int RES_7F06012C = 2131099948;

    public static final int RES_7F06023C = 2131100220;

    public static final int RES_7F060126 = 2131099942;

    public static final int RES_7F06022F = 2131100207;

    public static final int RES_7F060174 = 2131100020;

    public static final int RES_7F060173 = 2131100019;

    public static final int RES_7F060172 = 2131100018;

    public static final int RES_7F060165 = 2131100005;

    public static final int RES_7F060287 = 2131100295;

    /**
     * These five fields descend by one per line, from 0x28D = 2131100301 to 0x289 = 2131100297.
     * The ascending neighbours 0x287 and 0x288 are declared elsewhere in the block.
     */
    public static final int RES_7F06028D = 2131100301;

    public static final int RES_7F06028C = 2131100300;

    public static final int RES_7F06028B = 2131100299;

    public static final int RES_7F06028A = 2131100298;

    public static final int RES_7F060289 = 2131100297;

    public static final int RES_7F0602E6 = 2131100390;

    /**
     * 0x17A is 378, so 2131099648 + 378 = 2131100026. The group around it mixes 0x176 through
     * 0x17B out of order.
     */
    public static final int RES_7F06017A = 2131100026;

    public static final int RES_7F060178 = 2131100024;

    public static final int RES_7F06017B = 2131100027;

    public static final int RES_7F060177 = 2131100023;

    public static final int RES_7F060176 = 2131100022;

    public static final int RES_7F060221 = 2131100193;

    public static final int RES_7F060155 = 2131099989;

    public static final int RES_7F06016D = 2131100013;

    public static final int RES_7F0601B1 = 2131100081;

    public static final int RES_7F0602D9 = 2131100377;

    public static final int RES_7F060237 = 2131100215;

    public static final int RES_7F060214 = 2131100180;

    public static final int RES_7F0601AD = 2131100077;

    public static final int RES_7F060182 = 2131100034;

    /**
     * These five fields cover 0x26E through 0x272 as 2131100270 to 2131100274, listed in the order
     * 0x271, 0x26E, 0x272, 0x26F, 0x270.
     */
    public static final int RES_7F060271 = 2131100273;

    public static final int RES_7F06026E = 2131100270;

    public static final int RES_7F060272 = 2131100274;

    public static final int RES_7F06026F = 2131100271;

    public static final int RES_7F060270 = 2131100272;

    public static final int RES_7F060181 = 2131100033;

    public static final int RES_7F0601A5 = 2131100069;

    public static final int RES_7F06015F = 2131099999;

    public static final int RES_7F06019F = 2131100063;

    public static final int RES_7F060143 = 2131099971;

    public static final int RES_7F06029E = 2131100318;

    public static final int RES_7F06029F = 2131100319;

    public static final int RES_7F0601AA = 2131100074;

    public static final int RES_7F060171 = 2131100017;

    public static final int RES_7F06023A = 2131100218;

    public static final int RES_7F060247 = 2131100231;

    public static final int RES_7F06021C = 2131100188;

    public static final int RES_7F06021D = 2131100189;

    public static final int RES_7F06021B = 2131100187;

    public static final int RES_7F0601A7 = 2131100071;

    public static final int RES_7F0601A8 = 2131100072;

    /**
     * 0x133 is 307, giving 2131099955. The two fields after it, 0x198 and 0x19A, belong to a range
     * far away in value.
     */
    public static final int RES_7F060133 = 2131099955;

    public static final int RES_7F060198 = 2131100056;

    public static final int RES_7F06019A = 2131100058;

    public static final int RES_7F060138 = 2131099960;

    public static final int RES_7F060282 = 2131100290;

    public static final int RES_7F06022A = 2131100202;

    public static final int RES_7F06022B = 2131100203;

    public static final int RES_7F060226 = 2131100198;

    /**
     * These four fields are 0x1EF through 0x1F2 (2131100143 to 2131100146), written in the order
     * 0x1F2, 0x1F0, 0x1EF, 0x1F1.
     */
    public static final int RES_7F0601F2 = 2131100146;

    public static final int RES_7F0601F0 = 2131100144;

    public static final int RES_7F0601EF = 2131100143;

    public static final int RES_7F0601F1 = 2131100145;

    /**
     * 0x17E is 382, so 2131099648 + 382 gives 2131100030. It and the next four fields fill 0x179
     * and 0x17C through 0x17F.
     */
    public static final int RES_7F06017E = 2131100030;

    public static final int RES_7F060179 = 2131100025;

    public static final int RES_7F06017D = 2131100029;

    public static final int RES_7F06017F = 2131100031;

    public static final int RES_7F06017C = 2131100028;

    public static final int RES_7F06014D = 2131099981;

    public static final int RES_7F0601A2 = 2131100066;

    public static final int RES_7F06021A = 2131100186;

    public static final int RES_7F06025E = 2131100254;

    public static final int RES_7F060257 = 2131100247;

    public static final int RES_7F0601A9 = 2131100073;

    public static final int RES_7F060164 = 2131100004;

    public static final int RES_7F0601B4 = 2131100084;

    public static final int RES_7F060136 = 2131099958;

    public static final int RES_7F0601B3 = 2131100083;

    public static final int RES_7F06015E = 2131099998;

    public static final int RES_7F060157 = 2131099991;

    public static final int RES_7F060223 = 2131100195;

    public static final int RES_7F060246 = 2131100230;

    public static final int RES_7F06019E = 2131100062;

    public static final int RES_7F060127 = 2131099943;

    public static final int RES_7F060230 = 2131100208;

    public static final int RES_7F060241 = 2131100225;

    /**
     * From here five fields rise by one each, 0x1FB to 0x1FF, that is 2131100155 to 2131100159.
     * This is one of the few sorted stretches in this block.
     */
    public static final int RES_7F0601FB = 2131100155;

    public static final int RES_7F0601FC = 2131100156;

    public static final int RES_7F0601FD = 2131100157;

    public static final int RES_7F0601FE = 2131100158;

    public static final int RES_7F0601FF = 2131100159;

    public static final int RES_7F06023B = 2131100219;

    public static final int RES_7F0601D3 = 2131100115;

    public static final int RES_7F060227 = 2131100199;

    public static final int RES_7F06023D = 2131100221;

    /**
     * These fields and the ones after them cover 0x290 to 0x2A4 in mixed order. For example 0x291
     * is 657 above the base, giving 2131100305, and 0x2A3 is 675 above it, giving 2131100323.
     */
    public static final int RES_7F060291 = 2131100305;

    public static final int RES_7F060294 = 2131100308;

    public static final int RES_7F060295 = 2131100309;

    public static final int RES_7F06029D = 2131100317;

    public static final int RES_7F060293 = 2131100307;

    public static final int RES_7F0602A3 = 2131100323;

    public static final int RES_7F0602A2 = 2131100322;

    public static final int RES_7F0602A1 = 2131100321;

    public static final int RES_7F0601B6 = 2131100086;

    public static final int RES_7F0601B7 = 2131100087;

    public static final int RES_7F060292 = 2131100306;

    public static final int RES_7F060296 = 2131100310;

    public static final int RES_7F0602A0 = 2131100320;

    public static final int RES_7F0602A4 = 2131100324;

    public static final int RES_7F060290 = 2131100304;

    public static final int RES_7F06029A = 2131100314;

    public static final int RES_7F060297 = 2131100311;

    public static final int RES_7F06029B = 2131100315;

    public static final int RES_7F06029C = 2131100316;

    public static final int RES_7F060299 = 2131100313;

    public static final int RES_7F0601AC = 2131100076;

    public static final int RES_7F0601B8 = 2131100088;

    public static final int RES_7F060261 = 2131100257;

    public static final int RES_7F06025A = 2131100250;

    public static final int RES_7F060166 = 2131100006;

    public static final int RES_7F06022D = 2131100205;

    public static final int RES_7F06023E = 2131100222;

    /**
     * 0x204 is 516, so its value is 2131100164. The surrounding fields 0x200 to 0x209 are spread
     * over two separate groups of this block.
     */
    public static final int RES_7F060204 = 2131100164;

    public static final int RES_7F060209 = 2131100169;

    public static final int RES_7F060200 = 2131100160;

    public static final int RES_7F060203 = 2131100163;

    public static final int RES_7F060202 = 2131100162;

    public static final int RES_7F060128 = 2131099944;

    public static final int RES_7F060158 = 2131099992;

    public static final int RES_7F0601BC = 2131100092;

    public static final int RES_7F06019D = 2131100061;

    public static final int RES_7F0601FA = 2131100154;

    public static final int RES_7F060229 = 2131100201;

    public static final int RES_7F06013B = 2131099963;

    public static final int RES_7F060161 = 2131100001;

    public static final int RES_7F0602DB = 2131100379;

    /**
     * From here the values alternate between two ranges, 0x1C0 to 0x1D0 and 0x189 to 0x197. For
     * example 0x1C0 = 2131100096 is followed by 0x1CE = 2131100110 and then 0x192 = 2131100050.
     */
    public static final int RES_7F0601C0 = 2131100096;

    public static final int RES_7F0601CE = 2131100110;

    public static final int RES_7F060192 = 2131100050;

    public static final int RES_7F0601D0 = 2131100112;

    public static final int RES_7F060197 = 2131100055;

    public static final int RES_7F0601C9 = 2131100105;

    public static final int RES_7F06018D = 2131100045;

    public static final int RES_7F0601C5 = 2131100101;

    public static final int RES_7F060189 = 2131100041;

    public static final int RES_7F0601CC = 2131100108;

    public static final int RES_7F060190 = 2131100048;

    public static final int RES_7F0601C4 = 2131100100;

    /**
     * 0x232 and 0x233 are consecutive, at 2131100210 and 2131100211. The three fields after them,
     * 0x21E to 0x220, are also consecutive.
     */
    public static final int RES_7F060232 = 2131100210;

    public static final int RES_7F060233 = 2131100211;

    public static final int RES_7F06021E = 2131100190;

    public static final int RES_7F06021F = 2131100191;

    public static final int RES_7F060220 = 2131100192;

    public static final int RES_7F060228 = 2131100200;

    public static final int RES_7F060283 = 2131100291;

    public static final int RES_7F0601F4 = 2131100148;

    /**
     * This field and the next two descend by one, 0x132, 0x131 and 0x130, that is 2131099954 down
     * to 2131099952.
     */
    public static final int RES_7F060132 = 2131099954;

    public static final int RES_7F060131 = 2131099953;

    public static final int RES_7F060130 = 2131099952;

    public static final int RES_7F060167 = 2131100007;

    public static final int RES_7F06012A = 2131099946;

    public static final int RES_7F060168 = 2131100008;

    public static final int RES_7F0601F3 = 2131100147;

    public static final int RES_7F0602B3 = 2131100339;

    public static final int RES_7F0602B4 = 2131100340;

    public static final int RES_7F06014A = 2131099978;

    public static final int RES_7F060137 = 2131099959;

    public static final int RES_7F0602B2 = 2131100338;

    public static final int RES_7F0602B1 = 2131100337;

    /**
     * These five fields hold 0x208, 0x201, 0x207, 0x206 and 0x205. Together with the earlier group
     * they cover 0x200 to 0x209 once each, for example 0x201 = 513 above the base = 2131100161.
     */
    public static final int RES_7F060208 = 2131100168;

    public static final int RES_7F060201 = 2131100161;

    public static final int RES_7F060207 = 2131100167;

    public static final int RES_7F060206 = 2131100166;

    public static final int RES_7F060205 = 2131100165;

    public static final int RES_7F060154 = 2131099988;

    public static final int RES_7F06018F = 2131100047;

    public static final int RES_7F0602D4 = 2131100372;

    public static final int RES_7F0601BE = 2131100094;

    public static final int RES_7F0601BF = 2131100095;

    public static final int RES_7F0602DA = 2131100378;

    public static final int RES_7F060175 = 2131100021;

    public static final int RES_7F0601D2 = 2131100114;

    public static final int RES_7F06012E = 2131099950;

    public static final int RES_7F06012F = 2131099951;

    public static final int RES_7F060286 = 2131100294;

    public static final int RES_7F060285 = 2131100293;

    public static final int RES_7F060199 = 2131100057;

    public static final int RES_7F0601AB = 2131100075;

    public static final int RES_7F060169 = 2131100009;

    public static final int RES_7F0602E9 = 2131100393;

    public static final int RES_7F0601F9 = 2131100153;

    public static final int RES_7F060152 = 2131099986;

    public static final int RES_7F060242 = 2131100226;

    public static final int RES_7F060145 = 2131099973;

    public static final int RES_7F0601BA = 2131100090;

    public static final int RES_7F0601BB = 2131100091;

    public static final int RES_7F0601B9 = 2131100089;

    public static final int RES_7F06014B = 2131099979;

    public static final int RES_7F060225 = 2131100197;

    public static final int RES_7F060163 = 2131100003;

    public static final int RES_7F060284 = 2131100292;

    public static final int RES_7F060188 = 2131100040;

    public static final int RES_7F060146 = 2131099974;

    /**
     * The alternating pattern returns here, pairing values near 0x18x with values near 0x1Cx. For
     * example 0x186 = 2131100038 is followed by 0x1C2 = 2131100098.
     */
    public static final int RES_7F060186 = 2131100038;

    public static final int RES_7F0601C2 = 2131100098;

    public static final int RES_7F060185 = 2131100037;

    public static final int RES_7F060195 = 2131100053;

    public static final int RES_7F0601C3 = 2131100099;

    public static final int RES_7F060187 = 2131100039;

    public static final int RES_7F0601C6 = 2131100102;

    public static final int RES_7F06018A = 2131100042;

    public static final int RES_7F060184 = 2131100036;

    public static final int RES_7F0601C1 = 2131100097;

    public static final int RES_7F0601C8 = 2131100104;

    public static final int RES_7F06018C = 2131100044;

    public static final int RES_7F060193 = 2131100051;

    public static final int RES_7F060194 = 2131100052;

    public static final int RES_7F0601CD = 2131100109;

    public static final int RES_7F060191 = 2131100049;

    public static final int RES_7F0601CA = 2131100106;

    public static final int RES_7F06018E = 2131100046;

    public static final int RES_7F0601CF = 2131100111;

    public static final int RES_7F060196 = 2131100054;

    public static final int RES_7F060183 = 2131100035;

    public static final int RES_7F0601C7 = 2131100103;

    public static final int RES_7F06018B = 2131100043;

    public static final int RES_7F0601CB = 2131100107;

    public static final int RES_7F06014F = 2131099983;

    public static final int RES_7F0602A9 = 2131100329;

    public static final int RES_7F06015A = 2131099994;

    public static final int RES_7F060262 = 2131100258;

    /**
     * Seven fields here cover 0x2EA through 0x2F0 in mixed order. 0x2EC is 748, giving 2131100396,
     * and 0x2F0 is 752, giving 2131100400.
     */
    public static final int RES_7F0602EC = 2131100396;

    public static final int RES_7F0602EF = 2131100399;

    public static final int RES_7F0602EB = 2131100395;

    public static final int RES_7F0602ED = 2131100397;

    public static final int RES_7F0602EA = 2131100394;

    public static final int RES_7F0602F0 = 2131100400;

    public static final int RES_7F0602EE = 2131100398;

    public static final int RES_7F06016A = 2131100010;

    public static final int RES_7F06025B = 2131100251;

    public static final int RES_7F060180 = 2131100032;

    public static final int RES_7F0601D1 = 2131100113;

    public static final int RES_7F06022E = 2131100206;

    public static final int RES_7F060274 = 2131100276;

    public static final int RES_7F0601B0 = 2131100080;

    public static final int RES_7F060135 = 2131099957;

    public static final int RES_7F060170 = 2131100016;

    public static final int RES_7F0601AF = 2131100079;

    public static final int RES_7F060235 = 2131100213;

    public static final int RES_7F060234 = 2131100212;

    public static final int RES_7F060236 = 2131100214;

    /**
     * These two fields are consecutive, 0x141 = 2131099969 and 0x142 = 2131099970.
     */
    public static final int RES_7F060141 = 2131099969;

    public static final int RES_7F060142 = 2131099970;

    public static final int RES_7F0601A3 = 2131100067;

    public static final int RES_7F060134 = 2131099956;

    public static final int RES_7F06025C = 2131100252;

    public static final int RES_7F060144 = 2131099972;

    public static final int RES_7F06014C = 2131099980;

    public static final int RES_7F060277 = 2131100279;

    public static final int RES_7F060278 = 2131100280;

    public static final int RES_7F0602B5 = 2131100341;

    public static final int RES_7F06025D = 2131100253;

    public static final int RES_7F060256 = 2131100246;

    public static final int RES_7F0602B0 = 2131100336;

    public static final int RES_7F06013A = 2131099962;

    public static final int RES_7F0601AE = 2131100078;

    public static final int RES_7F060222 = 2131100194;

    public static final int RES_7F06012D = 2131099949;

    public static final int RES_7F060276 = 2131100278;

    public static final int RES_7F060275 = 2131100277;

    public static final int RES_7F06016E = 2131100014;

    public static final int RES_7F0601BD = 2131100093;

    public static final int RES_7F0601B5 = 2131100085;

    public static final int RES_7F06020A = 2131100170;

    public static final int RES_7F06020B = 2131100171;

    /**
     * Five fields cover 0x2A6 through 0x2AB, except 0x2A9, which is declared earlier as
     * 2131100329. For example 0x2AA is 682 above the base, giving 2131100330.
     */
    public static final int RES_7F0602AA = 2131100330;

    public static final int RES_7F0602A7 = 2131100327;

    public static final int RES_7F0602A6 = 2131100326;

    public static final int RES_7F0602AB = 2131100331;

    public static final int RES_7F0602A8 = 2131100328;

    public static final int RES_7F06014E = 2131099982;

    /**
     * From here the 0x2CB to 0x2D3 range is mixed with 0x13D to 0x140. For example 0x2CC =
     * 2131100364 is followed two fields later by 0x2D0 = 2131100368.
     */
    public static final int RES_7F0602CC = 2131100364;

    public static final int RES_7F0602CF = 2131100367;

    public static final int RES_7F0602D0 = 2131100368;

    public static final int RES_7F0602CD = 2131100365;

    public static final int RES_7F0602D3 = 2131100371;

    public static final int RES_7F060140 = 2131099968;

    public static final int RES_7F0602CB = 2131100363;

    public static final int RES_7F06013F = 2131099967;

    public static final int RES_7F06013E = 2131099966;

    public static final int RES_7F06013D = 2131099965;

    public static final int RES_7F0601B2 = 2131100082;

    public static final int RES_7F060153 = 2131099987;

    public static final int RES_7F060224 = 2131100196;

    public static final int RES_7F06025F = 2131100255;

    public static final int RES_7F060258 = 2131100248;

    /**
     * This group spans 0x2B6 to 0x2C7 in mixed order. 0x2BD is 701, giving 2131100349, and 0x2C7
     * is 711, giving 2131100359.
     */
    public static final int RES_7F0602BD = 2131100349;

    public static final int RES_7F0602BB = 2131100347;

    public static final int RES_7F0602C7 = 2131100359;

    public static final int RES_7F0602C6 = 2131100358;

    public static final int RES_7F0602B6 = 2131100342;

    public static final int RES_7F0602B8 = 2131100344;

    public static final int RES_7F0602B7 = 2131100343;

    public static final int RES_7F0602BC = 2131100348;

    public static final int RES_7F0602B9 = 2131100345;

    public static final int RES_7F0602BE = 2131100350;

    public static final int RES_7F0602C3 = 2131100355;

    public static final int RES_7F060298 = 2131100312;

    public static final int RES_7F060215 = 2131100181;

    /**
     * Here 0x20C to 0x213 rise in order, with 0x239 and 0x1A6 placed between them. 0x20C is
     * 2131100172 and 0x213 is 2131100179.
     */
    public static final int RES_7F06020C = 2131100172;

    public static final int RES_7F060239 = 2131100217;

    public static final int RES_7F06020D = 2131100173;

    public static final int RES_7F0601A6 = 2131100070;

    public static final int RES_7F06020E = 2131100174;

    public static final int RES_7F06020F = 2131100175;

    public static final int RES_7F060210 = 2131100176;

    public static final int RES_7F060211 = 2131100177;

    public static final int RES_7F060212 = 2131100178;

    public static final int RES_7F060213 = 2131100179;

    public static final int RES_7F06016B = 2131100011;

    public static final int RES_7F06016C = 2131100012;

    public static final int RES_7F06015B = 2131099995;

    public static final int RES_7F060281 = 2131100289;

    public static final int RES_7F060231 = 2131100209;

    public static final int RES_7F060129 = 2131099945;

    public static final int RES_7F06013C = 2131099964;

    /**
     * These four fields rise by one, 0x216 to 0x219, that is 2131100182 to 2131100185.
     */
    public static final int RES_7F060216 = 2131100182;

    public static final int RES_7F060217 = 2131100183;

    public static final int RES_7F060218 = 2131100184;

    public static final int RES_7F060219 = 2131100185;

    public static final int RES_7F0602CE = 2131100366;

    public static final int RES_7F0602D1 = 2131100369;

    public static final int RES_7F0602D2 = 2131100370;

    public static final int RES_7F060151 = 2131099985;

    /**
     * From here 26 fields rise by one per line, from 0x7F0600DF = 2131099871 (223 above the base)
     * to 0x7F0600F8 = 2131099896 (248 above it). A new value inside this run has to match its name
     * in the same way.
     */
    public static final int RES_7F0600DF = 2131099871;

    public static final int RES_7F0600E0 = 2131099872;

    public static final int RES_7F0600E1 = 2131099873;

    public static final int RES_7F0600E2 = 2131099874;

    public static final int RES_7F0600E3 = 2131099875;

    public static final int RES_7F0600E4 = 2131099876;

    public static final int RES_7F0600E5 = 2131099877;

    public static final int RES_7F0600E6 = 2131099878;

    public static final int RES_7F0600E7 = 2131099879;

    public static final int RES_7F0600E8 = 2131099880;

    public static final int RES_7F0600E9 = 2131099881;

    public static final int RES_7F0600EA = 2131099882;

    public static final int RES_7F0600EB = 2131099883;

    public static final int RES_7F0600EC = 2131099884;

    public static final int RES_7F0600ED = 2131099885;

    public static final int RES_7F0600EE = 2131099886;

    public static final int RES_7F0600EF = 2131099887;

    public static final int RES_7F0600F0 = 2131099888;

    public static final int RES_7F0600F1 = 2131099889;

    public static final int RES_7F0600F2 = 2131099890;

    public static final int RES_7F0600F3 = 2131099891;

    public static final int RES_7F0600F4 = 2131099892;

    public static final int RES_7F0600F5 = 2131099893;

    public static final int RES_7F0600F6 = 2131099894;

    public static final int RES_7F0600F7 = 2131099895;

    public static final int RES_7F0600F8 = 2131099896;

    /**
     * These seven fields mix 0x2BA and 0x2BF through 0x2C5, for example 0x2C2 = 2131100354 and
     * 0x2BA = 2131100346. They belong with the 0x2B6 to 0x2C7 group above.
     */
    public static final int RES_7F0602C2 = 2131100354;

    public static final int RES_7F0602C5 = 2131100357;

    public static final int RES_7F0602C4 = 2131100356;

    public static final int RES_7F0602C1 = 2131100353;

    public static final int RES_7F0602C0 = 2131100352;

    public static final int RES_7F0602BF = 2131100351;

    public static final int RES_7F0602BA = 2131100346;

    /**
     * This is the first value below 0x100. 0x13 is 19, so 2131099648 + 19 = 2131099667. The next
     * fields go through 0x11, 0x12, 0x0F and 0x10.
     */
    public static final int RES_7F060013 = 2131099667;

    public static final int RES_7F060011 = 2131099665;

    public static final int RES_7F060012 = 2131099666;

    public static final int RES_7F06000F = 2131099663;

    public static final int RES_7F060010 = 2131099664;

    public static final int RES_7F060017 = 2131099671;

    public static final int RES_7F060016 = 2131099670;

    public static final int RES_7F060015 = 2131099669;

    public static final int RES_7F06000C = 2131099660;

    /**
     * 0x105 is 261, giving 2131099909. It is followed by 0x10A and then 0x106 through 0x109 in
     * order.
     */
    public static final int RES_7F060105 = 2131099909;

    public static final int RES_7F06010A = 2131099914;

    public static final int RES_7F060106 = 2131099910;

    public static final int RES_7F060107 = 2131099911;

    public static final int RES_7F060108 = 2131099912;

    public static final int RES_7F060109 = 2131099913;

    /**
     * These four fields, 0x7F0600DB to 0x7F0600DE, are 2131099867 to 2131099870. The run from 0xDF
     * on follows directly above them in value.
     */
    public static final int RES_7F0600DB = 2131099867;

    public static final int RES_7F0600DC = 2131099868;

    public static final int RES_7F0600DD = 2131099869;

    public static final int RES_7F0600DE = 2131099870;

    public static final int RES_7F060150 = 2131099984;

    /**
     * This group mixes 0x10E to 0x110 with 0x117, 0x118, 0x11E and 0x11F. For example 0x117 is 279
     * above the base, giving 2131099927.
     */
    public static final int RES_7F06010E = 2131099918;

    public static final int RES_7F060117 = 2131099927;

    public static final int RES_7F060118 = 2131099928;

    public static final int RES_7F06010F = 2131099919;

    public static final int RES_7F060110 = 2131099920;

    public static final int RES_7F06011E = 2131099934;

    public static final int RES_7F06011F = 2131099935;

    /**
     * These six fields are 0x08, 0x09, 0x0A, 0x14, 0x0D and 0x0E, for example 0x14 = 2131099668.
     */
    public static final int RES_7F060008 = 2131099656;

    public static final int RES_7F060009 = 2131099657;

    public static final int RES_7F06000A = 2131099658;

    public static final int RES_7F060014 = 2131099668;

    public static final int RES_7F06000D = 2131099661;

    public static final int RES_7F06000E = 2131099662;

    /**
     * From here 13 fields rise by one, 0x18 to 0x24, that is 2131099672 to 2131099684.
     */
    public static final int RES_7F060018 = 2131099672;

    public static final int RES_7F060019 = 2131099673;

    public static final int RES_7F06001A = 2131099674;

    public static final int RES_7F06001B = 2131099675;

    public static final int RES_7F06001C = 2131099676;

    public static final int RES_7F06001D = 2131099677;

    public static final int RES_7F06001E = 2131099678;

    public static final int RES_7F06001F = 2131099679;

    public static final int RES_7F060020 = 2131099680;

    public static final int RES_7F060021 = 2131099681;

    public static final int RES_7F060022 = 2131099682;

    public static final int RES_7F060023 = 2131099683;

    public static final int RES_7F060024 = 2131099684;

    /**
     * Twelve fields rise by one from 0xF9 = 2131099897 to 0x104 = 2131099908, continuing the run
     * that ends at 0xF8.
     */
    public static final int RES_7F0600F9 = 2131099897;

    public static final int RES_7F0600FA = 2131099898;

    public static final int RES_7F0600FB = 2131099899;

    public static final int RES_7F0600FC = 2131099900;

    public static final int RES_7F0600FD = 2131099901;

    public static final int RES_7F0600FE = 2131099902;

    public static final int RES_7F0600FF = 2131099903;

    public static final int RES_7F060100 = 2131099904;

    public static final int RES_7F060101 = 2131099905;

    public static final int RES_7F060102 = 2131099906;

    public static final int RES_7F060103 = 2131099907;

    public static final int RES_7F060104 = 2131099908;

    /**
     * This group fills 0x111 to 0x11D in the order 0x111, 0x119 to 0x11C, 0x112 to 0x115, 0x11D,
     * 0x116. For example 0x11D is 285 above the base, giving 2131099933.
     */
    public static final int RES_7F060111 = 2131099921;

    public static final int RES_7F060119 = 2131099929;

    public static final int RES_7F06011A = 2131099930;

    public static final int RES_7F06011B = 2131099931;

    public static final int RES_7F06011C = 2131099932;

    public static final int RES_7F060112 = 2131099922;

    public static final int RES_7F060113 = 2131099923;

    public static final int RES_7F060114 = 2131099924;

    public static final int RES_7F060115 = 2131099925;

    public static final int RES_7F06011D = 2131099933;

    public static final int RES_7F060116 = 2131099926;

    /**
     * 0x10B to 0x10D are consecutive, at 2131099915 to 2131099917. The next field returns to the
     * 0x2xx range with 0x245 = 2131100229.
     */
    public static final int RES_7F06010B = 2131099915;

    public static final int RES_7F06010C = 2131099916;

    public static final int RES_7F06010D = 2131099917;

    public static final int RES_7F060245 = 2131100229;

    /**
     * From here the values rise by one from 0x3F = 2131099711 to 0x55 = 2131099733. Then 0x5B =
     * 2131099739 is placed before 0x56 and 0x57. Values 0x58 to 0x5A and 0x5C onward appear
     * further down, after RES_7F06008C.
     */
    public static final int RES_7F06003F = 2131099711;

    public static final int RES_7F060040 = 2131099712;

    public static final int RES_7F060041 = 2131099713;

    public static final int RES_7F060042 = 2131099714;

    public static final int RES_7F060043 = 2131099715;

    public static final int RES_7F060044 = 2131099716;

    public static final int RES_7F060045 = 2131099717;

    public static final int RES_7F060046 = 2131099718;

    public static final int RES_7F060047 = 2131099719;

    public static final int RES_7F060048 = 2131099720;

    public static final int RES_7F060049 = 2131099721;

    public static final int RES_7F06004A = 2131099722;

    public static final int RES_7F06004B = 2131099723;

    public static final int RES_7F06004C = 2131099724;

    public static final int RES_7F06004D = 2131099725;

    public static final int RES_7F06004E = 2131099726;

    public static final int RES_7F06004F = 2131099727;

    public static final int RES_7F060050 = 2131099728;

    public static final int RES_7F060051 = 2131099729;

    public static final int RES_7F060052 = 2131099730;

    public static final int RES_7F060053 = 2131099731;

    public static final int RES_7F060054 = 2131099732;

    public static final int RES_7F060055 = 2131099733;

    public static final int RES_7F06005B = 2131099739;

    public static final int RES_7F060056 = 2131099734;

    public static final int RES_7F060057 = 2131099735;

    /**
     * Another sorted run, 0x25 to 0x3E, that is 2131099685 (37 above the base) to 2131099710 (62
     * above it). It ends where the run at 0x3F begins.
     */
    public static final int RES_7F060025 = 2131099685;

    public static final int RES_7F060026 = 2131099686;

    public static final int RES_7F060027 = 2131099687;

    public static final int RES_7F060028 = 2131099688;

    public static final int RES_7F060029 = 2131099689;

    public static final int RES_7F06002A = 2131099690;

    public static final int RES_7F06002B = 2131099691;

    public static final int RES_7F06002C = 2131099692;

    public static final int RES_7F06002D = 2131099693;

    public static final int RES_7F06002E = 2131099694;

    public static final int RES_7F06002F = 2131099695;

    public static final int RES_7F060030 = 2131099696;

    public static final int RES_7F060031 = 2131099697;

    public static final int RES_7F060032 = 2131099698;

    public static final int RES_7F060033 = 2131099699;

    public static final int RES_7F060034 = 2131099700;

    public static final int RES_7F060035 = 2131099701;

    public static final int RES_7F060036 = 2131099702;

    public static final int RES_7F060037 = 2131099703;

    public static final int RES_7F060038 = 2131099704;

    public static final int RES_7F060039 = 2131099705;

    public static final int RES_7F06003A = 2131099706;

    public static final int RES_7F06003B = 2131099707;

    public static final int RES_7F06003C = 2131099708;

    public static final int RES_7F06003D = 2131099709;

    public static final int RES_7F06003E = 2131099710;

    public static final int RES_7F06016F = 2131100015;

    /**
     * Sorted run from 0x73 = 2131099763 to 0x8C = 2131099788, which is 115 to 140 above the base.
     */
    public static final int RES_7F060073 = 2131099763;

    public static final int RES_7F060074 = 2131099764;

    public static final int RES_7F060075 = 2131099765;

    public static final int RES_7F060076 = 2131099766;

    public static final int RES_7F060077 = 2131099767;

    public static final int RES_7F060078 = 2131099768;

    public static final int RES_7F060079 = 2131099769;

    public static final int RES_7F06007A = 2131099770;

    public static final int RES_7F06007B = 2131099771;

    public static final int RES_7F06007C = 2131099772;

    public static final int RES_7F06007D = 2131099773;

    public static final int RES_7F06007E = 2131099774;

    public static final int RES_7F06007F = 2131099775;

    public static final int RES_7F060080 = 2131099776;

    public static final int RES_7F060081 = 2131099777;

    public static final int RES_7F060082 = 2131099778;

    public static final int RES_7F060083 = 2131099779;

    public static final int RES_7F060084 = 2131099780;

    public static final int RES_7F060085 = 2131099781;

    public static final int RES_7F060086 = 2131099782;

    public static final int RES_7F060087 = 2131099783;

    public static final int RES_7F060088 = 2131099784;

    public static final int RES_7F060089 = 2131099785;

    public static final int RES_7F06008A = 2131099786;

    public static final int RES_7F06008B = 2131099787;

    public static final int RES_7F06008C = 2131099788;

    /**
     * These three fields are 0x58 to 0x5A. The run then skips 0x5B, which is declared earlier, and
     * carries on from 0x5C up to 0x72 = 2131099762.
     */
    public static final int RES_7F060058 = 2131099736;

    public static final int RES_7F060059 = 2131099737;

    public static final int RES_7F06005A = 2131099738;

    public static final int RES_7F06005C = 2131099740;

    public static final int RES_7F06005D = 2131099741;

    public static final int RES_7F06005E = 2131099742;

    public static final int RES_7F06005F = 2131099743;

    public static final int RES_7F060060 = 2131099744;

    public static final int RES_7F060061 = 2131099745;

    public static final int RES_7F060062 = 2131099746;

    public static final int RES_7F060063 = 2131099747;

    public static final int RES_7F060064 = 2131099748;

    public static final int RES_7F060065 = 2131099749;

    public static final int RES_7F060066 = 2131099750;

    public static final int RES_7F060067 = 2131099751;

    public static final int RES_7F060068 = 2131099752;

    public static final int RES_7F060069 = 2131099753;

    public static final int RES_7F06006A = 2131099754;

    public static final int RES_7F06006B = 2131099755;

    public static final int RES_7F06006C = 2131099756;

    public static final int RES_7F06006D = 2131099757;

    public static final int RES_7F06006E = 2131099758;

    public static final int RES_7F06006F = 2131099759;

    public static final int RES_7F060070 = 2131099760;

    public static final int RES_7F060071 = 2131099761;

    public static final int RES_7F060072 = 2131099762;

    public static final int RES_7F06023F = 2131100223;

    /**
     * Sorted run from 0xA7 = 2131099815 to 0xC0 = 2131099840, which is 167 to 192 above the base.
     */
    public static final int RES_7F0600A7 = 2131099815;

    public static final int RES_7F0600A8 = 2131099816;

    public static final int RES_7F0600A9 = 2131099817;

    public static final int RES_7F0600AA = 2131099818;

    public static final int RES_7F0600AB = 2131099819;

    public static final int RES_7F0600AC = 2131099820;

    public static final int RES_7F0600AD = 2131099821;

    public static final int RES_7F0600AE = 2131099822;

    public static final int RES_7F0600AF = 2131099823;

    public static final int RES_7F0600B0 = 2131099824;

    public static final int RES_7F0600B1 = 2131099825;

    public static final int RES_7F0600B2 = 2131099826;

    public static final int RES_7F0600B3 = 2131099827;

    public static final int RES_7F0600B4 = 2131099828;

    public static final int RES_7F0600B5 = 2131099829;

    public static final int RES_7F0600B6 = 2131099830;

    public static final int RES_7F0600B7 = 2131099831;

    public static final int RES_7F0600B8 = 2131099832;

    public static final int RES_7F0600B9 = 2131099833;

    public static final int RES_7F0600BA = 2131099834;

    public static final int RES_7F0600BB = 2131099835;

    public static final int RES_7F0600BC = 2131099836;

    public static final int RES_7F0600BD = 2131099837;

    public static final int RES_7F0600BE = 2131099838;

    public static final int RES_7F0600BF = 2131099839;

    public static final int RES_7F0600C0 = 2131099840;

    /**
     * Sorted run from 0x8D = 2131099789 to 0xA6 = 2131099814. It closes the gap between the 0x73
     * to 0x8C run and the 0xA7 to 0xC0 run.
     */
    public static final int RES_7F06008D = 2131099789;

    public static final int RES_7F06008E = 2131099790;

    public static final int RES_7F06008F = 2131099791;

    public static final int RES_7F060090 = 2131099792;

    public static final int RES_7F060091 = 2131099793;

    public static final int RES_7F060092 = 2131099794;

    public static final int RES_7F060093 = 2131099795;

    public static final int RES_7F060094 = 2131099796;

    public static final int RES_7F060095 = 2131099797;

    public static final int RES_7F060096 = 2131099798;

    public static final int RES_7F060097 = 2131099799;

    public static final int RES_7F060098 = 2131099800;

    public static final int RES_7F060099 = 2131099801;

    public static final int RES_7F06009A = 2131099802;

    public static final int RES_7F06009B = 2131099803;

    public static final int RES_7F06009C = 2131099804;

    public static final int RES_7F06009D = 2131099805;

    public static final int RES_7F06009E = 2131099806;

    public static final int RES_7F06009F = 2131099807;

    public static final int RES_7F0600A0 = 2131099808;

    public static final int RES_7F0600A1 = 2131099809;

    public static final int RES_7F0600A2 = 2131099810;

    public static final int RES_7F0600A3 = 2131099811;

    public static final int RES_7F0600A4 = 2131099812;

    public static final int RES_7F0600A5 = 2131099813;

    public static final int RES_7F0600A6 = 2131099814;

    public static final int RES_7F060240 = 2131100224;

    /**
     * These three fields are 0x05, 0x06 and 0x07, at 2131099653 to 2131099655. They come before
     * 0x00 to 0x04.
     */
    public static final int RES_7F060005 = 2131099653;

    public static final int RES_7F060006 = 2131099654;

    public static final int RES_7F060007 = 2131099655;

    /**
     * 0x7F060000 is the base value 2131099648. Every RES_ value in this class equals this base
     * plus the low 16 bits of its name, because all of the names begin with 0x7F06.
     */
    public static final int RES_7F060000 = 2131099648;

    public static final int RES_7F060001 = 2131099649;

    public static final int RES_7F060002 = 2131099650;

    public static final int RES_7F060003 = 2131099651;

    public static final int RES_7F060004 = 2131099652;

    public static final int RES_7F06000B = 2131099659;

    public static final int RES_7F060120 = 2131099936;

    /**
     * These four fields cover 0x2D5 to 0x2D8 (2131100373 to 2131100376), in the order 0x2D8,
     * 0x2D6, 0x2D5, 0x2D7.
     */
    public static final int RES_7F0602D8 = 2131100376;

    public static final int RES_7F0602D6 = 2131100374;

    public static final int RES_7F0602D5 = 2131100373;

    public static final int RES_7F0602D7 = 2131100375;

    public static final int RES_7F060238 = 2131100216;

    public static final int RES_7F06019C = 2131100060;

    public static final int RES_7F0601A0 = 2131100064;

    public static final int RES_7F060244 = 2131100228;

    public static final int RES_7F060243 = 2131100227;

    public static final int RES_7F060160 = 2131100000;

    /**
     * This group and the one further down mix values between 0x248 and 0x26D. For example 0x248 is
     * 584 above the base, giving 2131100232, and 0x26C is 620 above it, giving 2131100268.
     */
    public static final int RES_7F060248 = 2131100232;

    public static final int RES_7F06024A = 2131100234;

    public static final int RES_7F06024B = 2131100235;

    public static final int RES_7F06024D = 2131100237;

    public static final int RES_7F06026C = 2131100268;

    public static final int RES_7F060252 = 2131100242;

    /**
     * Sorted run from 0xC1 = 2131099841 to 0xDA = 2131099866. Together with the other runs it
     * covers 0x8D up to 0x104 without a break.
     */
    public static final int RES_7F0600C1 = 2131099841;

    public static final int RES_7F0600C2 = 2131099842;

    public static final int RES_7F0600C3 = 2131099843;

    public static final int RES_7F0600C4 = 2131099844;

    public static final int RES_7F0600C5 = 2131099845;

    public static final int RES_7F0600C6 = 2131099846;

    public static final int RES_7F0600C7 = 2131099847;

    public static final int RES_7F0600C8 = 2131099848;

    public static final int RES_7F0600C9 = 2131099849;

    public static final int RES_7F0600CA = 2131099850;

    public static final int RES_7F0600CB = 2131099851;

    public static final int RES_7F0600CC = 2131099852;

    public static final int RES_7F0600CD = 2131099853;

    public static final int RES_7F0600CE = 2131099854;

    public static final int RES_7F0600CF = 2131099855;

    public static final int RES_7F0600D0 = 2131099856;

    public static final int RES_7F0600D1 = 2131099857;

    public static final int RES_7F0600D2 = 2131099858;

    public static final int RES_7F0600D3 = 2131099859;

    public static final int RES_7F0600D4 = 2131099860;

    public static final int RES_7F0600D5 = 2131099861;

    public static final int RES_7F0600D6 = 2131099862;

    public static final int RES_7F0600D7 = 2131099863;

    public static final int RES_7F0600D8 = 2131099864;

    public static final int RES_7F0600D9 = 2131099865;

    public static final int RES_7F0600DA = 2131099866;

    /**
     * 0x2E3 is 739, giving 2131100387. The fields after it return to the mixed 0x249 to 0x26D
     * range.
     */
    public static final int RES_7F0602E3 = 2131100387;

    public static final int RES_7F06026B = 2131100267;

    public static final int RES_7F060253 = 2131100243;

    public static final int RES_7F060249 = 2131100233;

    public static final int RES_7F060255 = 2131100245;

    public static final int RES_7F060269 = 2131100265;

    public static final int RES_7F060251 = 2131100241;

    public static final int RES_7F060263 = 2131100259;

    public static final int RES_7F06026A = 2131100266;

    public static final int RES_7F060250 = 2131100240;

    public static final int RES_7F060265 = 2131100261;

    public static final int RES_7F060264 = 2131100260;

    public static final int RES_7F06024F = 2131100239;

    public static final int RES_7F060267 = 2131100263;

    public static final int RES_7F060266 = 2131100262;

    /**
     * 0x2F1 is 753, so 2131099648 + 753 = 2131100401.
     */
    public static final int RES_7F0602F1 = 2131100401;

    public static final int RES_7F060254 = 2131100244;

    public static final int RES_7F06026D = 2131100269;

    public static final int RES_7F0602E7 = 2131100391;

    public static final int RES_7F0602E8 = 2131100392;

    public static final int RES_7F060268 = 2131100264;

    public static final int RES_7F06024C = 2131100236;

    public static final int RES_7F06024E = 2131100238;

    public static final int RES_7F060260 = 2131100256;

    public static final int RES_7F060259 = 2131100249;

    public static final int RES_7F06019B = 2131100059;

    public static final int RES_7F060139 = 2131099961;

    /**
     * Eight fields cover 0x2DC to 0x2E4 in mixed order, except 0x2E3, which is declared just
     * above. 0x2DC is 732, giving 2131100380, and 0x2E4 is 740, giving 2131100388.
     */
    public static final int RES_7F0602E0 = 2131100384;

    public static final int RES_7F0602DD = 2131100381;

    public static final int RES_7F0602DF = 2131100383;

    public static final int RES_7F0602DC = 2131100380;

    public static final int RES_7F0602E2 = 2131100386;

    public static final int RES_7F0602DE = 2131100382;

    public static final int RES_7F0602E4 = 2131100388;

    public static final int RES_7F0602E1 = 2131100385;

    public static final int RES_7F060273 = 2131100275;

    public static final int RES_7F0602AE = 2131100334;

    /**
     * 0x1E5 is 485, giving 2131100133. It sits far from its neighbours in value, 0x1E4 and 0x1E6,
     * which are declared near the top of the block.
     */
    public static final int RES_7F0601E5 = 2131100133;

    /**
     * Last literal field. 0x147 is 327, so its value is 2131099975, one below RES_7F060148 at the
     * top of the block.
     */
    public static final int RES_7F060147 = 2131099975;

    // Named aliases of the fields of R, as the callers use them.
    public static final int AUTH_CANCELED = R.string.AUTH_CANCELED;
    /**
     * Unlike the RES_ literals, these values come from R.string, so a change in the string
     * resource ids reaches them without editing this class. When the R field is itself a
     * compile-time constant, Java folds the value in at compile time; otherwise it is set when
     * this class is initialized.
     */
    public static final int AUTH_ERROR = R.string.AUTH_ERROR;
    public static final int AUTH_FAILED = R.string.AUTH_FAILED;
    public static final int AUTH_SUCCESS = R.string.AUTH_SUCCESS;
    public static final int EMPTY_RESPONSE = R.string.EMPTY_RESPONSE;
    /**
     * The ERR_RET names are sorted as text, not as numbers. So ERR_RET1_CODE10 comes between CODE1
     * and CODE2, and in the next group the CODE100xx names come before CODE30. Look a code up by
     * its full name.
     */
    public static final int ERR_RET1_CODE1 = R.string.ERR_RET1_CODE1;
    public static final int ERR_RET1_CODE10 = R.string.ERR_RET1_CODE10;
    public static final int ERR_RET1_CODE2 = R.string.ERR_RET1_CODE2;
    public static final int ERR_RET1_CODE3 = R.string.ERR_RET1_CODE3;
    public static final int ERR_RET1_CODE4 = R.string.ERR_RET1_CODE4;
    public static final int ERR_RET1_CODE9 = R.string.ERR_RET1_CODE9;
    public static final int ERR_RET3_CODE10001 = R.string.ERR_RET3_CODE10001;
    public static final int ERR_RET3_CODE10002 = R.string.ERR_RET3_CODE10002;
    public static final int ERR_RET3_CODE10003 = R.string.ERR_RET3_CODE10003;
    public static final int ERR_RET3_CODE10004 = R.string.ERR_RET3_CODE10004;
    public static final int ERR_RET3_CODE10005 = R.string.ERR_RET3_CODE10005;
    public static final int ERR_RET3_CODE10006 = R.string.ERR_RET3_CODE10006;
    public static final int ERR_RET3_CODE10007 = R.string.ERR_RET3_CODE10007;
    public static final int ERR_RET3_CODE10008 = R.string.ERR_RET3_CODE10008;
    public static final int ERR_RET3_CODE10009 = R.string.ERR_RET3_CODE10009;
    public static final int ERR_RET3_CODE10010 = R.string.ERR_RET3_CODE10010;
    public static final int ERR_RET3_CODE10011 = R.string.ERR_RET3_CODE10011;
    public static final int ERR_RET3_CODE10012 = R.string.ERR_RET3_CODE10012;
    public static final int ERR_RET3_CODE10013 = R.string.ERR_RET3_CODE10013;
    public static final int ERR_RET3_CODE10014 = R.string.ERR_RET3_CODE10014;
    public static final int ERR_RET3_CODE10015 = R.string.ERR_RET3_CODE10015;
    public static final int ERR_RET3_CODE10016 = R.string.ERR_RET3_CODE10016;
    public static final int ERR_RET3_CODE10017 = R.string.ERR_RET3_CODE10017;
    public static final int ERR_RET3_CODE10018 = R.string.ERR_RET3_CODE10018;
    public static final int ERR_RET3_CODE10019 = R.string.ERR_RET3_CODE10019;
    public static final int ERR_RET3_CODE10020 = R.string.ERR_RET3_CODE10020;
    public static final int ERR_RET3_CODE10021 = R.string.ERR_RET3_CODE10021;
    public static final int ERR_RET3_CODE10022 = R.string.ERR_RET3_CODE10022;
    public static final int ERR_RET3_CODE10036 = R.string.ERR_RET3_CODE10036;
    public static final int ERR_RET3_CODE10037 = R.string.ERR_RET3_CODE10037;
    public static final int ERR_RET3_CODE10038 = R.string.ERR_RET3_CODE10038;
    public static final int ERR_RET3_CODE10039 = R.string.ERR_RET3_CODE10039;
    public static final int ERR_RET3_CODE10040 = R.string.ERR_RET3_CODE10040;
    public static final int ERR_RET3_CODE10041 = R.string.ERR_RET3_CODE10041;
    public static final int ERR_RET3_CODE10042 = R.string.ERR_RET3_CODE10042;
    public static final int ERR_RET3_CODE10043 = R.string.ERR_RET3_CODE10043;
    public static final int ERR_RET3_CODE30 = R.string.ERR_RET3_CODE30;
    public static final int ERR_RET3_CODE31 = R.string.ERR_RET3_CODE31;
    public static final int ERR_RET3_CODE32 = R.string.ERR_RET3_CODE32;
    public static final int ERR_RET3_CODE33 = R.string.ERR_RET3_CODE33;
    public static final int ERR_RET3_CODE34 = R.string.ERR_RET3_CODE34;
    public static final int ERR_RET3_CODE35 = R.string.ERR_RET3_CODE35;
    public static final int ERR_RET3_CODE36 = R.string.ERR_RET3_CODE36;
    public static final int ERR_RET3_CODE37 = R.string.ERR_RET3_CODE37;
    public static final int ERR_RET3_CODE38 = R.string.ERR_RET3_CODE38;
    public static final int ERR_RET3_CODE39 = R.string.ERR_RET3_CODE39;
    public static final int ERR_RET3_CODE40 = R.string.ERR_RET3_CODE40;
    public static final int ERR_RET3_CODE41 = R.string.ERR_RET3_CODE41;
    /**
     * The text ordering also applies here: CODE10 and CODE1001 to CODE1004 come before CODE11, and
     * CODE1472 sits between CODE14 and CODE16.
     */
    public static final int ERR_RET4_CODE10 = R.string.ERR_RET4_CODE10;
    public static final int ERR_RET4_CODE1001 = R.string.ERR_RET4_CODE1001;
    public static final int ERR_RET4_CODE1002 = R.string.ERR_RET4_CODE1002;
    public static final int ERR_RET4_CODE1003 = R.string.ERR_RET4_CODE1003;
    public static final int ERR_RET4_CODE1004 = R.string.ERR_RET4_CODE1004;
    public static final int ERR_RET4_CODE11 = R.string.ERR_RET4_CODE11;
    public static final int ERR_RET4_CODE12 = R.string.ERR_RET4_CODE12;
    public static final int ERR_RET4_CODE13 = R.string.ERR_RET4_CODE13;
    public static final int ERR_RET4_CODE14 = R.string.ERR_RET4_CODE14;
    public static final int ERR_RET4_CODE1472 = R.string.ERR_RET4_CODE1472;
    public static final int ERR_RET4_CODE16 = R.string.ERR_RET4_CODE16;
    public static final int ERR_RET4_CODE3 = R.string.ERR_RET4_CODE3;
    public static final int ERR_RET4_CODE4 = R.string.ERR_RET4_CODE4;
    public static final int ERR_RET4_CODE5 = R.string.ERR_RET4_CODE5;
    public static final int ERR_RET4_CODE6 = R.string.ERR_RET4_CODE6;
    public static final int ERR_RET4_CODE67 = R.string.ERR_RET4_CODE67;
    public static final int ERR_RET4_CODE70 = R.string.ERR_RET4_CODE70;
    public static final int ERR_RET4_CODE8 = R.string.ERR_RET4_CODE8;
    public static final int ERR_RET4_CODE9 = R.string.ERR_RET4_CODE9;
    /**
     * ERR_RET5 and ERR_RET7 have no CODE part, so each stands for its whole group with a single
     * string id.
     */
    public static final int ERR_RET5 = R.string.ERR_RET5;
    public static final int ERR_RET7 = R.string.ERR_RET7;
    /**
     * This holds the id of a string resource, not the text itself. The text comes from resolving
     * the id through the platform, for example Context.getString(FACEBOOK_APP_ID). The same
     * applies to the key, secret and redirect names below.
     */
    public static final int FACEBOOK_APP_ID = R.string.FACEBOOK_APP_ID;
    public static final int FILE_NOT_FOUND = R.string.FILE_NOT_FOUND;
    public static final int NOT_AUTHORIZED = R.string.NOT_AUTHORIZED;
    public static final int PLACEHOLDER_APP_KEY = R.string.PLACEHOLDER_APP_KEY;
    public static final int PLACEHOLDER_APP_SECRET = R.string.PLACEHOLDER_APP_SECRET;
    public static final int QQ_WEIBO_APP_KEY = R.string.QQ_WEIBO_APP_KEY;
    public static final int QQ_WEIBO_APP_SECRET = R.string.QQ_WEIBO_APP_SECRET;
    public static final int QQ_WEIBO_REDIRECT_URI = R.string.QQ_WEIBO_REDIRECT_URI;
    public static final int RENREN_AUTH_FAILED = R.string.RENREN_AUTH_FAILED;
    public static final int SHARE_FAILED = R.string.SHARE_FAILED;
    public static final int SHARE_SUCCESS = R.string.SHARE_SUCCESS;
    public static final int TEXT_TOO_LONG = R.string.TEXT_TOO_LONG;
    public static final int UNKNOWN_ERROR = R.string.UNKNOWN_ERROR;
    public static final int WECHAT_APP_ID = R.string.WECHAT_APP_ID;
    public static final int WECHAT_NOT_INSTALLED = R.string.WECHAT_NOT_INSTALLED;
    /**
     * From here some lower-case names copy an upper-case field of this class instead of R.string.
     * So authCanceled, AUTH_CANCELED and R.string.AUTH_CANCELED are one id. Each copy must stay
     * below the field it reads, because Java rejects a simple-name read of a later-declared static
     * field in an initializer as an illegal forward reference.
     */
    public static final int authCanceled = AUTH_CANCELED;
    public static final int authFailed = AUTH_FAILED;
    public static final int authSuccess = AUTH_SUCCESS;
    /**
     * networkError reads R.string directly, unlike its copying neighbours, and no upper-case field
     * in this class has its value.
     */
    public static final int networkError = R.string.networkError;
    public static final int notAuthorized = NOT_AUTHORIZED;
    public static final int shareSuccess = SHARE_SUCCESS;
    /**
     * sinaAppKey, sinaAppSecret and sinaRedirectUri read their own R.string fields. They do not
     * copy the QQ_WEIBO_ or PLACEHOLDER_ fields above, so nothing here makes their values equal to
     * those.
     */
    public static final int sinaAppKey = R.string.sinaAppKey;
    public static final int sinaAppSecret = R.string.sinaAppSecret;
    public static final int sinaRedirectUri = R.string.sinaRedirectUri;
    public static final int textTooLong = TEXT_TOO_LONG;
    public static final int unknownError = UNKNOWN_ERROR;
    /**
     * Each weiboError name reads its own R.string field. These are separate from
     * ERR_RET3_CODE100xx, so weiboError10001 and ERR_RET3_CODE10001 point at different R.string
     * fields. Every suffix here has five digits, so in this block text order and number order
     * agree.
     */
    public static final int weiboError10001 = R.string.weiboError10001;
    public static final int weiboError10002 = R.string.weiboError10002;
    public static final int weiboError10003 = R.string.weiboError10003;
    public static final int weiboError10005 = R.string.weiboError10005;
    public static final int weiboError10006 = R.string.weiboError10006;
    public static final int weiboError10007 = R.string.weiboError10007;
    public static final int weiboError10008 = R.string.weiboError10008;
    public static final int weiboError10009 = R.string.weiboError10009;
    public static final int weiboError10010 = R.string.weiboError10010;
    public static final int weiboError10011 = R.string.weiboError10011;
    public static final int weiboError10012 = R.string.weiboError10012;
    public static final int weiboError10013 = R.string.weiboError10013;
    public static final int weiboError10014 = R.string.weiboError10014;
    public static final int weiboError10016 = R.string.weiboError10016;
    public static final int weiboError10017 = R.string.weiboError10017;
    public static final int weiboError10018 = R.string.weiboError10018;
    public static final int weiboError10020 = R.string.weiboError10020;
    public static final int weiboError10021 = R.string.weiboError10021;
    public static final int weiboError10022 = R.string.weiboError10022;
    public static final int weiboError10023 = R.string.weiboError10023;
    public static final int weiboError10024 = R.string.weiboError10024;
    public static final int weiboError10025 = R.string.weiboError10025;
    /**
     * The 200xx suffixes start here and stay in ascending order through weiboError20033. Each name
     * still reads the R.string field of the same spelling.
     */
    public static final int weiboError20001 = R.string.weiboError20001;
    public static final int weiboError20002 = R.string.weiboError20002;
    public static final int weiboError20003 = R.string.weiboError20003;
    public static final int weiboError20005 = R.string.weiboError20005;
    public static final int weiboError20006 = R.string.weiboError20006;
    public static final int weiboError20007 = R.string.weiboError20007;
    public static final int weiboError20008 = R.string.weiboError20008;
    public static final int weiboError20009 = R.string.weiboError20009;
    public static final int weiboError20013 = R.string.weiboError20013;
    public static final int weiboError20014 = R.string.weiboError20014;
    public static final int weiboError20016 = R.string.weiboError20016;
    public static final int weiboError20017 = R.string.weiboError20017;
    public static final int weiboError20019 = R.string.weiboError20019;
    public static final int weiboError20023 = R.string.weiboError20023;
    public static final int weiboError20031 = R.string.weiboError20031;
    public static final int weiboError20032 = R.string.weiboError20032;
    public static final int weiboError20033 = R.string.weiboError20033;
    /**
     * The numbering jumps to 201xx here and rises to weiboError20130 before the 202xx names begin.
     */
    public static final int weiboError20101 = R.string.weiboError20101;
    public static final int weiboError20102 = R.string.weiboError20102;
    public static final int weiboError20103 = R.string.weiboError20103;
    public static final int weiboError20109 = R.string.weiboError20109;
    public static final int weiboError20111 = R.string.weiboError20111;
    public static final int weiboError20112 = R.string.weiboError20112;
    public static final int weiboError20114 = R.string.weiboError20114;
    public static final int weiboError20115 = R.string.weiboError20115;
    public static final int weiboError20116 = R.string.weiboError20116;
    public static final int weiboError20117 = R.string.weiboError20117;
    public static final int weiboError20118 = R.string.weiboError20118;
    public static final int weiboError20119 = R.string.weiboError20119;
    public static final int weiboError20120 = R.string.weiboError20120;
    public static final int weiboError20121 = R.string.weiboError20121;
    public static final int weiboError20122 = R.string.weiboError20122;
    public static final int weiboError20123 = R.string.weiboError20123;
    public static final int weiboError20124 = R.string.weiboError20124;
    public static final int weiboError20125 = R.string.weiboError20125;
    public static final int weiboError20126 = R.string.weiboError20126;
    public static final int weiboError20127 = R.string.weiboError20127;
    public static final int weiboError20128 = R.string.weiboError20128;
    public static final int weiboError20129 = R.string.weiboError20129;
    public static final int weiboError20130 = R.string.weiboError20130;
    public static final int weiboError20201 = R.string.weiboError20201;
    public static final int weiboError20203 = R.string.weiboError20203;
    public static final int weiboError20204 = R.string.weiboError20204;
    public static final int weiboError20206 = R.string.weiboError20206;
    public static final int weiboError20207 = R.string.weiboError20207;
    /**
     * The 204xx names run from 20401 to 20408 without a break, one field per code.
     */
    public static final int weiboError20401 = R.string.weiboError20401;
    public static final int weiboError20402 = R.string.weiboError20402;
    public static final int weiboError20403 = R.string.weiboError20403;
    public static final int weiboError20404 = R.string.weiboError20404;
    public static final int weiboError20405 = R.string.weiboError20405;
    public static final int weiboError20406 = R.string.weiboError20406;
    public static final int weiboError20407 = R.string.weiboError20407;
    public static final int weiboError20408 = R.string.weiboError20408;
    public static final int weiboError20501 = R.string.weiboError20501;
    public static final int weiboError20502 = R.string.weiboError20502;
    public static final int weiboError20503 = R.string.weiboError20503;
    public static final int weiboError20504 = R.string.weiboError20504;
    public static final int weiboError20505 = R.string.weiboError20505;
    public static final int weiboError20506 = R.string.weiboError20506;
    public static final int weiboError20507 = R.string.weiboError20507;
    public static final int weiboError20508 = R.string.weiboError20508;
    public static final int weiboError20509 = R.string.weiboError20509;
    public static final int weiboError20510 = R.string.weiboError20510;
    public static final int weiboError20511 = R.string.weiboError20511;
    public static final int weiboError20512 = R.string.weiboError20512;
    public static final int weiboError20513 = R.string.weiboError20513;
    public static final int weiboError20521 = R.string.weiboError20521;
    public static final int weiboError20522 = R.string.weiboError20522;
    public static final int weiboError20523 = R.string.weiboError20523;
    public static final int weiboError20524 = R.string.weiboError20524;
    /**
     * The 206xx names run from 20601 to 20618, skipping 20609, so no field here has that suffix.
     */
    public static final int weiboError20601 = R.string.weiboError20601;
    public static final int weiboError20602 = R.string.weiboError20602;
    public static final int weiboError20603 = R.string.weiboError20603;
    public static final int weiboError20604 = R.string.weiboError20604;
    public static final int weiboError20605 = R.string.weiboError20605;
    public static final int weiboError20606 = R.string.weiboError20606;
    public static final int weiboError20607 = R.string.weiboError20607;
    public static final int weiboError20608 = R.string.weiboError20608;
    public static final int weiboError20610 = R.string.weiboError20610;
    public static final int weiboError20611 = R.string.weiboError20611;
    public static final int weiboError20612 = R.string.weiboError20612;
    public static final int weiboError20613 = R.string.weiboError20613;
    public static final int weiboError20614 = R.string.weiboError20614;
    public static final int weiboError20615 = R.string.weiboError20615;
    public static final int weiboError20616 = R.string.weiboError20616;
    public static final int weiboError20617 = R.string.weiboError20617;
    public static final int weiboError20618 = R.string.weiboError20618;
    public static final int weiboError20701 = R.string.weiboError20701;
    public static final int weiboError20702 = R.string.weiboError20702;
    public static final int weiboError20704 = R.string.weiboError20704;
    public static final int weiboError20705 = R.string.weiboError20705;
    public static final int weiboError20706 = R.string.weiboError20706;
    public static final int weiboError20801 = R.string.weiboError20801;
    public static final int weiboError20802 = R.string.weiboError20802;
    /**
     * The 21xxx names begin here and continue in ascending order to weiboError21703 at the end of
     * this group.
     */
    public static final int weiboError21001 = R.string.weiboError21001;
    public static final int weiboError21002 = R.string.weiboError21002;
    public static final int weiboError21101 = R.string.weiboError21101;
    public static final int weiboError21102 = R.string.weiboError21102;
    public static final int weiboError21103 = R.string.weiboError21103;
    public static final int weiboError21104 = R.string.weiboError21104;
    public static final int weiboError21105 = R.string.weiboError21105;
    public static final int weiboError21108 = R.string.weiboError21108;
    public static final int weiboError21109 = R.string.weiboError21109;
    public static final int weiboError21110 = R.string.weiboError21110;
    public static final int weiboError21111 = R.string.weiboError21111;
    public static final int weiboError21112 = R.string.weiboError21112;
    public static final int weiboError21113 = R.string.weiboError21113;
    public static final int weiboError21114 = R.string.weiboError21114;
    public static final int weiboError21115 = R.string.weiboError21115;
    public static final int weiboError21116 = R.string.weiboError21116;
    public static final int weiboError21117 = R.string.weiboError21117;
    public static final int weiboError21118 = R.string.weiboError21118;
    public static final int weiboError21119 = R.string.weiboError21119;
    public static final int weiboError21120 = R.string.weiboError21120;
    public static final int weiboError21121 = R.string.weiboError21121;
    public static final int weiboError21122 = R.string.weiboError21122;
    public static final int weiboError21123 = R.string.weiboError21123;
    /**
     * 21301 to 21331 are unbroken, one field per code, each reading the R.string field of the same
     * name.
     */
    public static final int weiboError21301 = R.string.weiboError21301;
    public static final int weiboError21302 = R.string.weiboError21302;
    public static final int weiboError21303 = R.string.weiboError21303;
    public static final int weiboError21304 = R.string.weiboError21304;
    public static final int weiboError21305 = R.string.weiboError21305;
    public static final int weiboError21306 = R.string.weiboError21306;
    public static final int weiboError21307 = R.string.weiboError21307;
    public static final int weiboError21308 = R.string.weiboError21308;
    public static final int weiboError21309 = R.string.weiboError21309;
    public static final int weiboError21310 = R.string.weiboError21310;
    public static final int weiboError21311 = R.string.weiboError21311;
    public static final int weiboError21312 = R.string.weiboError21312;
    public static final int weiboError21313 = R.string.weiboError21313;
    public static final int weiboError21314 = R.string.weiboError21314;
    public static final int weiboError21315 = R.string.weiboError21315;
    public static final int weiboError21316 = R.string.weiboError21316;
    public static final int weiboError21317 = R.string.weiboError21317;
    public static final int weiboError21318 = R.string.weiboError21318;
    public static final int weiboError21319 = R.string.weiboError21319;
    public static final int weiboError21320 = R.string.weiboError21320;
    public static final int weiboError21321 = R.string.weiboError21321;
    public static final int weiboError21322 = R.string.weiboError21322;
    public static final int weiboError21323 = R.string.weiboError21323;
    public static final int weiboError21324 = R.string.weiboError21324;
    public static final int weiboError21325 = R.string.weiboError21325;
    public static final int weiboError21326 = R.string.weiboError21326;
    public static final int weiboError21327 = R.string.weiboError21327;
    public static final int weiboError21328 = R.string.weiboError21328;
    public static final int weiboError21329 = R.string.weiboError21329;
    public static final int weiboError21330 = R.string.weiboError21330;
    public static final int weiboError21331 = R.string.weiboError21331;
    public static final int weiboError21501 = R.string.weiboError21501;
    public static final int weiboError21502 = R.string.weiboError21502;
    public static final int weiboError21503 = R.string.weiboError21503;
    public static final int weiboError21504 = R.string.weiboError21504;
    public static final int weiboError21601 = R.string.weiboError21601;
    public static final int weiboError21602 = R.string.weiboError21602;
    public static final int weiboError21603 = R.string.weiboError21603;
    public static final int weiboError21604 = R.string.weiboError21604;
    public static final int weiboError21605 = R.string.weiboError21605;
    public static final int weiboError21610 = R.string.weiboError21610;
    public static final int weiboError21611 = R.string.weiboError21611;
    public static final int weiboError21612 = R.string.weiboError21612;
    public static final int weiboError21613 = R.string.weiboError21613;
    public static final int weiboError21620 = R.string.weiboError21620;
    public static final int weiboError21650 = R.string.weiboError21650;
    public static final int weiboError21651 = R.string.weiboError21651;
    public static final int weiboError21652 = R.string.weiboError21652;
    public static final int weiboError21653 = R.string.weiboError21653;
    public static final int weiboError21654 = R.string.weiboError21654;
    public static final int weiboError21655 = R.string.weiboError21655;
    public static final int weiboError21656 = R.string.weiboError21656;
    public static final int weiboError21701 = R.string.weiboError21701;
    public static final int weiboError21702 = R.string.weiboError21702;
    public static final int weiboError21703 = R.string.weiboError21703;
    /**
     * The RENREN_ fields read R.string directly and copy nothing from this class, so they could
     * move anywhere in the class without a forward-reference error. Like the other key and id
     * names, each holds a resource id that has to be resolved to get its text.
     */
    public static final int RENREN_API_KEY = R.string.RENREN_API_KEY;
    public static final int RENREN_APP_SECRET = R.string.RENREN_APP_SECRET;
    public static final int RENREN_APP_ID = R.string.RENREN_APP_ID;
    public static final int RENREN_REDIRECT_URI = R.string.RENREN_REDIRECT_URI;
}
