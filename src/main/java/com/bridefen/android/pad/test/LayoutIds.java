/*
 * Gathers layout identifiers under two schemes: 72 int literals whose values rise by one per
 * field, from 2130903040 to 2130903111, and named aliases read from R.layout. R is used without an
 * import, so it must be a class R in this same package. The literals are fixed when this class is
 * compiled and copied into every reader, while each alias takes the value of its R.layout field,
 * so a rebuilt R carries through to the aliases but never to the literals.
 */
package com.bridefen.android.pad.test;

public final class LayoutIds
{
  /**
   * Because the values climb by exactly one per line, the field n places below this one holds
   * 2130903040 plus n; for example LAYOUT_7F03000A, ten lines down, is 2130903050.
   */
  public static final int LAYOUT_7F030000 = 2130903040;
  public static final int LAYOUT_7F030001 = 2130903041;
  public static final int LAYOUT_7F030002 = 2130903042;
  public static final int LAYOUT_7F030003 = 2130903043;
  public static final int LAYOUT_7F030004 = 2130903044;
  public static final int LAYOUT_7F030005 = 2130903045;
  public static final int LAYOUT_7F030006 = 2130903046;
  public static final int LAYOUT_7F030007 = 2130903047;
  public static final int LAYOUT_7F030008 = 2130903048;
  public static final int LAYOUT_7F030009 = 2130903049;
  public static final int LAYOUT_7F03000A = 2130903050;
  public static final int LAYOUT_7F03000B = 2130903051;
  public static final int LAYOUT_7F03000C = 2130903052;
  public static final int LAYOUT_7F03000D = 2130903053;
  public static final int LAYOUT_7F03000E = 2130903054;
  public static final int LAYOUT_7F03000F = 2130903055;
  public static final int LAYOUT_7F030010 = 2130903056;
  public static final int LAYOUT_7F030011 = 2130903057;
  public static final int LAYOUT_7F030012 = 2130903058;
  public static final int LAYOUT_7F030013 = 2130903059;
  public static final int LAYOUT_7F030014 = 2130903060;
  public static final int LAYOUT_7F030015 = 2130903061;
  public static final int LAYOUT_7F030016 = 2130903062;
  public static final int LAYOUT_7F030017 = 2130903063;
  public static final int LAYOUT_7F030018 = 2130903064;
  public static final int LAYOUT_7F030019 = 2130903065;
  public static final int LAYOUT_7F03001A = 2130903066;
  public static final int LAYOUT_7F03001B = 2130903067;
  public static final int LAYOUT_7F03001C = 2130903068;
  public static final int LAYOUT_7F03001D = 2130903069;
  public static final int LAYOUT_7F03001E = 2130903070;
  public static final int LAYOUT_7F03001F = 2130903071;
  public static final int LAYOUT_7F030020 = 2130903072;
  public static final int LAYOUT_7F030021 = 2130903073;
  public static final int LAYOUT_7F030022 = 2130903074;
  public static final int LAYOUT_7F030023 = 2130903075;
  public static final int LAYOUT_7F030024 = 2130903076;
  public static final int LAYOUT_7F030025 = 2130903077;
  public static final int LAYOUT_7F030026 = 2130903078;
  public static final int LAYOUT_7F030027 = 2130903079;
  public static final int LAYOUT_7F030028 = 2130903080;
  public static final int LAYOUT_7F030029 = 2130903081;
  public static final int LAYOUT_7F03002A = 2130903082;
  public static final int LAYOUT_7F03002B = 2130903083;
  public static final int LAYOUT_7F03002C = 2130903084;
  public static final int LAYOUT_7F03002D = 2130903085;
  public static final int LAYOUT_7F03002E = 2130903086;
  public static final int LAYOUT_7F03002F = 2130903087;
  public static final int LAYOUT_7F030030 = 2130903088;
  public static final int LAYOUT_7F030031 = 2130903089;
  public static final int LAYOUT_7F030032 = 2130903090;
  public static final int LAYOUT_7F030033 = 2130903091;
  public static final int LAYOUT_7F030034 = 2130903092;
  public static final int LAYOUT_7F030035 = 2130903093;
  public static final int LAYOUT_7F030036 = 2130903094;
  public static final int LAYOUT_7F030037 = 2130903095;
  public static final int LAYOUT_7F030038 = 2130903096;
  public static final int LAYOUT_7F030039 = 2130903097;
  public static final int LAYOUT_7F03003A = 2130903098;
  public static final int LAYOUT_7F03003B = 2130903099;
  public static final int LAYOUT_7F03003C = 2130903100;
  public static final int LAYOUT_7F03003D = 2130903101;
  public static final int LAYOUT_7F03003E = 2130903102;
  public static final int LAYOUT_7F03003F = 2130903103;
  public static final int LAYOUT_7F030040 = 2130903104;
  public static final int LAYOUT_7F030041 = 2130903105;
  public static final int LAYOUT_7F030042 = 2130903106;
  public static final int LAYOUT_7F030043 = 2130903107;
  public static final int LAYOUT_7F030044 = 2130903108;
  public static final int LAYOUT_7F030045 = 2130903109;
  public static final int LAYOUT_7F030046 = 2130903110;
  /**
   * Ends the literal run at 2130903111; nothing in the class enforces the one-step sequence, so a
   * field added after it can hold any int.
   */
  public static final int LAYOUT_7F030047 = 2130903111;

    // Named aliases of the fields of R, as the callers use them.
    public static final int commentInputDialog = R.layout.comment_input_dialog;
    /**
     * Each alias copies one R.layout field under the name callers use; here the camelCase name
     * differs from the underscore resource name, as commentItem reads comment_item, so renaming
     * the resource means editing the right-hand side while callers keep the left.
     */
    public static final int commentItem = R.layout.comment_item;
    /**
     * content_dialog keeps the resource's own underscore name, unlike most neighbours, so callers
     * spell it exactly as the resource.
     */
    public static final int content_dialog = R.layout.content_dialog;
    public static final int controlPanel = R.layout.control_panel;
    public static final int imageSourceDialog = R.layout.image_source_dialog;
    public static final int imageSourceItem = R.layout.image_source_item;
    public static final int listFooter = R.layout.list_footer;
    public static final int listitem = R.layout.listitem;
    public static final int popupInternetLayout = R.layout.popup_internet_layout;
    /**
     * popup_layout mirrors its resource name, while popupInternetLayout beside it turns
     * popup_internet_layout into camelCase.
     */
    public static final int popup_layout = R.layout.popup_layout;
    public static final int shareDialog = R.layout.share_dialog;
    public static final int shareItem = R.layout.share_item;
    public static final int soundPanel = R.layout.sound_panel;
    /**
     * t_list_item likewise mirrors its resource name unchanged.
     */
    public static final int t_list_item = R.layout.t_list_item;
    public static final int tradeLayout = R.layout.trade_layout;
    public static final int videoControlLayout = R.layout.video_control_layout;
    /**
     * videoPlayer and videoPlayerLayout point at two distinct resources, video_player and
     * video_player_layout, so the near-identical names are not interchangeable.
     */
    public static final int videoPlayer = R.layout.video_player;
    public static final int videoPlayerLayout = R.layout.video_player_layout;
    public static final int videoVolumeLayout = R.layout.video_volume_layout;
    // Names of the reader's share screens and page layouts.
    public static final int auth_normal = R.layout.auth_normal;
    /**
     * These four aliases keep the underscore names of their resources, pairing normal and
     * translucent variants of the auth and share layouts.
     */
    public static final int auth_translucent = R.layout.auth_translucent;
    public static final int share_normal = R.layout.share_normal;
    public static final int share_translucent = R.layout.share_translucent;
}
