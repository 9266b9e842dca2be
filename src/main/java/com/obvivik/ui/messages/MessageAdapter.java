/*
 * Shows SMS entries as list rows, using the same row layout as the call list. getView inflates or
 * reuses a row and keeps its child views in a ViewHolder tag. bindView then writes the sender, a
 * body snippet, the time and the status icon from the message at that position.
 */
package com.obvivik.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.res.R;
import com.obvivik.ui.dated.ListItemAdapter;

import java.util.List;

public class MessageAdapter extends ListItemAdapter<Message>{

	
	
	public MessageAdapter(Context context, List<Message> messages) {
		super(context, messages);
		
	}
	
	static class ViewHolder {
		public ImageView photo;
		public TextView nameView;
		public TextView extraView;
		public TextView timeView;
		public ImageView stateIcon;
	}

	private void bindView(ViewHolder holder, Message message) {
		if (null != message) {
			String contactName = message.getHeader();
			holder.nameView.setText(contactName);
			// The second line holds the snippet the loader cut from the body, not the number as in
			// the call list.
			holder.extraView.setText(message.getSnippet());
			holder.timeView.setText(message.getDataLine());
			holder.stateIcon.setImageResource(message.getState().getIconRes());
			// The status label key is kept as the icon's tag, so the displayed status can be
			// identified from the view itself.
			holder.stateIcon.setTag(message.getState().getLabelKey());
			loadContactPhoto(holder.photo, message);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.call_message_list_item_layout, parent, false);
			if (view == null) {
				return null;
			}

			holder = new ViewHolder();
			holder.photo = view.findViewById(R.id.contactPhoto);
			holder.nameView = view.findViewById(R.id.contactDisplayNamePlaceholder);
			holder.extraView = view.findViewById(R.id.extraData);
			holder.timeView = view.findViewById(R.id.callMessageTimePlaceholder);
			holder.stateIcon = view.findViewById(R.id.callMessageStatePlaceholder);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		bindView(holder, getItemAt(position));
		return view;
	}
	

}
