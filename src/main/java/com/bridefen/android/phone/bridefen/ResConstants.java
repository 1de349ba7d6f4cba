package com.bridefen.android.phone.bridefen;

/**
 * Resource identifiers. 资源ID
 */
public final class ResConstants {
 
}
