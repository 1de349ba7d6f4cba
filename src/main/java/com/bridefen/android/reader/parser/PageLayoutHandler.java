/*
 * Builds one page model, a Node, from a layout XML file as a SAX handler. startElement creates a
 * model object for each recognized tag, fills it from the tag's attributes and keeps it in a
 * public field. endElement then hands that object to its container: the open group, the open
 * elements_group, the open image or image series, or the page itself. The fields hold at most one
 * open object per tag kind, so nested tags of the same kind replace one another. Ad info from a
 * vcad tag waits in a field until the next supported element closes, which takes it.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.AdInfo;
import com.bridefen.android.reader.model.AdItem;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.AudioElement;
import com.bridefen.android.reader.model.BackgroundImage;
import com.bridefen.android.reader.model.InputElement;
import com.bridefen.android.reader.model.BodyElement;
import com.bridefen.android.reader.model.TouchAudioElement;
import com.bridefen.android.reader.model.FocusElement;
import com.bridefen.android.reader.model.ItemProperty;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.model.ImageSeries;
import com.bridefen.android.reader.model.ImageSeriesFrame;
import com.bridefen.android.reader.model.Region;
import com.bridefen.android.reader.model.VideoElement;
import com.bridefen.android.reader.model.TextElement;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 页面文件解析器
 */
public class PageLayoutHandler extends DefaultHandler {
	/**
	 * Root of the result. It is created on the first startElement and never replaced, so one
	 * handler instance builds one page.
	 */
	public Node page = null;// 页面
	public InputElement input = null;// 输入
	public TouchAudioElement touchAudio;// 触发音频
	public FocusElement focus = null;// 热区
	public AudioElement audio = null;// 后台音频
	public VideoElement video = null;
	public ItemProperty param = null;
	public TextElement text;
	public ImageElement image;
	public BodyElement body = null;
	public BackgroundImage background;
	/**
	 * Pending ad info from the last vcad tag. The next closing bg_img, audio, touch_audio, focus,
	 * img, text, video, group, elements_group or img_series takes it and clears this field.
	 */
	public AdInfo adInfo;
	public AdItem dynamicAdPlaceholder;
	/**
	 * Open elements_group. Each group tag is added to it when that group closes.
	 */
	public ElementGroup elementsGroup=null;
	/**
	 * Open group. While it is set, closing audio, img, text and video elements go into it instead
	 * of the page.
	 */
	public ElementGroupPage group=null;
	public int spare = 0;
	public Region region;
	public ImageSeries imageSeries;
	public ImageSeriesFrame imageSeriesElement;
	/**
	 * Counts every text start tag over the handler's life; nothing here resets it.
	 */
	public int textCount = 0;

	@Override
	public void startDocument() {
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) {
	}

	/**
	 * Tags are compared by exact, case-sensitive name, and each block fires only for its own name,
	 * so one call handles one tag kind. Unknown tags only cause page to be created. Numeric
	 * attributes go through Integer.parseInt, Long.parseLong or new Integer/new Long, so a value
	 * such as "12px" throws NumberFormatException out of the handler and stops the parse.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The page is made here rather than in startDocument, so the first tag of any kind creates
		// it.
		if (page == null) {
			page = new Node();
		}
		// A parser without namespace processing may pass an empty localName, so the qualified name
		// is used instead; endElement does the same so start and end names match.
		if (localName == null || localName.length() <= 0) {
			localName = qName;
		}

		if (localName.equals("bg_img")) {
			// An existing background is reused, not replaced, so a second bg_img before the first
			// closes overwrites fields on the same object.
			if (background == null) {
				background = new BackgroundImage();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("src")) {
					background.setPath(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("width")) {
					background.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("height")) {
					background.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("x")) {
					background.setX(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("y")) {
					background.setY(Integer.parseInt(attributes.getValue(i)));
				}
			}
		}

		// 音频
		if (localName.equals("audio")) {
			audio = new AudioElement();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("src")) {
					audio.setSource(attributes.getValue(i));
				}
				// 重复次数
				if (attributes.getLocalName(i).equals("repeat")) {
					audio.setMode(Integer.parseInt(attributes.getValue(i)));
				}
				// Both delaytime and delay_time set the delay. If a tag has both, the one later in
				// attribute order wins: delaytime="500" followed by delay_time="0" leaves 0.
				if (attributes.getLocalName(i).equals("delaytime")) { // 延时播放
					audio.setDelay(Long.parseLong(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("delay_time")) { // 延时播放
					audio.setDelay(Long.parseLong(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("range")) { // 播放范围
					audio.setTickCount(Integer.parseInt(attributes.getValue(i)));
				}
			}
		}

		// 触发音频
		if (localName.equals("touch_audio")) {
			// A new object is made for every touch_audio tag. endElement adds it to the page but
			// leaves this field set.
			touchAudio = new TouchAudioElement();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("src")) {
					touchAudio.setSource(attributes.getValue(i));
				}
				// 重复次数
				if (attributes.getLocalName(i).equals("repeat")) {
					touchAudio.setSourceOption(Integer.parseInt(attributes.getValue(i)));
				}
				// 保留打断
				if (attributes.getLocalName(i).equals("interrupt")) {
					touchAudio.setPlayMode(attributes.getValue(i));
				}
				// 播放图标
				if (attributes.getLocalName(i).equals("play_img")) {
					touchAudio.setDefaultImage(attributes.getValue(i));
				}
				// 暂停图标
				if (attributes.getLocalName(i).equals("pause_img")) {
					touchAudio.setAlternateImage(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("x")) { // 横
					touchAudio.setImageX(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("y")) { // 纵
					touchAudio.setImageY(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("width")) { // 宽度
					touchAudio.setImageWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("height")) { // 高度
					touchAudio.setImageHeight(Integer.parseInt(attributes.getValue(i)));
				}
				// Auto play is only ever switched on, by either spelling and by "true" in any
				// case, such as "TRUE". A value of "false" leaves the TouchAudioElement default.
				if (attributes.getLocalName(i).equals("autostart")
						&& attributes.getValue(i).equalsIgnoreCase("true")) { // 自动播放
					touchAudio.setAutoPlay(true);
				}
				if (attributes.getLocalName(i).equals("auto_start")
						&& attributes.getValue(i).equalsIgnoreCase("true")) { // 自动播放
					touchAudio.setAutoPlay(true);
				}
				// progressbar and progress_bar are two spellings of one setting, and the value is
				// passed on as a string.
				if (attributes.getLocalName(i).equals("progressbar")) {
					touchAudio.setSeekBarVisibility(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("progress_bar")) {
					touchAudio.setSeekBarVisibility(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("bar_x")) { // 横
					touchAudio.setBarX(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("bar_y")) { // 纵
					touchAudio.setBarY(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("bar_width")) { // 宽度
					touchAudio.setBarWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("bar_height")) { // 高度
					touchAudio.setBarHeight(Integer.parseInt(attributes.getValue(i)));
				}
			}

		}

		// 可点击范围
		if (localName.equals("focus")) {
			focus = new FocusElement();
			// Attribute names are distinct, so at most one branch of this else-if chain runs per
			// attribute. Names that are not listed are skipped.
			for (int i = 0; i < attributes.getLength(); i++) {
				// 左上角x坐标
				if (attributes.getLocalName(i).equals("x")) {
					focus.setX(Integer.parseInt(attributes.getValue(i)));
				}
				// 左上角y坐标
				else if (attributes.getLocalName(i).equals("y")) {
					focus.setY(Integer.parseInt(attributes.getValue(i)));
				}
				// 热区宽
				else if (attributes.getLocalName(i).equals("width")) {
					focus.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				// 热区高
				else if (attributes.getLocalName(i).equals("height")) {
					focus.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
				// 弹出窗口相对于原点偏移X坐标
				else if (attributes.getLocalName(i).equals("sign_x")) {
					focus.setSignX(Integer.parseInt(attributes.getValue(i)));
				}
				// 弹出窗口相对于原点偏移Y坐标
				else if (attributes.getLocalName(i).equals("sign_y")) {
					focus.setSignY(Integer.parseInt(attributes.getValue(i)));
				}
				// 目标页面名
				else if (attributes.getLocalName(i).equals("destination")) {
					focus.setDestination(attributes.getValue(i));
				}
				// 热区图类型
				else if (attributes.getLocalName(i).equals("type")) {
					focus.setType(attributes.getValue(i));
				}

				else if (attributes.getLocalName(i).equals(
						"destination_area_x")) {
					// 目标区域起始坐标x
					focus.setDestinationAreaX(Integer.parseInt(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals(
						"destination_area_y")) {
					// 目标区域起始坐标y
					focus.setDestinationAreaY(Integer.parseInt(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals(
						"destination_area_width")) {
					// 目标区域宽
					focus.setDestinationAreaWidth(Integer.parseInt(attributes.getValue(i)));
				}
				else if (attributes.getLocalName(i).equals(
						"destination_area_height")) {
					// 目标区域高
					focus.setDestinationAreaHeight(Integer.parseInt(attributes.getValue(i)));
				}
			}
		}

		// 图片
		if (localName.equals("img")) {
			image = new ImageElement();
			for (int i = 0; i < attributes.getLength(); i++) {
				// Prints each img attribute name to standard output before it is matched.
				System.out.println(attributes.getLocalName(i));
				if (attributes.getLocalName(i).equals("x")) {
					image.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					image.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					image.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					image.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("src")) {
					image.setImagePath(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("action_type")) {
					// 广告触发形式
					image.setAnimation(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("float_area_x")) {
					// 浮动区域起始坐标x
					image.setVisibleX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_y")) {
					// 浮动区域起始坐标y
					image.setVisibleY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_width")) {
					// 浮动区域宽
					image.setVisibleWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_height")) {
					// 浮动区域高
					image.setVisibleHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("type")) {
					image.setType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("rotation_angle")) {
					image.setAngle(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("view_point")) {
					image.setViewMode(attributes.getValue(i));
				}
			}
		}

		// 文本
		if (localName.equals("text")) {
			text = new TextElement();
			// The count rises at the start tag, so every text tag is counted whatever its
			// attributes.
			textCount++;
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("x")) { // 横
					text.setX(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("y")) { // 纵
					text.setY(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("width")) { // 宽度
					text.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("height")) { // 高度
					text.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("content")) { // 内容
					text.setContent(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("font_color")) { // 颜色
					text.setTextColor(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("font_size")) { // 字号
					text.setTextSize(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("bg_color")) { // 背景色
					text.setBackgroundColor(attributes.getValue(i));
				}
				// 文本形式
				if (attributes.getLocalName(i).equals("type")) {
					text.setType(attributes.getValue(i));
				}
			}
		}

		// 视频
		if (localName.equals("video")) {
			// Like bg_img, an open video is reused. A video is cleared only when its end tag is
			// handled.
			if (video == null) {
				video = new VideoElement();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("x")) { // 横
					video.setX(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("y")) { // 纵
					video.setY(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("width")) { // 宽度
					video.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("height")) { // 高度
					video.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("interrupt")) { // 是否打断
					video.setAction(attributes.getValue(i));
				}
			}
		}

		// 参数
		if (localName.equals("param")) {
			// Each param gets a fresh ItemProperty and is attached at once to the open video, so
			// params belong inside a video tag. With no video open, the param stays only in this
			// field until the next param replaces it.
			param = new ItemProperty();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("name")) {
					param.setName(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("value")) {
					param.setValue(attributes.getValue(i));
				}
			}
			if (video != null) {
				video.addParam(param);
			}
		}

		// 输入形式
		if (localName.equals("input")) {
			input = new InputElement();
			// Only the first attribute is checked. So <input type="x"/> sets the type, but <input
			// id="a" type="x"/> leaves it unset.
			if (attributes.getLength() > 0 && attributes.getLocalName(0).equals("type")) {
				input.setType(attributes.getValue(0));
			}
			// The input is added to the page at the start tag, so nothing nested inside it changes
			// the page entry.
			page.addInput(input);
		}

		// 操作区
		if (localName.equals("body")) {
			// body is reused like background, so a later text attribute overwrites an earlier one.
			if (body == null) {
				body = new BodyElement();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("text")) {
					body.setText(attributes.getValue(i));
				}
			}
		}

		// 当前页面的多组信息
		if (localName.equals("elements_group")) {
			// Each elements_group starts a new ElementGroup, dropping any one not yet finished.
			elementsGroup=null;
			elementsGroup=new ElementGroup();
			
			for(int i=0;i<attributes.getLength();i++){
				if (attributes.getLocalName(i).equals("switch_method")) {
					elementsGroup.setType(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("click_select_type")) { //点击选择方式
					elementsGroup.setMode(attributes.getValue(i));
				}
				 
				if (attributes.getLocalName(i).equals("slip_action")) { //滑动方式
					elementsGroup.setOrientation(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("set_type")) { //元素集触发方式
					elementsGroup.setSetType(attributes.getValue(i));
				}
				
				if (attributes.getLocalName(i).equals("x")) { //元素集左上角X坐标
					elementsGroup.setX(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("y")) { //元素集左上角Y坐标
					elementsGroup.setY(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("width")) { //元素集宽
					elementsGroup.setWidth(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("height")) { //元素集高
					elementsGroup.setHeight(new Integer(attributes.getValue(i)).intValue());
				}
			}
		}
		
		//当前页面的多组属性对话
		if (localName.equals("group")) {
			// Each group starts a new ElementGroupPage. Its order, position and state images come only from
			// this tag.
			group=null;
			group=new ElementGroupPage();
	 
			for(int i=0;i<attributes.getLength();i++){
			 	if (attributes.getLocalName(i).equals("order")) { //排序值 
					group.setIndex(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("x")) { //元素集左上角X坐标
					group.setX(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("y")) { //元素集左上角Y坐标
					group.setY(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("width")) { //元素集宽
					group.setWidth(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("height")) { //元素集高
					group.setHeight(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("src_img_selected")) { //被选中状态图
					group.setSelectedImage(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("src_img_deselected")) { //未选中状态图
					group.setDeselectedImage(attributes.getValue(i));
				}
			}
		}

		// 当前页面的环境
		if (localName.equals("cmd")) {
			region = null;
			region = new Region();
			for (int i = 0; i < attributes.getLength(); i++) {
				// 环境名
				if (attributes.getLocalName(i).equals("name")) {
					region.setName(attributes.getValue(i));
				}
				// 指令
				if (attributes.getLocalName(i).equals("paras")) {
					region.setLabel(attributes.getValue(i));
				}
				// 区域起始点左上角坐标X值
				if (attributes.getLocalName(i).equals("x")) {
					region.setX(new Integer(attributes.getValue(i)).intValue());
				}
				// 区域起始点左上角坐标Y值
				if (attributes.getLocalName(i).equals("y")) {
					region.setY(new Integer(attributes.getValue(i)).intValue());
				}
				// 区域宽度
				if (attributes.getLocalName(i).equals("width")) {
					region.setWidth(new Integer(attributes.getValue(i)).intValue());
				}
				// 区域高度
				if (attributes.getLocalName(i).equals("height")) {
					region.setHeight(new Integer(attributes.getValue(i)).intValue());
				}
				// 引用图片名
				if (attributes.getLocalName(i).equals("img_name")) {
					region.setImagePath(attributes.getValue(i));
				}
			}
			// The region is added to the page at the start tag, once all its attributes are read.
			// The region field keeps pointing at it afterwards.
			page.addRegion(region);
		}
		// 序列图
		if (localName.equals("img_series")) {
			// A new series replaces any open one. Its frames are collected from img_series_element
			// tags until img_series closes.
			imageSeries = null;
			imageSeries = new ImageSeries();
			for (int i = 0; i < attributes.getLength(); i++) {

				// 区域起始点左上角坐标X值
				if (attributes.getLocalName(i).equals("x")) {
					imageSeries
							.setX(new Integer(attributes.getValue(i)).intValue());
				}
				// 区域起始点左上角坐标Y值
				if (attributes.getLocalName(i).equals("y")) {
					imageSeries
							.setY(new Integer(attributes.getValue(i)).intValue());
				}
				// 区域宽度
				if (attributes.getLocalName(i).equals("width")) {
					imageSeries
							.setWidth(new Integer(attributes.getValue(i)).intValue());
				}
				// 区域高度
				if (attributes.getLocalName(i).equals("height")) {
					imageSeries
							.setHeight(new Integer(attributes.getValue(i)).intValue());
				}
				// 重播次数
				if (attributes.getLocalName(i).equals("repeat")) {
					imageSeries
							.setRepeatCount(new Integer(attributes.getValue(i)).intValue());
				}
				// 动画形式
				if (attributes.getLocalName(i).equals("action_type")) {
					// The same attribute name, action_type, is stored as the description here but
					// as the animation on img.
					imageSeries.setDescription(attributes.getValue(i));
				}
				// 轨迹点
				if (attributes.getLocalName(i).equals("path_points")) {
					imageSeries.setPathPoints(attributes.getValue(i));
				}

				// These flags are only ever set to true here. "false" or any other value keeps
				// whatever ImageSeries starts with.
				if (attributes.getLocalName(i).equals("switch_method")) {
					if (attributes.getValue(i).equalsIgnoreCase("true")) {
						imageSeries.setSwipeSwitch(true);
					}
				}

				if (attributes.getLocalName(i).equals("autoplay")) {
					if (attributes.getValue(i).equalsIgnoreCase("true")) {
						imageSeries.setAutoplay(true);
					}
				}

				if (attributes.getLocalName(i).equals("reverse")) {
					if (attributes.getValue(i).equalsIgnoreCase("true")) {
						imageSeries.setReverse(true);
					}
				}

				// delay_time must be a whole number, parsed as a long; for example "1500" gives
				// 1500L.
				if (attributes.getLocalName(i).equals("delay_time")) {
					imageSeries.setDelayTime(new Long(attributes.getValue(i)).longValue());
				}

				if (attributes.getLocalName(i).equals("slip_action")) {
					imageSeries.setSlipAction(attributes.getValue(i));
				}

			}
		}
		if (localName.equals("img_series_element")) {
			imageSeriesElement = null;
			imageSeriesElement = new ImageSeriesFrame();

			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("src")) {
					imageSeriesElement.setSource(attributes.getValue(i));
				}
				// The frame interval comes from an attribute named internal, parsed as a long.
				if (attributes.getLocalName(i).equals("internal")) {
					imageSeriesElement.setInterval(new Long(attributes.getValue(i))
							.longValue());
				}
				if (attributes.getLocalName(i).equals("seq")) {
					imageSeriesElement.setSequence(new Integer(attributes.getValue(i))
							.intValue());
				}
			}

		}

		// 页面广告信息
		if (localName.equals("vcad")) {
			// Ad info builds up until it is taken. A second vcad before any supported element
			// closes overwrites key and name on the same object.
			if (adInfo == null) {
				adInfo = new AdInfo();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("key")) {
					adInfo.setKey(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("name")) {
					adInfo.setName(attributes.getValue(i));
				}
			}
		}

		if (localName.equals("dynamic_ad_placeholder")) {
			dynamicAdPlaceholder = new AdItem();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("key")) {					
					dynamicAdPlaceholder.setKey(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("x")) {					
					dynamicAdPlaceholder.setX(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("y")) {					
					dynamicAdPlaceholder.setY(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("width")) {					
					dynamicAdPlaceholder.setWidth(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("height")) {					
					dynamicAdPlaceholder.setHeight(new Integer(attributes.getValue(i)).intValue());
				}
				if (attributes.getLocalName(i).equals("img_src")) {					
					// The img_src attribute is stored through setAction.
					dynamicAdPlaceholder.setAction(attributes.getValue(i));
				}
			}
			// Placeholders go straight to the page at the start tag, even when they sit inside a
			// group.
			page.addAdPlaceholder(dynamicAdPlaceholder);
		}
	}

	/**
	 * Text between tags is ignored. All content comes from attributes, such as the content
	 * attribute of text.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
	}

	/**
	 * Each closing tag first gives any pending adInfo to the element that is closing. It then adds
	 * that element to its container and clears its field, so the next tag of that kind starts
	 * fresh.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName == null || localName.length() <= 0) {
			localName = qName;
		}

		if (localName.equals("bg_img")) {
			if (adInfo != null) {
				background.setAdInfo(adInfo);
				adInfo = null;
			}
			if (background != null) {
				page.setBackground(background);
				background = null;
			}
		}

		if (localName.equals("audio")) {

			if (adInfo != null) {
				audio.setAdInfo(adInfo);
				adInfo = null;
			}

			if (audio != null) {
				// Audio inside an open group goes to that group. Outside a group it is passed to
				// the page through setBackgroundAudio.
				if(group!=null)group.addAudio(audio);
				else page.setBackgroundAudio(audio);

				
				audio = null;
			}
		}

		if (localName.equals("touch_audio")) {
			if (adInfo != null) {
				touchAudio.setAdInfo(adInfo);
				adInfo = null;
			}
			// The field is not cleared here, so it still refers to the last touch audio after it
			// is added.
			if (touchAudio != null) {
				page.addTouchAudio(touchAudio);
			}
		}

		if (localName.equals("focus")) {

			if (adInfo != null) {
				focus.setAdInfo(adInfo);
				adInfo = null;
			}
			if (focus != null) {
				// A focus tag that closes while an img is open belongs to that image, because
				// image is cleared only when img closes. For example, <img><focus/></img> adds the
				// focus to the image, while a focus outside any img becomes a page hot area.
				if (image != null) {
					image.addFocus(focus);
				} else {
					page.addFocusElement(focus);
				}

				focus = null;
			}
		}

		if (localName.equals("img")) {
			if (adInfo != null) {
				image.setAdInfo(adInfo);
				adInfo = null;
			}

			if (image != null) {
				// Same routing as audio: into the open group if there is one, otherwise into the
				// page's image list.
				if(group!=null)group.addImage(image);
				else page.addImage(image);
				
				image = null;
			}

		}

		if (localName.equals("text")) {

			if (adInfo != null) {
				text.setAdInfo(adInfo);
				adInfo = null;
			}

			if (text != null) {
				if(group!=null)group.addText(text);
				else page.addText(text);
				text = null;
			}
		}

		if (localName.equals("video")) {
			if (adInfo != null) {
				video.setAdInfo(adInfo);
				adInfo = null;
			}
			if (video != null) {
				if(group!=null)group.addVideo(video);
				else page.addVideo(video);
				video = null;
			}
		}
		
		//元素组
		if(localName.equals("group")){
			if (adInfo != null) {
				group.setAdInfo(adInfo);
				adInfo = null;
			}
			if(group!=null){
				// The group is added to the open elements_group, so group tags are expected inside
				// elements_group.
				elementsGroup.addPage(group);
				group=null;
			}
		}
		
		//属性对话集
		if(localName.equals("elements_group")){
			if (adInfo != null) {
				elementsGroup.setAdInfo(adInfo);
				adInfo = null;
			}
			if(elementsGroup!=null){
				// The finished elements_group is added to the page together with the groups
				// collected while it was open.
				page.addElementGroup(elementsGroup);
				elementsGroup=null;
			}
		}

		if (localName.equals("img_series_element")) {
			// A frame is added only while a series is open. A frame outside any img_series stays
			// in its field until the next frame replaces it.
			if (imageSeries != null) {
				imageSeries.addEntry(imageSeriesElement);
				imageSeriesElement = null;
			}
		}

		if (localName.equals("img_series")) {
			if (adInfo != null) {
				imageSeries.setAdInfo(adInfo);
				adInfo = null;
			}
			if (imageSeries != null) {
				// By this point, addEntry has added each frame to the series as its
				// img_series_element closed.
				page.addImageSeries(imageSeries);
				imageSeries = null;
			}
		}

	}

	/**
	 * Nothing is finalized here, because page already holds every element once the last tag has
	 * closed.
	 */
	@Override
	public void endDocument() {
	}

}
