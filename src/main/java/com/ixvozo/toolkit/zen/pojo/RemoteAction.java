/*
 * Serializable remote action with an id, a content id and params. Every constructor guarantees
 * that params is never null by substituting an empty BaseActionParams.
 */
package com.ixvozo.toolkit.zen.pojo;

import java.io.Serializable;

/**
 * Remote action pojo
 */
public class RemoteAction implements Serializable {

	private static final long serialVersionUID = -5559475405791895966L;

	public RemoteAction(String id, String contentId) {
		this(id, contentId, null);
	}

	public RemoteAction(String id, String contentId, BaseActionParams p) {
		super();
		this.id = id;
		this.contentId = contentId;
		this.params = p != null ? p : new BaseActionParams();
	}

	/**
	 * copy constructor
	 * 
	 * @param copy
	 */
	public RemoteAction(RemoteAction copy) {
		// Only id and contentId are taken from the source, so the copy gets a fresh empty
		// BaseActionParams.
		this(copy.id, copy.contentId);
	}

	public String id;

	public String contentId;

	public BaseActionParams params;

}
