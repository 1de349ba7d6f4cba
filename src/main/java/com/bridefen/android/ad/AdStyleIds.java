/*
 * Holds nine int constants, each named after the hexadecimal form of its own value; for example,
 * 0x7F010007 equals 2130771975.
 */
package com.bridefen.android.ad;

public final class AdStyleIds {
   public static final int ID_7F010007 = 2130771975; 
   public static final int ID_7F010008 = 2130771976; 
   public static final int ID_7F010000 = 2130771968; 
   public static final int ID_7F010006 = 2130771974; 
   public static final int ID_7F010004 = 2130771972; 
   public static final int ID_7F010003 = 2130771971; 
   public static final int ID_7F010001 = 2130771969; 
   public static final int ID_7F010005 = 2130771973; 
   public static final int ID_7F010002 = 2130771970; 
}
