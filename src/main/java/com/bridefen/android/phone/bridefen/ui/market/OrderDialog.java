/*
 * Builds the order dialog. It has a row of payment-method radio buttons, a second group of order
 * items, and optional positive and negative buttons. Call setItems before buildDialog, which reads
 * the items and payment listener. Call setOrderItems after it, because contentGroup is only looked
 * up there. The first radio button in each group starts selected.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridefen.android.models.OrderItem;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.widget.DialogBuilder;

import java.util.List;

public class OrderDialog extends DialogBuilder {
	private Context context;
	private RadioGroup orderGroup;
	private RadioGroup contentGroup;
	List items;
	
	DialogInterface.OnClickListener itemListener;
	public OrderDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Holds the dialog built most recently. Each buildDialog call replaces it.
	 */
	CustomDialog dialog = null;
DialogInterface.OnClickListener paymentItemListener;
	@Override
	public CustomDialog buildDialog() {
		 LayoutInflater inflater = (LayoutInflater) context
			        .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);    
		 dialog=new CustomDialog(context,
				R.style.Dialog);
		 View view= inflater.inflate(R.layout.dialog_order, null);
		 dialog.setContentView(view,new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT));
		 orderGroup=(RadioGroup)view.findViewById(R.id.order_group);
		 contentGroup=(RadioGroup)view.findViewById(R.id.order_content);
		 // A button with no text is hidden. A button with text but no listener shows up but does
		 // nothing when tapped.
		 if (this.positiveText != null) {
       ((Button) view.findViewById(R.id.positiveButton)).setText(this.positiveText);
       if (this.positiveListener != null) {
           ((Button) view.findViewById(R.id.positiveButton)).setOnClickListener(
           		 new PositiveButtonListener(this));
       }
   } else {
       view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
   }
		 if (this.negativeText != null) {
       ((Button) view.findViewById(R.id.negativeButton)).setText(this.negativeText);
       if (this.negativeListener != null) {
           ((Button) view.findViewById(R.id.negativeButton)).setOnClickListener(
           		new NegativeButtonListener(this));
       }
   } else {
       view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
   }
		 
		 // Each item must be a String, or the cast throws. The value "vcpay" gets its own label,
		 // and all other values are shown as they are.
		 if (this.items != null) {
				for(int i=0;i<items.size();i++)
				{
					
					 String s=(String)items.get(i);
					 
				     RadioButton rb=new RadioButton(this.context, null, R.style.order_radioButton_top);
				     if(s.equals("vcpay")){
				    	 rb.setText("vc币支付");
				     }else{
				     rb.setText(s);
				    }
				     rb.setTextAppearance(context, R.style.order_radioButton_top );
				     RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				  params.leftMargin=15;      //距离左边15
				  orderGroup.addView(rb,params);
				  // The listener is given the raw item string, not the label shown, so "vcpay"
				  // reaches it unchanged.
				  if(this.paymentItemListener!=null){
				       	 rb.setOnClickListener(new IndexedItemClickListener(this, s));
				  }
				  // performClick both checks the first option and runs its click listener, so the
				  // payment listener hears the default choice right away.
				  if(i==0){
				  rb.performClick();
				  }
				}
					
		 }
		 dialog.setContentView(view);
		 
		return dialog;
	}
	
	/**
	 * Stores the items and listener only. Nothing is drawn until buildDialog runs.
	 */
	public  DialogBuilder setItems(List items,final DialogInterface.OnClickListener listener) {
	    this.items = items;
	    this.paymentItemListener=listener;
	    return this;
	}
	/**
	 * Clears earlier rows first, so calling this again replaces the list. Each row is tagged with
	 * its index, so the first item is tag 0.
	 */
	public  DialogBuilder setOrderItems(List list,final DialogInterface.OnClickListener listener)
	{
		contentGroup.removeAllViews();
		for(int i=0;i<list.size();i++){
			OrderItem oi=(OrderItem) list.get(i);
			String s=oi.getName();
			RadioButton rb=new RadioButton(this.context);
			rb.setText(s);
			rb.setTag(i);
			contentGroup.addView(rb, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			  this.itemListener = listener;
			  if(itemListener!=null){
		       	 rb.setOnClickListener(new RadioClickListener(this,rb));
		       }
			  if(i==0){
			    // Unlike the payment group, setChecked selects the first item without firing its
			    // click listener.
			    rb.setChecked(true);
			    }
		}
		return this;
	}
}
