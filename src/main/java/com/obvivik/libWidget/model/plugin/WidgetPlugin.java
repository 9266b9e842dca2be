package com.obvivik.libWidget.model.plugin;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tile of the home-screen widget. Its identifier is the tile's current state, whose plugin id is
 * the icon drawn. A locked tile opens the upgrade screen when tapped; a tile that is not clickable
 * does nothing.
 */
public abstract class WidgetPlugin<T extends PluginIdentifier> implements Parcelable
{
	protected T state;
	protected boolean locked;
	protected boolean clickable;

	@SuppressWarnings("unchecked")
	protected WidgetPlugin(Parcel source)
	{
		state = (T) source.readSerializable();
		locked = source.readInt() != 0;
		clickable = source.readInt() != 0;
	}

	protected WidgetPlugin(T state, boolean locked, boolean clickable)
	{
		this.state = state;
		this.locked = locked;
		this.clickable = clickable;
	}

	public T getState() { return state; }

	public void setState(T state) { this.state = state; }

	public boolean isLocked() { return locked; }

	public boolean isClickable() { return clickable; }

	/** Brings the state up to date before the tile is drawn. */
	public void update(Context context)
	{
	}

	/** Text under the icon; none by default. */
	public String getText(Context context)
	{
		return null;
	}

	/** Runs the tile's action; false lets the widget open the application instead. */
	public boolean onClick(Context context)
	{
		return false;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(state);
		dest.writeInt(locked ? 1 : 0);
		dest.writeInt(clickable ? 1 : 0);
	}
}
