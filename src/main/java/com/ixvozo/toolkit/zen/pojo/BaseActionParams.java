package com.ixvozo.toolkit.zen.pojo;

import java.io.Serializable;

/**
 * base class for all action param classes so that they may be set as the type for the remote actions class
 */
public class BaseActionParams implements Serializable {

}
