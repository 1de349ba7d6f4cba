/*
 * Builds one row of a publication popup whose heart button adds or removes the publication's first
 * channel in the saved channel list. createView inflates the row and wires HeartClickListener, and
 * bindItem then fills it, so the order must be constructor, createView, bindItem. Both heart
 * actions write through ReadHistory and reload the shared DragState.pageItems from it. They also
 * queue a NetMessage and register the context with NetService, so the context must be an Activity.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridefen.android.image.ImageLoader;
import com.bridefen.android.models.Publication;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;

public class CustomPopupItem {
	private RelativeLayout rootView;
	private Context context;
	private Publication model;
	private ImageView iconView;
	private TextView nameText;
	private Button heartButton;
	private ImageLoader imageLoader;
	/**
	 * Created along with the instance; it calls back into addToFavorites or removeFromFavorites on
	 * this item.
	 */
	View.OnClickListener clickListener = new HeartClickListener(this);

	public RelativeLayout createView() {
		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.item_custom_popup, null);
		iconView = (ImageView) rootView
				.findViewById(R.id.custom_popup_item_r_icon);
		imageLoader = new ImageLoader(context);
		nameText = (TextView) rootView
				.findViewById(R.id.custom_popup_item_r_name);
		heartButton = (Button) rootView
				.findViewById(R.id.custom_popup_item_r_btn);
		heartButton.setOnClickListener(clickListener);
		return rootView;
	}

	/**
	 * A null model is ignored and the previous binding stays in place.
	 */
	public void bindItem(Publication model) {
		if (model != null) {
			this.model = model;
			nameText.setText(this.model.getTitle());
			updateHeartState();
			imageLoader.display(this.model.getId() + "", this.model.getCoverUrl(), iconView);
		}
	}

	/**
	 * Sets the heart from membership. A pageItems entry whose code equals the first channel id
	 * gives the filled heart and tag "true". A miss, an empty list or a null list gives tag
	 * "false". HeartClickListener reads this tag to choose the action.
	 */
	private void updateHeartState() {
		if (DragState.pageItems != null
				&& DragState.pageItems.size() > 0) {
			boolean exist = false;
			for (int i = 0; i < DragState.pageItems
					.size(); i++) {
				if (((ChannelInfo) DragState.pageItems
						.get(i)).getCode().equals(getFirstChannelId())) {
					exist = true;
					break;
				}
			}
			if (exist) {
				heartButton
						.setBackgroundResource(R.drawable.custom_heart_order);
				heartButton.setTag("true");
			} else {
				heartButton.setBackgroundResource(R.drawable.custom_heart);
				heartButton.setTag("false");
			}
		} else {
			heartButton.setBackgroundResource(R.drawable.custom_heart);
			heartButton.setTag("false");
		}
	}

	/**
	 * The saved record carries the title as name, the first channel id as code and the publication
	 * id as total, with sort order and unread both 0. pageItems is reloaded after the append so
	 * the grid sees the new entry.
	 */
	final void addToFavorites() {

		ChannelInfo record = new ChannelInfo();
		record.setSortOrder(0);
		record.setName(model.getTitle());
		String code = getFirstChannelId();
		record.setCode(code);
		record.setTotal(model.getId());
		record.setUnread(0);

		ReadHistory.appendRecord(context, record);
		DragState.pageItems = ReadHistory.getAllRecords(MyApplication.appContext);

		ServiceRequest updateEntity = new ServiceRequest();
		updateEntity.setTag("CustomActivity");
		updateEntity.setPayload(record);
		updateEntity.setType("custom_channel");

		NetService.enqueue(new NetMessage(NetMessage.MSG_CUSTOM_ACTIVITY, updateEntity));
		NetService.registerActivity((Activity) context);

		heartButton.setTag("true");
		heartButton.setBackgroundResource(R.drawable.custom_heart_order);
	}

	/**
	 * Deletes by the first channel id and queues a cancel request with no payload. pageItems is
	 * reloaded only after that request is queued.
	 */
	final void removeFromFavorites() {

		ReadHistory.removeRecord(MyApplication.appContext,
				getFirstChannelId());

		ServiceRequest updateEntity = new ServiceRequest();
		updateEntity.setTag("CustomActivity");
		updateEntity.setPayload(null);
		updateEntity.setType("custom_channel_cancel");

		NetService.enqueue(new NetMessage(NetMessage.MSG_CUSTOM_ACTIVITY, updateEntity));
		NetService.registerActivity((Activity) context);

		DragState.pageItems = ReadHistory.getAllRecords(MyApplication.appContext);

		heartButton.setTag("false");
		heartButton.setBackgroundResource(R.drawable.custom_heart);
	}

	/**
	 * Returns the text before the first comma: "12,34" gives "12", "12" gives itself, and null or
	 * empty gives null. A leading comma has index 0, so ",12" comes back whole.
	 */
	private String getFirstChannelId() {
		String channelIds = model.getChannelIds();
		String code = null;
		if (channelIds != null && channelIds.length() > 0) {
			code = (channelIds.indexOf(",") > 0) ? channelIds.split(",")[0]
					: channelIds;
		}
		return code;
	}
	
	public CustomPopupItem(Context context) {
		this.context = context;
	}
}
