/*
 * Turns call-log entries into rows of an Android list. getView either inflates a new row and
 * caches its child views in a ViewHolder stored as the row's tag, or reuses a recycled row and
 * reads that holder back. bindView then fills the holder from the entry at the requested position,
 * so every row is rewritten on each call.
 */
package com.obvivik.ui.calls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.res.R;
import com.obvivik.ui.dated.ListItemAdapter;

import java.util.List;

public class CallMessageAdapter extends ListItemAdapter<CallMessage>{
	
	

	public CallMessageAdapter(Context context, List<CallMessage> callMessages) {
		super(context, callMessages);
	
	}
	

	/**
	 * Writes one entry's caller, number, time and outcome icon into the row's views. A null entry
	 * leaves a recycled row showing whatever it held before.
	 */
	private void bindView(ViewHolder holder, CallMessage callMessage)
    {
		if(null != callMessage)
		{
			String contactName = callMessage.getHeader();
			String number=callMessage.getNumber();
			holder.nameView.setText(contactName);
			// The number line is blanked when it would only repeat the header. That happens when
			// the header is the number itself or the private-number label, so a saved contact
			// shows name and number while an unnamed caller shows the number once.
			if(contactName.equals(number)||contactName.equals(context.getString(R.string.callMessageFilterPrivatePhoneNumber)))
				holder.extraView.setText("");
			else
				holder.extraView.setText(number);
			holder.timeView.setText(callMessage.getDataLine());
			holder.stateIcon.setImageResource(callMessage.getState().getIconRes());
			// The outcome key is kept as the icon's tag, so the shown state can be read back from
			// the view without comparing drawable resources.
			holder.stateIcon.setTag(callMessage.getState().getKey());
			
			
			loadContactPhoto(holder.photo, callMessage);
			
		}
    }
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
		View view = null;
	    ViewHolder holder;
		if (convertView == null) 
		{
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.call_message_list_item_layout,
                    parent, false);
            if (view == null) 
            {
                return null;
            }
			
            holder = new ViewHolder();
            holder.photo = view.findViewById(R.id.contactPhoto);
            holder.nameView = view.findViewById(R.id.contactDisplayNamePlaceholder);
            holder.extraView = view.findViewById(R.id.extraData);
            holder.timeView = view.findViewById(R.id.callMessageTimePlaceholder);
            
            holder.stateIcon = view.findViewById(R.id.callMessageStatePlaceholder);
            // Storing the holder as the tag is what lets the recycled branch below skip the
            // findViewById lookups.
            view.setTag(holder);
		} 
    	else 
    	{
        	view = convertView;
        	holder = (ViewHolder)view.getTag();
	    }
		bindView(holder, getItemAt(position));
	    return view;
	}
	
	
	static class ViewHolder 
	{
        public ImageView photo;
        public TextView nameView;
        public TextView extraView;
        public TextView timeView;

        public ImageView stateIcon;
    }

}
