/*
 * Fluent builder for the app's custom dialog. The setters store an icon, title, message or custom
 * view, and up to two button texts with listeners, each returning this for chaining. buildDialog
 * inflates the dialog layout into a ConfirmDialog using the Dialog style and fills it from those
 * fields. Button clicks go through PositiveClickListener and NegativeClickListener, which read
 * this builder's listener fields at click time. So a listener changed after buildDialog still
 * affects the dialog already built. A builder can build more than one dialog from the same fields.
 */
package com.bridefen.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;

public class DialogBuilder {
	private int iconResId;

	private String title;

	private String message;

	private View customView;

	protected String positiveText;

	protected String negativeText;

	/**
	 * Public because the click wrappers read it directly when a button is pressed, not when the
	 * dialog is built.
	 */
	public DialogInterface.OnClickListener positiveListener;

	public DialogInterface.OnClickListener negativeListener;

	private Context context;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setIconResource(int resId) {
		iconResId = resId;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setMessageResource(int resId) {
		// The resource text is read through the context given to the constructor and stored as a
		// String.
		this.message = (String) context.getText(resId);
		return this;
	}

	public DialogBuilder setTitleResource(int resId) {
		this.title = (String) context.getText(resId);
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setCustomView(View v) {
		customView = v;
		return this;
	}

	/**
	 * Takes a string resource id for the label; the listener is stored just like in
	 * setPositiveButton.
	 */
	public DialogBuilder setPositiveButtonResource(int positiveButtonText, DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveButtonText);
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
		this.positiveText = positiveButtonText;
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButtonResource(int negativeButtonText, DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeButtonText);
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
		this.negativeText = negativeButtonText;
		this.negativeListener = listener;
		return this;
	}

	public ConfirmDialog buildDialog() {

		// A fresh inflater and dialog are made on every call, so each call yields an independent
		// dialog.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ConfirmDialog alertDialog = new ConfirmDialog(this.context, R.style.Dialog);

		// Inflated with a null parent, then attached with full-width, wrap-height parameters
		// because no parent supplies layout params.
		View view = inflater.inflate(R.layout.dialog_defined, null);
		alertDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		((ImageView) view.findViewById(R.id.icon)).setBackgroundResource(iconResId);
		((TextView) view.findViewById(R.id.title)).setText(title);
		// A button is shown only when its text is set; text without a listener shows a button that
		// does nothing on click.
		if (positiveText != null) {
			((Button) view.findViewById(R.id.positiveButton)).setText(positiveText);
			if (positiveListener != null) {
				((Button) view.findViewById(R.id.positiveButton)).setOnClickListener(
						new PositiveClickListener(this, alertDialog));
			}
		} else {
			// With no text the button is GONE and takes no space, so a single-button dialog is
			// possible.
			view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) view.findViewById(R.id.negativeButton)).setText(negativeText);
			if (negativeListener != null) {
				((Button) view.findViewById(R.id.negativeButton)).setOnClickListener(
						new NegativeClickListener(this, alertDialog));
			}
		} else {
			view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// A message takes priority: the custom view replaces the content container's children only
		// when no message was set.
		if (message != null) {
			((TextView) view.findViewById(R.id.message)).setText(message);
		} else if (customView != null) {
			((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
			((LinearLayout) view.findViewById(R.id.content)).addView(customView);
		}
		alertDialog.setContentView(view);
		return alertDialog;
	}
}
