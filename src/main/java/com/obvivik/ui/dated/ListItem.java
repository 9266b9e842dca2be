package com.obvivik.ui.dated;

/**
 * A row of the calls, messages and contacts lists.
 */
public abstract class ListItem<S extends ItemState> {

	private final String header;
	private final String dataLine;
	private final String footer;
	private final S state;
	private final long id;
	private final String number;

	protected ListItem(String header, String dataLine, String footer, S state, long id, String number) {
		this.header = header;
		this.dataLine = dataLine;
		this.footer = footer;
		this.state = state;
		this.id = id;
		this.number = number;
	}

	public String getHeader() {
		return header;
	}

	public String getDataLine() {
		return dataLine;
	}

	public String getFooter() {
		return footer;
	}

	public S getState() {
		return state;
	}

	public long getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((ListItem<?>) o).id == id;
	}

	@Override
	public String toString() {
		return "header=" + header + ", number=" + number + ", state=" + state + ", id=" + id;
	}
}
